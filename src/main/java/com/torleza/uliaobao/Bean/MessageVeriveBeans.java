/*
 * Wraps a count and a list of MessageVeriveBean entries; the list starts empty, not null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MessageVeriveBeans {

    private int count;
    private LinkedList<MessageVeriveBean> data = new LinkedList<MessageVeriveBean>();

    public int getCount() {
        return count;
    }

    public LinkedList<MessageVeriveBean> getData() {
        return data;
    }
}
