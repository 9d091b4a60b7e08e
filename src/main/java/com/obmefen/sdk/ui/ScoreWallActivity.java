/*
 * Full-screen task wall with three swipeable pages (today's picks, apps, games) inside a
 * pull-to-refresh container, topped by a tab strip. onCreate inflates the layout, creates the
 * message handler, builds the tabs (which also starts a background data load), then the pages,
 * binds listeners and registers a broadcast receiver. A page swipe updates the static
 * currentPosition, highlights the matching tab and posts a SHOW_PAGE message to the handler.
 * Static accessor methods at the end let outside helper classes holding an instance reach its
 * private state. onDestroy unregisters the receiver and clears and nulls the three static lists.
 */
package com.obmefen.sdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obmefen.sdk.ui.view.MyHorizontalScrollView;
import com.obmefen.sdk.ui.view.PullToRefreshView;
import com.obmefen.sdk.ui.view.ScrollLayout;
import com.obmefen.sdk.ui.view.ScrollWallContent;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.util.ButtonStyler;
import com.obmefen.sdk.util.Logger;
import com.obmefen.sdk.util.TaskExecutor;
import com.obmefen.sdk.util.CoreManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.WallLoadFinishListener;
import unnamed.HeaderRefreshListener;
import unnamed.TabSelectListener;
import unnamed.DataLoadCallback;
import unnamed.ScoreBroadcastReceiver;
import unnamed.WallMessageHandler;

public class ScoreWallActivity extends Activity implements ScrollLayout.ZDYOnScreenChangeListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

	public static boolean initialized = false;

	/**
	 * 当前页面的索引 0今日 1应用 2游戏
	 */
	public static int currentPosition = 0;

	/**
	 * Static lists shared across instances; releaseResources clears them and sets them to null.
	 */
	public static List completedTasks = new ArrayList();

	public static List pendingTasks = new ArrayList();

	public static List loadedItems = new ArrayList();

	private TextView deepTaskText = null;
	private TextView deepTaskNumText = null;
	private TextView scoreText = null;
	private ImageView backButton = null;
	private View rootView = null;
	private Context context = null;
	private Handler handler = null;
	private PullToRefreshView pullToRefreshView = null;
	private ScrollLayout pageScrollLayout = null;
	private ScrollWallContent firstPage = null;
	private ScrollWallContent secondPage = null;
	private ScrollWallContent thirdPage = null;
	private MyHorizontalScrollView tabScrollView = null;

	private Resources resources = null;
	private ResourceHelper resourceHelper = null;
	private BroadcastReceiver receiver = null;

	/**
	 * One listener is shared by all three pages; it is built at field initialisation, so it exists
	 * before initScrollPages uses it.
	 */
	private onLoadFinishListener loadFinishListener = new WallLoadFinishListener(
			this);

	/**
	 * 释放内存
	 */
	private void releaseResources() {
		// 释放广播接受者
		if (receiver != null) {
			// Unregisters through the same context field that registerReceiver used, which is
			// always this activity.
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		// The null checks matter because a previous destroyed instance may already have nulled
		// these static lists.
		if (completedTasks != null) {
			completedTasks.clear();
			completedTasks = null;
		}
		if (loadedItems != null) {
			loadedItems.clear();
			loadedItems = null;
		}
		if (pendingTasks != null) {
			pendingTasks.clear();
			pendingTasks = null;
		}
		System.gc();
	}

	/**
	 * 当前页面
	 */
	private void setPosition(int position) {
		// currentPosition is always updated, but a snap is only requested when the layout is not
		// already on that screen, so a call driven by the layout's own screen change does not
		// scroll it again.
		currentPosition = position;
		if (position != pageScrollLayout.getCurrentScreen()) {
			pageScrollLayout.snapToScreen(position);
			Logger.log("ScoreWall", "position :　" + position);
		}
	}

	/**
	 * 更新当前任务墙
	 */
	private void updateContent(Message msg, boolean reload) {
		// arg1 picks the page (0, 1 or 2); any other value refreshes nothing.
		int index = msg.arg1;
		// The static flag is set before refresh() so the chosen page reads the requested reload
		// mode.
		ScrollWallContent.reloadOnRefresh = reload;
		switch (index) {
		case 0:
			firstPage.refresh();
			break;
		case 1:
			secondPage.refresh();
			break;
		case 2:
			thirdPage.refresh();
			break;
		}
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		RelativeLayout topLayout = (RelativeLayout) resourceHelper.findView(rootView, "ra_scorewall_top");
		topLayout.setBackgroundColor(resourceHelper.getColor("ge_blue_mormal"));
		ImageView jifenImageView = (ImageView) resourceHelper.findView(rootView,
				"iv_scorewall_jifen");
		jifenImageView.setContentDescription(resourceHelper
				.getString("app_name"));
		jifenImageView.setBackgroundDrawable(resourceHelper.getDrawable("ge_ab_jifen"));

		ImageView promptImageView = (ImageView) resourceHelper.findView(rootView,
				"iv_deep_task_prompt");
		promptImageView
				.setBackgroundDrawable(resourceHelper.getDrawable("ge_ab_prompt"));

		deepTaskText = (TextView) resourceHelper.findView(rootView, "tv_scorewall_deep_runnable");
		deepTaskText.setText(resourceHelper.getString("ge_deep_task"));
		ButtonStyler.getInstance().styleDeepTaskText(context, deepTaskText);

		deepTaskNumText = (TextView) resourceHelper.findView(
				rootView, "tv_deep_task_num");
		// 任务数
		ButtonStyler.getInstance().styleTaskNumText(this,
				deepTaskNumText);

		// 分数提示文本
		scoreText = (TextView) resourceHelper.findView(rootView,
				"tv_scorewall_score");
		ButtonStyler.getInstance().styleScoreText(this, scoreText);

		// 返回按钮
		backButton = (ImageView) resourceHelper.findView(rootView,
				"iv_scorewall_back");
		backButton.setContentDescription(resourceHelper
				.getString("app_name"));
		backButton.setBackgroundDrawable(resourceHelper.getDrawable("ge_ab_close"));

		// With interactive ads disabled the score text is hidden, which also makes its long-press
		// info unreachable.
		if (!AdsManager.interactiveAdsEnabled) {
			scoreText.setVisibility(View.GONE);
		}
		// 积分墙的下拉刷新控件
		pullToRefreshView = (PullToRefreshView) resourceHelper.findView(
				rootView, "pull_view");
		pullToRefreshView.setBackgroundColor(resourceHelper
				.getColor("ge_blue_mormal"));
		// init must run before views are added below, because initTabs and initScrollPages add
		// their children to this container.
		pullToRefreshView.init(context);
		pullToRefreshView
				.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		// 页面切换按钮
		initTabs();
		// 分页显示积分墙
		initScrollPages();
		// 事件监听
		bindListeners();
	}

	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		// The receiver is kept in a field so releaseResources can unregister it.
		receiver = new ScoreBroadcastReceiver(this, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.android.get.task");
		filter.addAction("cn.android.change.score");
		filter.addAction("cn.android.get_score_success");
		filter.addAction("cn.android.get_score_error");
		filter.addAction("cn.android.vip.signsuccess");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 加载任务列表数据
	 */
	private void loadData() {
		// The load runs on TaskExecutor rather than on the calling thread; reloadDataOf reaches
		// the same path from outside.
		DataLoadCallback dataLoadCallback = new DataLoadCallback(this);
		TaskExecutor.getInstance()
				.execute(dataLoadCallback);
	}

	/**
	 * 初始化切换积分墙版块的按钮
	 */
	private void initTabs() {
		tabScrollView = new MyHorizontalScrollView(context);
		List strings = new ArrayList();
		// Label order matches the page indices 0, 1 and 2 that the tab listener and OnScreenChange
		// use.
		strings.add("今日推荐");
		strings.add("热门应用");
		strings.add("热门游戏");
		tabScrollView.setTabs(strings, new TabSelectListener(this));
		// Added before the page layout, so the tab strip sits above the pages.
		pullToRefreshView.addView(tabScrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		loadData();
	}

	/**
	 * 初始化三个积分墙
	 */
	private void initScrollPages() {
		pageScrollLayout = new ScrollLayout(context);
		pageScrollLayout.setBackgroundColor(resourceHelper.getColor("ge_gray_litle"));

		// Each page gets its index, so the first, second and third pages are 0, 1 and 2, matching
		// currentPosition and updateContent.
		firstPage = new ScrollWallContent(context, 0, loadFinishListener);
		pageScrollLayout.addView(firstPage);

		secondPage = new ScrollWallContent(context, 1, loadFinishListener);
		pageScrollLayout.addView(secondPage);

		thirdPage = new ScrollWallContent(context, 2, loadFinishListener);
		pageScrollLayout.addView(thirdPage);

		pullToRefreshView.addView(pageScrollLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Starts on page 0 and refreshes only that page here.
		setPosition(0);
		firstPage.refresh();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// Runs last in initViews because every view it binds to must already exist.
		pageScrollLayout.setOnScreenChangeListener(this);
		pageScrollLayout.setOnTouchListener(this);
		deepTaskText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		scoreText.setOnLongClickListener(this);
	}

	@Override
	public void OnScreenChange(int currentIndex, int mode, Boolean linear,
			int from) {
		// For example, swiping to the games page gives currentIndex 2: position and tab move to 2,
		// then the handler gets SHOW_PAGE with arg1 = 2.
		setPosition(currentIndex);
		tabScrollView.selectTab(currentIndex, false);
		Message msg = Message.obtain();
		msg.what = WallMessageHandler.SHOW_PAGE;
		msg.arg1 = currentIndex;
		handler.sendMessage(msg);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the scroll layout still handles it.
		return false;
	}

	public void onClick(View v) {
		if (v == deepTaskText) {
			Intent intent = new Intent(context, ScoreDeepTaskActivity.class);
			startActivity(intent);
		} else if (v == backButton) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onLongClick(View v) {
		if (v == scoreText) {
			// The toast shows the user id, both channel values and fixed version labels.
			String uid = CoreManager.getInstance().getUid(context);
			String myChannel = CoreManager.getInstance().getChannel(context);
			String payChannel = CoreManager.getInstance().getPayChannel();
			Toast.makeText(
					context,
					"uid:" + uid + "\t " + "myChannel:" + myChannel + "\t "
							+ "payChannel:" + payChannel + "\t"
							+ "myVersionName:2.0" + "\t"
							+ "myVersionCode:15",
					Toast.LENGTH_LONG).show();
		}
		// Returning false does not consume the long press.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resourceHelper = ResourceHelper.getInstance(this);
		rootView = resourceHelper.inflateLayout(this, "mobile7_ge_scorewall");
		rootView.setBackgroundColor(resourceHelper.getColor("ge_gray_litle"));
		setContentView(rootView);
		context = this;
		// The handler is created before initViews, so OnScreenChange finds it set.
		handler = new WallMessageHandler(this, null);
		initViews();
		registerReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reassigned on each resume, keeping context equal to this activity.
		context = this;
	}

	/**
	 * These static methods give helper classes that only hold an instance access to its private
	 * members and methods.
	 */
	public static void setPositionOf(ScoreWallActivity instance, int position) {
		instance.setPosition(position);
	}

	public static void updateContentOf(ScoreWallActivity instance, Message msg,
			boolean reload) {
		instance.updateContent(msg, reload);
	}

	public static PullToRefreshView getPullToRefreshView(
			ScoreWallActivity instance) {
		return instance.pullToRefreshView;
	}

	public static Context getContext(ScoreWallActivity instance) {
		return instance.context;
	}

	public static TextView getDeepTaskNumText(ScoreWallActivity instance) {
		return instance.deepTaskNumText;
	}

	public static TextView getScoreText(ScoreWallActivity instance) {
		return instance.scoreText;
	}

	public static Handler getHandler(ScoreWallActivity instance) {
		return instance.handler;
	}

	public static void reloadDataOf(ScoreWallActivity instance) {
		instance.loadData();
	}

	/**
	 * Passed to all three pages through loadFinishListener; WallLoadFinishListener is the
	 * implementation used here.
	 */
	public interface onLoadFinishListener {
		public void onLoadingFinish();
	}
}
