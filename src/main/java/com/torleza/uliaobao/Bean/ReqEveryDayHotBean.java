/*
 * Holds the query fields of a paged list request as Strings: a flag, type, gender, order,
 * keywords, and the page number and size.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ReqEveryDayHotBean implements Serializable {

	/**
	 * Flag, PageSize and PageNum have no initializer and stay null until set, while Type, Gender,
	 * Order and Keywords default to "". An unset field therefore reads as null or empty depending
	 * on which one it is.
	 */
	private String Flag;
	private String Type = "";
	private String Gender = "";
	private String Order = "";
	private String PageSize;
	private String PageNum;
	private String Keywords = "";


	public String getKeywords() {
		return Keywords;
	}

	public void setKeywords(String keywords) {
		Keywords = keywords;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getOrder() {
		return Order;
	}

	public void setOrder(String order) {
		Order = order;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public String getPageNum() {
		return PageNum;
	}

	public void setPageNum(String pageNum) {
		PageNum = pageNum;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}


}
