/*
 * Wraps a count and a list of MessageOrderBean entries; the list starts empty, not null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MessageOrderBeans {

    private int count;
    private LinkedList<MessageOrderBean> data = new LinkedList<MessageOrderBean>();

    public int getCount() {
        return count;
    }

    public LinkedList<MessageOrderBean> getData() {
        return data;
    }
}
