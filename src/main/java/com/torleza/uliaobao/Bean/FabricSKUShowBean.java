/*
 * Carries one fabric SKU in display form as a Serializable bean with plain accessors and no logic.
 * Every scalar field is a String that starts as "", including the units, supply status, color
 * series and printing style that FabricSKUBean keeps as ints. It also has a color field that the
 * other SKU beans lack. Images are held as an ArrayList of Bitmap objects, starting empty, rather
 * than as path strings.
 */
package com.torleza.uliaobao.Bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class FabricSKUShowBean implements Serializable {

    private String skuCode = "";

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    private String fabricTitle = "";

    /**
     * Reads and writes the fabricTitle field under the name FabricName.
     */
    public String getFabricName() {
        return fabricTitle;
    }

    public void setFabricName(String fabricName) {
        this.fabricTitle = fabricName;
    }

    /**
     * Found only in this SKU bean; it is stored as given with no format check.
     */
    private String color = "";

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    private String samplePrice = "";

    public String getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(String samplePrice) {
        this.samplePrice = samplePrice;
    }

    /**
     * Text form of the unit, so an int unit from FabricSKUBean has to be turned into text before
     * it is stored here; for example, String.valueOf(2) gives "2".
     */
    private String samplePriceUnit = "";

    public String getSamplePriceUnit() {
        return samplePriceUnit;
    }

    public void setSamplePriceUnit(String samplePriceUnit) {
        this.samplePriceUnit = samplePriceUnit;
    }

    private String price = "";

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    private String priceUnit = "";

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    private String supplyStatus = "";

    public String getSupplyStatus() {
        return supplyStatus;
    }

    public void setSupplyStatus(String supplyStatus) {
        this.supplyStatus = supplyStatus;
    }

    private String colorSeriesId = "";

    public String getColorSeriesId() {
        return colorSeriesId;
    }

    public void setColorSeriesId(String colorSeriesId) {
        this.colorSeriesId = colorSeriesId;
    }

    private String pringtingStyleId = "";

    public String getPringtingStyleId() {
        return pringtingStyleId;
    }

    public void setPringtingStyleId(String pringtingStyleId) {
        this.pringtingStyleId = pringtingStyleId;
    }

    private String simpleCard = "";

    public String getSimpleCard() {
        return simpleCard;
    }

    public void setSimpleCard(String simpleCard) {
        this.simpleCard = simpleCard;
    }

    /**
     * Despite the name, this holds decoded Bitmap objects rather than paths. The getter returns
     * this list itself and the setter keeps the caller's list, so changes made through either
     * reference show up in the bean.
     */
    private ArrayList<Bitmap> imagePaths = new ArrayList<>();

    public ArrayList<Bitmap> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<Bitmap> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
