/*
 * Builds JSON request bodies: each static method puts its arguments into a HashMap or a
 * ReturnJsonData and serializes it with a fresh Gson, returning an empty string if serialization
 * throws. Key order in map-based output follows HashMap iteration and is not fixed.
 */
package com.pelvevex.quickquan.json;

import android.content.Context;

import com.google.gson.Gson;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceUtil;

import java.util.HashMap;

public class To_Json {
	
	public To_Json() {
	}
	
	public static String passwordToJson(String md5oldpwd, 
	        String md5newpwd) {
		String newjson = "";
		
		// Produces an object with oldPassword and newPassword keys; values go in as given, so any
		// hashing must already be done by the caller.
		HashMap<String, String> pwdmap = new HashMap<String, String>();
		pwdmap.put("oldPassword", md5oldpwd);
		pwdmap.put("newPassword", md5newpwd);
		
		try {
			Gson gson = new Gson();
			newjson = gson.toJson(pwdmap);
		} catch (Exception e) {
		}
		
		return newjson;

	}
	
	//头像上传
	public static String avatarToJson(String avatar){
		String newjson = "";
		
		HashMap<String, String> avatarmap = new HashMap<String, String>();
		avatarmap.put("avatar", avatar);
		
		try {
			Gson gson = new Gson();
			newjson = gson.toJson(avatarmap);
		} catch (Exception e) {
		}
		
		return newjson;
	}
	
	/**
	 * 用于返回客户端默认错误
	 * 
	 * @param status
	 * @param msg
	 * @return
	 */
	public static String ReturnDataToJson(int status, String msg) {
		String newjson = "";

		// Only status and msg are set here before serializing.
		ReturnJsonData jsonData = new ReturnJsonData();

		jsonData.setStatus(status);
		jsonData.setMsg(msg);

		try {
			Gson gson = new Gson();
			newjson = gson.toJson(jsonData);
		} catch (Exception e) {

		}
		return newjson;
	}

	/**
	 * 错误报告上传
	 * @param context
	 * @param returnJsonData
	 * @param uid
	 * @param functionName
	 * @param functionParams
	 * @param errorTime
	 * @return
	 */
	public static String errorReportToJson(Context context,ReturnJsonData returnJsonData, String uid,
			String functionName, String functionParams, String errorTime) {
		String newjson = "";
		
		// returnJsonData is read before the try block, so a null one throws NullPointerException
		// out of this method; status becomes text by concatenation, e.g. 500 gives "500".
		HashMap<String, String> pwdmap = new HashMap<String, String>();
		pwdmap.put("status", returnJsonData.getStatus()+"");
		pwdmap.put("msg", returnJsonData.getMsg());
		pwdmap.put("uid", uid);
		pwdmap.put("functionName", functionName);
		pwdmap.put("functionParams", functionParams);
		pwdmap.put("errorTime", errorTime);
		//添加设备信息
		pwdmap.put("androidModel", DeviceUtil.getDeviceModel());
		pwdmap.put("androidVersion", DeviceUtil.getDeviceVersion_release());
		pwdmap.put("appVersion", DeviceUtil.getDeviceAppVersion(context));
		
		try {
			Gson gson = new Gson();
			newjson = gson.toJson(pwdmap);
		} catch (Exception e) {
		}
		return newjson;
	}
}
