/*
 * Carries four String values for one entry, each defaulting to "" so a partly filled instance
 * still yields non-null strings from every getter.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * 发现搜索供应商
 */
public class DiscoverShopBean implements Serializable {
    private String iShopId = "";
    private String sShopName = "";
    private String sSignagePic = "";
    /**
     * Stored as text, so any check on it compares strings, e.g. "1".equals(getiVerify()), rather
     * than numbers.
     */
    private String iVerify = "";

    public String getiVerify() {
        return iVerify;
    }

    public void setiVerify(String iVerify) {
        this.iVerify = iVerify;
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
}
