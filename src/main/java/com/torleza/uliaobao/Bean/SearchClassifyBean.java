/*
 * Holds a count and a list of SearchClassifyItemBean entries. The list starts empty, and getData
 * returns that same list rather than a copy.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class SearchClassifyBean {

    private int count;
    private LinkedList<SearchClassifyItemBean> data = new LinkedList<SearchClassifyItemBean>();

    public int getCount() {
        return count;
    }

    public LinkedList<SearchClassifyItemBean> getData() {
        return data;
    }
}
