/*
 * Serializable row for one cart item: cart, product and SKU ids, name, price and sample price with
 * their units, count, image, shop and stock, plus selection, coupon and total state. Every value,
 * including prices, counts and stock, is stored as a string, so any arithmetic needs parsing by
 * the caller. Fields start as empty strings, except couponId, couponMoney, totalFee and
 * totalMoney, which start at "0", and position, which starts at -1. As a result, those "0"
 * defaults parse to zero instead of failing on "".
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 *
 * 购物车商品bean
 */
public class ShopCartGoodBean implements Serializable {
    private String carId = "";
    private String productId = "";
    private String skuId = "";
    private String productName = "";
    /**
     * Two price sets are kept side by side: price with priceUnit and priceUnitName, and
     * samplePrice with sampleUnit and samplePriceUnitName. Nothing here links either set to
     * productCount.
     */
    private String price = "";
    private String priceUnit = "";
    private String priceUnitName = "";
    private String samplePrice = "";
    private String sampleUnit = "";
    private String samplePriceUnitName = "";
    /**
     * productCount and inventory are strings, so comparing them needs numeric parsing. Compared as
     * text, "9" sorts after "10".
     */
    private String productCount = "";
    private String imagePath = "";
    private String shopName = "";
    private String inventory = "";
    private String status = "";
    /**
     * Starts false and changes only through setFlage. It is kept apart from stateFlage, which has
     * its own accessors.
     */
    private boolean flage = false; // true 被选中 false不被选中
    /**
     * couponFlage is independent of couponId: the bean never sets or clears one when the other
     * changes, so callers must keep them consistent.
     */
    private boolean couponFlage = false; //是否参与过优惠券

    /**
     * couponName starts empty while couponId and couponMoney start at "0". To make a cleared
     * coupon look like a fresh bean, all three must be reset to these defaults.
     */
    private String couponId = "0"; //优惠券id
    private String couponName = "";  //优惠券名称
    private String couponMoney = "0";  //优惠券金额
    /**
     * -1 lies outside any list index range 0..n-1, so a position not yet assigned can be told
     * apart from the first slot, 0.
     */
    private int position = -1; //下标
    /**
     * Nothing here derives totalFee or totalMoney from price, productCount or couponMoney. Whoever
     * changes those must update both totals too, or they stay stale.
     */
    private String totalFee = "0"; //商品价格
    private String totalMoney = "0";
    /**
     * stateFlage is a separate boolean from flage: both start false, and neither setter touches
     * the other.
     */
    private boolean stateFlage = false;

    /**
     * skuStatus and productType start empty, so "" marks a value that was never set.
     */
    private String skuStatus = ""; //sku状态
    private String productType = ""; //商品类型

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(String skuStatus) {
        this.skuStatus = skuStatus;
    }

    public boolean isStateFlage() {
        return stateFlage;
    }

    public void setStateFlage(boolean stateFlage) {
        this.stateFlage = stateFlage;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public boolean isCouponFlage() {
        return couponFlage;
    }

    public void setCouponFlage(boolean couponFlage) {
        this.couponFlage = couponFlage;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public boolean isFlage() {
        return flage;
    }

    public void setFlage(boolean flage) {
        this.flage = flage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPriceUnitName() {
        return priceUnitName;
    }

    public void setPriceUnitName(String priceUnitName) {
        this.priceUnitName = priceUnitName;
    }

    public String getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(String samplePrice) {
        this.samplePrice = samplePrice;
    }

    public String getSampleUnit() {
        return sampleUnit;
    }

    public void setSampleUnit(String sampleUnit) {
        this.sampleUnit = sampleUnit;
    }

    public String getSamplePriceUnitName() {
        return samplePriceUnitName;
    }

    public void setSamplePriceUnitName(String samplePriceUnitName) {
        this.samplePriceUnitName = samplePriceUnitName;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
