/*
 * Bundles the device, app version, user ids and a list of Pages visits into one statistics upload.
 * uid can be set but has no getter in the class, while the other fields have both.
 */
package com.pelvevex.quickquan.model;

import java.util.List;

/**
 * 统计数据上传实体
 */
public class Statistics {
	
	private String device;
	
	private String version;
	
	private String uid;
	
	private String udid;
	
	private List<Pages> pages;

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public List<Pages> getPages() {
		return pages;
	}

	public void setPages(List<Pages> pages) {
		this.pages = pages;
	}

}
