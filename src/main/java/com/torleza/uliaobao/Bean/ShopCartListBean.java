/*
 * Pairs a string code with a list of ShopCartGoodBean. The list starts empty, and getData returns
 * it directly.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class ShopCartListBean {

    private String code;
    private LinkedList<ShopCartGoodBean> data = new LinkedList<ShopCartGoodBean>();

    public String getCode() {
        return code;
    }

    public LinkedList<ShopCartGoodBean> getData() {
        return data;
    }
}
