/*
 * Serializable, write-only set of request values: a page number and page size as Strings, an int
 * recommend value and a business scope string. No getters are declared, so the values are read
 * back only through reflection or serialization.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class GetDiscoverShopListBean implements Serializable {

    private String pageNum;
    private String pageSize;
    /**
     * Unlike the String page fields, recommend is an int, so it defaults to 0 if never set.
     */
    private int recommend;
    private String sBusinessScope;

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setsBusinessScope(String sBusinessScope) {
        this.sBusinessScope = sBusinessScope;
    }
}
