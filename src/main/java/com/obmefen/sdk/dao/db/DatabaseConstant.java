/*
 * Names the installed_app table and its columns as constants. COLUMN bundles 11 of the 14 column
 * names for use as a query projection. It leaves out INSTALL_SCOREID, INSTALL_SCORETYPE and
 * INSTALL_SIGN_TYPE.
 */
package com.obmefen.sdk.dao.db;

public interface DatabaseConstant {
	public static final String TABLE_INSTALL="installed_app";
	public static final String INSTALL_ID="_id";
	public static final String INSTALL_PACKAGENAME="packagename";
	/**
	 * The string value is the stored column name. Renaming the constant is harmless, but changing
	 * the string no longer matches existing tables.
	 */
	public static final String INSTALL_STATE="intall_state";
	public static final String INSTALL_APPID="appid";
	public static final String INSTALL_APP_NAME="appname";
	public static final String INSTALL_APPSCORE="score";
	public static final String INSTALL_SCOREID="scoreid";
	public static final String INSTALL_SCORETYPE="score_type";
	public static final String INSTALL_SCORESTATE="score_state";
	public static final String INSTALL_SIGN_CONTROL="sign_control";
	public static final String INSTALL_SIGN_TYPE="sign_type";
	public static final String INSTALL_SIGN_ID="sign_id";
	public static final String INSTALL_SIGN_MARK="sign_mark";
	public static final String INSTALL_SIGN_MESS="sign_mess";
	
	/**
	 * A query that uses COLUMN as its projection returns the columns in this order, so any
	 * index-based cursor read depends on the array order.
	 */
	public static final String[] COLUMN=new String[]{INSTALL_ID,INSTALL_APPID,INSTALL_APP_NAME,INSTALL_APPSCORE,INSTALL_PACKAGENAME,
		INSTALL_SCORESTATE,INSTALL_STATE,INSTALL_SIGN_CONTROL,INSTALL_SIGN_ID,INSTALL_SIGN_MARK,INSTALL_SIGN_MESS};

}
