/*
 * Holds many named sections as Gson JsonArray values plus four string fields (description, count,
 * shareCode and ad), each set and read on its own. Every field is null until its setter is called.
 * The getters return the stored JsonArray itself rather than a copy, so a change made through a
 * getter changes this holder too. getString gives a text dump in which each array appears as its
 * JSON text.
 */
package com.pelvevex.quickquan.model;

import com.google.gson.JsonArray;

public class ModelHelper {
	
	/**
	 * These are raw JSON arrays, and this class does no parsing or checking of what their elements
	 * contain.
	 */
	private JsonArray coupons;
	
	private JsonArray shops;
	
	private JsonArray cards;
	
	private JsonArray shopbranches;
	
	private JsonArray districts;
	
	private JsonArray types;
	
	/**
	 * order is a JsonArray like the other array sections, despite its singular name.
	 */
	private JsonArray order;
	
	private String description;
	
	private JsonArray news;
	
	private JsonArray topics;
	
	private JsonArray mystatus;
	
	private JsonArray combiCoupons;
	
	/**
	 * count is kept as text, not a number, so a caller that wants arithmetic must parse it.
	 */
	private String count;
	
	/**
	 * shareCode is stored and exposed by its accessors but does not appear in getString.
	 */
	private String shareCode;
	
	private JsonArray broadcastContent;
	
	/**
	 * ad is a single string, not an array.
	 */
	private String ad;
	
	private JsonArray exchangeRecords;
	
	private JsonArray creditRecords;
	
	private JsonArray goods;
	
	private JsonArray favoritedTops;
	
	private JsonArray acceptedTops;

	/**
	 * Returns the stored array itself, so anything added to it shows up in later calls on this
	 * holder.
	 */
	public JsonArray getCoupons() {
		return coupons;
	}

	public void setCoupons(JsonArray coupons) {
		this.coupons = coupons;
	}

	public JsonArray getShops() {
		return shops;
	}

	public void setShops(JsonArray shops) {
		this.shops = shops;
	}

	public JsonArray getCards() {
		return cards;
	}

	public void setCards(JsonArray cards) {
		this.cards = cards;
	}

	public JsonArray getShopbranches() {
		return shopbranches;
	}

	public void setShopbranches(JsonArray shopbranches) {
		this.shopbranches = shopbranches;
	}

	public JsonArray getDistricts() {
		return districts;
	}

	public void setDistricts(JsonArray districts) {
		this.districts = districts;
	}

	public JsonArray getTypes() {
		return types;
	}

	public void setTypes(JsonArray types) {
		this.types = types;
	}

	public JsonArray getOrder() {
		return order;
	}

	public void setOrder(JsonArray order) {
		this.order = order;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public JsonArray getNews() {
		return news;
	}

	public void setNews(JsonArray news) {
		this.news = news;
	}

	public JsonArray getTopics() {
		return topics;
	}

	public void setTopics(JsonArray topics) {
		this.topics = topics;
	}

	public JsonArray getMystatus() {
		return mystatus;
	}

	public void setMystatus(JsonArray mystatus) {
		this.mystatus = mystatus;
	}

	public JsonArray getCombiCoupons() {
		return combiCoupons;
	}

	public void setCombiCoupons(JsonArray combiCoupons) {
		this.combiCoupons = combiCoupons;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public JsonArray getBroadcastContent() {
		return broadcastContent;
	}

	public void setBroadcastContent(JsonArray broadcastContent) {
		this.broadcastContent = broadcastContent;
	}

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public JsonArray getExchangeRecords() {
		return exchangeRecords;
	}

	public void setExchangeRecords(JsonArray exchangeRecords) {
		this.exchangeRecords = exchangeRecords;
	}

	public JsonArray getCreditRecords() {
		return creditRecords;
	}

	public void setCreditRecords(JsonArray creditRecords) {
		this.creditRecords = creditRecords;
	}

	public JsonArray getGoods() {
		return goods;
	}

	public void setGoods(JsonArray goods) {
		this.goods = goods;
	}

	public JsonArray getFavoritedTops() {
		return favoritedTops;
	}

	public void setFavoritedTops(JsonArray favoritedTops) {
		this.favoritedTops = favoritedTops;
	}

	public JsonArray getAcceptedTops() {
		return acceptedTops;
	}

	public void setAcceptedTops(JsonArray acceptedTops) {
		this.acceptedTops = acceptedTops;
	}

	/**
	 * Joins the fields as "name = value" lines. JsonArray fields print as their JSON text through
	 * Gson's toString, and unset fields print as null. count is printed before mystatus, which is
	 * not the declaration order.
	 */
	public String getString() {
		return "coupons = " + coupons + "\n" +
				"shops = " + shops + "\n" +
				"cards = " + cards + "\n" +
				"shopbranches = " + shopbranches + "\n" +
				"districts = " + districts + "\n" +
				"types = " + types + "\n" +
				"order = " + order + "\n" +
				"description = " + description + "\n" +
				"news = " + news + "\n" +
				"topics = " + topics + "\n" +
				"count = " + count + "\n" +
				"mystatus = " + mystatus + "\n" +
				"combiCoupons = " + combiCoupons + "\n" +
				"broadcastContent = " + broadcastContent + "\n" +
				"ad = " + ad + "\n" +
				"exchangeRecords = " + exchangeRecords + "\n" +
				"creditRecords = " + creditRecords + "\n" +
				"goods = " + goods + "\n" +
				"favoritedTops = " + favoritedTops + "\n" +
				"acceptedTops = " + acceptedTops + "\n";
	}
}
