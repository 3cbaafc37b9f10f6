/*
 * Wraps a list of ShopListBean entries that starts empty rather than null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class GetDiscoverBean {

    private LinkedList<ShopListBean> data = new LinkedList<ShopListBean>();

    public LinkedList<ShopListBean> getData() {
        return data;
    }
}
