/* Stand-in for the Umeng update SDK's answer, which no registry serves: only the members this app calls. */
package com.umeng.update;

public class UpdateResponse {
	public String version;
}
