/*
 * Serializable holder of a shop's name, memo, id and signage picture for sharing. Each field
 * starts as an empty string, so a getter returns "" rather than null until a setter stores null.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * 店铺分享实体类
 */

public class ShareMyShopBean implements Serializable{
    private String sShopName="";
    private String sMemo ="";
    /**
     * Unlike its siblings, shopId has no s prefix, so its accessors are getShopId and setShopId.
     */
    private String shopId ="";
    private String sSignagePic ="";

    public String getsShopName() {
        return sShopName;
    }

    public void setsShopName(String sShopName) {
        this.sShopName = sShopName;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getsSignagePic() {
        return sSignagePic;
    }

    public void setsSignagePic(String sSignagePic) {
        this.sSignagePic = sSignagePic;
    }
}
