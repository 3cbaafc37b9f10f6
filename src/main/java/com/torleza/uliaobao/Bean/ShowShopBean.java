/*
 * Holds a shop's id, name, signage picture and verify value as strings. Each field starts as an
 * empty string, so a getter returns "" rather than null until its setter runs. Being Serializable,
 * the whole object can be written with Java object serialization.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ShowShopBean implements Serializable {

    private String iShopId = "" ;
    private String sShopName = "";
    private String sSignagePic = "";  //店铺头像
    /**
     * Kept as a String, not a boolean, so the value is stored exactly as given; nothing here
     * checks it against fixed values.
     */
    private String iVerify = "";    //是否认证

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
