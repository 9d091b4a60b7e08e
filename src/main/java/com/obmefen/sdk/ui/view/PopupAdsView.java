/*
 * Builds and immediately shows a title-less dialog holding the first ad's pop-up image (260 x 390
 * dp) with a semi-transparent close label pinned to its top-right corner. Both views share one
 * click handler: the image opens the ad's detail screen, and either click then dismisses the
 * dialog.
 */
package com.obmefen.sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.sdk.business.image.AsyncImageLoader;
import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.DimensionUtil;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

/**
 * 插屏广告：在宿主 Activity 上弹出第一条弹屏广告的图片，点击图片打开详情，点“关闭”关闭。
 */
public class PopupAdsView implements View.OnClickListener {
	private final Activity activity;
	private final DevAdsVo ad;
	private final Dialog dialog;
	private final TextView closeView;

	public PopupAdsView(Activity activity, List softPopAds) {
		this.activity = activity;
		// Only the first ad is used; an empty list makes get(0) throw before any dialog exists.
		this.ad = (DevAdsVo) softPopAds.get(0);
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout frame = new FrameLayout(activity);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setContentDescription(ad.getSoftName());
		image.setOnClickListener(this);
		frame.addView(image, new FrameLayout.LayoutParams(DimensionUtil.dipToPx(activity, 260),
				DimensionUtil.dipToPx(activity, 390)));
		closeView = new TextView(activity);
		closeView.setText("关闭");
		closeView.setTextColor(Color.WHITE);
		// Alpha 0x99 over black lets the image show through the label.
		closeView.setBackgroundColor(0x99000000);
		int padding = DimensionUtil.dipToPx(activity, 6);
		closeView.setPadding(padding, padding, padding, padding);
		closeView.setOnClickListener(this);
		frame.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		dialog.setContentView(frame);
		AsyncImageLoader loader = AsyncImageLoader.getInstance(activity);
		loader.displayImage(ad.getSoftPopImages(), image, loader.getDefaultImage("list_defaultlogo"));
		dialog.show();
	}

	public void dismiss() {
		// The isShowing check makes a second dismiss after the dialog has closed do nothing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void onClick(View v) {
		// Any click that is not on the close label came from the image.
		if (v != closeView) {
			ScoreDetailActivity.start(activity, ad);
		}
		dismiss();
	}
}
