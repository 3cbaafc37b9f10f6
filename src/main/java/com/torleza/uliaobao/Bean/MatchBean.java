/*
 * Serializable record for one match entry with display texts, ids, a memo, an image path, create
 * and update times, a status and two counts. Every value except MatchNum is a string that starts
 * null; MatchNum is an int that starts at 0. The string fabricMatchTotal and the int MatchNum are
 * set separately, and nothing here keeps them in step.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MatchBean implements Serializable {

	/**
	 * The *_text fields use underscore names while the rest use a one-letter type prefix; each
	 * accessor follows its field name as written.
	 */
	private String fordate_text;
	private String category_text;
	private String brand_text;
	private String type_text;
	private String iDetailID;
	private String iStyleID;
	private String sMemo;
	private String iCategory;
	private String sImgPath;

	/**
	 * Both times are kept as raw strings, with no parsing or ordering here.
	 */
	private String dCreateTime;
	private String dUpdateTime;
	private String iStatus;

	/**
	 * Stays null until set, unlike MatchNum, which defaults to 0.
	 */
	private String fabricMatchTotal;//匹配面料数
	/**
	 * The capitalized name lets setMatchNum assign it without this, because the lowercase
	 * parameter does not shadow it.
	 */
	private int MatchNum;
	public int getMatchNum() {
		return MatchNum;
	}

	public void setMatchNum(int matchNum) {
		MatchNum = matchNum;
	}

	public String getFordate_text() {
		return fordate_text;
	}
	public void setFordate_text(String fordate_text) {
		this.fordate_text = fordate_text;
	}
	public String getCategory_text() {
		return category_text;
	}
	public void setCategory_text(String category_text) {
		this.category_text = category_text;
	}
	public String getBrand_text() {
		return brand_text;
	}
	public void setBrand_text(String brand_text) {
		this.brand_text = brand_text;
	}
	public String getType_text() {
		return type_text;
	}
	public void setType_text(String type_text) {
		this.type_text = type_text;
	}
	public String getiDetailID() {
		return iDetailID;
	}
	public void setiDetailID(String iDetailID) {
		this.iDetailID = iDetailID;
	}
	public String getiStyleID() {
		return iStyleID;
	}
	public void setiStyleID(String iStyleID) {
		this.iStyleID = iStyleID;
	}
	public String getsMemo() {
		return sMemo;
	}
	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}
	public String getiCategory() {
		return iCategory;
	}
	public void setiCategory(String iCategory) {
		this.iCategory = iCategory;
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
	public String getdUpdateTime() {
		return dUpdateTime;
	}
	public void setdUpdateTime(String dUpdateTime) {
		this.dUpdateTime = dUpdateTime;
	}
	public String getiStatus() {
		return iStatus;
	}
	public void setiStatus(String iStatus) {
		this.iStatus = iStatus;
	}
	public String getFabricMatchTotal() {
		return fabricMatchTotal;
	}
	public void setFabricMatchTotal(String fabricMatchTotal) {
		this.fabricMatchTotal = fabricMatchTotal;
	}
}
