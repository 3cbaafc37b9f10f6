/*
 * Wraps one DiscoverFabricShopBean under data, which is null until filled.
 */
package com.torleza.uliaobao.Bean;

public class DiscoverFabricShopBeans {

    private DiscoverFabricShopBean data;

    public DiscoverFabricShopBean getData() {
        return data;
    }
}
