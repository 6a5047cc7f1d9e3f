/*
 * Pairs a shop id and its branch count, kept as a string, with one nested ShopBranch. getString
 * prints the nested branch through ShopBranch's toString, or prints null when none is set.
 */
package com.pelvevex.quickquan.model;

public class NearestShopBranch {
	
	private String shopId;
	
	private String shopBranchesCount;
	
	private ShopBranch shopBranch;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public ShopBranch getShopBranch() {
		return shopBranch;
	}

	public void setShopBranch(ShopBranch shopBranch) {
		this.shopBranch = shopBranch;
	}
	
	public String getShopBranchesCount() {
		return shopBranchesCount;
	}

	public void setShopBranchesCount(String shopBranchesCount) {
		this.shopBranchesCount = shopBranchesCount;
	}

	public String getString() {
		return "shopId = " + shopId + "\n" +
				"shopBranchesCount = " + shopBranchesCount + "\n" +
				"shopBranch = " + shopBranch + "\n";
	}
}
