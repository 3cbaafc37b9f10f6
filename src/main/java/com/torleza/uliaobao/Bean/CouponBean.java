/*
 * Holds one record's values as a Serializable plain bean, so an instance can be passed whole
 * wherever Java serialization is used. Every String field starts as "" rather than null, so its
 * getter returns a non-null value until a caller explicitly sets null. Alongside the strings it
 * carries an int and a boolean that this class never relates to each other or to the strings;
 * callers read and write every value only through the paired accessors.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String sTitle="";
    private String sMemo="";
    private String dStartTime="";
    private String dEndTime="";
    private String iTypeChinese="";
    private String iType="";
    /**
     * Amounts are kept as text, so arithmetic needs the caller to parse them first; parsing the
     * default "" throws, so an unset amount must be checked before conversion.
     */
    private String sDiscountAmount="";
    private String sTotalAmount="";
    /**
     * Defaults to 0, which is also the first valid list index, so an unset value cannot be told
     * apart from a real position 0.
     */
    private int goodPosition=0;
    private String iCouponsIssueId="";
    /**
     * Follows the boolean bean pattern: it is read with isChecked() and written with setChecked(),
     * not through a getIsChecked accessor.
     */
    private boolean isChecked=false;

    public String getsTotalAmount() {
        return sTotalAmount;
    }

    public void setsTotalAmount(String sTotalAmount) {
        this.sTotalAmount = sTotalAmount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getGoodPosition() {
        return goodPosition;
    }

    public void setGoodPosition(int goodPosition) {
        this.goodPosition = goodPosition;
    }

    public String getiCouponsIssueId() {
        return iCouponsIssueId;
    }

    public void setiCouponsIssueId(String iCouponsIssueId) {
        this.iCouponsIssueId = iCouponsIssueId;
    }

    public String getsDiscountAmount() {
        return sDiscountAmount;
    }

    public void setsDiscountAmount(String sDiscountAmount) {
        this.sDiscountAmount = sDiscountAmount;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getdStartTime() {
        return dStartTime;
    }

    public void setdStartTime(String dStartTime) {
        this.dStartTime = dStartTime;
    }

    public String getdEndTime() {
        return dEndTime;
    }

    public void setdEndTime(String dEndTime) {
        this.dEndTime = dEndTime;
    }

    public String getiTypeChinese() {
        return iTypeChinese;
    }

    public void setiTypeChinese(String iTypeChinese) {
        this.iTypeChinese = iTypeChinese;
    }

    public String getiType() {
        return iType;
    }

    public void setiType(String iType) {
        this.iType = iType;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string in which String fields are wrapped in single quotes while
        // the int and boolean are appended bare, e.g. goodPosition=0, isChecked=false.
        return "CouponBean{" +
                "sTitle='" + sTitle + '\'' +
                ", sMemo='" + sMemo + '\'' +
                ", dStartTime='" + dStartTime + '\'' +
                ", dEndTime='" + dEndTime + '\'' +
                ", iTypeChinese='" + iTypeChinese + '\'' +
                ", iType='" + iType + '\'' +
                ", sDiscountAmount='" + sDiscountAmount + '\'' +
                ", goodPosition=" + goodPosition +
                ", iCouponsIssueId='" + iCouponsIssueId + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
