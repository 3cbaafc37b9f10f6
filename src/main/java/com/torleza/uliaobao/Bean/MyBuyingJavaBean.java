/*
 * Response holder with a code, a message, a count and a list of MyFindBean entries; the list
 * starts empty, not null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MyBuyingJavaBean {

    private String code;
    private String message;
    private int count;
    private LinkedList<MyFindBean> data = new LinkedList<MyFindBean>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<MyFindBean> getData() {
        return data;
    }
}
