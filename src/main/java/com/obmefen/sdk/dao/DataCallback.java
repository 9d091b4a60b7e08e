/*
 * Receives a request's result object on success, or an object on failure.
 */
package com.obmefen.sdk.dao;

/**
 * <p>标题: DataCallback.java</p>
 */
public interface DataCallback {
	public void processDataSuccess(Object obj);
	public void processDataFail(Object obj);
}
