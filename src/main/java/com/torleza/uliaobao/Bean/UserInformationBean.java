/*
 * Serializable holder for one user's profile, account, shop and contact details, with every value
 * kept as a String, including the ones whose names start with i. The getters and setters are plain
 * field accessors with no checks or conversion, so any parsing of numbers, roles or balances is
 * left to the caller.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class UserInformationBean implements Serializable{
	/**
	 * Every field starts as an empty string, so a new object returns "" from each getter rather
	 * than null. A setter called with null replaces that default and the getter then returns null.
	 */
	private String sNickName="",sBalance="",sGender="",iShopId="",sAvatar="",sPositionName="",sBackgroundPath="",sOpenId="",
	sAccountName="",iRole="",sCompanyName="",sMemo="",iAccountID="",sUserName="",sCellPhone="",iInfoPrefect="",customerId="";

	/**
	 * customerId is grouped with the other fields but is the only one declared without a prefix
	 * letter; its accessors work the same way.
	 */
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getsNickName() {
		return sNickName;
	}

	public void setsNickName(String sNickName) {
		this.sNickName = sNickName;
	}

	/**
	 * The balance is stored and returned as the text it was given; no arithmetic or rounding
	 * happens here.
	 */
	public String getsBalance() {
		return sBalance;
	}

	public void setsBalance(String sBalance) {
		this.sBalance = sBalance;
	}

	public String getsGender() {
		return sGender;
	}

	public void setsGender(String sGender) {
		this.sGender = sGender;
	}

	public String getiShopId() {
		return iShopId;
	}

	public void setiShopId(String iShopId) {
		this.iShopId = iShopId;
	}

	public String getsAvatar() {
		return sAvatar;
	}

	public void setsAvatar(String sAvatar) {
		this.sAvatar = sAvatar;
	}

	public String getsPositionName() {
		return sPositionName;
	}

	public void setsPositionName(String sPositionName) {
		this.sPositionName = sPositionName;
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

	public String getsCompanyName() {
		return sCompanyName;
	}

	public void setsCompanyName(String sCompanyName) {
		this.sCompanyName = sCompanyName;
	}

	public String getsMemo() {
		return sMemo;
	}

	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}

	/**
	 * The account id is kept as a String, so comparing two ids here means string equality, not
	 * numeric equality.
	 */
	public String getiAccountID() {
		return iAccountID;
	}

	public void setiAccountID(String iAccountID) {
		this.iAccountID = iAccountID;
	}

	public String getsUserName() {
		return sUserName;
	}

	public void setsUserName(String sUserName) {
		this.sUserName = sUserName;
	}

	public String getsCellPhone() {
		return sCellPhone;
	}

	public void setsCellPhone(String sCellPhone) {
		this.sCellPhone = sCellPhone;
	}

	/**
	 * Returned exactly as set, or "" if never set; nothing in this class reads or checks its
	 * value.
	 */
	public String getiInfoPrefect() {
		return iInfoPrefect;
	}

	public void setiInfoPrefect(String iInfoPrefect) {
		this.iInfoPrefect = iInfoPrefect;
	}
}
