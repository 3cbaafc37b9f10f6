/*
 * Serializable cart line for one product SKU. It holds the title, logistics fee name, price and
 * sample price each with a unit code and name, quantity, image, type, status, cart id, stock,
 * seller shop and IM details, and print style and color series ids with names. It also carries
 * editing state, a position, a checked flag, totals and the buyer's memo. Prices, quantity and
 * stock are all strings, so arithmetic needs parsing by the caller. String fields start empty
 * except totalFee and totalMoney, which start at "0". ShoppingCartShopBean keeps a list of these
 * for each shop.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ShoppingCartGoodBean  implements Serializable{
    private String productId = "";
    private String skuId = "";
    private String fabricTitle = "";
    private String logisticsFeeName = "";
    /**
     * samplePrice pairs with samplePriceUnit and samplePriceUnitName, and price pairs with
     * priceUnit and priceUnitName. The bean keeps the two sets apart and never chooses one by
     * productType.
     */
    private String samplePrice = "";
    private String price = "";
    private String samplePriceUnit = "";
    private String samplePriceUnitName = "";
    private String priceUnit = "";
    private String priceUnitName = "";
    /**
     * num is a string, so an empty value must be handled before parsing, since
     * Integer.parseInt("") throws NumberFormatException.
     */
    private String num = "";
    private String imagePath = "";
    /**
     * productType is text, so the values "0" and "1" from its comment must be compared with
     * equals. The empty default matches neither.
     */
    private String productType = "";//商品类型0-大货 1-小样
    private String  status = "";
    private String  carId = "";
    /**
     * inventory and num are both strings, and compared as text "9" sorts after "10", so compare
     * parsed numbers instead.
     */
    private String  inventory = ""; //库存
    /**
     * shopName, imName, sellAccountId and shopId repeat fields of ShoppingCartShopBean, and
     * nothing here keeps them in step with the enclosing shop bean.
     */
    private String shopName = "";
    private String imName = "";
    private String sellAccountId = "";
    private String shopId = "";
    private String pringtingStyleId = "";
    private String colorSeriesId = "";
    private String pringtingStyleName = "";

    private String colorSeriesName = "";

    /**
     * editFabricStatus starts as "" while ShoppingCartShopBean.editShopStatus starts as "0", so a
     * fresh line and a fresh shop have different edit defaults.
     */
    private String editFabricStatus = "";
    /**
     * index starts at 0, which is also a valid first position, so an unassigned line cannot be
     * told apart from the first one.
     */
    private int index = 0;
    /**
     * The checked flag for this line. It is not tied to ShoppingCartShopBean.isShopChecked, so
     * callers must sync the shop's flag with its lines.
     */
    private boolean isFabricChecked=false;
    /**
     * totalFee and totalMoney change only through their setters, and nothing here derives them
     * from price, num or priceUnit. Changing num leaves them stale until the caller updates them.
     */
    private String totalFee = "0"; //商品价格
    private String totalMoney = "0";//品牌折扣价格
    /**
     * This memo belongs to the product line and is separate from the shop-level memo in
     * ShoppingCartShopBean.
     */
    private String memo = ""; //买家备注

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }


    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFabricChecked() {
        return isFabricChecked;
    }

    public void setIsFabricChecked(boolean isFabricChecked) {
        this.isFabricChecked = isFabricChecked;
    }

    public String getEditFabricStatus() {
        return editFabricStatus;
    }

    public void setEditFabricStatus(String editFabricStatus) {
        this.editFabricStatus = editFabricStatus;
    }

    public String getColorSeriesId() {
        return colorSeriesId;
    }

    public void setColorSeriesId(String colorSeriesId) {
        this.colorSeriesId = colorSeriesId;
    }

    public String getColorSeriesName() {
        return colorSeriesName;
    }

    public void setColorSeriesName(String colorSeriesName) {
        this.colorSeriesName = colorSeriesName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getLogisticsFeeName() {
        return logisticsFeeName;
    }

    public void setLogisticsFeeName(String logisticsFeeName) {
        this.logisticsFeeName = logisticsFeeName;
    }

    public String getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(String samplePrice) {
        this.samplePrice = samplePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSamplePriceUnit() {
        return samplePriceUnit;
    }

    public void setSamplePriceUnit(String samplePriceUnit) {
        this.samplePriceUnit = samplePriceUnit;
    }

    public String getSamplePriceUnitName() {
        return samplePriceUnitName;
    }

    public void setSamplePriceUnitName(String samplePriceUnitName) {
        this.samplePriceUnitName = samplePriceUnitName;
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getSellAccountId() {
        return sellAccountId;
    }

    public void setSellAccountId(String sellAccountId) {
        this.sellAccountId = sellAccountId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPringtingStyleId() {
        return pringtingStyleId;
    }

    public void setPringtingStyleId(String pringtingStyleId) {
        this.pringtingStyleId = pringtingStyleId;
    }

    public String getPringtingStyleName() {
        return pringtingStyleName;
    }

    public void setPringtingStyleName(String pringtingStyleName) {
        this.pringtingStyleName = pringtingStyleName;
    }
}
