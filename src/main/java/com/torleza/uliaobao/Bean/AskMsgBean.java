/*
 * Holds one message record as fourteen String values: a creation time, four IDs or codes, a
 * contact name, four image paths, a memo and two sPopAccount values. The getters and setters only
 * read and replace fields, so values keep whatever text, empty string or null the caller supplies.
 * The class is Serializable, so a record can be passed as a single object.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the stream id follows the field set, so changing fields
 * invalidates any serialized copies.
 */
public class AskMsgBean implements Serializable {

    private String dCreateTime;
    private String iAccountID;
    private String iMessageID;
    private String iPriID;
    private String iStatus;
    private String iType;
    private String sContactName;
    /**
     * The four image slots are filled independently and any of them may be null.
     */
    private String sImgPath1;
    private String sImgPath2;
    private String sImgPath3;
    private String sImgPath4;
    private String sMemo;
    /**
     * Both are text, unlike the iPopAccountID strings in other beans; sPopAccountType is set
     * separately and nothing links the two.
     */
    private String sPopAccount;
    private String sPopAccountType;

    public String getdCreateTime() {
        return dCreateTime;
    }

    public String getiAccountID() {
        return iAccountID;
    }

    public String getiMessageID() {
        return iMessageID;
    }

    public String getiPriID() {
        return iPriID;
    }

    public String getiStatus() {
        return iStatus;
    }

    public String getiType() {
        return iType;
    }

    public String getsContactName() {
        return sContactName;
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

    public String getsPopAccount() {
        return sPopAccount;
    }

    public String getsPopAccountType() {
        return sPopAccountType;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public void setiMessageID(String iMessageID) {
        this.iMessageID = iMessageID;
    }

    public void setiPriID(String iPriID) {
        this.iPriID = iPriID;
    }

    public void setiStatus(String iStatus) {
        this.iStatus = iStatus;
    }

    public void setiType(String iType) {
        this.iType = iType;
    }

    public void setsContactName(String sContactName) {
        this.sContactName = sContactName;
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

    public void setsPopAccount(String sPopAccount) {
        this.sPopAccount = sPopAccount;
    }

    public void setsPopAccountType(String sPopAccountType) {
        this.sPopAccountType = sPopAccountType;
    }
}
