/*
 * Holds one record as a flat set of String properties, each read and written by a plain getter and
 * setter with no checks, parsing or conversion. Every field starts as the empty string, so a new
 * object returns "" rather than null from each getter until a setter stores another value,
 * including null. One field carries a Gson name mapping and the class is Serializable, so an
 * instance can be filled from JSON and passed around whole. The only logic is which field each
 * accessor touches.
 */
package com.torleza.uliaobao.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and bytes written before the change then fail to
 * deserialize.
 */
public class FindForRecordBean implements Serializable{

    private String iFindID = "";		//找图id
    private String iPriID = "";			//专辑id
    private String sTableName = "";
    private String sFindTitle = "";		//找图标题
    private String sFindUnit = "";
    private String sTitle = "";
    private String sContactName = ""; 	//联系人
    /**
     * Times are kept as raw text; nothing here parses or validates them, so formatting or
     * comparison is left to the caller.
     */
    private String dCreateTime = "";
    private String sFindInfo = "";
    private String iFindNumber = "";	//匹配数量
    private String sCellPhone = "";
    private String sMemo = "";
    /**
     * Gson matches this field to the JSON key findTime instead of dFindTime, so renaming the Java
     * field keeps the mapping, while editing the annotation value changes which key fills it.
     */
    @SerializedName("findTime")
    private String dFindTime = "";		//时间
    /**
     * The field name is spelled iConfrimStatus; without an annotation Gson matches that exact
     * spelling, so renaming the field changes which JSON key fills it.
     */
    private String iConfrimStatus = "";
    private String iProcessStatus = "";
    private String smallImage = "";
    private String bigImageUrl = "";
    private String sCompanyName = "";
    /**
     * matchNum, iFindNumber, fFindNum and the three *MatchNum fields are separate slots; setting
     * one never updates another, so code showing a count must read the specific one it needs.
     */
    private String matchNum = "";
    /**
     * Flags such as is_new are text, so a check has to compare strings; the empty default equals
     * no non-empty value and therefore reads as unset.
     */
    private String is_new = "";
    private String fordate_text  = "";	//季节
    private String category_text  = "";	//品类
    private String brand_text  = "";
    private String type_text  = "";

    private String fFindNum = "";
    private String sImgPath1 = "";
    private String shulian ="";
    private String iFabricID = "";
    private String count = "";
    private String sAudioPath = "";
    private String iFromSource = "";//来源


    /**
     * Per-kind match counts are stored as text; Integer.parseInt throws NumberFormatException on
     * the empty default, so callers must handle "" before parsing.
     */
    private String demandMatchNum = "";
    private String findMatchNum = "";
    private String styleMatchNum = "";
    private String favoriteCnt = "";//收藏数量
    /**
     * reason1 to reason4 are four fixed slots rather than a list; an unfilled slot stays "" and a
     * fifth reason has no field to hold it.
     */
    private String reason1 = "";
    private String reason2 = "";
    private String reason3 = "";
    private String reason4 = "";


    /**
     * Accessors follow a different order from the fields; each pair reads or writes exactly its
     * own field and nothing else.
     */
    public String getShulian() {
        return shulian;
    }

    public void setShulian(String shulian) {
        this.shulian = shulian;
    }

    public String getReason3() {
        return reason3;
    }

    public void setReason3(String reason3) {
        this.reason3 = reason3;
    }

    public String getReason4() {
        return reason4;
    }

    public void setReason4(String reason4) {
        this.reason4 = reason4;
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

    public String getFavoriteCnt() {
        return favoriteCnt;
    }

    public void setFavoriteCnt(String favoriteCnt) {
        this.favoriteCnt = favoriteCnt;
    }

    public String getStyleMatchNum() {
        return styleMatchNum;
    }

    public void setStyleMatchNum(String styleMatchNum) {
        this.styleMatchNum = styleMatchNum;
    }

    public String getFindMatchNum() {
        return findMatchNum;
    }

    public void setFindMatchNum(String findMatchNum) {
        this.findMatchNum = findMatchNum;
    }

    public String getDemandMatchNum() {
        return demandMatchNum;
    }

    public void setDemandMatchNum(String demandMatchNum) {
        this.demandMatchNum = demandMatchNum;
    }

    /**
     * Accessor names keep the field's lowercase prefix letter, e.g. getiFromSource rather than
     * getIFromSource, so callers must use these exact spellings.
     */
    public String getiFromSource() {
        return iFromSource;
    }

    public void setiFromSource(String iFromSource) {
        this.iFromSource = iFromSource;
    }

    public String getsAudioPath() {
        return sAudioPath;
    }

    public void setsAudioPath(String sAudioPath) {
        this.sAudioPath = sAudioPath;
    }

    public String getsFindUnit() {
        return sFindUnit;
    }

    public void setsFindUnit(String sFindUnit) {
        this.sFindUnit = sFindUnit;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }


    public String getsImgPath1() {
        return sImgPath1;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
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

    public String getiFindID() {
        return iFindID;
    }

    public void setiFindID(String iFindID) {
        this.iFindID = iFindID;
    }

    public String getiPriID() {
        return iPriID;
    }

    public void setiPriID(String iPriID) {
        this.iPriID = iPriID;
    }

    public String getsTableName() {
        return sTableName;
    }

    public void setsTableName(String sTableName) {
        this.sTableName = sTableName;
    }

    public String getsFindTitle() {
        return sFindTitle;
    }

    public void setsFindTitle(String sFindTitle) {
        this.sFindTitle = sFindTitle;
    }

    public String getsContactName() {
        return sContactName;
    }

    public void setsContactName(String sContactName) {
        this.sContactName = sContactName;
    }

    public String getsFindInfo() {
        return sFindInfo;
    }

    public void setsFindInfo(String sFindInfo) {
        this.sFindInfo = sFindInfo;
    }

    public String getiFindNumber() {
        return iFindNumber;
    }

    public void setiFindNumber(String iFindNumber) {
        this.iFindNumber = iFindNumber;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    /**
     * Returns the value filled from the JSON key findTime; the annotation renames only the key,
     * not this accessor.
     */
    public String getdFindTime() {
        return dFindTime;
    }

    public void setdFindTime(String dFindTime) {
        this.dFindTime = dFindTime;
    }

    /**
     * The iConfrim spelling carries into both accessors, so callers must use getiConfrimStatus and
     * setiConfrimStatus.
     */
    public String getiConfrimStatus() {
        return iConfrimStatus;
    }

    public void setiConfrimStatus(String iConfrimStatus) {
        this.iConfrimStatus = iConfrimStatus;
    }

    public String getiProcessStatus() {
        return iProcessStatus;
    }

    public void setiProcessStatus(String iProcessStatus) {
        this.iProcessStatus = iProcessStatus;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(String matchNum) {
        this.matchNum = matchNum;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }


    public String getFordate_text() {
        return fordate_text;
    }

    public void setFordate_text(String fordate_text) {
        this.fordate_text = fordate_text;
    }

    public String getCategory_text() {
        return category_text;
    }

    public void setCategory_text(String category_text) {
        this.category_text = category_text;
    }

    public String getBrand_text() {
        return brand_text;
    }

    public void setBrand_text(String brand_text) {
        this.brand_text = brand_text;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }
}
