/*
 * Carries one sellable variant of a fabric: its ids, prices, status codes, display names and image
 * paths, as plain fields behind get/set pairs. The class is Serializable, and every field starts
 * non-null, as zero, an empty string or an empty LinkedList. Several values appear twice, once as
 * an int code and once as a Name string. None of the methods keeps each pair in step, so whoever
 * fills the bean sets both.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class FabricStyleListBean implements Serializable {

    private int skuId = 0;
    /**
     * fabricId is an int here but a String in FabricSPUModifyBean. Moving an id between the two
     * needs Integer.parseInt or String.valueOf, and parseInt throws NumberFormatException on an
     * empty string.
     */
    private int fabricId = 0;
    private int colorSeriesId = 0;
    private int pringtingStyleId = 0;
    /**
     * Prices are stored as text, so any arithmetic or comparison needs parsing first. The unit int
     * and its Name string further down are separate values that nothing links.
     */
    private String samplePrice = "";
    private int samplePriceUnit = 0;
    private String price = "";
    private int priceUnit = 0;
    private int creatorId = 0;
    private int updatorId = 0;
    private int supplyStatus = 0;//是否可以供货
    /**
     * status is a separate code from supplyStatus, and nothing here relates the two.
     */
    private int status = 0;
    private String samplePriceUnitName = "";
    private String supplyStatusName = "";
    private String priceUnitName = "";
    private String colorSeriesName = "";
    private String pringtingStyleName = "";
    private String memo = "";
    /**
     * Times stay as the text they were set with and nothing parses them, so ordering beans by time
     * needs parsing. As plain strings, "9" sorts after "10".
     */
    private String createdTime = "";
    private String updatedTime = "";
    private String simpleCard = "";
    private String fabricTitle = "";
    private String skuCode = "";
    /**
     * A LinkedList, so get(i) walks the list from one end; iterate instead of indexing in a loop.
     * The getter returns this same object, not a copy.
     */
    private LinkedList<String> imagePaths = new LinkedList<>();

    /**
     * inventory is text, unlike the int ids, so stock counts need parsing before they are compared
     * or summed.
     */
    private String inventory = "";
    private String skuNo = "";

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getSimpleCard() {
        return simpleCard;
    }

    public void setSimpleCard(String simpleCard) {
        this.simpleCard = simpleCard;
    }

    public String getColorSeriesName() {
        return colorSeriesName;
    }

    public void setColorSeriesName(String colorSeriesName) {
        this.colorSeriesName = colorSeriesName;
    }

    public String getPringtingStyleName() {
        return pringtingStyleName;
    }

    public void setPringtingStyleName(String pringtingStyleName) {
        this.pringtingStyleName = pringtingStyleName;
    }

    public String getSupplyStatusName() {
        return supplyStatusName;
    }

    public void setSupplyStatusName(String supplyStatusName) {
        this.supplyStatusName = supplyStatusName;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getFabricId() {
        return fabricId;
    }

    public void setFabricId(int fabricId) {
        this.fabricId = fabricId;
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

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getUpdatorId() {
        return updatorId;
    }

    public void setUpdatorId(int updatorId) {
        this.updatorId = updatorId;
    }

    public int getSupplyStatus() {
        return supplyStatus;
    }

    public void setSupplyStatus(int supplyStatus) {
        this.supplyStatus = supplyStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSamplePriceUnitName() {
        return samplePriceUnitName;
    }

    public void setSamplePriceUnitName(String samplePriceUnitName) {
        this.samplePriceUnitName = samplePriceUnitName;
    }

    public String getPriceUnitName() {
        return priceUnitName;
    }

    public void setPriceUnitName(String priceUnitName) {
        this.priceUnitName = priceUnitName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Returns the live list, so adding or removing paths through the result changes this bean.
     */
    public LinkedList<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Keeps the caller's list object; passing null replaces the empty default, and later reads
     * return null.
     */
    public void setImagePaths(LinkedList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
