/*
 * Returns the app's channel name, which is always the fixed AppEnvironment.CHANNEL_Quickquan
 * value.
 */
package com.pelvevex.quickquan.help;

import com.pelvevex.quickquan.uitl.AppEnvironment;

public class ChannelHelper {
	public static String setChannelName() {
		String channelName = AppEnvironment.CHANNEL_Quickquan;
		return channelName;
	}
}
