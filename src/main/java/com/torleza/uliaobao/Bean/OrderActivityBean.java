/*
 * Carries an order ID and an option code from the list beside it, both Strings that start empty;
 * unlike MyTreadListBean it does not implement Serializable.
 */
package com.torleza.uliaobao.Bean;

/**
 * 从我的面料主界面点击订单进去的订单实体
 */

public class OrderActivityBean {
    private String iOrderId="";//订单字段
    private String option="";//0:全部 1：待付款 2：待发货 3：待收货 4：服务单 5：已完成 6：已取消

    public String getiOrderId() {
        return iOrderId;
    }

    public void setiOrderId(String iOrderId) {
        this.iOrderId = iOrderId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
