/*
 * Holds one exchange or credit record as plain strings with getters only, so nothing in the class
 * sets a field itself. Every value, including the credit amount and both date fields, stays text,
 * and the caller does any number or date handling.
 */
package com.pelvevex.quickquan.model;

/**
 * 兑换记录 / 积分记录
 */
public class ExchangeRecords {
	
	private String linkUrl;
	
	private String imgUrl;
	
	private String title;
	
	private String formatDate;
	
	private String credit;
	
	private String content;
	
	private String createdAt;
	
	private String data_type;
	
	private String isLottery;
	
	private String exchangeCode;

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getFormatDate() {
		return formatDate;
	}

	public String getCredit() {
		return credit;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getData_type() {
		return data_type;
	}

	public String getIsLottery() {
		return isLottery;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

}
