/*
 * Holds one message with id, title, body text and creation time, all as strings with getters only.
 */
package com.pelvevex.quickquan.model;

/**
 * 消息
 */
public class News {
	
	private String id;
	
	private String title;
	
	private String text;
	
	private String createdAt;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getCreatedAt() {
		return createdAt;
	}

}
