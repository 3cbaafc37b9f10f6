/*
 * Response holder with a code and a list of InspirationWordBean entries that starts empty rather
 * than null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class InspirationWordJavaBean {

    private String code;
    private LinkedList<InspirationWordBean> data = new LinkedList<InspirationWordBean>();

    public String getCode() {
        return code;
    }

    public LinkedList<InspirationWordBean> getData() {
        return data;
    }
}
