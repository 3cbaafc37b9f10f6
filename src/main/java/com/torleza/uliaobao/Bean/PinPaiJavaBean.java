/*
 * Response holder with an int code, a message, a count and a list of ShopListBean entries; the
 * list starts empty, not null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class PinPaiJavaBean {

    private int code;
    private String message;
    private int count;
    private LinkedList<ShopListBean> data = new LinkedList<ShopListBean>();

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<ShopListBean> getData() {
        return data;
    }
}
