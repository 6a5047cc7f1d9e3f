/* Stand-in for the Umeng update SDK's listener, which no registry serves: only the members this app calls. */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
