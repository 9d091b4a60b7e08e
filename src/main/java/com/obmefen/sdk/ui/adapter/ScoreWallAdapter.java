/*
 * Binds a list of DevAdsVo to score-wall rows, reusing recycled rows, and loads each icon through
 * AsyncImageLoader with "list_defaultlogo" as the placeholder. The row and its button both carry
 * the ad as their tag and share one click handler, which opens ScoreDetailActivity for that ad.
 * Subclasses reuse context, list and scoreText.
 */
package com.obmefen.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.sdk.business.image.AsyncImageLoader;
import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.InstallChecker;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

/**
 * 积分墙的一行：图标、名称、积分和按钮；点击行或按钮打开详情。
 */
public class ScoreWallAdapter extends BaseAdapter implements View.OnClickListener {
	protected final Context context;
	protected final List list;

	public ScoreWallAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position is the id, so ids change when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceHelper res = ResourceHelper.getInstance(context);
		// A recycled row keeps its old texts and tags until they are overwritten below, which is
		// why every field is set on each call.
		View row = convertView != null ? convertView : res.inflateLayout(context, "mobile7_ge_wall_item");
		DevAdsVo ad = (DevAdsVo) list.get(position);
		((TextView) res.findView(row, "tv_wall_name")).setText(ad.getSoftName());
		((TextView) res.findView(row, "tv_wall_score")).setText(scoreText(ad));
		Button button = (Button) res.findView(row, "btn_wall_down");
		// A null label means the ad data had no button text, so "下载" is used instead.
		button.setText(ad.getSoftBtnActi() != null ? ad.getSoftBtnActi() : "下载");
		button.setTag(ad);
		button.setOnClickListener(this);
		row.setTag(ad);
		row.setOnClickListener(this);
		AsyncImageLoader loader = AsyncImageLoader.getInstance(context);
		// Each call retags the icon view with the new URL, so a slow download for the row's
		// previous ad is not shown on it.
		loader.displayImage(ad.getSoftIconUrl(), (ImageView) res.findView(row, "iv_wall_icon"),
				loader.getDefaultImage("list_defaultlogo"));
		return row;
	}

	/**
	 * 积分乘以开发者的比率，带单位，如 "+36钻石"；积分不是整数时为空。
	 */
	protected String scoreText(DevAdsVo ad) {
		InstallChecker checker = InstallChecker.getInstance(context);
		try {
			// Example: score "30" with a rate of 1.2 and the unit "钻石" gives 36.0, which becomes
			// "+36钻石". The cast to int drops any fraction. A null score or one like "12.5" throws
			// NumberFormatException, and the method returns "".
			return "+" + (int) (Integer.parseInt(ad.getSoftScore()) * checker.getScoreRate(context)) + checker.getCurrencyUnit(context);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	public void onClick(View v) {
		// The ad comes from the tag that getView set on both the row and its button.
		ScoreDetailActivity.start(context, (DevAdsVo) v.getTag());
	}
}
