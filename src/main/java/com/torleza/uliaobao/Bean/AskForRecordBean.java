/*
 * Holds one record as fifteen String values: two times, six IDs, a read status, a contact name,
 * four image paths, a memo and a video path. Every getter returns the field as stored, and every
 * setter overwrites it without checks, so null and empty text both pass through unchanged. The
 * class implements Serializable so an instance can be written to a stream or passed wherever a
 * Serializable is accepted.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape.
 * Adding, removing or retyping a field therefore makes streams written before the change fail to
 * read back.
 */
public class AskForRecordBean implements Serializable {
    /**
     * Both times are raw text; comparing or ordering them needs parsing outside this class.
     */
    private String dAskTime;
    private String dReadTime;
    private String iAccountID;
    private String iAskID;
    private String iFabricID;
    private String iPopAccountID;
    private String iReadStatus;
    private String iRelationID;
    private String sContactName;
    /**
     * These are four fixed, independent slots rather than a list, so any of them may be null while
     * later slots are filled.
     */
    private String sImgPath1;
    private String sImgPath2;
    private String sImgPath3;
    private String sImgPath4;
    private String sMemo;
    private String sVideoPath;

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

    public String getsVideoPath() {
        return sVideoPath;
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

    public void setsVideoPath(String sVideoPath) {
        this.sVideoPath = sVideoPath;
    }
}
