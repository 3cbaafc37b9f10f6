/*
 * Serializable, read-only record of one fabric result. It carries ids for the fabric, the SKU and
 * the store, display text, image paths, prices with their units, a list of labels and several
 * status strings. Every field except labels is a String, and none has a setter.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class SelectFrabicResultBean implements Serializable {

    private String fabricId;
    private String skuId;
    private String storeId;
    private String storeName;
    private String fabricTitle;
    private String imagePaths;
    /**
     * Count-like and flag-like values such as inventory, isBoutique, isMine and samplePrice are
     * kept as text, so callers must parse them or compare them as strings.
     */
    private String inventory;
    private String isBoutique;
    private String isMine;
    /**
     * Starts as an empty list. getLabels returns this same list, so changes made through it alter
     * the bean.
     */
    private LinkedList<String> labels = new LinkedList<String>();
    private String priceUnitName;
    private String samplePrice;
    private String samplePriceUnitName;
    private String sign;
    private String status;
    private String verify;

    public String getFabricId() {
        return fabricId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public String getInventory() {
        return inventory;
    }

    public String getIsBoutique() {
        return isBoutique;
    }

    public String getIsMine() {
        return isMine;
    }

    public LinkedList<String> getLabels() {
        return labels;
    }

    public String getPriceUnitName() {
        return priceUnitName;
    }

    public String getSamplePrice() {
        return samplePrice;
    }

    public String getSamplePriceUnitName() {
        return samplePriceUnitName;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

    public String getVerify() {
        return verify;
    }
}
