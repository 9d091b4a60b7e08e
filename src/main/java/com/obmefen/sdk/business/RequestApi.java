package com.obmefen.sdk.business;

import android.content.Context;

import com.obmefen.sdk.dao.DataCallback;
import com.obmefen.sdk.vo.RequestVo;

public interface RequestApi {
	/**
	 * 异步请求数据
	 * @param context 但前上下文
	 * @param url 请求的URL
	 * @param params 参数名
	 * @param vals 参数值
	 * @param callback 请求获取数据对象处理 接口
	 */
	public void loadDataNormal(Context context, String url, String[] params, String[] vals, DataCallback callback);
	
	/**
	 * Same argument shape as loadDataNormal; params and vals are parallel arrays, so the same
	 * index pairs a parameter name with its value.
	 */
	public void loadDataMosaicUrl(Context context, String url, String[] params, String[] vals, DataCallback callback);
	
	/**
	 * 同步请求方法
	 * @param context 当前上下文
	 * @param url 请求的URL
	 * @param parm 参数名
	 * @param vals 参数值
	 * @return 返回请求内容
	 */
	public String loadDataSync(Context context, String url, String[] parm, String[] vals);

	/**
	 * 请求数据对象
	 */
	public Object loadData(RequestVo vo);
}
