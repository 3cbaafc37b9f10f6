/*
 * Wraps a count and a list of OrderListJavaBean entries; the list starts empty, not null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class OrderListBean {

    private int count;
    private LinkedList<OrderListJavaBean> data = new LinkedList<OrderListJavaBean>();

    public int getCount() {
        return count;
    }

    public LinkedList<OrderListJavaBean> getData() {
        return data;
    }
}
