/*
 * Keeps one row per app package in a single SQLite table and maps each row to and from DevAdsVo.
 * getInstance hands out one process-wide instance built on the application context. Its query and
 * write methods are synchronized on that instance, so callers on different threads take turns.
 * values() turns a DevAdsVo into the column values that insertAd and update write, and select
 * reads the same columns back the other way. The schema is version 1, and onUpgrade does nothing.
 */
package com.obmefen.sdk.business.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmefen.sdk.business.DataBaseApi;
import com.obmefen.sdk.dao.db.DatabaseConstant;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装列表数据库（SQLite，表和列见 DatabaseConstant）。
 */
public class DataBaseFactory extends SQLiteOpenHelper implements DataBaseApi, DatabaseConstant {
	/**
	 * Created lazily under the class lock in getInstance and never cleared.
	 */
	private static DataBaseFactory instance = null;

	private DataBaseFactory(Context context) {
		// The application context is used so the singleton helper does not hold an Activity for
		// its whole life.
		super(context.getApplicationContext(), "ge_install.db", null, 1);
	}

	public static synchronized DataBaseApi getInstance(Context context) {
		if (instance == null) {
			instance = new DataBaseFactory(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The package name column is unique, so a second insert for a package already stored fails
		// and insertAd reports false; update also matches rows on this column.
		db.execSQL("create table " + TABLE_INSTALL + " (" + INSTALL_ID + " integer primary key autoincrement, "
				+ INSTALL_PACKAGENAME + " text unique, " + INSTALL_STATE + " integer, " + INSTALL_APPID + " integer, "
				+ INSTALL_APP_NAME + " text, " + INSTALL_APPSCORE + " text, " + INSTALL_SCOREID + " integer, "
				+ INSTALL_SCORETYPE + " integer, " + INSTALL_SCORESTATE + " integer, " + INSTALL_SIGN_CONTROL + " integer, " + INSTALL_SIGN_TYPE + " integer, "
				+ INSTALL_SIGN_ID + " integer, " + INSTALL_SIGN_MARK + " integer, " + INSTALL_SIGN_MESS + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Leaves out the id so SQLite assigns it. The columns written here must match the ones select
	 * reads back, or a value stored here is lost on the way out.
	 */
	private static ContentValues values(DevAdsVo vo) {
		ContentValues values = new ContentValues();
		values.put(INSTALL_PACKAGENAME, vo.getSoftPack());
		values.put(INSTALL_STATE, vo.getInstallState());
		values.put(INSTALL_APPID, vo.getSoftID());
		values.put(INSTALL_APP_NAME, vo.getSoftName());
		values.put(INSTALL_APPSCORE, vo.getSoftScore());
		values.put(INSTALL_SCOREID, vo.getSoftGetScoreId());
		values.put(INSTALL_SCORETYPE, vo.getScoreType());
		values.put(INSTALL_SCORESTATE, vo.getScoreState());
		values.put(INSTALL_SIGN_CONTROL, vo.getSignControl());
		values.put(INSTALL_SIGN_TYPE, vo.getSignType());
		values.put(INSTALL_SIGN_ID, vo.getSignId());
		values.put(INSTALL_SIGN_MARK, vo.getSignmark());
		values.put(INSTALL_SIGN_MESS, vo.getSignMess());
		return values;
	}

	public synchronized List select(String param, String[] value) {
		List list = new ArrayList();
		// A null column list reads every column; param and value are the where clause and its ?
		// arguments, and a null param reads all rows. Rows come back ordered by id, which is
		// insertion order.
		Cursor c = getReadableDatabase().query(TABLE_INSTALL, null, param, value, null, null, INSTALL_ID);
		try {
			while (c.moveToNext()) {
				DevAdsVo vo = new DevAdsVo();
				vo.setSoftPack(c.getString(c.getColumnIndex(INSTALL_PACKAGENAME)));
				vo.setInstallState(c.getInt(c.getColumnIndex(INSTALL_STATE)));
				vo.setSoftID(c.getInt(c.getColumnIndex(INSTALL_APPID)));
				vo.setSoftName(c.getString(c.getColumnIndex(INSTALL_APP_NAME)));
				vo.setSoftScore(c.getString(c.getColumnIndex(INSTALL_APPSCORE)));
				vo.setSoftGetScoreId(c.getInt(c.getColumnIndex(INSTALL_SCOREID)));
				vo.setScoreType(c.getInt(c.getColumnIndex(INSTALL_SCORETYPE)));
				vo.setScoreState(c.getInt(c.getColumnIndex(INSTALL_SCORESTATE)));
				vo.setSignControl(c.getInt(c.getColumnIndex(INSTALL_SIGN_CONTROL)));
				vo.setSignType(c.getInt(c.getColumnIndex(INSTALL_SIGN_TYPE)));
				vo.setSignId(c.getInt(c.getColumnIndex(INSTALL_SIGN_ID)));
				vo.setSignmark(c.getInt(c.getColumnIndex(INSTALL_SIGN_MARK)));
				vo.setSignMess(c.getString(c.getColumnIndex(INSTALL_SIGN_MESS)));
				list.add(vo);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public synchronized boolean insertAd(DevAdsVo... vo) {
		boolean ok = true;
		// Every row is tried even after one fails. ok ends true only if all inserts succeed, and
		// also for zero arguments. Example: given two VOs where the second's package is already
		// stored, the first is inserted and the call returns false.
		for (int i = 0; i < vo.length; i++) {
			ok &= getWritableDatabase().insert(TABLE_INSTALL, null, values(vo[i])) != -1;
		}
		return ok;
	}

	/**
	 * 按包名更新安装列表行；没有这一行时返回 false。
	 */
	public synchronized boolean update(DevAdsVo vo) {
		// Rewrites every column from vo, including the package name it matches on. Returns false
		// when no row has that package, and inserts nothing in that case.
		return getWritableDatabase().update(TABLE_INSTALL, values(vo), INSTALL_PACKAGENAME + "=?",
				new String[] { vo.getSoftPack() }) > 0;
	}

	/**
	 * 删除满足条件（SQL where 子句）的行。
	 */
	public synchronized boolean deleteAd(String sql) {
		// sql is used as the whole where clause with no arguments; a null clause deletes every
		// row. Returns false when no row matched.
		return getWritableDatabase().delete(TABLE_INSTALL, sql, null) > 0;
	}
}
