/*
 * Read-only holder of a string code, a message and one ShopBean payload.
 */
package com.torleza.uliaobao.Bean;

public class ShopDetialJavaBean {

    private String code;
    private String message;
    private ShopBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ShopBean getData() {
        return data;
    }
}
