/*
 * Serializable profile record with two Integer ids and five strings, all given non-null defaults
 * of 0 or the empty string.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ImUserInfoBean implements Serializable {
	private Integer imUserId = 0;
	private Integer accountId = 0;
	private String imLoginName = "";
	private String imPwd = "";
	private String nickName = "";
	private String accountPic = "";
	private String shopName = "";

	public Integer getImUserId() {
		return imUserId;
	}

	/**
	 * Takes a boxed value, so unlike accountId this field can be set to null.
	 */
	public void setImUserId(Integer imUserId) {
		this.imUserId = imUserId;
	}

	/**
	 * Unboxes the Integer field to int; the only setter takes an int and the default is 0, so the
	 * field is never null and this unboxing cannot throw.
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
	 * The accessor pair is named getAccoutPic and setAccoutPic but reads and writes the accountPic
	 * field.
	 */
	public String getAccoutPic() {
		return accountPic;
	}

	public void setAccoutPic(String accountPic) {
		this.accountPic = accountPic;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
