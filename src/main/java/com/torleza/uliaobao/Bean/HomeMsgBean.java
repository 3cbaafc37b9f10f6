/*
 * Holds one message record as seven text fields with plain getters and setters. Every value stays
 * null until set and none is parsed, so the create time, expire time and status are compared or
 * formatted by the code that reads them.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class HomeMsgBean implements Serializable{
    private  String iInfoID;
    private  String iMsgType;
    private  String sTitle;
    private  String sMemo;
    private  String dCreateTime;
    /**
     * No check ties dExpireTime to dCreateTime, so an expire time earlier than the create time is
     * stored as given.
     */
    private  String dExpireTime;
    private  String iStatus;


    public String getdCreateTime() {
        return dCreateTime;
    }

    public String getdExpireTime() {
        return dExpireTime;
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

    public void setdExpireTime(String dExpireTime) {
        this.dExpireTime = dExpireTime;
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
