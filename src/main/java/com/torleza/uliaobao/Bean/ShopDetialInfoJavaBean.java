/*
 * Read-only pair of a string code and a ShopDetailBean in data.
 */
package com.torleza.uliaobao.Bean;

public class ShopDetialInfoJavaBean {

    private String code;
    private ShopDetailBean data;

    public String getCode() {
        return code;
    }

    public ShopDetailBean getData() {
        return data;
    }
}
