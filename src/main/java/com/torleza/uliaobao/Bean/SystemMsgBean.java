/*
 * Serializable record of one message, holding the six fields listed above as Strings with plain
 * getters and setters. The codes in iMsgType and iStatus are therefore text, so a check for an
 * unread message compares iStatus with "0" as a string. Nothing here restricts the values to the
 * documented codes.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/*
 * 
	sTitle	消息标题	 	
	sMemo	消息内容
	dCreateTime	发送时间	
	iMsgType	消息类型	0：站内信；1：系统消息
	iStatus	状态	0：未读；1：已回复；2：已读
	iInfoID 流水号
 */
public class SystemMsgBean  implements Serializable{
	
 	private String iInfoID;			//流水号 
	private String iMsgType;		//消息类型	0：站内信；1：系统消息	
	private String sTitle;			//消息标题
	private String sMemo;			//消息内容
	private String dCreateTime;		//发送时间	 
	private String iStatus;			//状态	0：未读；1：已回复；2：已读

	public String getdCreateTime() {
		return dCreateTime;
	}

	public String getiInfoID() {
		return iInfoID;
	}

	public String getiMsgType() {
		return iMsgType;
	}

	public String getiStatus() {
		return iStatus;
	}

	public String getsMemo() {
		return sMemo;
	}

	public String getsTitle() {
		return sTitle;
	}

	public void setdCreateTime(String dCreateTime) {
		this.dCreateTime = dCreateTime;
	}

	public void setiInfoID(String iInfoID) {
		this.iInfoID = iInfoID;
	}

	public void setiMsgType(String iMsgType) {
		this.iMsgType = iMsgType;
	}

	public void setiStatus(String iStatus) {
		this.iStatus = iStatus;
	}

	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	
}
