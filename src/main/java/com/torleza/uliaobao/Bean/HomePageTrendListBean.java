/*
 * Response holder with an int code, a message, a count and a list of HomePageTrendBean items.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class HomePageTrendListBean {

    private int code;
    private String message;
    private int count;
    /**
     * Starts empty, so getData() gives an empty list rather than null when nothing was filled in.
     */
    private LinkedList<HomePageTrendBean> data = new LinkedList<HomePageTrendBean>();

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<HomePageTrendBean> getData() {
        return data;
    }
}
