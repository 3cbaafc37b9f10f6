/*
 * Serializable record of one bank card, kept as card id, card number, default flag and display
 * name, plus a boolean that holds whether the card is currently selected.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class WalletBankBean implements Serializable {
	/**
	 * These four strings have no initializer, so their getters return null until a setter runs.
	 */
	private String iBankCardId, iBankCardNo, iDefault, iBankAccountChinese;

	public boolean isChceak() {
		return isChceak;
	}

	public void setChceak(boolean isChceak) {
		this.isChceak = isChceak;
	}

	/**
	 * Starts false for every new card and, being non-transient, is written out with the card data
	 * under default serialization.
	 */
	private boolean isChceak=false;

	public String getiBankCardId() {
		return iBankCardId;
	}

	public void setiBankCardId(String iBankCardId) {
		this.iBankCardId = iBankCardId;
	}

	public String getiBankCardNo() {
		return iBankCardNo;
	}

	public void setiBankCardNo(String iBankCardNo) {
		this.iBankCardNo = iBankCardNo;
	}

	public String getiDefault() {
		return iDefault;
	}

	public void setiDefault(String iDefault) {
		this.iDefault = iDefault;
	}

	public String getiBankAccountChinese() {
		return iBankAccountChinese;
	}

	public void setiBankAccountChinese(String iBankAccountChinese) {
		this.iBankAccountChinese = iBankAccountChinese;
	}

}
