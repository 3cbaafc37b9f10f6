/*
 * Holds four string identifiers as a serializable value object; each field is read and written
 * only through its own getter and setter, with no checks or links between them.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class Get3DResult implements Serializable{
	/**
	 * None of the four fields has an initializer, so each reads as null until its setter runs.
	 */
	private String tmpid;
	private String iUid;
	private String iFabricId;
	private String iPid;
	
	public String getTmpid() {
		return tmpid;
	}
	public void setTmpid(String tmpid) {
		this.tmpid = tmpid;
	}
	public String getiUid() {
		return iUid;
	}
	public void setiUid(String iUid) {
		this.iUid = iUid;
	}
	public String getiFabricId() {
		return iFabricId;
	}
	public void setiFabricId(String iFabricId) {
		this.iFabricId = iFabricId;
	}
	public String getiPid() {
		return iPid;
	}
	public void setiPid(String iPid) {
		this.iPid = iPid;
	}
	
	
}
