/*
 * Serializable record of one detail item: eight String fields with plain accessors plus a boolean
 * click flag. Dates, category and status are stored as unparsed text, so comparing or sorting them
 * needs conversion by the caller.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class StyleDetailBean implements Serializable{
	
	private String iDetailID;			//流水号 
	private String iStyleID;			//款式版本流水号
	private String iCategory;			//分类
	private String sImgPath;			//图片地址
	private String sMemo;				//描述
	/**
	 * MatchNum is the only field starting with a capital; its setter takes matchNum, so it assigns
	 * the field without this.
	 */
	private String MatchNum;
	private String iStatus;				//状态
	private String dCreateTime;		//生成日期
	private String dUpdateTime;		//修改日期
	private boolean isClick=false;		//图案是否被点击


	
	public String getMatchNum() {
		return MatchNum;
	}

	public void setMatchNum(String matchNum) {
		MatchNum = matchNum;
	}

	/**
	 * The boolean pair is named isClick/setClick, so JavaBeans-style tools see a property called
	 * click rather than isClick.
	 */
	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean click) {
		isClick = click;
	}

	public String getdCreateTime() {

		return dCreateTime;
	}

	public String getdUpdateTime() {
		return dUpdateTime;
	}

	public String getiCategory() {
		return iCategory;
	}

	public String getiDetailID() {
		return iDetailID;
	}

	public String getiStatus() {
		return iStatus;
	}

	public String getiStyleID() {
		return iStyleID;
	}

	public String getsImgPath() {
		return sImgPath;
	}

	public String getsMemo() {
		return sMemo;
	}

	public void setdCreateTime(String dCreateTime) {
		this.dCreateTime = dCreateTime;
	}

	public void setdUpdateTime(String dUpdateTime) {
		this.dUpdateTime = dUpdateTime;
	}

	public void setiCategory(String iCategory) {
		this.iCategory = iCategory;
	}

	public void setiDetailID(String iDetailID) {
		this.iDetailID = iDetailID;
	}

	public void setiStatus(String iStatus) {
		this.iStatus = iStatus;
	}

	public void setiStyleID(String iStyleID) {
		this.iStyleID = iStyleID;
	}

	public void setsImgPath(String sImgPath) {
		this.sImgPath = sImgPath;
	}

	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}

	
	
}
