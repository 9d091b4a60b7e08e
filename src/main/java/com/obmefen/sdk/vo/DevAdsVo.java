/*
 * One Serializable record is reused for several row kinds: a pop ad, a score-wall app, an
 * install-list row and a sign-in step. Each kind fills only the fields it needs and leaves the
 * rest at their defaults. It travels between components as an Intent extra, as ScorePointRunnable
 * and ScoreResultReceiver show. Across screens, identity is by softID, and installed-app filtering
 * is by softPack.
 */
package com.obmefen.sdk.vo;

import java.io.Serializable;

/**
 * 一条广告、积分墙应用、安装列表行或签到步骤。
 */
public class DevAdsVo implements Serializable {
	/**
	 * Kept fixed so that instances passed as Intent extras read back as this class while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/** 广告/应用 id */
	private int softID;
	private String softName;
	/** 包名 */
	private String softPack;
	private String softIconUrl;
	/** 积分，整数字符串 */
	private String softScore;
	private String softSize;
	private String softProperty;
	private String softDownCount;
	private String softRecomment;
	private String softCompany;
	/**
	 * This is the download button label. After a failed download, DownloadProgressListener falls
	 * back to a fixed download label when it is null.
	 */
	private String softBtnActi;
	/** 截图地址 */
	private String[] softDiyImageUrl;
	/** 弹屏图片地址 */
	private String softPopImages;
	/** APK 下载地址 */
	private String softDownUrl;
	private int signType;
	private int signmark;
	/** 积分 id */
	private int softGetScoreId;
	private int ad_type;
	private int scoreType;
	private boolean canGetScore;
	/** 安装列表：1 已安装 */
	private int installState;
	/** 安装列表：1 积分已领取 */
	private int scoreState;
	private int signControl;
	private int signId;
	/** 签到步骤说明 */
	private String signMess;

	public int getSoftID() {
		return softID;
	}

	public void setSoftID(int softID) {
		this.softID = softID;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getSoftPack() {
		return softPack;
	}

	public void setSoftPack(String softPack) {
		this.softPack = softPack;
	}

	public String getSoftIconUrl() {
		return softIconUrl;
	}

	public void setSoftIconUrl(String softIconUrl) {
		this.softIconUrl = softIconUrl;
	}

	public String getSoftScore() {
		return softScore;
	}

	public void setSoftScore(String softScore) {
		this.softScore = softScore;
	}

	public String getSoftSize() {
		return softSize;
	}

	public void setSoftSize(String softSize) {
		this.softSize = softSize;
	}

	public String getSoftProperty() {
		return softProperty;
	}

	public void setSoftProperty(String softProperty) {
		this.softProperty = softProperty;
	}

	public String getSoftDownCount() {
		return softDownCount;
	}

	public void setSoftDownCount(String softDownCount) {
		this.softDownCount = softDownCount;
	}

	public String getSoftRecomment() {
		return softRecomment;
	}

	public void setSoftRecomment(String softRecomment) {
		this.softRecomment = softRecomment;
	}

	public String getSoftCompany() {
		return softCompany;
	}

	public void setSoftCompany(String softCompany) {
		this.softCompany = softCompany;
	}

	public String getSoftBtnActi() {
		return softBtnActi;
	}

	public void setSoftBtnActi(String softBtnActi) {
		this.softBtnActi = softBtnActi;
	}

	public String[] getSoftDiyImageUrl() {
		return softDiyImageUrl;
	}

	public void setSoftDiyImageUrl(String[] softDiyImageUrl) {
		this.softDiyImageUrl = softDiyImageUrl;
	}

	public String getSoftPopImages() {
		return softPopImages;
	}

	public void setSoftPopImages(String softPopImages) {
		this.softPopImages = softPopImages;
	}

	public String getSoftDownUrl() {
		return softDownUrl;
	}

	public void setSoftDownUrl(String softDownUrl) {
		this.softDownUrl = softDownUrl;
	}

	public int getSignType() {
		return signType;
	}

	public void setSignType(int signType) {
		this.signType = signType;
	}

	public int getSignmark() {
		return signmark;
	}

	public void setSignmark(int signmark) {
		this.signmark = signmark;
	}

	public int getSoftGetScoreId() {
		return softGetScoreId;
	}

	public void setSoftGetScoreId(int softGetScoreId) {
		this.softGetScoreId = softGetScoreId;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	public int getScoreType() {
		return scoreType;
	}

	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
	}

	public boolean isCanGetScore() {
		return canGetScore;
	}

	public void setCanGetScore(boolean canGetScore) {
		this.canGetScore = canGetScore;
	}

	public int getInstallState() {
		return installState;
	}

	public void setInstallState(int installState) {
		this.installState = installState;
	}

	public int getScoreState() {
		return scoreState;
	}

	public void setScoreState(int scoreState) {
		this.scoreState = scoreState;
	}

	public int getSignControl() {
		return signControl;
	}

	public void setSignControl(int signControl) {
		this.signControl = signControl;
	}

	public int getSignId() {
		return signId;
	}

	public void setSignId(int signId) {
		this.signId = signId;
	}

	public String getSignMess() {
		return signMess;
	}

	public void setSignMess(String signMess) {
		this.signMess = signMess;
	}
}
