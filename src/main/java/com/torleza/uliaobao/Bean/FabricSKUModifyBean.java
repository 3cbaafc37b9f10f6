/*
 * Carries the fields of one fabric SKU together with the identifiers iUid, skuId and fabricId, as
 * a Serializable bean with plain accessors and no logic. Every String field starts as "" and
 * imagePaths starts as an empty list, so an unset value reads as empty rather than null. The price
 * units, supply status, color series and printing style are ints that start at 0. Apart from the
 * ids, the fields match FabricSKUBean, except that simpleCard is a String here.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FabricSKUModifyBean implements Serializable {

    private String skuCode = "";//SKU编码
    private String fabricTitle = "";//面料名称
    private String deviceNum = "";//设备编号
    private String iUid = "";//设备uid
    /**
     * skuId and fabricId start as "", so a bean whose ids were never set still carries empty
     * strings rather than null; nothing here checks that they were filled.
     */
    private String skuId = "";//skuId
    private String fabricId = "";//面料id
    private String samplePrice = "";//寄样价格
    /**
     * The unit and id ints start at 0 and are stored as given with no range check.
     */
    private int samplePriceUnit;//寄样价格单位
    private String price = "";//供货价格
    private int priceUnit;//供货价格价格单位
    private int supplyStatus;//可供货状态
    private int colorSeriesId;//色系id
    private int pringtingStyleId;//印花类型id
    /**
     * A String here, unlike the int in FabricSKUBean, so moving a value between the two needs a
     * conversion such as Integer.parseInt("1") giving 1, which this class does not do.
     */
    private String simpleCard = "";
    /**
     * getImagePaths hands out this same list and setImagePaths keeps the caller's list, so after
     * either call both sides share one list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();


    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    /**
     * Named for the fabric name, but it reads and writes the fabricTitle field.
     */
    public String getFabricName() {
        return fabricTitle;
    }

    public void setFabricName(String fabricName) {
        this.fabricTitle = fabricName;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getiUid() {
        return iUid;
    }

    public void setiUid(String iUid) {
        this.iUid = iUid;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public String getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(String samplePrice) {
        this.samplePrice = samplePrice;
    }

    public int getSamplePriceUnit() {
        return samplePriceUnit;
    }

    public void setSamplePriceUnit(int samplePriceUnit) {
        this.samplePriceUnit = samplePriceUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getSupplyStatus() {
        return supplyStatus;
    }

    public void setSupplyStatus(int supplyStatus) {
        this.supplyStatus = supplyStatus;
    }

    public int getColorSeriesId() {
        return colorSeriesId;
    }

    public void setColorSeriesId(int colorSeriesId) {
        this.colorSeriesId = colorSeriesId;
    }

    public int getPringtingStyleId() {
        return pringtingStyleId;
    }

    public void setPringtingStyleId(int pringtingStyleId) {
        this.pringtingStyleId = pringtingStyleId;
    }

    public String getSimpleCard() {
        return simpleCard;
    }

    public void setSimpleCard(String simpleCard) {
        this.simpleCard = simpleCard;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
