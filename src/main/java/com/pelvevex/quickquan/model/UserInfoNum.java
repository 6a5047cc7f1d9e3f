/*
 * Holds a user's summary figures: four coupon or shop counts, a card count, a credit count, rank
 * progress text and the ids of the latest message, card status, points-mall entry and broadcast.
 * The counts are ints and default to 0 until set. The rank fields are strings, so any arithmetic
 * on them needs parsing first. getString prints the counts and rank fields but leaves out the four
 * latest-id fields.
 */
package com.pelvevex.quickquan.model;

public class UserInfoNum {
	private int dCouponNum;	//钻石券
	private int cardNum;	//银行卡
	private int fCouponNum;	//金券
	private int fShopNum;	//金店
	private int creditNum;	//积分明细
	private String rankName;			//等级名称
	/**
	 * Kept as text, so comparing it with other scores needs a numeric parse; for example, "100"
	 * sorts before "90" as a string.
	 */
	private String rankScores;			//等级所需的最低积分
	private String growth;				//等级成长经验
	private String nextRankName;		//下一等级名称
	private String nextRankScores;		//下一等级的最低积分
	/**
	 * Stored separately and not computed here from nextRankScores and the user's current score, so
	 * it can disagree with them if the setters receive mismatched values.
	 */
	private String lessScores;			//离下个等级还差多少个积分
	/**
	 * These four ids are held only for callers to read back through their getters, and getString
	 * omits them.
	 */
	private String lastNewsId;			//最新一条消息的id
	private String lastStatusId;		//最新一条卡状态的id
	private String lastPointsMallId;	//最新一条积分发布的id
	private String lastBroadcastId;		//最新一条消息广播的id

	public int getdCouponNum() {
		return dCouponNum;
	}
	public void setdCouponNum(int dCouponNum) {
		this.dCouponNum = dCouponNum;
	}
	public int getCardNum() {
		return cardNum;
	}
	public void setCardNum(int cardNum) {
		this.cardNum = cardNum;
	}
	public int getfCouponNum() {
		return fCouponNum;
	}
	public void setfCouponNum(int fCouponNum) {
		this.fCouponNum = fCouponNum;
	}
	public int getfShopNum() {
		return fShopNum;
	}
	public void setfShopNum(int fShopNum) {
		this.fShopNum = fShopNum;
	}
	public int getCreditNum() {
		return creditNum;
	}
	public void setCreditNum(int creditNum) {
		this.creditNum = creditNum;
	}
	public String getRankName() {
		return rankName;
	}
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	public String getRankScores() {
		return rankScores;
	}
	public void setRankScores(String rankScores) {
		this.rankScores = rankScores;
	}
	public String getGrowth() {
		return growth;
	}
	public void setGrowth(String growth) {
		this.growth = growth;
	}
	public String getNextRankName() {
		return nextRankName;
	}
	public void setNextRankName(String nextRankName) {
		this.nextRankName = nextRankName;
	}
	public String getNextRankScores() {
		return nextRankScores;
	}
	public void setNextRankScores(String nextRankScores) {
		this.nextRankScores = nextRankScores;
	}
	public String getLessScores() {
		return lessScores;
	}
	public void setLessScores(String lessScores) {
		this.lessScores = lessScores;
	}
	
	public String getLastNewsId() {
		return lastNewsId;
	}
	public void setLastNewsId(String lastNewsId) {
		this.lastNewsId = lastNewsId;
	}
	public String getLastStatusId() {
		return lastStatusId;
	}
	public void setLastStatusId(String lastStatusId) {
		this.lastStatusId = lastStatusId;
	}
	public String getLastPointsMallId() {
		return lastPointsMallId;
	}
	public void setLastPointsMallId(String lastPointsMallId) {
		this.lastPointsMallId = lastPointsMallId;
	}
	public String getLastBroadcastId() {
		return lastBroadcastId;
	}
	public void setLastBroadcastId(String lastBroadcastId) {
		this.lastBroadcastId = lastBroadcastId;
	}

	
	/**
	 * Emits eleven "name = value" lines: the five int counts, printed as numbers, then the six
	 * rank strings, with null printed as "null".
	 */
	public String getString(){
		return "dCouponNum = " + dCouponNum
				+"\ncardNum = " + cardNum
				+"\nfCouponNum = " + fCouponNum
				+"\nfShopNum = " + fShopNum
				+"\ncreditNum = " + creditNum
				+"\nrankName = " + rankName
				+"\nrankScores = " + rankScores
				+"\ngrowth = " + growth
				+"\nnextRankName = " + nextRankName
				+"\nnextRankScores = " + nextRankScores
				+"\nlessScores = " + lessScores
				+"\n";
	}

}
