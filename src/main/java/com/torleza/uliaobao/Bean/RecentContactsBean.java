/*
 * Holds one row of a recent-contacts list: the contact's ids, name, nickname and avatar, the
 * latest message and its time, and an unread-message count. Every String field starts as "" and
 * both ints start at 0, so getters return non-null values until a setter stores null. Each setter
 * only stores its argument and no field is derived from another.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class RecentContactsBean implements Serializable{
	/**
	 * contactUid and contactId carry the same 用户id label but are separate fields of different
	 * types; setting one leaves the other unchanged.
	 */
	private String contactUid = "";      //用户id

	public String getContactUid() {
		return contactUid;
	}

	public void setContactUid(String contactUid) {
		this.contactUid = contactUid;
	}

	private int msgMarkCountRead = 0;   //未读消息条数

	public int getMsgMarkCountRead() {
		return msgMarkCountRead;
	}

	public void setMsgMarkCountRead(int msgMarkCountRead) {
		this.msgMarkCountRead = msgMarkCountRead;
	}


	private int contactId;          //用户id
	private String imContactName = "";   //用户名
    private String accountPic = "";      //头像

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public String getImContactName() {
		return imContactName;
	}

	public void setImContactName(String imContactName) {
		this.imContactName = imContactName;
	}

	public String getAccountPic() {
		return accountPic;
	}

	public void setAccountPic(String accountPic) {
		this.accountPic = accountPic;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLastContactMessage() {
		return lastContactMessage;
	}

	public void setLastContactMessage(String lastContactMessage) {
		this.lastContactMessage = lastContactMessage;
	}

	public String getLastContactTime() {
		return lastContactTime;
	}

	public void setLastContactTime(String lastContactTime) {
		this.lastContactTime = lastContactTime;
	}

	/**
	 * These are declared after their accessors, but Java runs field initializers at construction
	 * wherever they sit, so the getters above still return "" by default.
	 */
	private String nickName = "";        //昵称
	private String lastContactMessage = "";   //最近聊天内容
	private String lastContactTime = "";      //最近聊天时间
}
