/*
 * Response holder with a code, a message, a count and a list of MyFabricStateBean entries.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MyBuyStateJavaBean {

    private String code;
    private String message;
    private int count;
    /**
     * Starts empty, so getData() is non-null by default and no setter can replace it.
     */
    private LinkedList<MyFabricStateBean> data = new LinkedList<MyFabricStateBean>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<MyFabricStateBean> getData() {
        return data;
    }
}
