/*
 * Serializable record of seven String values with plain accessors; any numeric value arrives as
 * text and needs parsing before arithmetic.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class UserDataBean implements Serializable{
	private String iUid;
	private String RelationNum;
	private String race;
	private String reDay;
	private String fabricNum;
	private String DemandNum;
	private String CompleteNum;

	public String getCompleteNum() {
		return CompleteNum;
	}

	public String getDemandNum() {
		return DemandNum;
	}

	public String getFabricNum() {
		return fabricNum;
	}

	public String getRace() {
		return race;
	}

	public String getReDay() {
		return reDay;
	}

	public String getRelationNum() {
		return RelationNum;
	}

	public String getiUid() {
		return iUid;
	}

	/**
	 * The fields RelationNum, DemandNum and CompleteNum start with a capital while their
	 * parameters do not, so these setters assign without this.
	 */
	public void setCompleteNum(String completeNum) {
		CompleteNum = completeNum;
	}

	public void setDemandNum(String demandNum) {
		DemandNum = demandNum;
	}

	public void setFabricNum(String fabricNum) {
		this.fabricNum = fabricNum;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public void setReDay(String reDay) {
		this.reDay = reDay;
	}

	public void setRelationNum(String relationNum) {
		RelationNum = relationNum;
	}

	public void setiUid(String iUid) {
		this.iUid = iUid;
	}
}
