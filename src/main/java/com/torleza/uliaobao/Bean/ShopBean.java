/*
 * Pairs a ShopInfoBean with an AccountInfo. Both start null and stay null until set, so callers
 * must check each before using it.
 */
package com.torleza.uliaobao.Bean;

public class ShopBean {
    private ShopInfoBean shopInfo=null;
    private AccountInfo accountInfo=null;

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
