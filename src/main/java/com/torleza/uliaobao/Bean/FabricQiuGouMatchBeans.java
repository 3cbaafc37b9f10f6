/*
 * Response holder with a code, a count and a list of FebricMatchBean items; the list starts empty
 * rather than null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class FabricQiuGouMatchBeans {

    private String code;
    private int count;
    private LinkedList<FebricMatchBean> data = new LinkedList<FebricMatchBean>();

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<FebricMatchBean> getData() {
        return data;
    }
}
