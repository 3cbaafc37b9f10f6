/*
 * Serializable record of a confirmation: a status, two reason strings, three identifiers, a title,
 * an image path, a confirmation time and a nested SMemoBean. Accessor names keep the field's
 * lowercase prefix letter (getiConfirmStatus, getsMemo), so anything that maps properties by
 * accessor name must use that exact spelling. No field is initialized, so every getter returns
 * null until its setter has run.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MessageVeriveBean implements Serializable {

    /**
     * Status and ids are Strings, so comparisons must use equals rather than ==, and numeric use
     * needs parsing.
     */
    private String iConfirmStatus;
    private String reason1;
    private String reason2;
    private String iRelationID;
    private String iFindId;
    private String iFabricID;
    private String sTitle;
    private String sImgPath;
    private String dConfirmTime;
    /**
     * The setter keeps the given reference, so changes made later through that object show up
     * here. When this field is non-null, Java serialization of the outer object requires SMemoBean
     * to implement Serializable, or it throws NotSerializableException.
     */
    private SMemoBean sMemo;

    public SMemoBean getsMemo() {
        return sMemo;
    }

    public void setsMemo(SMemoBean sMemo) {
        this.sMemo = sMemo;
    }

    public String getiConfirmStatus() {
        return iConfirmStatus;
    }

    public void setiConfirmStatus(String iConfirmStatus) {
        this.iConfirmStatus = iConfirmStatus;
    }

    public String getReason1() {
        return reason1;
    }

    public void setReason1(String reason1) {
        this.reason1 = reason1;
    }

    public String getReason2() {
        return reason2;
    }

    public void setReason2(String reason2) {
        this.reason2 = reason2;
    }

    public String getiRelationID() {
        return iRelationID;
    }

    public void setiRelationID(String iRelationID) {
        this.iRelationID = iRelationID;
    }

    public String getiFindId() {
        return iFindId;
    }

    public void setiFindId(String iFindId) {
        this.iFindId = iFindId;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsImgPath() {
        return sImgPath;
    }

    public void setsImgPath(String sImgPath) {
        this.sImgPath = sImgPath;
    }

    public String getdConfirmTime() {
        return dConfirmTime;
    }

    public void setdConfirmTime(String dConfirmTime) {
        this.dConfirmTime = dConfirmTime;
    }
}
