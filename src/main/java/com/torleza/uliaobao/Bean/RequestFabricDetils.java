/*
 * Holds the five String parameters of a detail request for one item. Each starts as "", so no
 * getter returns null unless null was set.
 */
package com.torleza.uliaobao.Bean;

public class RequestFabricDetils {
	private String iUid = "";
	private String fabricID = "";
	private String showOffline = ""; //判断是否是下架状态跳入
	/**
	 * qr_source and device_num carry no rule here beyond their "" default; the setters store
	 * whatever text they are given.
	 */
	private String qr_source = "";
	private String device_num = "";

	public String getQr_source() {
		return qr_source;
	}

	public void setQr_source(String qr_source) {
		this.qr_source = qr_source;
	}

	public String getDevice_num() {
		return device_num;
	}

	public void setDevice_num(String device_num) {
		this.device_num = device_num;
	}

	public String getShowOffline() {
		return showOffline;
	}

	public void setShowOffline(String showOffline) {
		this.showOffline = showOffline;
	}

	public String getiUid() {
		return iUid;
	}

	public void setiUid(String iUid) {
		this.iUid = iUid;
	}

	public String getFabricID() {
		return fabricID;
	}

	public void setFabricID(String fabricID) {
		this.fabricID = fabricID;
	}


}
