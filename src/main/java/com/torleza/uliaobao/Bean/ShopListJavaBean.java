/*
 * Reply holder with an int code, a message, an int count and a list of ShowShopBean. Unlike
 * several sibling beans, the code here is numeric rather than a string.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class ShopListJavaBean {

    private int code;
    private String message;
    private int count;
    private LinkedList<ShowShopBean> data = new LinkedList<ShowShopBean>();

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<ShowShopBean> getData() {
        return data;
    }
}
