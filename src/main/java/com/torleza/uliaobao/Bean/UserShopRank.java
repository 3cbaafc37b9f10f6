/*
 * Plain holder for a shop's id, name, total points and rank, each a String that defaults to "".
 * Unlike the other beans shown, it does not implement Serializable.
 */
package com.torleza.uliaobao.Bean;

public class UserShopRank {
	private String shopId="",shopName="",totalPoint="",rank="";

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * Points and rank are strings, so sorting by these getters orders them as text ("10" before
	 * "9").
	 */
	public String getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
