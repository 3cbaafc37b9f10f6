/*
 * Holds one set of search filter values plus a list of ClassificationBean entries, each stored
 * exactly as given. Prices are kept as strings, and nothing here checks that minPrice is at most
 * maxPrice. Unlike most beans in this package, it does not implement Serializable.
 */
package com.torleza.uliaobao.Bean;

import java.util.ArrayList;

public class SearchSaveBean {
    private String pinName;//品名
    private String minPrice;//最小价格
    private String maxPrice;//最大价格
    private String iSupplyStatus;//货源类型
    private String category;//目录
    /**
     * The list reference is stored and returned directly, not copied.
     */
    private ArrayList<ClassificationBean> cheackList;

    public String getCategory() {
        return category;
    }

    public ArrayList<ClassificationBean> getCheackList() {
        return cheackList;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getPinName() {
        return pinName;
    }

    public String getiSupplyStatus() {
        return iSupplyStatus;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCheackList(ArrayList<ClassificationBean> cheackList) {
        this.cheackList = cheackList;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setPinName(String pinName) {
        this.pinName = pinName;
    }

    public void setiSupplyStatus(String iSupplyStatus) {
        this.iSupplyStatus = iSupplyStatus;
    }
}
