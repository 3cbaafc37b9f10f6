/*
 * Shop data holder: id, name, contact info, recommendation text, business scope, signage picture
 * and total points as strings, plus a list of IdAndNameBean and a list of SkuIdAndImagePathBean.
 * Every field starts non-null (empty strings and empty lists), so a new instance can be read
 * without null checks, but setters store whatever they are given, including null. Unlike most
 * beans in this package it does not implement Serializable.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MoodsShopBean {
    /**
     * Empty-string defaults mean an unset value reads as "" rather than null.
     */
    private String shopId = "";
    private String shopName = "";
    private String contactInfo = "";
    private String recommend = "";
    private String businessScopeNew = "";
    private String signagePic = "";
    /**
     * totalPoint is text, not a number, so callers must parse it before doing arithmetic.
     */
    private String totalPoint = "";
    /**
     * Both list getters return the stored list itself and both setters keep the caller's
     * reference, so adding to or clearing a list through either side changes this bean.
     */
    private LinkedList<IdAndNameBean> businesses = new LinkedList<IdAndNameBean>();
    private LinkedList<SkuIdAndImagePathBean> fabricList = new LinkedList<SkuIdAndImagePathBean>();

    public LinkedList<SkuIdAndImagePathBean> getFabricList() {
        return fabricList;
    }

    public void setFabricList(LinkedList<SkuIdAndImagePathBean> fabricList) {
        this.fabricList = fabricList;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public LinkedList<IdAndNameBean> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(LinkedList<IdAndNameBean> businesses) {
        this.businesses = businesses;
    }

    public String getBusinessScopeNew() {
        return businessScopeNew;
    }

    public void setBusinessScopeNew(String businessScopeNew) {
        this.businessScopeNew = businessScopeNew;
    }

    public String getSignagePic() {
        return signagePic;
    }

    public void setSignagePic(String signagePic) {
        this.signagePic = signagePic;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
