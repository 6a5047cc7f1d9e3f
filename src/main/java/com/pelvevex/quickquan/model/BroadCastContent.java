/*
 * A broadcast message held as five String fields. type is the only field with a setter, and
 * nothing in the class assigns the others.
 */
package com.pelvevex.quickquan.model;

/**
 * 广播消息
 */
public class BroadCastContent {
	
	private String type;
	
	private String title;
	
	private String desc;
	
	private String text;
	
	private String createdAt;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getText() {
		return text;
	}

	public String getCreatedAt() {
		return createdAt;
	}

}
