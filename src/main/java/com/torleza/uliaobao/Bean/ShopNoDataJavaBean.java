/*
 * Uses the list-reply layout of an int code, a message and an int count, but its list holds
 * DiscoverShopBean entries. The list starts empty and is returned as is.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class ShopNoDataJavaBean {

    private int code;
    private String message;
    private int count;
    private LinkedList<DiscoverShopBean> data = new LinkedList<DiscoverShopBean>();

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<DiscoverShopBean> getData() {
        return data;
    }
}
