/* Stand-in for the Umeng feedback SDK (the feedback server can't be had: the conversation is kept in the app's own storage), which no registry serves: only the members this app calls. */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public Conversation getDefaultConversation() {
		return Conversation.getDefault(context);
	}
}
