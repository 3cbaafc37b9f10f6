/*
 * Serializable record of one image entry with ten string fields: an id, image, title, link, create
 * and expire times, status, memo, type and type id. Every field is a String, including the id,
 * time and status values. None is initialized, so each is null until set. Accessors only store and
 * return values; no date parsing or status check happens here.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class HomePicBean implements Serializable {
	private String iAdID;
	private String sImage;
	private String sTitle;
	private String sLink;
	/**
	 * Both times are held as raw strings, so any ordering or expiry comparison must parse them
	 * first.
	 */
	private String dCreateTime;
	private String dExpireTime;
	private String iStatus;
	private String sMemo;
	private String iType;
	private String iTypeId;
	public String getsMemo() {
		return sMemo;
	}
	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}
	public String getiType() {
		return iType;
	}
	public void setiType(String iType) {
		this.iType = iType;
	}
	public String getiTypeId() {
		return iTypeId;
	}
	public void setiTypeId(String iTypeId) {
		this.iTypeId = iTypeId;
	}
	public String getiAdID() {
		return iAdID;
	}
	public void setiAdID(String iAdID) {
		this.iAdID = iAdID;
	}
	public String getsTitle() {
		return sTitle;
	}
	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public String getsImage() {
		return sImage;
	}
	public void setsImage(String sImage) {
		this.sImage = sImage;
	}
	public String getsLink() {
		return sLink;
	}
	public void setsLink(String sLink) {
		this.sLink = sLink;
	}
	public String getdCreateTime() {
		return dCreateTime;
	}
	public void setdCreateTime(String dCreateTime) {
		this.dCreateTime = dCreateTime;
	}
	public String getdExpireTime() {
		return dExpireTime;
	}
	public void setdExpireTime(String dExpireTime) {
		this.dExpireTime = dExpireTime;
	}
	public String getiStatus() {
		return iStatus;
	}
	public void setiStatus(String iStatus) {
		this.iStatus = iStatus;
	}

}
