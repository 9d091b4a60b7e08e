/*
 * Sends HTTP GET or form POST requests to the ad server and returns the body as a UTF-8 string, or
 * null on any exception or a status other than 200. fetch does the blocking work. loadDataSync and
 * loadData call it on the caller's thread, while loadDataNormal (POST) and loadDataMosaicUrl (GET)
 * run it on TaskExecutor and deliver the result on the main thread through DataCallback. loadData
 * also adds uid, channel and num parameters from CoreManager and parses the body with the
 * request's own parser.
 */
package com.obmefen.sdk.business.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obmefen.sdk.business.RequestApi;
import com.obmefen.sdk.dao.DataCallback;
import com.obmefen.sdk.util.CoreManager;
import com.obmefen.sdk.util.Logger;
import com.obmefen.sdk.util.TaskExecutor;
import com.obmefen.sdk.vo.RequestVo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 向广告服务器发 HTTP 请求；SDK 的请求都经由这里。
 */
public class RequestApiImpl implements RequestApi {

	public void loadDataNormal(Context context, String url, String[] params, String[] vals, DataCallback callback) {
		// true selects POST, so the parameters travel in the body and not in the URL.
		loadAsync(url, params, vals, true, callback);
	}

	public void loadDataMosaicUrl(Context context, String url, String[] params, String[] vals, DataCallback callback) {
		loadAsync(url, params, vals, false, callback);
	}

	public String loadDataSync(Context context, String url, String[] parm, String[] vals) {
		return fetch(url, parm, vals, false);
	}

	/**
	 * 请求 vo 的地址并用 vo 的解析器解析为广告列表；设置了条数时只保留前 itemNum 条。失败返回 null。
	 */
	public Object loadData(RequestVo vo) {
		CoreManager core = CoreManager.getInstance();
		// num is sent even when itemNum is 0 or less; the trim below applies only to a positive
		// count.
		String json = fetch(vo.getRequestUrl(), new String[] { "uid", "channel", "num" },
				new String[] { core.getUid(vo.getContext()), core.getChannel(vo.getContext()),
						String.valueOf(vo.getItemNum()) }, false);
		if (json == null) {
			return null;
		}
		try {
			List list = vo.getDataParser().parse(json);
			// Example: with itemNum 3 and 5 parsed ads, the first 3 are kept; with itemNum 0, all
			// 5 are kept.
			if (vo.getItemNum() > 0 && list.size() > vo.getItemNum()) {
				list = list.subList(0, vo.getItemNum());
			}
			return list;
		} catch (Exception e) {
			Logger.e("RequestApi", e);
			return null;
		}
	}

	private void loadAsync(final String url, final String[] params, final String[] vals, final boolean post,
			final DataCallback callback) {
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				final String data = fetch(url, params, vals, post);
				// Results are posted to the main looper so that callbacks may touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (data != null) {
							callback.processDataSuccess(data);
						} else {
							callback.processDataFail(url);
						}
					}
				});
			}
		});
	}

	/**
	 * params 与 vals 按下标配对；GET 时拼在地址后，POST 时作为表单正文。
	 */
	private static String fetch(String url, String[] params, String[] vals, boolean post) {
		try {
			StringBuilder query = new StringBuilder();
			// vals must be at least as long as params, and a null value is sent as empty. Only
			// values are URL-encoded: params {uid, num} with vals {"a b", "3"} give uid=a+b&num=3.
			for (int i = 0; params != null && i < params.length; i++) {
				query.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(vals[i] == null ? "" : vals[i], "UTF-8"));
			}
			// For GET the query is joined with & when url already has a ?, so ads?x=1 becomes
			// ads?x=1&uid=...; an empty query leaves url as it is. POST always uses url unchanged.
			String target = post || query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
			HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (post) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// Any status but 200 counts as failure, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			Logger.e("RequestApi", e.toString());
			return null;
		}
	}
}
