/*
 * Serializable record of one wallet transaction, holding bank name, card number, trade type and
 * id, fee, creation time, status text, order number and withdrawal details as strings, plus a
 * boolean click flag. The accessors only store and return values, so no formatting of fees or
 * times happens in this class.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class WalletDetailBean implements Serializable{
	/**
	 * None of these strings is initialized, so each getter returns null until its setter is
	 * called.
	 */
	private String bankAccountChinese, iBankCardNo ,option, iTradeType, iTradeTypeId, sTradeFee,
			dCreateTime, iStatusChinese,iTradeTypeChinese,orderNum,withdrawalInfo;


	public boolean isClick() {
		return isClick;
	}

	/**
	 * The parameter is named click and the field isClick, so the assignment needs no this
	 * qualifier.
	 */
	public void setClick(boolean click) {
		isClick = click;
	}

	/**
	 * Defaults to false and, not being transient, is carried along when the object is serialized
	 * with the transaction data.
	 */
	private boolean isClick=false;

	public String getBankAccountChinese() {
		return bankAccountChinese;
	}

	public void setBankAccountChinese(String bankAccountChinese) {
		this.bankAccountChinese = bankAccountChinese;
	}

	public String getiBankCardNo() {
		return iBankCardNo;
	}

	public void setiBankCardNo(String iBankCardNo) {
		this.iBankCardNo = iBankCardNo;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getiTradeType() {
		return iTradeType;
	}

	public void setiTradeType(String iTradeType) {
		this.iTradeType = iTradeType;
	}

	public String getiTradeTypeId() {
		return iTradeTypeId;
	}

	public void setiTradeTypeId(String iTradeTypeId) {
		this.iTradeTypeId = iTradeTypeId;
	}

	/**
	 * The fee is kept as raw text; a value such as "12.50" comes back exactly as stored.
	 */
	public String getsTradeFee() {
		return sTradeFee;
	}

	public void setsTradeFee(String sTradeFee) {
		this.sTradeFee = sTradeFee;
	}

	/**
	 * The creation time is a string returned as stored, with no date parsing or time-zone
	 * handling.
	 */
	public String getdCreateTime() {
		return dCreateTime;
	}

	public void setdCreateTime(String dCreateTime) {
		this.dCreateTime = dCreateTime;
	}

	public String getiStatusChinese() {
		return iStatusChinese;
	}

	public void setiStatusChinese(String iStatusChinese) {
		this.iStatusChinese = iStatusChinese;
	}

	public String getiTradeTypeChinese() {
		return iTradeTypeChinese;
	}

	public void setiTradeTypeChinese(String iTradeTypeChinese) {
		this.iTradeTypeChinese = iTradeTypeChinese;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * Returned as set, or null if never set.
	 */
	public String getWithdrawalInfo() {
		return withdrawalInfo;
	}

	public void setWithdrawalInfo(String withdrawalInfo) {
		this.withdrawalInfo = withdrawalInfo;
	}


}
