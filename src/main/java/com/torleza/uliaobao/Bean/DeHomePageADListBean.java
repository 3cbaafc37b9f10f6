/*
 * Wraps a list of DeHomePageADBean entries that starts empty rather than null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class DeHomePageADListBean {

    private LinkedList<DeHomePageADBean> data = new LinkedList<DeHomePageADBean>();

    public LinkedList<DeHomePageADBean> getData() {
        return data;
    }
}
