/*
 * Wraps each server reply in an int status, a text message and an untyped JSON payload. getString
 * joins the three into newline-separated text.
 */
package com.pelvevex.quickquan.model;

import com.google.gson.JsonElement;

/**
 * 服务器返回的统一格式：status、msg、data
 * data 可能是对象也可能是数组，保留为 JsonElement，由各解析方法 toString() 后再解析
 */
public class ReturnJsonData {
	
	private int status;
	
	private String msg;
	
	private JsonElement data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JsonElement getData() {
		return data;
	}

	public void setData(JsonElement data) {
		this.data = data;
	}

	public String getString() {
		// A null msg or data prints as "null" through string concatenation.
		return "status = " + status
				+ "\nmsg = " + msg
				+ "\ndata = " + data
				+ "\n";
	}

}
