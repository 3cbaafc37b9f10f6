/*
 * Carries seven String fields for account requests: phone, verify code, password, new password,
 * device id, image code and sP. All seven start null and each setter only stores its argument, so
 * any field a request does not set stays null.
 */
package com.torleza.uliaobao.Bean;

public class SendMessageBean {
	private String sP;
	private String deviceId;
	private String imgCode;
	private String sPhone;
	private String sVerify;
	private String sPassWord;
	/**
	 * sPassWord and sNewPassWord are separate fields, and nothing here compares or checks them.
	 */
	private String sNewPassWord;


	public String getsNewPassWord() {
		return sNewPassWord;
	}

	public void setsNewPassWord(String sNewPassWord) {
		this.sNewPassWord = sNewPassWord;
	}

	public String getsPassWord() {
		return sPassWord;
	}

	public void setsPassWord(String sPassWord) {
		this.sPassWord = sPassWord;
	}


	public String getsPhone() {
		return sPhone;
	}

	public void setsPhone(String sPhone) {
		this.sPhone = sPhone;
	}

	public String getsVerify() {
		return sVerify;
	}

	public void setsVerify(String sVerify) {
		this.sVerify = sVerify;
	}




	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getImgCode() {
		return imgCode;
	}

	public void setImgCode(String imgCode) {
		this.imgCode = imgCode;
	}


	public String getsP() {
		return sP;
	}

	public void setsP(String sP) {
		this.sP = sP;
	}


}
