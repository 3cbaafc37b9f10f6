/*
 * Holds the filter and paging values of a list query as plain strings. Callers fill it through the
 * setters and read it back through the getters. Nothing in the class parses, checks or defaults
 * any value, so every field stays null until set. It implements Serializable, so a filled instance
 * can be passed on whole.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class FittingJingQingBena implements Serializable {
    /**
     * 灵料包,当前页,每页显示个数,关键词,最低价格,最高价格,组成材料,使用场合,
     * 供应状态,用户ID,品类名称
     *
     */

    private String boutique;
    /**
     * PageNum, PageSize and Keyword start with a capital letter while their setter parameters do
     * not, which is why those setters can assign without this. and still not be shadowed by the
     * parameter.
     */
    private  String  PageNum;
    private  String  PageSize;
    private  String  Keyword;
    /**
     * Prices are kept as text, so parse them before comparing them, because as strings "100" sorts
     * before "9".
     */
    private  String  minPrice;
    private  String  maxPrice;
    private  String  eCategory;
    private  String  ePurpose;
    private  String  iSupplyStatus;
    private  String  iUid;
    private  String  sPinName;
    /**
     * sortStyle is the one field not named in the list above.
     */
    private  String  sortStyle;

    public String getBoutique() {
        return boutique;
    }

    public String getKeyword() {
        return Keyword;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getPageNum() {
        return PageNum;
    }

    public String getPageSize() {
        return PageSize;
    }

    public String getSortStyle() {
        return sortStyle;
    }

    public String geteCategory() {
        return eCategory;
    }

    public String getePurpose() {
        return ePurpose;
    }

    public String getiSupplyStatus() {
        return iSupplyStatus;
    }

    public String getiUid() {
        return iUid;
    }

    public String getsPinName() {
        return sPinName;
    }

    public void setBoutique(String boutique) {
        this.boutique = boutique;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setPageNum(String pageNum) {
        PageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public void setSortStyle(String sortStyle) {
        this.sortStyle = sortStyle;
    }

    public void seteCategory(String eCategory) {
        this.eCategory = eCategory;
    }

    public void setePurpose(String ePurpose) {
        this.ePurpose = ePurpose;
    }

    public void setiSupplyStatus(String iSupplyStatus) {
        this.iSupplyStatus = iSupplyStatus;
    }

    public void setiUid(String iUid) {
        this.iUid = iUid;
    }

    public void setsPinName(String sPinName) {
        this.sPinName = sPinName;
    }
}
