/*
 * Holds a string code, an int count and a list of TradeMingXiBean. The count is stored on its own,
 * not taken from the list.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class TradeMingXiListBean {

    private String code;
    private int count;
    private LinkedList<TradeMingXiBean> data = new LinkedList<TradeMingXiBean>();

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<TradeMingXiBean> getData() {
        return data;
    }
}
