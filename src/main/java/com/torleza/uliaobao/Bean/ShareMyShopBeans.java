/*
 * Pairs a message string with one ShareMyShopBean payload, both read-only.
 */
package com.torleza.uliaobao.Bean;

public class ShareMyShopBeans {

    private String message;
    private ShareMyShopBean data;

    public String getMessage() {
        return message;
    }

    public ShareMyShopBean getData() {
        return data;
    }
}
