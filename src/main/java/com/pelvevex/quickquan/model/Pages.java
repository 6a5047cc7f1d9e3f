/*
 * Records one page visit for statistics. All four values, including the start time and duration,
 * are strings, so any unit or format is whatever the caller writes in; Statistics holds a list of
 * these.
 */
package com.pelvevex.quickquan.model;

/**
 * 页面统计：页面名、参数、开始时间、停留时长
 */
public class Pages {
	
	private String page;
	
	private String param;
	
	private String beginAt;
	
	private String duration;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getBeginAt() {
		return beginAt;
	}

	public void setBeginAt(String beginAt) {
		this.beginAt = beginAt;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

}
