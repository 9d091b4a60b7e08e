/*
 * Reads the "ads" array of a JSON object and builds one DevAdsVo per element, copying each field
 * under its JSON key. A missing "ads" key or an element that is not an object throws
 * JSONException; missing fields inside an element are tolerated.
 */
package com.obmefen.sdk.dao.parser;

import com.obmefen.sdk.vo.DevAdsVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把广告服务器的 JSON（对象的 "ads" 数组）解析为 DevAdsVo 列表。
 */
public class DevAdsParser {

	public List parse(String json) throws JSONException {
		JSONArray ads = new JSONObject(json).getJSONArray("ads");
		List list = new ArrayList();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject o = ads.getJSONObject(i);
			DevAdsVo vo = new DevAdsVo();
			// optInt gives 0 for a missing or non-numeric key, so absent ids and sign fields read
			// as 0.
			vo.setSoftID(o.optInt("softID"));
			vo.setSoftName(text(o, "softName"));
			vo.setSoftPack(text(o, "softPack"));
			vo.setSoftIconUrl(text(o, "softIconUrl"));
			vo.setSoftScore(text(o, "softScore"));
			vo.setSoftSize(text(o, "softSize"));
			vo.setSoftProperty(text(o, "softProperty"));
			vo.setSoftDownCount(text(o, "softDownCount"));
			vo.setSoftRecomment(text(o, "softRecomment"));
			vo.setSoftCompany(text(o, "softCompany"));
			vo.setSoftBtnActi(text(o, "softBtnActi"));
			vo.setSoftPopImages(text(o, "softPopImages"));
			vo.setSoftDownUrl(text(o, "softDownUrl"));
			vo.setSignType(o.optInt("signType"));
			vo.setSignmark(o.optInt("signmark"));
			vo.setSoftGetScoreId(o.optInt("softGetScoreId"));
			vo.setSignId(o.optInt("signId"));
			vo.setSignMess(text(o, "signMess"));
			// softDiyImageUrl is left unset when the key is missing or is not an array.
			JSONArray images = o.optJSONArray("softDiyImageUrl");
			if (images != null) {
				String[] urls = new String[images.length()];
				for (int j = 0; j < urls.length; j++) {
					urls[j] = images.optString(j);
				}
				vo.setSoftDiyImageUrl(urls);
			}
			list.add(vo);
		}
		return list;
	}

	/**
	 * A missing key gives null instead of optString's empty string, so a caller can tell that a
	 * field was absent; ScoreWallAdapter relies on this to fall back to its default button text.
	 */
	private static String text(JSONObject o, String key) {
		return o.has(key) ? o.optString(key) : null;
	}
}
