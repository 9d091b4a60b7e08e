package com.obmefen.sdk.dao;

import com.obmefen.sdk.vo.DevAdsVo;

import java.util.List;

public interface BaseDbApi {
	/**
	 * 修改安装列表状态。
	 * @param vo 要修改的安装列表项
	 */
	public boolean update(DevAdsVo vo);
	/**
	 * 据packagename删除列表。 
	 * @param packageName 要删除的列表项主键
	 */
	public boolean delete(String packageName);
	
	/**
	 * Takes query text with its arguments, whereas update and delete take a record or a key.
	 */
	public List select(String sql, String[] args);
	
	public boolean insert(DevAdsVo ...vos);
}
