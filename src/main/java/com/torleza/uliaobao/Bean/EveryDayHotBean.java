/*
 * Holds a flat record of sixteen String fields as a Serializable bean with paired getters and
 * setters. No field has an initializer, so each getter returns null until its setter runs, and
 * callers must null-check before calling String methods on a result. Twelve fields use a short
 * lowercase prefix while four end in _text, and the accessor names keep those field names as they
 * stand, e.g. getFordate_text.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class EveryDayHotBean implements Serializable {
    /**
     * A count kept as a String: using it as a number needs Integer.parseInt, which throws
     * NumberFormatException on null or on non-digit text such as "".
     */
    private String count;
    private String iStyleID;
    private String iMissionID;
    private String sTitle;
    private String sTableName;
    private String iPriID;
    private String iStyleCategoryId;
    private String sImgPath;
    /**
     * Both timestamps are unparsed text; ordering them by string comparison only works if every
     * value shares one fixed-width format.
     */
    private String dCreateTime;
    private String dUpdateTime;
    private String iStatus;
    private String iReview;

    /**
     * The _text fields sit beside the prefixed ones; nothing in this class links a _text value to
     * any other field.
     */
    private String fordate_text;
    private String category_text;
    private String brand_text;
    private String type_text;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getiStyleID() {
        return iStyleID;
    }

    public void setiStyleID(String iStyleID) {
        this.iStyleID = iStyleID;
    }

    public String getiMissionID() {
        return iMissionID;
    }

    public void setiMissionID(String iMissionID) {
        this.iMissionID = iMissionID;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsTableName() {
        return sTableName;
    }

    public void setsTableName(String sTableName) {
        this.sTableName = sTableName;
    }

    public String getiPriID() {
        return iPriID;
    }

    public void setiPriID(String iPriID) {
        this.iPriID = iPriID;
    }

    public String getiStyleCategoryId() {
        return iStyleCategoryId;
    }

    public void setiStyleCategoryId(String iStyleCategoryId) {
        this.iStyleCategoryId = iStyleCategoryId;
    }

    public String getsImgPath() {
        return sImgPath;
    }

    public void setsImgPath(String sImgPath) {
        this.sImgPath = sImgPath;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public String getdUpdateTime() {
        return dUpdateTime;
    }

    public void setdUpdateTime(String dUpdateTime) {
        this.dUpdateTime = dUpdateTime;
    }

    public String getiStatus() {
        return iStatus;
    }

    public void setiStatus(String iStatus) {
        this.iStatus = iStatus;
    }

    public String getiReview() {
        return iReview;
    }

    public void setiReview(String iReview) {
        this.iReview = iReview;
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
