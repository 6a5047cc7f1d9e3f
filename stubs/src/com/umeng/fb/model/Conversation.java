/* Stand-in for the Umeng feedback SDK's conversation: the user's replies are kept in the app's SharedPreferences; sync() reports back on the main thread (there is no server, so no developer replies arrive), which no registry serves: only the members this app calls. */
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds one shared conversation whose reply list is loaded from SharedPreferences only on the
 * first getDefault call; sync rewrites the whole list there and reports as sent only the replies
 * added since the last sync, clearing that pending list before writing.
 */
public class Conversation {
	private static Conversation defaultConversation;
	private final SharedPreferences prefs;
	private final List<Reply> replyList = new ArrayList<Reply>();
	private final List<Reply> unsent = new ArrayList<Reply>();

	public interface SyncListener {
		void onReceiveDevReply(List<DevReply> devReplies);

		void onSendUserReply(List<Reply> replies);
	}

	private Conversation(Context context) {
		prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
		try {
			JSONArray arr = new JSONArray(prefs.getString("replies", "[]"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				replyList.add(new Reply(o.getString("content"), new Date(o.getLong("date"))));
			}
		} catch (JSONException e) {
			replyList.clear();
		}
	}

	public static synchronized Conversation getDefault(Context context) {
		if (defaultConversation == null) {
			defaultConversation = new Conversation(context);
		}
		return defaultConversation;
	}

	public List<Reply> getReplyList() {
		return replyList;
	}

	public void addUserReply(String content) {
		Reply reply = new Reply(content, new Date());
		replyList.add(reply);
		unsent.add(reply);
	}

	/** 保存回复，之后在主线程回调发送了的回复 */
	public void sync(final SyncListener listener) {
		final List<Reply> sent = new ArrayList<Reply>(unsent);
		unsent.clear();
		JSONArray arr = new JSONArray();
		try {
			for (Reply r : replyList) {
				arr.put(new JSONObject().put("content", r.getContent()).put("date", r.getDatetime().getTime()));
			}
		} catch (JSONException e) {
			return;
		}
		prefs.edit().putString("replies", arr.toString()).commit();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSendUserReply(sent);
				listener.onReceiveDevReply(new ArrayList<DevReply>());
			}
		});
	}
}
