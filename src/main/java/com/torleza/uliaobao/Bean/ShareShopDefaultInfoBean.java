/*
 * Read-only pair of a string code and a ShareShopDefaultDataBean payload in data.
 */
package com.torleza.uliaobao.Bean;

public class ShareShopDefaultInfoBean {

    private String code;
    private ShareShopDefaultDataBean data;

    public String getCode() {
        return code;
    }

    public ShareShopDefaultDataBean getData() {
        return data;
    }
}
