package com.obmefen.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

/**
 * 详情页的签到步骤，一步一行：说明和积分。
 */
public class ScoreStepAdapter extends BaseAdapter {
	private final Context context;
	private final List list;

	public ScoreStepAdapter(Context context, List list) {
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
		View row = convertView != null ? convertView : res.inflateLayout(context, "mobile7_ge_step_item");
		DevAdsVo step = (DevAdsVo) list.get(position);
		((TextView) res.findView(row, "tv_step_mess")).setText(step.getSignMess());
		((TextView) res.findView(row, "tv_step_score")).setText(step.getSoftScore() != null ? "+" + step.getSoftScore() : "");
		return row;
	}
}
