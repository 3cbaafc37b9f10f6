/*
 * Holds a Serializable profile of an account. It covers ids, names, phones, avatar, company and
 * position, status, score, open id, channel and user ids, phone type, timestamps, gender, contact
 * phone, email, address, background path, password, role and shop id. Every field is a String
 * initialised to "", so no getter returns null unless null was passed to a setter or restored by
 * deserialization. Some fields are declared below their accessors; this does not change behaviour.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String iAccountID = "";
    private String sAccountName = "";
    /**
     * sCellPhone and sContactPhone are separate fields; nothing here copies one into the other.
     */
    private String sCellPhone = "";
    private String sAvatar = "";
    private String sUserName = "";
    private String sCompanyName = "";
    private String sPositionName = "";
    private String iStatus = "";
    private String iScore = "";
    private String sOpenId = "";
    /**
     * sChannelId, sUserId and sPhoneType are stored as given. sUserId is a separate field from
     * iAccountID, and neither is derived from the other.
     */
    private String sChannelId = "";
    private String sUserId = "";
    private String sPhoneType = "";
    /**
     * The register and update times are plain strings; no parsing or ordering between them happens
     * here.
     */
    private String dRegisterTime = "";
    private String dUpdateTime = "";
    private String sGender = "";
    private String sContactPhone = "";
    private String sEmail = "";
    private String sAddress = "";
    private String sBackgroundPath = "";

    public String getsPassword() {
        return sPassword;
    }

    public void setsPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    /**
     * Declared below its accessors and defaults to "" like every other field in this class.
     */
    private String sPassword = "";

    public String getsBackgroundPath() {
        return sBackgroundPath;
    }

    public void setsBackgroundPath(String sBackgroundPath) {
        this.sBackgroundPath = sBackgroundPath;
    }

    public String getsGender() {
        return sGender;
    }

    public void setsGender(String sGender) {
        this.sGender = sGender;
    }

    public String getsContactPhone() {
        return sContactPhone;
    }

    public void setsContactPhone(String sContactPhone) {
        this.sContactPhone = sContactPhone;
    }

    public String getsEmail() {
        return sEmail;
    }

    public void setsEmail(String sEmail) {
        this.sEmail = sEmail;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }


    /**
     * As in the other beans, accessors keep the field's lowercase first letter, so iAccountID is
     * read through getiAccountID.
     */
    public String getiAccountID() {
        return iAccountID;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public String getsAccountName() {
        return sAccountName;
    }

    public void setsAccountName(String sAccountName) {
        this.sAccountName = sAccountName;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getsUserName() {
        return sUserName;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public String getsPositionName() {
        return sPositionName;
    }

    public void setsPositionName(String sPositionName) {
        this.sPositionName = sPositionName;
    }

    public String getiStatus() {
        return iStatus;
    }

    public void setiStatus(String iStatus) {
        this.iStatus = iStatus;
    }


    /**
     * The score is text, so a caller must parse it before comparing or adding, and check for ""
     * first.
     */
    public String getiScore() {
        return iScore;
    }

    public void setiScore(String iScore) {
        this.iScore = iScore;
    }

    public String getsOpenId() {
        return sOpenId;
    }

    public void setsOpenId(String sOpenId) {
        this.sOpenId = sOpenId;
    }

    public String getsChannelId() {
        return sChannelId;
    }

    public void setsChannelId(String sChannelId) {
        this.sChannelId = sChannelId;
    }

    public String getsUserId() {
        return sUserId;
    }

    public void setsUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public String getsPhoneType() {
        return sPhoneType;
    }

    public void setsPhoneType(String sPhoneType) {
        this.sPhoneType = sPhoneType;
    }

    public String getdRegisterTime() {
        return dRegisterTime;
    }

    public void setdRegisterTime(String dRegisterTime) {
        this.dRegisterTime = dRegisterTime;
    }

    public String getdUpdateTime() {
        return dUpdateTime;
    }

    public void setdUpdateTime(String dUpdateTime) {
        this.dUpdateTime = dUpdateTime;
    }
    /**
     * getiRole sits before its field, and setiRole comes further down. Both still read and write
     * the same iRole field.
     */
    public String getiRole() {
        return iRole;
    }
    private String iRole = "";

    /**
     * The shop id defaults to "", so a caller testing whether it was set must check for empty
     * text, not null.
     */
    private String iShopId = "";

    public String getiShopId() {
        return iShopId;
    }

    public void setiShopId(String iShopId) {
        this.iShopId = iShopId;
    }

    public void setiRole(String iRole) {
        this.iRole = iRole;
    }

}
