/*
 * Wraps a count together with a list of SelectFrabicResultBean. The count is a separate int and is
 * not derived from the list's size.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class SelectFrabicResultExternalBean {

    private int count;
    private LinkedList<SelectFrabicResultBean> data = new LinkedList<SelectFrabicResultBean>();

    public int getCount() {
        return count;
    }

    public LinkedList<SelectFrabicResultBean> getData() {
        return data;
    }
}
