/*
 * Builds a horizontal row with one icon per ad, sized from the params in dp or 48 dp when unset,
 * and loads each icon asynchronously with a default logo as placeholder. Tapping an icon finds its
 * position among the row's children and opens the detail screen for the ad at the same list
 * position. The entry animation comes from AdsParamsHolder, not from the params passed to the
 * constructor.
 */
package com.obmefen.sdk.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmefen.sdk.business.image.AsyncImageLoader;
import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.AdsParamsHolder;
import com.obmefen.sdk.util.DimensionUtil;
import com.obmefen.sdk.vo.AdsParamsVo;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

/**
 * 互动广告：一排广告图标，大小取自 AdsParamsVo（dp，默认 48），点击打开详情。
 */
public class InteractiveAdsView extends LinearLayout implements View.OnClickListener {
	private final List ads;

	public InteractiveAdsView(Context context, List ads, AdsParamsVo params) {
		super(context);
		this.ads = ads;
		setOrientation(HORIZONTAL);
		AsyncImageLoader loader = AsyncImageLoader.getInstance(context);
		int margin = DimensionUtil.dipToPx(context, 4);
		// Icons are added in list order and are the row's only children, so a child's index equals
		// the ad index that onClick looks up.
		for (int i = 0; i < ads.size(); i++) {
			DevAdsVo ad = (DevAdsVo) ads.get(i);
			ImageView icon = new ImageView(context);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LayoutParams lp = new LayoutParams(MiniAdsView.size(context, params.getAdsWidth(), DimensionUtil.dipToPx(context, 48)),
					MiniAdsView.size(context, params.getAdsHeight(), DimensionUtil.dipToPx(context, 48)));
			lp.setMargins(margin, margin, margin, margin);
			addView(icon, lp);
			icon.setContentDescription(ad.getSoftName());
			icon.setOnClickListener(this);
			loader.displayImage(ad.getSoftIconUrl(), icon, loader.getDefaultImage("list_defaultlogo"));
		}
		setAnimiType();
	}

	/**
	 * 重新读取互动广告的动画类型并播放。
	 */
	public void setAnimiType() {
		AdsParamsVo params = AdsParamsHolder.interactiveAdsParams;
		// A missing holder or anim type falls back to 0, for which animationOf returns null and
		// nothing plays.
		Animation animation = MiniAdsView.animationOf(params != null && params.getAdsAnimType() != null ? params.getAdsAnimType() : 0);
		if (animation != null) {
			startAnimation(animation);
		}
	}

	public void onClick(View v) {
		ScoreDetailActivity.start(getContext(), (DevAdsVo) ads.get(indexOfChild(v)));
	}
}
