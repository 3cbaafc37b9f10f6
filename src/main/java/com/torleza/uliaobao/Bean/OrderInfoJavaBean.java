/*
 * Carries the order part of one order list entry: IDs, status code and text, creation time, total
 * paid, quantity and units, consignee details, memos, coupon and SKU fields, all as Strings that
 * start empty, plus a nested PrintPopBean. OrderListJavaBean holds one of these next to its
 * account and snapshot beans. Setters store values and getters return them with no checks. When an
 * instance is serialized, printPop is written with it, so a non-null PrintPopBean must itself be
 * serializable or the write fails with NotSerializableException.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class OrderInfoJavaBean implements Serializable {
    private String iOrderId = "";//订单ID
    private String iOrderStatusChinese = "";//订单状态的中文
    /**
     * Note the lowercase "id": the accessors are getiEncodeOrderid and setiEncodeOrderid, unlike
     * iEncodeOrderId in MyTreadListBean, so code that copies values between the two must use each
     * spelling.
     */
    private String iEncodeOrderid = "";//订单ID加密
    private String iAmountUnit = "";//商品单位
    private String sShopName = "";//商品单位
    /**
     * Here the status is text, while OrderDetailBean stores it as an int; "3" must go through
     * Integer.parseInt to compare with 3, and parsing the empty default throws
     * NumberFormatException.
     */
    private String iOrderStatus = "";//订单状态
    private String dCreateTime = "";//创建时间
    /**
     * This is a text amount: "100.00" parses to 100.0 with Double.parseDouble, while the empty
     * default throws.
     */
    private String sTotalFee = "";//实际付款
    /**
     * productType and iProductType are separate fields with separate accessors, so setting one
     * never updates the other.
     */
    private String productType = "";//面料  花型  打样
    private String sOrderAmount = "";//购买的数量
    private String sConsignee = "";//收货人
    private String sOrderNum = "";//订单号码
    private String sMemo = "";//留言
    private String sAddress = "";//地址
    private String sCellPhone = "";//手机号码
    private String sUnit = "";//物流费的单位
    /**
     * The day count is text, so it must be parsed before any date arithmetic.
     */
    private String iTime = "";//自动收货日期
    private String sReturnOrderMemo = "";//订单退货信息
    private String sPayNo = "";//货号
    private String iProductType = "";//2面料 3花型
    private String sReturnGoodMemo = "";//已退货信息
    private String sStatusMemo = "";//订单状态信息
    private String sCouponsIssueTypeName = "";//优惠金额类型名称
    private String sCouponsIssueAmount = "";//优惠金额
    /**
     * The SKU flag is kept as text; unlike the same field in MyTreadListBean, its comment names no
     * values.
     */
    private String skuStatus = "";//sku(颜色款式)有无

    /**
     * Returns null until setPrintPop is called, because printPop has no initializer, unlike the
     * String fields that start empty.
     */
    public PrintPopBean getPrintPop() {
        return printPop;
    }

    public void setPrintPop(PrintPopBean printPop) {
        this.printPop = printPop;
    }

    /**
     * The field is declared below its accessors; where it sits makes no difference to Java, and it
     * starts as null.
     */
    private PrintPopBean printPop;

    public String getsStatusMemo() {
        return sStatusMemo;
    }

    public void setsStatusMemo(String sStatusMemo) {
        this.sStatusMemo = sStatusMemo;
    }

    public String getsCouponsIssueTypeName() {
        return sCouponsIssueTypeName;
    }

    public void setsCouponsIssueTypeName(String sCouponsIssueTypeName) {
        this.sCouponsIssueTypeName = sCouponsIssueTypeName;
    }

    public String getsCouponsIssueAmount() {
        return sCouponsIssueAmount;
    }

    public void setsCouponsIssueAmount(String sCouponsIssueAmount) {
        this.sCouponsIssueAmount = sCouponsIssueAmount;
    }

    public String getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(String skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getsReturnOrderMemo() {
        return sReturnOrderMemo;
    }

    public void setsReturnOrderMemo(String sReturnOrderMemo) {
        this.sReturnOrderMemo = sReturnOrderMemo;
    }

    public String getsPayNo() {
        return sPayNo;
    }

    public void setsPayNo(String sPayNo) {
        this.sPayNo = sPayNo;
    }

    public String getiProductType() {
        return iProductType;
    }

    public void setiProductType(String iProductType) {
        this.iProductType = iProductType;
    }

    public String getsReturnGoodMemo() {
        return sReturnGoodMemo;
    }

    public void setsReturnGoodMemo(String sReturnGoodMemo) {
        this.sReturnGoodMemo = sReturnGoodMemo;
    }

    public String getsUnit() {
        return sUnit;
    }

    public void setsUnit(String sUnit) {
        this.sUnit = sUnit;
    }

    public String getiTime() {
        return iTime;
    }

    public void setiTime(String iTime) {
        this.iTime = iTime;
    }

    public String getsConsignee() {
        return sConsignee;
    }

    public void setsConsignee(String sConsignee) {
        this.sConsignee = sConsignee;
    }

    public String getsOrderNum() {
        return sOrderNum;
    }

    public void setsOrderNum(String sOrderNum) {
        this.sOrderNum = sOrderNum;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public String getiOrderId() {
        return iOrderId;
    }

    public void setiOrderId(String iOrderId) {
        this.iOrderId = iOrderId;
    }

    public String getiOrderStatusChinese() {
        return iOrderStatusChinese;
    }

    public void setiOrderStatusChinese(String iOrderStatusChinese) {
        this.iOrderStatusChinese = iOrderStatusChinese;
    }

    public String getiEncodeOrderid() {
        return iEncodeOrderid;
    }

    public void setiEncodeOrderid(String iEncodeOrderid) {
        this.iEncodeOrderid = iEncodeOrderid;
    }

    public String getiAmountUnit() {
        return iAmountUnit;
    }

    public void setiAmountUnit(String iAmountUnit) {
        this.iAmountUnit = iAmountUnit;
    }

    public String getsShopName() {
        return sShopName;
    }

    public void setsShopName(String sShopName) {
        this.sShopName = sShopName;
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

    public String getsTotalFee() {
        return sTotalFee;
    }

    public void setsTotalFee(String sTotalFee) {
        this.sTotalFee = sTotalFee;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getsOrderAmount() {
        return sOrderAmount;
    }

    public void setsOrderAmount(String sOrderAmount) {
        this.sOrderAmount = sOrderAmount;
    }
}
