/*
 * Holds one fabric-to-style matching record, mostly as String fields behind get/set pairs, plus a
 * display time, a boolean flag and a reference to the View showing the row. Every String field
 * starts as an empty string, so none is null until a setter stores null, and the flag starts
 * false. The class is Serializable but leaves the View out of that, so a restored copy carries the
 * data only.
 */
package com.torleza.uliaobao.Bean;

import android.view.View;

import java.io.Serializable;

public class FebricMatchBean implements Serializable {

    /**
     * Ids and times are stored as Strings, so comparing or sorting them as numbers or dates needs
     * parsing first; as text, "10" sorts before "9".
     */
    private String iRelationID ="";
    private String iAccountID ="";
    private String iFabricID ="";
    private String iDetailID ="";
    private String iStyleID ="";
    private String dCreateTime ="";
    private String dConfirmTime ="";
    private String iConfirmStatus ="";
    private String dRefreshTime ="";
    /**
     * The four numbered image slots and the video path are separate fields, not a list, so another
     * slot needs its own field and accessor pair.
     */
    private String sImgPath1 ="";
    private String sImgPath2 ="";
    private String sImgPath3 ="";
    private String sImgPath4 ="";
    private String sVideoPath ="";
    private String sStyleDetailImgPath ="";
    private String sStyleImgPath ="";
    /**
     * The row's view: transient, so neither serialization nor the JSON parser touches it. It has
     * no setter; assign the public field directly.
     */
    public transient View view;
    private String count ="";
    private String iFindID="";
    private String smallImage="";
    private String bigImageUrl="";

    /**
     * These four text fields start empty and nothing here derives them from the ids above, so they
     * hold whatever the caller sets.
     */
    private String fordate_text ="";
    private String category_text ="";
    private String brand_text ="";
    private String type_text ="";

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * Declared after its accessors; field order in the class body does not change how it is used,
     * and it still starts as an empty string.
     */
    private String showTime ="";

    public boolean isReshrel() {
        return reshrel;
    }

    public void setReshrel(boolean reshrel) {
        this.reshrel = reshrel;
    }

    /**
     * Has no initializer, so it is false on a new instance. Unlike view it is not transient, so
     * serialization keeps its value.
     */
    private boolean reshrel;

    public String getiFindID() {
        return iFindID;
    }

    public void setiFindID(String iFindID) {
        this.iFindID = iFindID;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getsImgPath2() {
        return sImgPath2;
    }

    public void setsImgPath2(String sImgPath2) {
        this.sImgPath2 = sImgPath2;
    }

    public String getsImgPath3() {
        return sImgPath3;
    }

    public void setsImgPath3(String sImgPath3) {
        this.sImgPath3 = sImgPath3;
    }

    public String getsImgPath4() {
        return sImgPath4;
    }

    public void setsImgPath4(String sImgPath4) {
        this.sImgPath4 = sImgPath4;
    }

    public String getsVideoPath() {
        return sVideoPath;
    }

    public void setsVideoPath(String sVideoPath) {
        this.sVideoPath = sVideoPath;
    }

    public String getsStyleDetailImgPath() {
        return sStyleDetailImgPath;
    }

    public void setsStyleDetailImgPath(String sStyleDetailImgPath) {
        this.sStyleDetailImgPath = sStyleDetailImgPath;
    }

    public String getsStyleImgPath() {
        return sStyleImgPath;
    }

    public void setsStyleImgPath(String sStyleImgPath) {
        this.sStyleImgPath = sStyleImgPath;
    }

    public String getiRelationID() {
        return iRelationID;
    }

    public void setiRelationID(String iRelationID) {
        this.iRelationID = iRelationID;
    }

    public String getiAccountID() {
        return iAccountID;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public String getiDetailID() {
        return iDetailID;
    }

    public void setiDetailID(String iDetailID) {
        this.iDetailID = iDetailID;
    }

    public String getiStyleID() {
        return iStyleID;
    }

    public void setiStyleID(String iStyleID) {
        this.iStyleID = iStyleID;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public String getdConfirmTime() {
        return dConfirmTime;
    }

    public void setdConfirmTime(String dConfirmTime) {
        this.dConfirmTime = dConfirmTime;
    }

    public String getiConfirmStatus() {
        return iConfirmStatus;
    }

    public void setiConfirmStatus(String iConfirmStatus) {
        this.iConfirmStatus = iConfirmStatus;
    }

    public String getdRefreshTime() {
        return dRefreshTime;
    }

    public void setdRefreshTime(String dRefreshTime) {
        this.dRefreshTime = dRefreshTime;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    /**
     * Returns the same transient view field that callers assign directly. It is null on a new
     * instance and again on any copy restored by deserialization, so callers must check for null.
     */
    public View getSlideView() {
        return view;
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
