/* Stand-in for the Umeng feedback SDK's developer reply, which no registry serves: only the members this app calls. */
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {
	DevReply(String content, String appkey, String userId, String feedbackId, String userName) {
		super(content, new Date());
	}
}
