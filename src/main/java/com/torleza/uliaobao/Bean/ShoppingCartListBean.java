/*
 * Pairs a string code with a list of ShoppingCartShopBean. The list starts empty, and getData
 * hands out the same instance.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class ShoppingCartListBean {

    private String code;
    private LinkedList<ShoppingCartShopBean> data = new LinkedList<ShoppingCartShopBean>();

    public String getCode() {
        return code;
    }

    public LinkedList<ShoppingCartShopBean> getData() {
        return data;
    }
}
