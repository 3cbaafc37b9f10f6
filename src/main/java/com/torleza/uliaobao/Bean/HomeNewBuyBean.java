/*
 * Holds one item as text fields with plain getters and setters, each value null until set. The
 * class does not implement Serializable, so ObjectOutputStream rejects an instance with
 * NotSerializableException.
 */
package com.torleza.uliaobao.Bean;

/**
 * 求购的item的bean类
 */
public class HomeNewBuyBean {

    private  String  dFindTime;
    /**
     * sImgPath1, bigImageUrl and smallImage are three independent fields. Setting one fills none
     * of the others, so a reader has to choose which one to show.
     */
    private  String  sImgPath1;//小图
    private  String  bigImageUrl;
    private  String  smallImage;
    private  String  sFindTitle;
    /**
     * fFindNum is kept as text, so parse it before any arithmetic, because "10" + "5" on strings
     * gives "105", not 15.
     */
    private  String  fFindNum;
    private  String  sFindUnit;
    private  String  iPriID;
    private  String  iFindID;
    private  String  iProcessStatus;
    private  String  sTableName;
    private  String  iFromSource;//来源
    private  String  sAudioPath;//音频
    /**
     * is_new is text, not a boolean, so any check on it compares strings.
     */
    private  String  is_new;




    /**
     * The getter and setter keep the underscore from the field name.
     */
    public String getIs_new() {
        return is_new;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getdFindTime() {
        return dFindTime;

    }

    public String getfFindNum() {
        return fFindNum;
    }

    public String getiFindID() {
        return iFindID;
    }

    public String getiFromSource() {
        return iFromSource;
    }

    public String getiPriID() {
        return iPriID;
    }

    public String getiProcessStatus() {
        return iProcessStatus;
    }

    public String getsAudioPath() {
        return sAudioPath;
    }

    public String getsFindTitle() {
        return sFindTitle;
    }

    public String getsFindUnit() {
        return sFindUnit;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public String getsTableName() {
        return sTableName;
    }

    /**
     * Only bigImageUrl changes here, and smallImage and sImgPath1 keep their values.
     */
    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setdFindTime(String dFindTime) {
        this.dFindTime = dFindTime;
    }

    public void setfFindNum(String fFindNum) {
        this.fFindNum = fFindNum;
    }

    public void setiFindID(String iFindID) {
        this.iFindID = iFindID;
    }

    public void setiFromSource(String iFromSource) {
        this.iFromSource = iFromSource;
    }

    public void setiPriID(String iPriID) {
        this.iPriID = iPriID;
    }

    public void setiProcessStatus(String iProcessStatus) {
        this.iProcessStatus = iProcessStatus;
    }

    public void setsAudioPath(String sAudioPath) {
        this.sAudioPath = sAudioPath;
    }

    public void setsFindTitle(String sFindTitle) {
        this.sFindTitle = sFindTitle;
    }

    public void setsFindUnit(String sFindUnit) {
        this.sFindUnit = sFindUnit;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public void setsTableName(String sTableName) {
        this.sTableName = sTableName;
    }
}
