/*
 * Holds five strings, a link, a title, a memo, an image path and a creation time, each null until
 * set, behind plain accessors.
 */
package com.torleza.uliaobao.Bean;

public class MessageActiveBean {

	private String sLink;
	private String sTitle;
	private String sMemo;
	private String sImgPath;
	/**
	 * The creation time is raw text with no parsing.
	 */
	private String dCreateTime;
	
	
	public String getsLink() {
		return sLink;
	}
	public void setsLink(String sLink) {
		this.sLink = sLink;
	}
	public String getsTitle() {
		return sTitle;
	}
	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public String getsMemo() {
		return sMemo;
	}
	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}
	public String getsImgPath() {
		return sImgPath;
	}
	public void setsImgPath(String sImgPath) {
		this.sImgPath = sImgPath;
	}
	public String getdCreateTime() {
		return dCreateTime;
	}
	public void setdCreateTime(String dCreateTime) {
		this.dCreateTime = dCreateTime;
	}

	
	
}
