/*
 * Response holder with a code, a message and a list of MoodsShopBean entries that starts empty
 * rather than null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MoodsShopsBeans {

    private String code;
    private String message;
    private LinkedList<MoodsShopBean> data = new LinkedList<MoodsShopBean>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LinkedList<MoodsShopBean> getData() {
        return data;
    }
}
