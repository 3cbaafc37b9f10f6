/*
 * Wraps a list of MyCollectionShop entries that starts empty rather than null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class MyCollectionShops {

    private LinkedList<MyCollectionShop> data = new LinkedList<MyCollectionShop>();

    public LinkedList<MyCollectionShop> getData() {
        return data;
    }
}
