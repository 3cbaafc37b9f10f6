/*
 * Serializable group of cart lines from one shop: shop name, IM name, seller account, shop id,
 * status and an ordered LinkedList of ShoppingCartGoodBean. It also holds editing state, a checked
 * flag, and logistics, memo and phone text. Fields start empty, except editShopStatus, which
 * starts at "0", and isShopChecked, which starts false.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class ShoppingCartShopBean implements Serializable{
    private String shopName = "";
    private String imName = "";
    private String sellAccountId = "";
    private String shopId = "";
    private String status = "";
    /**
     * getOrderCarProductVos returns this same list, so adding or removing lines through it changes
     * the shop directly. setOrderCarProductVos replaces the list without copying it. An empty list
     * means a shop with no lines.
     */
    private LinkedList<ShoppingCartGoodBean> orderCarProductVos = new LinkedList<>();

    /**
     * Starts at "0", unlike the "" default of each line's editFabricStatus.
     */
    private String editShopStatus = "0";

    /**
     * isShopChecked is not derived from its lines' isFabricChecked values, so callers that toggle
     * one must update the other.
     */
    private boolean isShopChecked=false;

    /**
     * logistics, memo and cellPhone are per-shop text, separate from each line's own memo field.
     */
    private String logistics="";//物流
    private String memo="";//备注
    private String cellPhone="";//电话

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public boolean isShopChecked() {
        return isShopChecked;
    }

    public void setIsShopChecked(boolean isShopChecked) {
        this.isShopChecked = isShopChecked;
    }

    public String getEditShopStatus() {
        return editShopStatus;
    }

    public void setEditShopStatus(String editShopStatus) {
        this.editShopStatus = editShopStatus;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LinkedList<ShoppingCartGoodBean> getOrderCarProductVos() {
        return orderCarProductVos;
    }

    public void setOrderCarProductVos(LinkedList<ShoppingCartGoodBean> orderCarProductVos) {
        this.orderCarProductVos = orderCarProductVos;
    }
}
