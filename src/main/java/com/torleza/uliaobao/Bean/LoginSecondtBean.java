/*
 * Account profile record of eleven strings covering ids, role, balance, avatar, background path,
 * open id, account name, phone and an info flag. Each starts as the empty string, so getters
 * return "" rather than null before a setter runs. Numeric values such as the balance and account
 * id are kept as text, so callers parse them when they need numbers.
 */
package com.torleza.uliaobao.Bean;

public class LoginSecondtBean {

	private String sBalance="";

	private String sAvatar="";
	private String sBackgroundPath="";
	private String sOpenId="";
	private String sAccountName="";

	/**
	 * Role and the info flag are strings, so comparisons need equals rather than ==.
	 */
	private String iRole="";
	private String iAccountID="";
	private String sCellPhone="";
	private String iInfoPrefect="";


	/**
	 * The accessors for these two fields come first in the class; their position has no effect.
	 */
	private String iShopId="";
	private String customerId="";

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getiShopId() {
		return iShopId;
	}

	public void setiShopId(String iShopId) {
		this.iShopId = iShopId;
	}

	public String getsBalance() {
		return sBalance;
	}
	public void setsBalance(String sBalance) {
		this.sBalance = sBalance;
	}
	public String getsAvatar() {
		return sAvatar;
	}
	public void setsAvatar(String sAvatar) {
		this.sAvatar = sAvatar;
	}
	public String getsBackgroundPath() {
		return sBackgroundPath;
	}
	public void setsBackgroundPath(String sBackgroundPath) {
		this.sBackgroundPath = sBackgroundPath;
	}
	public String getsOpenId() {
		return sOpenId;
	}
	public void setsOpenId(String sOpenId) {
		this.sOpenId = sOpenId;
	}
	public String getsAccountName() {
		return sAccountName;
	}
	public void setsAccountName(String sAccountName) {
		this.sAccountName = sAccountName;
	}
	public String getiRole() {
		return iRole;
	}
	public void setiRole(String iRole) {
		this.iRole = iRole;
	}
	public String getiAccountID() {
		return iAccountID;
	}
	public void setiAccountID(String iAccountID) {
		this.iAccountID = iAccountID;
	}
	public String getsCellPhone() {
		return sCellPhone;
	}
	public void setsCellPhone(String sCellPhone) {
		this.sCellPhone = sCellPhone;
	}
	public String getiInfoPrefect() {
		return iInfoPrefect;
	}
	public void setiInfoPrefect(String iInfoPrefect) {
		this.iInfoPrefect = iInfoPrefect;
	}

}
