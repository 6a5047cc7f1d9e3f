/*
 * Callback that delivers a parsed ReturnJsonData and an int request key.
 */
package com.pelvevex.quickquan.Interface;

import com.pelvevex.quickquan.model.ReturnJsonData;

public interface HttpHelperCallBack {
	void onHttpReturnJson(ReturnJsonData returnJsonData,int TAKECID);
}
