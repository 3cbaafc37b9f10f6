/*
 * Holds one order row for a list display (merchant avatar and name, product image and title,
 * price, order IDs, totals, quantity, freight, status and pattern pictures), each value as a
 * String. Every field starts as the empty string, so a getter returns null only after its setter
 * was passed null. No method derives or checks anything: setters store their argument and the
 * matching getters return it unchanged. No serialVersionUID is declared, so Java serialization
 * derives one from the class shape, and adding or removing a field changes it.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MyTreadListBean implements Serializable{
    private String sAvatar="";//商家头像
    private String sCompanyName="";//商家名字
    private String sImgPath1="";//商品小图
    private String sTitle="";//商品标题
    /**
     * Prices, totals, quantities and fees are Strings, so they must be parsed before any
     * arithmetic: Double.parseDouble("12.50") gives 12.5, while the empty default throws
     * NumberFormatException, and "10" + "5" as Strings gives "105" rather than 15.
     */
    private String iPriceFrom="";//商品价格
    private String iOrderId="";//订单ID
    private String iEncodeOrderId="";//订单加密ID
    private String sShopName="";//商品币种
    private String sTotalFee="";//订单总额
    private String sOrderAmount="";//商品数量
    private String iAmountUnit="";//数量单位
    private String iLogisticsFee="";//运费
    /**
     * The status is text here, while OrderDetailBean keeps a field of the same name as an int, so
     * comparing the two needs conversion, e.g. Integer.parseInt("3") == 3.
     */
    private String iOrderStatus="";//订单状态
    private String dCreateTime="";//发布时间
    private String sPriceUnit="";//价格单位-元米等
    /**
     * Because this is text, only the exact string "0" matches the no-variant case in its comment;
     * the empty default is some other text, so under that rule an unset value reads as having
     * variants unless it is checked for empty first.
     */
    private String skuStatus="";//0 sku无色号 否则有
    /**
     * Only "2" and "3" are named in its comment; the empty default matches neither, so code that
     * branches on these two must decide what an unset type means.
     */
    private String iProductType="";//2面料 3花型
    /**
     * smallPic and bigPic are independent fields, so setting one never fills the other.
     */
    private String smallPic="";//花型小图
    private String bigPic="";//花型大图
    private String aiPicName="";// 0 AI文件

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getAiPicName() {
        return aiPicName;
    }

    public void setAiPicName(String aiPicName) {
        this.aiPicName = aiPicName;
    }

    public String getiProductType() {
        return iProductType;
    }

    public void setiProductType(String iProductType) {
        this.iProductType = iProductType;
    }

    public String getiLogisticsFee() {
        return iLogisticsFee;
    }

    public void setiLogisticsFee(String iLogisticsFee) {
        this.iLogisticsFee = iLogisticsFee;
    }

    public String getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(String skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getsShopName() {
        return sShopName;
    }

    public void setsShopName(String sShopName) {
        this.sShopName = sShopName;
    }

    public String getiEncodeOrderId() {
        return iEncodeOrderId;
    }

    public void setiEncodeOrderId(String iEncodeOrderId) {
        this.iEncodeOrderId = iEncodeOrderId;
    }

    public String getsPriceUnit() {
        return sPriceUnit;
    }

    public void setsPriceUnit(String sPriceUnit) {
        this.sPriceUnit = sPriceUnit;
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

    public String getsImgPath1() {
        return sImgPath1;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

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

    public String getsTotalFee() {
        return sTotalFee;
    }

    public void setsTotalFee(String sTotalFee) {
        this.sTotalFee = sTotalFee;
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
}
