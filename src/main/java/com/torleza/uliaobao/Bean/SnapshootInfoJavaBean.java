/*
 * Holds a snapshot of a fabric product listing. It covers the ids, product and fabric numbers,
 * title, starting price and its unit, first image path, logistics fee data, product type and
 * inventory. Every field is a String initialised to "", so an unset value reads back as empty text
 * rather than null. Price, counts and stock must be parsed by the caller before any arithmetic.
 * Serializable lets a whole snapshot be passed or stored as one object.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class SnapshootInfoJavaBean implements Serializable {


    private String iLogisticsFeeId ="";
    /**
     * iProductType and productType are two independent fields; setting one never changes the
     * other.
     */
    private String iProductType ="";
    private String iSnapshootId ="";
    private String sGoodNum = ""; //产品编号
    /**
     * Held as text like the other counts here; this class never relates it to iLogisticsFee or
     * iLogisticsFeeId.
     */
    private String logisticsFeeNum = ""; //包邮件数
    /**
     * iPriceUnit and sPriceUnit are likewise separate fields with no link kept between them.
     */
    private String iPriceUnit = ""; //单位
    private String sFabricNum = ""; //样布编号
    private String sTitle = ""; //布名
    private String iFabricID = ""; //布ID
    /**
     * Kept as a String, so the price text is stored exactly as supplied; any calculation needs
     * explicit parsing first.
     */
    private String iPriceFrom = ""; //起售价
    private String sImgPath1 = ""; //照片1
    private String iLogisticsFee = "";
    private String productType = ""; //产品类型
    /**
     * Stock is text too. An unset value is "", and Integer.parseInt("") throws
     * NumberFormatException, so a caller must test for empty text before parsing.
     */
    private String inventory = ""; //库存
    private String sPriceUnit = "";

    public String getiSnapshootId() {
        return iSnapshootId;
    }

    public void setiSnapshootId(String iSnapshootId) {
        this.iSnapshootId = iSnapshootId;
    }

    public String getsPriceUnit() {
        return sPriceUnit;
    }

    public void setsPriceUnit(String sPriceUnit) {
        this.sPriceUnit = sPriceUnit;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getiLogisticsFeeId() {
        return iLogisticsFeeId;
    }

    public void setiLogisticsFeeId(String iLogisticsFeeId) {
        this.iLogisticsFeeId = iLogisticsFeeId;
    }

    public String getiProductType() {
        return iProductType;
    }

    public void setiProductType(String iProductType) {
        this.iProductType = iProductType;
    }

    public String getsGoodNum() {
        return sGoodNum;
    }

    public void setsGoodNum(String sGoodNum) {
        this.sGoodNum = sGoodNum;
    }

    public String getLogisticsFeeNum() {
        return logisticsFeeNum;
    }

    public void setLogisticsFeeNum(String logisticsFeeNum) {
        this.logisticsFeeNum = logisticsFeeNum;
    }

    public String getiPriceUnit() {
        return iPriceUnit;
    }

    public void setiPriceUnit(String iPriceUnit) {
        this.iPriceUnit = iPriceUnit;
    }

    public String getsFabricNum() {
        return sFabricNum;
    }

    public void setsFabricNum(String sFabricNum) {
        this.sFabricNum = sFabricNum;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public String getiPriceFrom() {
        return iPriceFrom;
    }

    public void setiPriceFrom(String iPriceFrom) {
        this.iPriceFrom = iPriceFrom;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public String getiLogisticsFee() {
        return iLogisticsFee;
    }

    public void setiLogisticsFee(String iLogisticsFee) {
        this.iLogisticsFee = iLogisticsFee;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
