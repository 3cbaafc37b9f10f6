/*
 * Serializable profile record with the same seven fields as ImUserInfoBean: two Integer ids and
 * five strings, each defaulting to 0 or the empty string.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ImUserInfoMyBean implements Serializable {
	private Integer imUserId = 0;
	private Integer accountId = 0;
	private String imLoginName = "";
	private String imPwd = "";
	private String nickName = "";
	private String accoutPic = "";
	private String shopName = "";

	public Integer getImUserId() {
		return imUserId;
	}

	/**
	 * Accepts a boxed Integer, so null can be stored here, unlike accountId.
	 */
	public void setImUserId(Integer imUserId) {
		this.imUserId = imUserId;
	}

	/**
	 * Returns int by unboxing; setAccountId only takes an int and the field starts at 0, so it can
	 * never hold null and the unboxing never throws.
	 */
	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getImLoginName() {
		return imLoginName;
	}

	public void setImLoginName(String imLoginName) {
		this.imLoginName = imLoginName;
	}

	public String getImPwd() {
		return imPwd;
	}

	public void setImPwd(String imPwd) {
		this.imPwd = imPwd;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Here the field name accoutPic matches its accessor names exactly.
	 */
	public String getAccoutPic() {
		return accoutPic;
	}

	public void setAccoutPic(String accoutPic) {
		this.accoutPic = accoutPic;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
