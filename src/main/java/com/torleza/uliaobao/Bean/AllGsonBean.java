/*
 * Response holder with a code string, a count and a list of SelectFrabicResultBean items; no
 * setters are declared.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class AllGsonBean {

    private String code;
    private int count;
    /**
     * The list starts empty, so getData() returns a non-null list unless the field is replaced
     * reflectively.
     */
    private LinkedList<SelectFrabicResultBean> data = new LinkedList<SelectFrabicResultBean>();

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<SelectFrabicResultBean> getData() {
        return data;
    }
}
