/*
 * Lists install-table rows whose install state is 1 and score state is 0, on a screen built in
 * code from a title and a body. onResume rebuilds the body from the database every time the screen
 * comes back to the front. Rows appear through ScoreWallAdapter with the button text "打开"; when no
 * row matches, a reminder text fills the body.
 */
package com.obmefen.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.ui.adapter.ScoreWallAdapter;
import com.obmefen.sdk.util.ButtonStyler;
import com.obmefen.sdk.util.DimensionUtil;
import com.obmefen.sdk.util.ResourceHelper;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

/**
 * 深度任务：安装列表中已安装、签到积分还未领取的应用，点击打开详情；回到本页时重新读取。
 */
public class ScoreDeepTaskActivity extends Activity {
	/**
	 * Child 0 is the title; child 1, when present, is the body added by the last onResume.
	 */
	private LinearLayout root = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceHelper resources = ResourceHelper.getInstance(this);
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(resources.getColor("ge_gray_litle"));
		TextView title = new TextView(this);
		title.setText(resources.getString("ge_deep_task"));
		title.setBackgroundColor(resources.getColor("ge_blue_mormal"));
		ButtonStyler.getInstance().applyTitleTextStyle(this, title);
		int padding = DimensionUtil.dipToPx(this, 12);
		title.setPadding(padding, padding, padding, padding);
		root.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ResourceHelper resources = ResourceHelper.getInstance(this);
		// Removing the old body first keeps exactly one; without this step, each resume would
		// stack another list below the last.
		if (root.getChildCount() > 1) {
			root.removeViewAt(1);
		}
		// The column names are written out here, so they must match the names
		// DataBaseFactory.onCreate gives the table's columns.
		List tasks = DataBaseFactory.getInstance(this).select("intall_state=? and score_state=?", new String[] { "1", "0" });
		if (tasks.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText(resources.getString("ge_deep_task_remind"));
			empty.setGravity(Gravity.CENTER);
			ButtonStyler.getInstance().apply(this, empty);
			root.addView(empty, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			// 应用已安装：详情页的按钮打开它并领取签到积分
			for (int i = 0; i < tasks.size(); i++) {
				((DevAdsVo) tasks.get(i)).setSoftBtnActi("打开");
			}
			ListView list = new ListView(this);
			// The adapter reads the label set above for each row button. select builds new objects
			// for each row, so the changed label is not stored in the database.
			list.setAdapter(new ScoreWallAdapter(this, tasks));
			root.addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}
}
