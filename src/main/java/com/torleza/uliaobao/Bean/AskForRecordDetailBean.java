/*
 * Holds one record as nineteen String values, with a plain getter and setter for each. It carries
 * every field of AskForRecordBean except sVideoPath, and adds iReplyStatus, sCellPhone, sContent,
 * sStyleImgPath and sStyleDetailImgPath. The two classes are unrelated types, so moving data
 * between them means copying field by field. Values are stored exactly as given, with no parsing
 * or checks, and each stays null until its setter runs.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so any change to the field set alters the
 * computed id and breaks reading data written before the change.
 */
public class AskForRecordDetailBean implements Serializable {
    private String dAskTime;
    private String dReadTime;
    private String iAccountID;
    private String iAskID;
    private String iFabricID;
    private String iPopAccountID;
    private String iReadStatus;
    private String iRelationID;
    private String iReplyStatus;
    private String sCellPhone;
    private String sContactName;
    private String sContent;
    /**
     * The four image slots are independent; a gap such as a null sImgPath2 next to a set sImgPath3
     * is accepted.
     */
    private String sImgPath1;
    private String sImgPath2;
    private String sImgPath3;
    private String sImgPath4;
    private String sMemo;
    /**
     * The two style paths are separate from the four numbered image paths and are set through
     * their own setters.
     */
    private String sStyleDetailImgPath;
    private String sStyleImgPath;

    public String getdAskTime() {
        return dAskTime;
    }

    public String getdReadTime() {
        return dReadTime;
    }

    public String getiAccountID() {
        return iAccountID;
    }

    public String getiAskID() {
        return iAskID;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public String getiPopAccountID() {
        return iPopAccountID;
    }

    public String getiReadStatus() {
        return iReadStatus;
    }

    public String getiRelationID() {
        return iRelationID;
    }

    public String getiReplyStatus() {
        return iReplyStatus;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public String getsContactName() {
        return sContactName;
    }

    public String getsContent() {
        return sContent;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public String getsImgPath2() {
        return sImgPath2;
    }

    public String getsImgPath3() {
        return sImgPath3;
    }

    public String getsImgPath4() {
        return sImgPath4;
    }

    public String getsMemo() {
        return sMemo;
    }

    public String getsStyleDetailImgPath() {
        return sStyleDetailImgPath;
    }

    public String getsStyleImgPath() {
        return sStyleImgPath;
    }

    public void setdAskTime(String dAskTime) {
        this.dAskTime = dAskTime;
    }

    public void setdReadTime(String dReadTime) {
        this.dReadTime = dReadTime;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public void setiAskID(String iAskID) {
        this.iAskID = iAskID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public void setiPopAccountID(String iPopAccountID) {
        this.iPopAccountID = iPopAccountID;
    }

    public void setiReadStatus(String iReadStatus) {
        this.iReadStatus = iReadStatus;
    }

    public void setiRelationID(String iRelationID) {
        this.iRelationID = iRelationID;
    }

    public void setiReplyStatus(String iReplyStatus) {
        this.iReplyStatus = iReplyStatus;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public void setsContactName(String sContactName) {
        this.sContactName = sContactName;
    }

    public void setsContent(String sContent) {
        this.sContent = sContent;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public void setsImgPath2(String sImgPath2) {
        this.sImgPath2 = sImgPath2;
    }

    public void setsImgPath3(String sImgPath3) {
        this.sImgPath3 = sImgPath3;
    }

    public void setsImgPath4(String sImgPath4) {
        this.sImgPath4 = sImgPath4;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public void setsStyleDetailImgPath(String sStyleDetailImgPath) {
        this.sStyleDetailImgPath = sStyleDetailImgPath;
    }

    public void setsStyleImgPath(String sStyleImgPath) {
        this.sStyleImgPath = sStyleImgPath;
    }
}
