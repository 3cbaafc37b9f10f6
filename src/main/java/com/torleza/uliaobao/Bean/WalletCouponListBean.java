/*
 * Holds a string code, an int count and a list of CouponBean. The list starts empty, and the count
 * is kept separately from it.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class WalletCouponListBean {

    private String code;
    private int count;
    private LinkedList<CouponBean> data = new LinkedList<CouponBean>();

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public LinkedList<CouponBean> getData() {
        return data;
    }
}
