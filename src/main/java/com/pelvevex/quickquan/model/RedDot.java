/*
 * Holds a status update time as text and an integer update flag.
 */
package com.pelvevex.quickquan.model;

public class RedDot {
	private String statusUpdateTime;
	/**
	 * Stays 0 until the setter runs.
	 */
	private int statusIsUpdate;
	
	
	public String getStatusUpdateTime() {
		return statusUpdateTime;
	}
	public void setStatusUpdateTime(String statusUpdateTime) {
		this.statusUpdateTime = statusUpdateTime;
	}
	public int getStatusIsUpdate() {
		return statusIsUpdate;
	}
	public void setStatusIsUpdate(int statusIsUpdate) {
		this.statusIsUpdate = statusIsUpdate;
	}

}
