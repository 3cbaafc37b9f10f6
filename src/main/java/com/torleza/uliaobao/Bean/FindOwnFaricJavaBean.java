/*
 * Response holder with a code, a count and a list of MatchStyleFabricBean items; the list starts
 * empty and no setter exists to replace it.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class FindOwnFaricJavaBean {

    private String code;
    private int count;
    private LinkedList<MatchStyleFabricBean> data = new LinkedList<MatchStyleFabricBean>();

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<MatchStyleFabricBean> getData() {
        return data;
    }
}
