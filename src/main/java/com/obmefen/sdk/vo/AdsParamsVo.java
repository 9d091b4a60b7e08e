/*
 * Holds optional display settings for an ad view, using boxed Integers so that null means a
 * setting was not given rather than zero. RequestVo carries it, and MiniAdsCallback passes it on
 * to the ad views it builds.
 */
package com.obmefen.sdk.vo;

import java.io.Serializable;

/**
 * 广告展示参数：背景色、前景色、宽高、字号和动画类型，未设置的项为 null。
 */
public class AdsParamsVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Integer adsBgColor;
	private Integer adsForegoundColor;
	private Integer adsHeight;
	private Integer adsWidth;
	private Integer adsTypeFaceSize;
	private Integer adsAnimType;

	public Integer getAdsBgColor() {
		return adsBgColor;
	}

	public void setAdsBgColor(Integer adsBgColor) {
		this.adsBgColor = adsBgColor;
	}

	public Integer getAdsForegoundColor() {
		return adsForegoundColor;
	}

	public void setAdsForegoundColor(Integer adsForegoundColor) {
		this.adsForegoundColor = adsForegoundColor;
	}

	public Integer getAdsHeight() {
		return adsHeight;
	}

	public void setAdsHeight(Integer adsHeight) {
		this.adsHeight = adsHeight;
	}

	public Integer getAdsWidth() {
		return adsWidth;
	}

	public void setAdsWidth(Integer adsWidth) {
		this.adsWidth = adsWidth;
	}

	public Integer getAdsTypeFaceSize() {
		return adsTypeFaceSize;
	}

	public void setAdsTypeFaceSize(Integer adsTypeFaceSize) {
		this.adsTypeFaceSize = adsTypeFaceSize;
	}

	public Integer getAdsAnimType() {
		return adsAnimType;
	}

	public void setAdsAnimType(Integer adsAnimType) {
		this.adsAnimType = adsAnimType;
	}
}
