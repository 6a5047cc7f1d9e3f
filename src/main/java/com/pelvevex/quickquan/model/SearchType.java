/*
 * Describes one filter option with an id, a title and two image URLs. Only id and title have
 * setters, so a filter built in code has no icons unless they are filled another way.
 */
package com.pelvevex.quickquan.model;

/**
 * 筛选条件：商户类型 / 区域 / 排序
 */
public class SearchType {
	
	private String id;
	
	private String title;
	
	private String smallIconUrl;
	
	private String imgUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSmallIconUrl() {
		return smallIconUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
