/*
 * Bundles a DiscoverFabricBean list, a DiscoverShopBean list and an int into one Serializable
 * result; both lists start empty and the int starts at 0.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 发现搜索商家面料
 */
public class DiscoverFabricShopBean implements Serializable{

    /**
     * Serializing this bean also writes every list element, so each element type must itself be
     * serializable or writeObject throws NotSerializableException.
     */
    private LinkedList<DiscoverFabricBean> fabircList = new LinkedList<DiscoverFabricBean>();
    private LinkedList<DiscoverShopBean> shopList = new LinkedList<DiscoverShopBean>();
    private int subscribe = 0;

    public LinkedList<DiscoverFabricBean> getFabircList() {
        return fabircList;
    }

    public void setFabircList(LinkedList<DiscoverFabricBean> fabircList) {
        this.fabircList = fabircList;
    }

    public LinkedList<DiscoverShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(LinkedList<DiscoverShopBean> shopList) {
        this.shopList = shopList;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
