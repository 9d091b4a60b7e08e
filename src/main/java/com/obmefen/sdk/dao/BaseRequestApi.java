/*
 * Declares the data-layer requests: callback-based normal and mosaic-URL requests, a synchronous
 * request returning a String, and a RequestVo request returning an Object. Parameter names and
 * values are passed as parallel arrays.
 */
package com.obmefen.sdk.dao;

import android.content.Context;

import com.obmefen.sdk.vo.RequestVo;

public interface BaseRequestApi {
	/**
	 * 异步请求数据
	 */
	void requestNormal(Context context, String url, String[] params, String[] vals, DataCallback callback);
	
	public void requestMosaicUrl(Context context, String url, String[] params, String[] vals, DataCallback callback);
	
	/**
	 * 同步请求方法
	 */
	public String requestSync(Context context, String url, String[] parm, String[] vals);

	/**
	 * 请求数据对象
	 */
	public Object request(RequestVo vo);
}
