/*
 * Describes one trade record for a fabric. It holds the order id, amount and amount unit, total
 * fee, order status, creation time, avatar, company name, and price with its unit. All ten fields
 * are Strings with no initial value, so getters return null until set, unlike beans in this
 * package that default to "". Serializable lets a record be passed as one object.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class TradFabricBean implements Serializable {

    private String iOrderId;
    /**
     * The amount and its unit are stored apart; combining them for display is left to callers.
     */
    private String sOrderAmount;
    private String iAmountUnit;
    /**
     * The total fee is text, so this class never checks it against the amount or the price.
     */
    private String sTotalFee;
    /**
     * The status is free text; this class does not restrict it to any set of values.
     */
    private String iOrderStatus;
    /**
     * The creation time is kept as a String, so no date parsing or time zone handling happens
     * here.
     */
    private String dCreateTime;
    private String sAvatar;
    private String sCompanyName;
    private String iPriceUnit;
    /**
     * The starting price and iPriceUnit are also separate strings, with no link kept between them.
     */
    private String iPriceFrom;

    public String getiPriceFrom() {
        return iPriceFrom;
    }

    public void setiPriceFrom(String iPriceFrom) {
        this.iPriceFrom = iPriceFrom;
    }

    public String getiOrderId() {
        return iOrderId;
    }

    public void setiOrderId(String iOrderId) {
        this.iOrderId = iOrderId;
    }

    public String getsOrderAmount() {
        return sOrderAmount;
    }

    public void setsOrderAmount(String sOrderAmount) {
        this.sOrderAmount = sOrderAmount;
    }

    public String getiAmountUnit() {
        return iAmountUnit;
    }

    public void setiAmountUnit(String iAmountUnit) {
        this.iAmountUnit = iAmountUnit;
    }

    public String getsTotalFee() {
        return sTotalFee;
    }

    public void setsTotalFee(String sTotalFee) {
        this.sTotalFee = sTotalFee;
    }

    public String getiOrderStatus() {
        return iOrderStatus;
    }

    public void setiOrderStatus(String iOrderStatus) {
        this.iOrderStatus = iOrderStatus;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public String getiPriceUnit() {
        return iPriceUnit;
    }

    public void setiPriceUnit(String iPriceUnit) {
        this.iPriceUnit = iPriceUnit;
    }
}
