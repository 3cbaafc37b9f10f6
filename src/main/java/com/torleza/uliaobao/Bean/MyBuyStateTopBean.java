/*
 * Serializable holder for one find request row, with eleven int fields for ids, statuses, flags,
 * an audio length and a match count, and string fields for contact, company, title, unit, images,
 * avatar, times and memo. Every string field except dUpdateTime starts as "", so it reads empty
 * rather than null before being set, while the ints start at 0. Accessors return and assign fields
 * directly with no conversion or checks, and keep the lowercase prefix letter in their names
 * (getiFindID, getsMemo).
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MyBuyStateTopBean implements Serializable {

    /**
     * fabricMatchNum and dUpdateTime have no initializer: the int reads 0 and the string reads
     * null until set, unlike the strings declared below them.
     */
    private int fabricMatchNum;
    private String dUpdateTime;

    /**
     * Initialized to "" so display code can use it before any setter runs; passing null to the
     * setter still makes the getter return null.
     */
    private String sContactName="";
    private String sCellPhone="";
    /**
     * isMine is an int, not a boolean, so callers test specific values rather than true or false.
     */
    private int isMine;
    /**
     * iFindID is an int here, whereas MessageVeriveBean keeps its find id as a String, so moving
     * ids between the two needs a conversion.
     */
    private int iFindID;
    private int iProcessStatus;
    private int iConfirmStatus;
    /**
     * Stored as a plain int that defaults to 0.
     */
    private int iAudioTimeLength;
    private int iPriID;


    private String smallImage="";
    /**
     * fFindNum is a String despite its numeric name, so any arithmetic needs a parse.
     */
    private String fFindNum="";
    private String sCompanyName="";
    private int iFromSource;
    /**
     * iPopAccountID is a String even though it shares the i prefix of the surrounding int fields,
     * so it is compared with equals, not ==.
     */
    private String iPopAccountID="";
    private int iStatus;
    private int iPushStatus;
    private String sFindTitle="";
    /**
     * iPushStatusIOS and iPushStatus are separate fields; each setter changes only its own field,
     * so nothing keeps the two in step.
     */
    private int iPushStatusIOS;
    private String bigImageUrl="";
    private String sAvatar="";
    private String sFindUnit="";
    /**
     * Only one image path field is held, next to the separate smallImage and bigImageUrl strings;
     * the setters keep no link between the three.
     */
    private String sImgPath1="";
    /**
     * dFindTime is kept as text and is never parsed here, so ordering by it depends on the text
     * format it arrives in.
     */
    private String dFindTime="";
    private String sMemo="";


    public String getdUpdateTime() {
        return dUpdateTime;
    }

    public void setdUpdateTime(String dUpdateTime) {
        this.dUpdateTime = dUpdateTime;
    }

    public int getFabricMatchNum() {
        return fabricMatchNum;
    }

    public void setFabricMatchNum(int fabricMatchNum) {
        this.fabricMatchNum = fabricMatchNum;
    }

    public String getsContactName() {
        return sContactName;
    }

    public void setsContactName(String sContactName) {
        this.sContactName = sContactName;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }

    public int getiFindID() {
        return iFindID;
    }

    public void setiFindID(int iFindID) {
        this.iFindID = iFindID;
    }

    public int getiProcessStatus() {
        return iProcessStatus;
    }

    public void setiProcessStatus(int iProcessStatus) {
        this.iProcessStatus = iProcessStatus;
    }

    public int getiConfirmStatus() {
        return iConfirmStatus;
    }

    public void setiConfirmStatus(int iConfirmStatus) {
        this.iConfirmStatus = iConfirmStatus;
    }

    public int getiAudioTimeLength() {
        return iAudioTimeLength;
    }

    public void setiAudioTimeLength(int iAudioTimeLength) {
        this.iAudioTimeLength = iAudioTimeLength;
    }

    public int getiPriID() {
        return iPriID;
    }

    public void setiPriID(int iPriID) {
        this.iPriID = iPriID;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getfFindNum() {
        return fFindNum;
    }

    public void setfFindNum(String fFindNum) {
        this.fFindNum = fFindNum;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public int getiFromSource() {
        return iFromSource;
    }

    public void setiFromSource(int iFromSource) {
        this.iFromSource = iFromSource;
    }

    public String getiPopAccountID() {
        return iPopAccountID;
    }

    public void setiPopAccountID(String iPopAccountID) {
        this.iPopAccountID = iPopAccountID;
    }

    public int getiStatus() {
        return iStatus;
    }

    public void setiStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public int getiPushStatus() {
        return iPushStatus;
    }

    public void setiPushStatus(int iPushStatus) {
        this.iPushStatus = iPushStatus;
    }

    public String getsFindTitle() {
        return sFindTitle;
    }

    public void setsFindTitle(String sFindTitle) {
        this.sFindTitle = sFindTitle;
    }

    public int getiPushStatusIOS() {
        return iPushStatusIOS;
    }

    public void setiPushStatusIOS(int iPushStatusIOS) {
        this.iPushStatusIOS = iPushStatusIOS;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getsFindUnit() {
        return sFindUnit;
    }

    public void setsFindUnit(String sFindUnit) {
        this.sFindUnit = sFindUnit;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public String getdFindTime() {
        return dFindTime;
    }

    public void setdFindTime(String dFindTime) {
        this.dFindTime = dFindTime;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }
}
