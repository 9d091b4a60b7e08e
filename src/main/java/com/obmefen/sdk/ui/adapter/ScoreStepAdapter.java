/*
 * Shows each DevAdsVo as a step row holding its sign message and a score from the inherited
 * scoreText. It reuses the parent's context and list, but sets no click listeners, so these rows
 * do not open the detail screen.
 */
package com.obmefen.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

/**
 * 详情页的签到步骤，一步一行：说明和积分（与积分墙一样乘以比率、带单位）。
 */
public class ScoreStepAdapter extends ScoreWallAdapter {

	public ScoreStepAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceHelper res = ResourceHelper.getInstance(context);
		View row = convertView != null ? convertView : res.inflateLayout(context, "mobile7_ge_step_item");
		DevAdsVo step = (DevAdsVo) list.get(position);
		((TextView) res.findView(row, "tv_step_mess")).setText(step.getSignMess());
		((TextView) res.findView(row, "tv_step_score")).setText(scoreText(step));
		return row;
	}
}
