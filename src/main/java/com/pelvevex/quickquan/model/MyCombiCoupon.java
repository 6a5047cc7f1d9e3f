/*
 * Extends Coupon with three more strings, combiTitle, combiAvatarUrl and status, each with a plain
 * getter and setter. It overrides no method of Coupon.
 */
package com.pelvevex.quickquan.model;

public class MyCombiCoupon extends Coupon{
	
	private String combiTitle;
	
	private String combiAvatarUrl;
	
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCombiTitle() {
		return combiTitle;
	}

	public void setCombiTitle(String combiTitle) {
		this.combiTitle = combiTitle;
	}

	public String getCombiAvatarUrl() {
		return combiAvatarUrl;
	}

	public void setCombiAvatarUrl(String combiAvatarUrl) {
		this.combiAvatarUrl = combiAvatarUrl;
	}
}
