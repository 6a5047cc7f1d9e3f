/*
 * Wraps a single string flag, so callers compare its text rather than a boolean.
 */
package com.pelvevex.quickquan.model;

/**
 * 是否已收藏，result 为 "0"/"1"
 */
public class IsFavorited {
	
	private String result;

	public String getResult() {
		return result;
	}

}
