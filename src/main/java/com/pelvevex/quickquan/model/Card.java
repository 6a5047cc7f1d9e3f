/*
 * Holds one card's identifier, title, bank title and logo URL as plain strings filled through
 * setters, with getString producing a text dump of one line per field.
 */
package com.pelvevex.quickquan.model;

public class Card {
	
	private String cardId;
	
	private String title;
	
	private String bankTitle;
	
	private String logoUrl;

	/**
	 * getCard and setCard are the accessors for the cardId field.
	 */
	public String getCard() {
		return cardId;
	}

	public void setCard(String cardId) {
		this.cardId = cardId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBankTitle() {
		return bankTitle;
	}

	public void setBankTitle(String bankTitle) {
		this.bankTitle = bankTitle;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	
	/**
	 * Each field becomes a "name = value" line, and a field that was never set prints as null.
	 */
	public String getString() {
		return "cardId = " + cardId + "\n" +
				"title = " + title + "\n" +
				"bankTitle = " + bankTitle + "\n" +
				"logoUrl = " + logoUrl + "\n";
	}
}
