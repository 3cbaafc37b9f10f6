/*
 * Holds one listed item as eight text fields with plain getters and setters, each null until set,
 * with the counts and the order value kept as strings.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class HotFabicBean implements Serializable {
    private  String  iHotID;
    private  String  iFabricID;
    /**
     * iViewNum and iFindNum are counts stored as text, so add or compare them only after parsing.
     */
    private  String  iViewNum;
    private  String  iFindNum;
    private  String  dCreateTime;
    private  String  sTitle;
    /**
     * iOrder is a string, so sorting on it directly puts "10" before "9", and sorting needs the
     * parsed number.
     */
    private  String  iOrder;
    private  String  sImgPath1;

    public String getdCreateTime() {
        return dCreateTime;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public String getiFindNum() {
        return iFindNum;
    }

    public String getiHotID() {
        return iHotID;
    }

    public String getiOrder() {
        return iOrder;
    }

    public String getiViewNum() {
        return iViewNum;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public void setiFindNum(String iFindNum) {
        this.iFindNum = iFindNum;
    }

    public void setiHotID(String iHotID) {
        this.iHotID = iHotID;
    }

    /**
     * Stores the order text unchanged, and no other item's order is adjusted.
     */
    public void setiOrder(String iOrder) {
        this.iOrder = iOrder;
    }

    public void setiViewNum(String iViewNum) {
        this.iViewNum = iViewNum;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }
}
