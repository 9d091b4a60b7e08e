/*
 * Lays out its children side by side as horizontal screens and lets the user drag or fling between
 * them. onInterceptTouchEvent claims a gesture once the finger travels more than touchSlop
 * horizontally, and onTouchEvent then scrolls the content and copies getScrollX into scrollX. On
 * release, the velocity or the position picks a target screen. snapToScreen starts the Scroller,
 * and computeScroll drives it frame by frame, telling the change listener when the animation ends.
 * currentScreen is shared by measuring, touch handling and snapping, while reportedScreen holds
 * the screen the listener last heard about.
 */
package com.obmefen.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.obmefen.sdk.util.Logger;

import unnamed.ScrollLayoutTouchHelper;

public class ScrollLayout extends ViewGroup {
	/**
	 * 手势速度类
	 */
	private VelocityTracker velocityTracker;
	/**
	 * 滚动条
	 */
	private Scroller scroller;
	/**
	 * Called when a drag toward the next screen finds no content left beyond the right edge of the
	 * last child.
	 */
	private ScreenScrollListener screenScrollListener;
	/**
	 * 当前滚动的横向位置
	 */
	private int scrollX = 0;
	/**
	 * 淡出屏幕，淡入屏幕
	 */
	private int fromScreen = 0, currentScreen = 0;
	/**
	 * 下滑监听器
	 */
	private ZDYOnScreenDownListener screenDownListener;
	/**
	 * 手势左右划动监听器
	 */
	private ZDYOnScreenChangeListener screenChangeListener;
	/**
	 * Screen last passed to screenChangeListener; computeScroll compares currentScreen with it to
	 * choose the direction and adjacency it reports.
	 */
	private int reportedScreen = 0;
	/**
	 * 左右滑动时的状态
	 */
	private int touchState = 0;
	/**
	 * 手势滑动距离大小判别
	 */
	private int touchSlop = 100;
	/**
	 * 手势按下的瞬间横坐标
	 */
	private float touchX;
	/**
	 * 上次布局时的子View数量
	 */
	private int childCount;
	/**
	 * Created only by the AttributeSet constructor; the single-argument constructor leaves it
	 * null.
	 */
	private ScrollLayoutTouchHelper touchHelper = null;

	/**
	 * 计算
	 */
	@Override
	public void computeScroll() {
		if (getScroller().computeScrollOffset()) { // 如果computeScrollOffset返回true， 说明滚动还在进行
			// The Scroller reports isFinished on the same computeScrollOffset call that reaches
			// the end, so the block below runs once per completed animation.
			scrollX = getScroller().getCurrX(); // startScroll()定义的滚动轨迹上的x轴坐标
			scrollTo(scrollX, 0);
			postInvalidate();

			if (scroller.isFinished()) {
				// Mode 2 means the index grew and 1 means it shrank; for a jump of more than one
				// screen, linear is false and the old screen is passed, e.g. reportedScreen 0 and
				// currentScreen 3 gives OnScreenChange(3, 2, false, 0).
				if (currentScreen > reportedScreen) {
					/**
					 * 触发通知
					 */
					if (currentScreen - reportedScreen > 1) {
						screenChangeListener.OnScreenChange(currentScreen, 2,
								false, reportedScreen);
					} else {
						screenChangeListener.OnScreenChange(currentScreen, 2,
								true, -1);
					}
				} else if (currentScreen < reportedScreen) {
					if (reportedScreen - currentScreen > 1) {
						screenChangeListener.OnScreenChange(currentScreen, 1,
								false, reportedScreen);
					} else {
						screenChangeListener.OnScreenChange(currentScreen, 1,
								true, -1);
					}
				} else {
					System.out.println("888");
				}
				// Both markers are moved to the new screen, so the next animation is measured from
				// here.
				fromScreen = currentScreen;
				this.reportedScreen = currentScreen;
			}
		}

	}

	private Context context = null;
	/**
	 * 判断落点TAG
	 */
	private Object tag = null;
	/**
	 * 在编辑状态外部点击退出判断是否在view的外部
	 */
	private boolean isOutsideView(MotionEvent event, View v) {
		// eventX is taken but only the vertical raw coordinate is compared, so a touch counts as
		// inside whenever it falls within the view's top and bottom on screen.
		int eventX = (int) event.getX();
		int eventY = (int) event.getRawY();

		int[] loc = new int[2];
		// 获取控件在窗体中的x,y坐标
		v.getLocationInWindow(loc);
		// 获取控件在屏幕中的x,y坐标
		v.getLocationOnScreen(loc);

		// 分别获取控件上下的边界坐标
		// 边界坐标是基于当前分辨率的
		// 不同的手机会有不同的边界值
		int bottom = loc[1] + v.getHeight();

		// 如果不在指定控件范围内点击（上下），返回true
		if (eventY < loc[1] || eventY >= bottom) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 1.滑动条初始化（翻屏控制） 2.阀值化，设置移动幅度 3.
	 * 
	 */
	public ScrollLayout(Context context) {
		super(context);
		setScroller(new Scroller(context));
		this.context = context;
		// 设置下滑速度阀值（翻屏控制）
		touchSlop += ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScroller(new Scroller(context)); // 初始化滑动条
		this.context = context;
		touchHelper = new ScrollLayoutTouchHelper(this);
		// 设置下滑速度阀值（翻屏控制）
		touchSlop += ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		currentScreen = 0;

	}

	/**
	 * 根据当前滑动的位置，切换到合适的屏幕
	 */
	private void snapToCurrentScreen() {
		final int screenWidth = getWidth();
		// Rounds to the nearest screen: with width 720, scrollX 1000 gives (1000 + 360) / 720 = 1,
		// and scrollX 1100 gives 2.
		int whichScreen = (this.scrollX + (screenWidth / 2)) / screenWidth;
		snapToScreen(whichScreen);
	}

	public Scroller getScroller() {
		return scroller;
	}

	/**
	 * 对滑动条进行控制，判断应该去到那个屏幕
	 * 
	 * @param whichScreen
	 */
	public void snapToScreen(int whichScreen) {
		// Clamps the target into 0 .. childCount - 1 before it becomes currentScreen.
		if (whichScreen >= getChildCount()) {
			whichScreen = getChildCount() - 1;
		} else if (whichScreen < 0) {
			whichScreen = 0;
		}
		currentScreen = whichScreen;
		// Distance still to travel, e.g. screen 2 at width 720 with scrollX 1300 gives dx = 1440 -
		// 1300 = 140.
		int dx = currentScreen * getWidth() - scrollX;
		getScroller().startScroll(scrollX, 0, dx, 0); // 设置滚动轨迹
		invalidate();

	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Tag is kept in this class's own field, and onInterceptTouchEvent reads it to exempt touches
	 * over a tagged RelativeLayout.
	 */
	@Override
	public Object getTag() {
		return tag;
	}

	/**
	 * 是否拦截
	 *  
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the tag is a RelativeLayout, a touch inside its vertical bounds is never
		// intercepted, so that layout keeps the gesture.
		if(tag != null){
			if(tag instanceof RelativeLayout){
				RelativeLayout rl = (RelativeLayout) tag;
				if(!isOutsideView(ev, rl)){
					return false;
				}
			}
		}
		final int action = ev.getAction();
		// 手指移动的阀值
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}
		// 手指所在的横坐标
		final float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchX = x;// 手指按下的横坐标
			// A finger landing while an animation still runs takes the gesture at once, so the
			// user can catch the moving screen.
			touchState = getScroller().isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指移动超过了阀值

			boolean xMoved = (int) Math.abs(x - touchX) > touchSlop;
			if (xMoved) {
				touchState = 1;// 显示滑动外部视图
			}
			break;
		}
		// 接下来选择个View来显示，或全屏，或截取部分屏幕
		return touchState != 0;
	}

	/**
	 * 将子View依次横向排列
	 */
	 @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Cached count of children at the last layout.
			this.childCount = getChildCount();
			int child_width = 0;
			//离child左对齐距离
			int child_left = 0;
			for (int i = 0; i < this.childCount; i++) {
				try {
				// Children are placed left to right at their measured widths, all with their top
				// at 0; GONE children take no space.
				final View child = this.getChildAt(i);
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				child_width = child.getMeasuredWidth();
				child.layout(child_left, 0, child_left + child_width,
						child.getMeasuredHeight());//默认测量的为宽高
				child_left +=  child_width;
				}catch (Exception ex) {
					Logger.error("ScrllLayout", ex);
				}
			}
		}

	/**
	 * 测量所有子View，并滚动到当前屏幕
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child is measured with this view's own specs, so each one gets a full page
			// width.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Restores the offset for currentScreen after a size change, so the same screen stays in
		// view.
		scrollTo(currentScreen * width, 0);
	}

	/**
	 * 处理左右滑动手势
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			fromScreen = currentScreen;
			/**
			 * Tell the scroller that we want to abort its animation.
			 */
			if (!getScroller().isFinished()) {
				getScroller().abortAnimation();
			}
			touchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward later screens.
			int deltaX = (int) (touchX - x);
			touchX = x;

			if (deltaX < 0) {
				// 左边界
				if (currentScreen == 0) {
					return false;
				} else {
					if (this.scrollX > 0) {
						// Scrolls back by at most scrollX, so a drag toward screen 0 never goes
						// past offset 0.
						scrollBy(Math.max(-this.scrollX, deltaX), 0);
					} else {
						scrollBy((deltaX / 2), 0);
					}
				}
			} else if (deltaX > 0) {
				// 右边界                             
				if (currentScreen == getChildCount() - 1) {
					return false;
				} else {
					View child = this.getChildAt(getChildCount() - 1);
					if (child != null) {
						// Space left between the viewport's right edge and the last child's right
						// edge, which caps how far a forward drag may scroll.
						int delta = child.getRight() - this.scrollX - getWidth();
						if (delta > 0) {
							scrollBy(Math.min(delta, deltaX), 0);

						} else {
							if (screenScrollListener != null) {
								screenScrollListener.onScroll(currentScreen);
								// This early return skips the scrollX sync at the end of the
								// method.
								return true;
							} else {
								scrollBy((deltaX / 2), 0);
							}
						}
					}
				}

			}
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Velocity is in pixels per second; a positive value means the finger moved right,
			// toward earlier screens.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();

			// 手指移动速度超过阀值，看后面页面的变化（其实并没有滚动，只是控制滑动条的）
			if (velocityX > 500 && currentScreen > 0) {
				snapToScreen(currentScreen - 1);

			}// 手指移动速度超过阀值，看前面页面的变化
			else if (velocityX < -500 && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToCurrentScreen();
			}
			if (velocityTracker != null) {
				velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag snaps to the nearest screen, without a fling.
			snapToCurrentScreen();
			this.velocityTracker.recycle();
			this.velocityTracker = null;
			touchState = 0;
			break;
		}
		// Keeps scrollX in step with the scroll done above, since snapToScreen and
		// snapToCurrentScreen start from scrollX.
		this.scrollX = getScrollX();
		return true;
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
	}

	@Override
	public void removeViewAt(int index) {
		super.removeViewAt(index);
	}

	@Override
	public void removeViewInLayout(View view) {
		super.removeViewInLayout(view);
	}

	@Override
	public void removeViews(int start, int count) {
		super.removeViews(start, count);
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		super.removeViewsInLayout(start, count);
	}

	/**
	 * 左右滑动监听器
	 * 
	 * @param screenChangeListener
	 */
	public void setOnScreenChangeListener(ZDYOnScreenChangeListener screenChangeListener) {
		this.screenChangeListener = screenChangeListener;
	}

	public void setOnScreenDowListener(ZDYOnScreenDownListener screenDownListener) {
		this.screenDownListener = screenDownListener;
	}
	
	/**
	 * 设置卷轴监听器
	 * @param screenScrollListener
	 */
	public void setOnScreenScrollListener(ScreenScrollListener screenScrollListener){
		this.screenScrollListener = screenScrollListener;
	}

	@Override
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Unlike snapToScreen, the index is used without clamping; a 10 ms animation with no distance
	 * moves to the target, and computeScroll then reports the change.
	 */
	public void setToScreen(int whichScreen) {
		currentScreen = whichScreen;
		int dx = whichScreen * getWidth();
		getScroller().startScroll(dx, 0, 0, 0, 10);
		invalidate();
	}


	public void setScroller(Scroller scroller) {
		this.scroller = scroller;
	}

	/**
	 * 滑动到最后一屏末尾时的回调
	 */
	public interface ScreenScrollListener {
		public void onScroll(int screen);
	}

	/**
	 * 左右滑动监听器
	 */
	public interface ZDYOnScreenChangeListener {
		/**
		 * 
		 * @param screen 当前屏幕
		 * @param mode 1 左划，2右划
		 * @param linear 是否为相邻的页面 是为TRUE，否为FALSE
		 * @param from 非相邻时为起始页面，相邻时为-1
		 */
		public void OnScreenChange(int screen,int mode,Boolean linear,int from);
	}

	/**
	 * 下滑监听
	 */
	public interface ZDYOnScreenDownListener {
		
		public void OnScreenDown(int screen);
	}
	
}
