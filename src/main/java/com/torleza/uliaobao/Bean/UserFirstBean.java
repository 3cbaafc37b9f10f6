/*
 * Holds a Serializable user profile. It covers account data, password, contact and company
 * details, status, score, timestamps, open id, background, memo, nickname, address, verify and
 * sign values, IM login data, role, a second group of address, cellphone and consignee fields, and
 * gender. Most String fields start as "". IM_imUserId, address, cellphone, consignee and sGender
 * have no initial value and read as null until set. Each field has a plain getter and setter that
 * stores or returns it unchanged.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class UserFirstBean implements Serializable {

    private String iAccountID = "";
    private String sAccountName = "";
    private String sPassword = "";
    private String sCellPhone = "";
    private String sAvatar = "";
    private String sUserName = "";
    private String sCompanyName = "";
    private String sPositionName = "";
    private String iStatus = "";
    /**
     * Kept apart from iStatus and sOpenId; setting either of those leaves this field unchanged.
     */
    private String iStatsOpenIdus = "";
    private String iScore = "";
    private String dRegisterTime = "";
    private String dUpdateTime = "";
    private String sOpenId = "";
    private String sBackgroundPath = "";

    private String sMemo = "";

    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    /**
     * Declared after its accessors and, like the fields above it, defaults to an empty string.
     */
    private String sNickName = "";

    /**
     * sAddress is a different field from address further down. Each has its own accessor pair,
     * getsAddress and getAddress, and nothing here keeps them in step.
     */
    private String sAddress = "";

    /**
     * verify and sign default to "" and are stored exactly as given; this class does no checking
     * with them.
     */
    private String verify = "";

    private String sign = "";

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * A boxed Integer with no initial value, so it is null until set. Unboxing it into an int
     * before then throws a NullPointerException.
     */
    private Integer IM_imUserId;

    /**
     * The IM login name and password default to "", while the id beside them defaults to null. An
     * unset IM account therefore shows as two empty strings plus a null id.
     */
    private String IM_imLoginName = "";

    private String IM_imPwd = "";

    private String iRole="";

    public String getiRole() {
        return iRole;
    }

    public void setiRole(String iRole) {
        this.iRole = iRole;
    }

    /**
     * Returns address, not sAddress.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Reads cellphone, a field distinct from sCellPhone. The two names differ only in letter case,
     * so pick the accessor carefully.
     */
    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    /**
     * These three fields have no initial value, so, unlike most fields here, they read as null
     * until set.
     */
    private String address;
    private String cellphone;
    private String consignee;

    public Integer getIM_imUserId() {
        return IM_imUserId;
    }

    public void setIM_imUserId(Integer IM_imUserId) {
        this.IM_imUserId = IM_imUserId;
    }

    public String getIM_imLoginName() {
        return IM_imLoginName;
    }

    public void setIM_imLoginName(String IM_imLoginName) {
        this.IM_imLoginName = IM_imLoginName;
    }

    public String getIM_imPwd() {
        return IM_imPwd;
    }

    public void setIM_imPwd(String IM_imPwd) {
        this.IM_imPwd = IM_imPwd;
    }



    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }



    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getsBackgroundPath() {
        return sBackgroundPath;
    }

    public void setsBackgroundPath(String sBackgroundPath) {
        this.sBackgroundPath = sBackgroundPath;
    }

    /**
     * sGender also has no initial value and starts as null.
     */
    private String sGender;

    public String getsGender() {
        return sGender;
    }

    public void setsGender(String sGender) {
        this.sGender = sGender;
    }

    public String getsOpenId() {
        return sOpenId;
    }

    public void setsOpenId(String sOpenId) {
        this.sOpenId = sOpenId;
    }


    /**
     * Accessor names append the field name unchanged after get or set and keep its lowercase first
     * letter, so iAccountID is reached through getiAccountID and setiAccountID.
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

    public String getsPassword() {
        return sPassword;
    }

    public void setsPassword(String sPassword) {
        this.sPassword = sPassword;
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

    public String getiStatsOpenIdus() {
        return iStatsOpenIdus;
    }

    public void setiStatsOpenIdus(String iStatsOpenIdus) {
        this.iStatsOpenIdus = iStatsOpenIdus;
    }

    public String getiScore() {
        return iScore;
    }

    public void setiScore(String iScore) {
        this.iScore = iScore;
    }

    /**
     * Both timestamps are plain strings that default to ""; no ordering between them is checked.
     */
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

}
