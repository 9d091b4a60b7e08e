/*
 * Singleton that keeps the user's score, currency unit and rate in private preferences and answers
 * score-state questions from the install table. The state pairs checked here are the ones
 * DevInstallGetter (installed, not scored) and DevJiFenService (installed, scored) write.
 */
package com.obmefen.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmefen.sdk.business.DataBaseApi;
import com.obmefen.sdk.business.database.DataBaseFactory;

import java.util.List;

/**
 * 用户积分、开发者的货币单位和兑换比例（广告服务器下发），以及安装列表中的积分状态。
 */
public class InstallChecker {
	private static InstallChecker instance = null;
	private final DataBaseApi dataBase;

	/**
	 * The database handle comes from the first Context passed to getInstance; later contexts are
	 * ignored.
	 */
	private InstallChecker(Context context) {
		dataBase = DataBaseFactory.getInstance(context);
	}

	public static synchronized InstallChecker getInstance(Context context) {
		if (instance == null) {
			instance = new InstallChecker(context);
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("ge_score", Context.MODE_PRIVATE);
	}

	public void initScore(Context context, int score) {
		prefs(context).edit().putInt("user_score", score).commit();
	}

	public int getUserScore(Context context) {
		// Before any initScore, the current value of DevConstants.DEFAULTSCORE is returned.
		return prefs(context).getInt("user_score", DevConstants.DEFAULTSCORE);
	}

	/**
	 * Synchronized so two additions on this instance cannot both read the same old total and lose
	 * one.
	 */
	public synchronized void addScore(Context context, int score) {
		initScore(context, getUserScore(context) + score);
	}

	public void saveUnitAndRate(Context context, String unit, float rate) {
		prefs(context).edit().putString("unit", unit).putFloat("rate", rate).commit();
	}

	public String getCurrencyUnit(Context context) {
		return prefs(context).getString("unit", "积分");
	}

	public float getScoreRate(Context context) {
		// A rate of 1 leaves ad scores unchanged until the server sends another.
		return prefs(context).getFloat("rate", 1f);
	}

	/**
	 * 该积分 id 的奖励已经发放。
	 */
	public boolean isScoreReceived(Context context, int scoreId) {
		return has("scoreid=? and score_state=?", new String[] { String.valueOf(scoreId), "1" });
	}

	/**
	 * 该积分 id 的应用已安装且积分尚未领取。
	 */
	public boolean canGetScore(Context context, int scoreId) {
		return has("scoreid=? and intall_state=? and score_state=?",
				new String[] { String.valueOf(scoreId), "1", "0" });
	}

	private boolean has(String where, String[] args) {
		List rows = dataBase.select(where, args);
		// A null result from select counts as no match.
		return rows != null && rows.size() > 0;
	}
}
