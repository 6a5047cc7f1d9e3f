/* Stand-in for the Umeng share SDK's logger switch, which no registry serves: only the members this app calls. */
package com.umeng.socialize.utils;

public class Log {
	public static boolean LOG = false;
}
