/*
 * Serializable entry for a collected shop: favorite id, shop id, shop name, signage picture and a
 * verify value as strings, plus two boolean flags. The strings read null and the booleans false
 * until set, and every setter stores its value without checks.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MyCollectionShop implements Serializable {
    /**
     * iFavoriteId and iShopId are separate Strings; the favorite id names this saved entry, while
     * the shop id names the shop.
     */
    private String iFavoriteId;
    private String iShopId;
    private String sShopName;
    private String sSignagePic;
    /**
     * iVerify is a String, so it is compared with equals.
     */
    private String iVerify;
    /**
     * delete and flage are changed only through setDelete and setFlage; neither one affects the
     * other fields.
     */
    private boolean delete;
    private boolean flage;

    public String getiFavoriteId() {
        return iFavoriteId;
    }

    public void setiFavoriteId(String iFavoriteId) {
        this.iFavoriteId = iFavoriteId;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isFlage() {
        return flage;
    }

    public void setFlage(boolean flage) {
        this.flage = flage;
    }

    public String getiShopId() {
        return iShopId;
    }

    public void setiShopId(String iShopId) {
        this.iShopId = iShopId;
    }

    public String getsShopName() {
        return sShopName;
    }

    public void setsShopName(String sShopName) {
        this.sShopName = sShopName;
    }

    public String getsSignagePic() {
        return sSignagePic;
    }

    public void setsSignagePic(String sSignagePic) {
        this.sSignagePic = sSignagePic;
    }

    public String getiVerify() {
        return iVerify;
    }

    public void setiVerify(String iVerify) {
        this.iVerify = iVerify;
    }
}
