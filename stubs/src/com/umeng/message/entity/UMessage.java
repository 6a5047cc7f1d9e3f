/* Stand-in for the Umeng push SDK's message, built from the message's JSON, which no registry serves: only the members this app calls. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies its fields out of the JSON's "body" once, in the constructor; a missing "body" throws
 * JSONException, while absent fields inside it give null or false.
 */
public class UMessage {
	public String title;
	public String text;
	public String ticker;
	public String activity;
	public String after_open;
	public boolean play_sound;
	public boolean play_vibrate;
	public boolean play_lights;
	public Map<String, String> extra = new HashMap<String, String>();
	private final JSONObject raw;

	/** 消息JSON：{"body":{title,text,ticker,after_open,activity,play_*},"extra":{...}} */
	public UMessage(JSONObject json) throws JSONException {
		raw = json;
		JSONObject body = json.getJSONObject("body");
		title = body.optString("title", null);
		text = body.optString("text", null);
		ticker = body.optString("ticker", null);
		activity = body.optString("activity", null);
		after_open = body.optString("after_open", null);
		play_sound = body.optBoolean("play_sound", false);
		play_vibrate = body.optBoolean("play_vibrate", false);
		play_lights = body.optBoolean("play_lights", false);
		JSONObject ex = json.optJSONObject("extra");
		if (ex != null) {
			Iterator<String> keys = ex.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				extra.put(key, ex.getString(key));
			}
		}
	}

	public JSONObject getRaw() {
		return raw;
	}
}
