/*
 * Carries the fields of one fabric SKU as a Serializable bean with plain accessors and no logic.
 * String fields start as empty strings and imagePaths starts as an empty list, so reads give "" or
 * an empty list rather than null until a setter stores null. The int fields for card, units,
 * status, color series and printing style start at 0.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FabricSKUBean implements Serializable {

    private String skuCode = "";
    /**
     * Exposed through getFabricName and setFabricName, so the accessor name differs from the field
     * name fabricTitle.
     */
    private String fabricTitle = "";
    private String deviceNum = "";
    /**
     * An int here, while FabricSKUModifyBean and FabricSKUShowBean hold simpleCard as a String.
     */
    private int simpleCard;
    private String samplePrice = "";
    /**
     * The unit and id ints are stored as given with no range check.
     */
    private int samplePriceUnit;
    private String price = "";
    private int priceUnit;
    private int supplyStatus;
    private int colorSeriesId;
    private int pringtingStyleId;
    /**
     * getImagePaths returns this list itself, so adding to the result changes the bean.
     * setImagePaths keeps the caller's list rather than a copy, and passing null replaces the
     * empty default.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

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

    public int getSimpleCard() {
        return simpleCard;
    }

    public void setSimpleCard(int simpleCard) {
        this.simpleCard = simpleCard;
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

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
