/*
 * Shows one ad at a time as a single line of text, styled from the params with fallbacks (black
 * background, white text, 10 sp), and moves to the next ad every three seconds. onAttachedToWindow
 * starts the cycle, run reposts itself and onDetachedFromWindow removes it, so rotation runs only
 * while the view is attached. A tap opens the detail screen for the ad currently shown.
 */
package com.obmefen.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.AdsParamsHolder;
import com.obmefen.sdk.util.DimensionUtil;
import com.obmefen.sdk.vo.AdsParamsVo;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

/**
 * 迷你广告：一行文字轮播广告，颜色、字号、宽高和切换动画取自 AdsParamsVo；点击打开当前广告的详情。
 */
public class MiniAdsView extends TextView implements View.OnClickListener, Runnable {
	private static final long INTERVAL = 3000;
	private final List ads;
	private int index = 0;
	/**
	 * Read by showAd, so a new value from setAnimiType only shows on the next switch.
	 */
	private int animType = 0;

	public MiniAdsView(Context context, List ads, AdsParamsVo params) {
		super(context);
		this.ads = ads;
		setBackgroundColor(params.getAdsBgColor() != null ? params.getAdsBgColor() : Color.BLACK);
		setTextColor(params.getAdsForegoundColor() != null ? params.getAdsForegoundColor() : Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, params.getAdsTypeFaceSize() != null ? params.getAdsTypeFaceSize() : 10);
		setLayoutParams(new LinearLayout.LayoutParams(size(context, params.getAdsWidth(), LinearLayout.LayoutParams.MATCH_PARENT),
				size(context, params.getAdsHeight(), LinearLayout.LayoutParams.WRAP_CONTENT)));
		int padding = DimensionUtil.dipToPx(context, 6);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER_VERTICAL);
		setSingleLine(true);
		setAnimiType();
		showAd();
		setOnClickListener(this);
	}

	/**
	 * 宽高以 dp 给出，null 时用 fallback。
	 */
	static int size(Context context, Integer dp, int fallback) {
		// The fallback is returned unchanged, so layout constants such as MATCH_PARENT pass
		// through; 40 dp at density 2 becomes 80 px.
		return dp == null ? fallback : DimensionUtil.dipToPx(context, dp);
	}

	/**
	 * 动画类型：1 淡入，2 上滑，3 放大；其他不做动画。
	 */
	static Animation animationOf(int type) {
		Animation animation;
		if (type == 1) {
			animation = new AlphaAnimation(0f, 1f);
		} else if (type == 2) {
			// Slides up from one own height below into place.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		} else if (type == 3) {
			// Grows from half size to full around the view's centre.
			animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			return null;
		}
		animation.setDuration(500);
		return animation;
	}

	/**
	 * 重新读取迷你广告的动画类型（setMiniAdsStyle 之后）。
	 */
	public void setAnimiType() {
		AdsParamsVo params = AdsParamsHolder.miniAdsParams;
		// The holder's mini params win; otherwise the separate miniAnimType default is used.
		animType = params != null && params.getAdsAnimType() != null ? params.getAdsAnimType() : AdsParamsHolder.miniAnimType;
	}

	private void showAd() {
		if (ads.isEmpty()) {
			return;
		}
		DevAdsVo ad = (DevAdsVo) ads.get(index);
		// With a recommendation the line reads the name, a full-width colon, then the text;
		// otherwise just the name.
		setText(ad.getSoftRecomment() != null ? ad.getSoftName() + "：" + ad.getSoftRecomment() : ad.getSoftName());
		Animation animation = animationOf(animType);
		if (animation != null) {
			startAnimation(animation);
		}
	}

	/**
	 * 切换到下一条广告。
	 */
	public void run() {
		if (!ads.isEmpty()) {
			// With three ads, index 2 wraps to (2+1)%3 = 0.
			index = (index + 1) % ads.size();
			showAd();
		}
		// Reposts even when the list is empty, so the loop keeps ticking until detach removes it.
		postDelayed(this, INTERVAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(this, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	public void onClick(View v) {
		if (!ads.isEmpty()) {
			ScoreDetailActivity.start(getContext(), (DevAdsVo) ads.get(index));
		}
	}
}
