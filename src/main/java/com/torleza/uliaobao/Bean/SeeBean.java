/*
 * Serializable record of eleven String fields, all exposed through plain getters and setters. Ids,
 * level, score, status and time are all held as text, so the documented codes must be compared as
 * strings, e.g. iLevel.equals("0") for the demand case, and any arithmetic on iScore needs parsing
 * first. iLevel names which kind of item the entry belongs to, while iDemandID, iFabricID and
 * iRelationID hold the linking ids. Nothing in this class ties the level to which of those ids is
 * filled.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class SeeBean implements Serializable{
	
	private String iEvaluateID;			//流水号 
	private String iPopAccountID;		//接单人帐号流水号 
	private String iDemandID;			//关联的需求帐号流水号 
	private String iAccountID;			//关联的消息帐号流水号 
	private String iLevel ;			//等级  0 需求  1 联盟  2 面料 
	private String sMemo;				//备注
	private String dCreateTime;		//发送时间
	private String iScore;				//分数
	private String iStatus;			//状态  0 正常
	private String iFabricID;			//面料
	private String iRelationID;		//联盟会员流水号

	public String getdCreateTime() {
		return dCreateTime;
	}

	public String getiAccountID() {
		return iAccountID;
	}

	public String getiDemandID() {
		return iDemandID;
	}

	public String getiEvaluateID() {
		return iEvaluateID;
	}

	public String getiFabricID() {
		return iFabricID;
	}

	public String getiLevel() {
		return iLevel;
	}

	public String getiPopAccountID() {
		return iPopAccountID;
	}

	public String getiRelationID() {
		return iRelationID;
	}

	public String getiScore() {
		return iScore;
	}

	public String getiStatus() {
		return iStatus;
	}

	public String getsMemo() {
		return sMemo;
	}

	public void setdCreateTime(String dCreateTime) {
		this.dCreateTime = dCreateTime;
	}

	public void setiAccountID(String iAccountID) {
		this.iAccountID = iAccountID;
	}

	public void setiDemandID(String iDemandID) {
		this.iDemandID = iDemandID;
	}

	public void setiEvaluateID(String iEvaluateID) {
		this.iEvaluateID = iEvaluateID;
	}

	public void setiFabricID(String iFabricID) {
		this.iFabricID = iFabricID;
	}

	public void setiLevel(String iLevel) {
		this.iLevel = iLevel;
	}

	public void setiPopAccountID(String iPopAccountID) {
		this.iPopAccountID = iPopAccountID;
	}

	public void setiRelationID(String iRelationID) {
		this.iRelationID = iRelationID;
	}

	public void setiScore(String iScore) {
		this.iScore = iScore;
	}

	public void setiStatus(String iStatus) {
		this.iStatus = iStatus;
	}

	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}

	
	
}
