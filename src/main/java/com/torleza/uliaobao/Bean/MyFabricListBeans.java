/*
 * Response holder with a code, a message, a count and a list of MyFabricListBean entries; the list
 * starts empty, not null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MyFabricListBeans {

    private String code;
    private String message;
    private int count;
    private LinkedList<MyFabricListBean> data = new LinkedList<MyFabricListBean>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<MyFabricListBean> getData() {
        return data;
    }
}
