/*
 * Bundles what one ad request needs: where to fetch, which parser turns the reply into a list,
 * and, for view-building callbacks, the host layout and display settings. LoadCallback and
 * RetryLoadTask set only the context, parser and URL before calling RequestApiImpl.loadData.
 * MiniAdsCallback reads the layout, context and params when the result arrives.
 */
package com.obmefen.sdk.vo;

import android.content.Context;
import android.widget.LinearLayout;

import com.obmefen.sdk.dao.parser.DevAdsParser;

/**
 * 一次广告请求：地址、解析器，以及展示广告所需的布局和参数。
 */
public class RequestVo {
	private Context context;
	private DevAdsParser dataParser;
	private String requestUrl;
	private int returnedDataType;
	private int adsType;
	private int itemNum;
	/**
	 * MiniAdsCallback empties this host container and refills it with the built ad view, so it
	 * must be set before a mini or interactive request succeeds.
	 */
	private LinearLayout linearLayout;
	private AdsParamsVo adsParams;
	private int adsAnimiType;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public DevAdsParser getDataParser() {
		return dataParser;
	}

	public void setDataParser(DevAdsParser dataParser) {
		this.dataParser = dataParser;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void setReturnedDataType(int returnedDataType) {
		this.returnedDataType = returnedDataType;
	}

	public void setAdsType(int adsType) {
		this.adsType = adsType;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public LinearLayout getLinearLayout() {
		return linearLayout;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		this.linearLayout = linearLayout;
	}

	public AdsParamsVo getAdsParams() {
		return adsParams;
	}

	public void setAdsParams(AdsParamsVo adsParams) {
		this.adsParams = adsParams;
	}

	public void setAdsAnimiType(int adsAnimiType) {
		this.adsAnimiType = adsAnimiType;
	}
}
