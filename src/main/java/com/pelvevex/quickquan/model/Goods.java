/*
 * Holds one points-mall item as read-only strings. optype tells the caller whether the item is
 * exchanged or drawn in a lottery, and credit stays text.
 */
package com.pelvevex.quickquan.model;

/**
 * 积分商城商品
 */
public class Goods {
	
	private String linkUrl;
	
	private String imgUrl;
	
	private String title;
	
	private String credit;
	
	private String content;
	
	/** exchange:兑换 lottery:抽奖 */
	private String optype;

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getCredit() {
		return credit;
	}

	public String getContent() {
		return content;
	}

	public String getOptype() {
		return optype;
	}

}
