/*
 * Holds one record as thirty-two String values: times, IDs, audio data, contact and company
 * details, shipping details, four image paths, style images, a video path, a title, demandMatchNum
 * and username. Each getter returns the stored reference, and each setter replaces it with no
 * validation, so every value may be null or any text. Most accessors keep the field's lowercase
 * prefix letter, as in getiDemandID, while the two fields without a prefix use ordinary names,
 * getDemandMatchNum and getUsername. Instances are Serializable, so the whole record can travel as
 * one object.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the id is derived from the class shape; adding a field such
 * as demandMatchNum changes it, and objects serialized before that change no longer deserialize.
 */
public class AskForSampleBean implements Serializable {

    private String dDemandTime;
    private String dProcessTime;
    private String iAccountID;
    /**
     * The audio length is text next to sAudioPath; nothing ties the two together or checks that
     * one is set when the other is.
     */
    private String iAudioTimeLength;
    private String iDemandID;
    private String iFabricID;
    private String iPopAccountID;
    /**
     * The processing state is a String apart from dProcessTime, and neither setter touches the
     * other field.
     */
    private String iProcessStatus;
    private String iRelationID;
    private String iReview;
    private String sAudioPath;
    private String sAvatar;
    private String sCellPhone;
    private String sCompanyName;
    private String sContactAddress;
    private String sContactName;
    /**
     * The shipping company and number are independent strings; setting one never requires or
     * clears the other.
     */
    private String sExpressCompanyName;
    private String sExpressNo;
    private String sFindNumber;
    private String sFindUnit;
    /**
     * There are four fixed image slots rather than a list, and each may be null on its own.
     */
    private String sImgPath1;
    private String sImgPath2;
    private String sImgPath3;
    private String sImgPath4;
    private String sMemo;
    private String sPositionName;
    private String sStyleDetailImgPath;
    private String sStyleImgPath;
    private String sVideoPath;
    private String sTitle;
    /**
     * Although the name suggests a count, the value is a String and callers must parse it before
     * using it as a number.
     */
    private String demandMatchNum;

    public String getDemandMatchNum() {
        return demandMatchNum;
    }

    public void setDemandMatchNum(String demandMatchNum) {
        this.demandMatchNum = demandMatchNum;
    }

    /**
     * These accessors come before the field they use, which Java allows because a method can refer
     * to a field declared anywhere in its class.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Declaration position has no effect on behaviour; the value is null until setUsername is
     * called.
     */
    private String username;

    public String getdDemandTime() {
        return dDemandTime;
    }

    public String getdProcessTime() {
        return dProcessTime;
    }

    public String getiAccountID() {
        return iAccountID;
    }

    public String getiAudioTimeLength() {
        return iAudioTimeLength;
    }

    public String getiDemandID() {
        return iDemandID;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public String getiPopAccountID() {
        return iPopAccountID;
    }

    public String getiProcessStatus() {
        return iProcessStatus;
    }

    public String getiRelationID() {
        return iRelationID;
    }

    public String getiReview() {
        return iReview;
    }

    public String getsAudioPath() {
        return sAudioPath;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public String getsContactAddress() {
        return sContactAddress;
    }

    public String getsContactName() {
        return sContactName;
    }

    public String getsExpressCompanyName() {
        return sExpressCompanyName;
    }

    public String getsExpressNo() {
        return sExpressNo;
    }

    public String getsFindNumber() {
        return sFindNumber;
    }

    public String getsFindUnit() {
        return sFindUnit;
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

    public String getsPositionName() {
        return sPositionName;
    }

    public String getsStyleDetailImgPath() {
        return sStyleDetailImgPath;
    }

    public String getsStyleImgPath() {
        return sStyleImgPath;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsVideoPath() {
        return sVideoPath;
    }

    public void setdDemandTime(String dDemandTime) {
        this.dDemandTime = dDemandTime;
    }

    public void setdProcessTime(String dProcessTime) {
        this.dProcessTime = dProcessTime;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public void setiAudioTimeLength(String iAudioTimeLength) {
        this.iAudioTimeLength = iAudioTimeLength;
    }

    public void setiDemandID(String iDemandID) {
        this.iDemandID = iDemandID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public void setiPopAccountID(String iPopAccountID) {
        this.iPopAccountID = iPopAccountID;
    }

    public void setiProcessStatus(String iProcessStatus) {
        this.iProcessStatus = iProcessStatus;
    }

    public void setiRelationID(String iRelationID) {
        this.iRelationID = iRelationID;
    }

    public void setiReview(String iReview) {
        this.iReview = iReview;
    }

    public void setsAudioPath(String sAudioPath) {
        this.sAudioPath = sAudioPath;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public void setsContactAddress(String sContactAddress) {
        this.sContactAddress = sContactAddress;
    }

    public void setsContactName(String sContactName) {
        this.sContactName = sContactName;
    }

    public void setsExpressCompanyName(String sExpressCompanyName) {
        this.sExpressCompanyName = sExpressCompanyName;
    }

    public void setsExpressNo(String sExpressNo) {
        this.sExpressNo = sExpressNo;
    }

    public void setsFindNumber(String sFindNumber) {
        this.sFindNumber = sFindNumber;
    }

    public void setsFindUnit(String sFindUnit) {
        this.sFindUnit = sFindUnit;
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

    public void setsPositionName(String sPositionName) {
        this.sPositionName = sPositionName;
    }

    public void setsStyleDetailImgPath(String sStyleDetailImgPath) {
        this.sStyleDetailImgPath = sStyleDetailImgPath;
    }

    public void setsStyleImgPath(String sStyleImgPath) {
        this.sStyleImgPath = sStyleImgPath;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setsVideoPath(String sVideoPath) {
        this.sVideoPath = sVideoPath;
    }
}
