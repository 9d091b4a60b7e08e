package com.obmefen.sdk.business;

import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

/**
 * 数据库接口
 * 
 *
 */
public interface DataBaseApi {
	
	/**
	 * 查询
	 * @param param	查询SQL参数
	 * @param value	查询参数值
	 * @return	查询结果。
	 */
	List select(String param, String[] value);
	
	/**
	 * Varargs, so a single call can pass several ads at once.
	 */
	boolean insertAd(DevAdsVo... vo);
	
	boolean update(DevAdsVo vo);
	
	boolean deleteAd(String sql);
}
