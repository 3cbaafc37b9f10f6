/*
 * Mutable holder for the values carried with a push message: an option and an action, plus order,
 * url, title, shop, trend, subcategory and fabric fields, each with a getter and setter. Every
 * field except action starts null.
 */
package com.torleza.uliaobao.Bean;

/**
 * 推送消息附带的参数（JPush EXTRA_EXTRA）
 */

public class ReceiverBean {
    private String option;
    private String action = "0";//"0":没有待处理的推送
    private String orderID;
    private String url;
    private String title;
    /**
     * The accessors follow the field name as written, getIshopId and setIshopId, not getiShopId.
     */
    private String ishopId;
    private String trendId;
    /**
     * stitle and title are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private String stitle;
    /**
     * The accessors keep the lowercase s prefix: getsSubCategoryId and setsSubCategoryId.
     */
    private String sSubCategoryId;
    private String fabricId;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getAction() {
        return action;
    }

    /**
     * Passing null replaces the "0" default, so a later check written as getAction().equals("0")
     * would throw a NullPointerException; to reset the object, set action back to "0" rather than
     * null.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIshopId() {
        return ishopId;
    }

    public void setIshopId(String ishopId) {
        this.ishopId = ishopId;
    }

    public String getTrendId() {
        return trendId;
    }

    public void setTrendId(String trendId) {
        this.trendId = trendId;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getsSubCategoryId() {
        return sSubCategoryId;
    }

    public void setsSubCategoryId(String sSubCategoryId) {
        this.sSubCategoryId = sSubCategoryId;
    }

    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }
}
