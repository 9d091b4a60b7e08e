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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceHelper res = ResourceHelper.getInstance(context);
		View row = convertView != null ? convertView : res.inflateLayout(context, "mobile7_ge_wall_item");
		DevAdsVo ad = (DevAdsVo) list.get(position);
		((TextView) res.findView(row, "tv_wall_name")).setText(ad.getSoftName());
		TextView score = (TextView) res.findView(row, "tv_wall_score");
		InstallChecker checker = InstallChecker.getInstance(context);
		try {
			int value = (int) (Integer.parseInt(ad.getSoftScore()) * checker.getScoreRate(context));
			score.setText("+" + value + checker.getCurrencyUnit(context));
		} catch (NumberFormatException e) {
			score.setText("");
		}
		Button button = (Button) res.findView(row, "btn_wall_down");
		button.setText(ad.getSoftBtnActi() != null ? ad.getSoftBtnActi() : "下载");
		button.setTag(ad);
		button.setOnClickListener(this);
		row.setTag(ad);
		row.setOnClickListener(this);
		AsyncImageLoader loader = AsyncImageLoader.getInstance(context);
		loader.displayImage(ad.getSoftIconUrl(), (ImageView) res.findView(row, "iv_wall_icon"),
				loader.getDefaultImage("list_defaultlogo"));
		return row;
	}

	public void onClick(View v) {
		ScoreDetailActivity.start(context, (DevAdsVo) v.getTag());
	}
}
