/*
 * Wraps a list of OrderStatusBean entries that starts empty rather than null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class OrderStatusJavaBean {

    private LinkedList<OrderStatusBean> data = new LinkedList<OrderStatusBean>();

    public LinkedList<OrderStatusBean> getData() {
        return data;
    }
}
