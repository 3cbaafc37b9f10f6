/*
 * Groups one order list entry into three parts: account info, order info and a snapshot of the
 * goods. All three references start null, so each must be set before anything is read through it.
 * Serializing an instance succeeds only if every non-null part is itself serializable.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class OrderListJavaBean implements Serializable{

    private AccountInfoJavaBean accountInfo;//商家信息
    private OrderInfoJavaBean orderInfo;//订单信息
    private SnapshootInfoJavaBean snapshootInfo;//商品信息快照

    public AccountInfoJavaBean getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfoJavaBean accountInfo) {
        this.accountInfo = accountInfo;
    }
    public SnapshootInfoJavaBean getSnapshootInfo() {
        return snapshootInfo;
    }

    public void setSnapshootInfo(SnapshootInfoJavaBean snapshootInfo) {
        this.snapshootInfo = snapshootInfo;
    }

    public OrderInfoJavaBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoJavaBean orderInfo) {
        this.orderInfo = orderInfo;
    }
}
