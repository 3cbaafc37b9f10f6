/*
 * Pairs a string code with a list of ColorTypeBean that starts empty; getData returns the list
 * itself.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class ShoppingCartYanseFenleiBean {

    private String code;
    private LinkedList<ColorTypeBean> data = new LinkedList<ColorTypeBean>();

    public String getCode() {
        return code;
    }

    public LinkedList<ColorTypeBean> getData() {
        return data;
    }
}
