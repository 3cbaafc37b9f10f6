/*
 * Holds one status step of an order: an int status that starts at 0, plus title, memo and creation
 * time as Strings that start empty. Setters store values unchecked, so an entry that was never
 * filled reads as status 0 with blank text.
 */
package com.torleza.uliaobao.Bean;

public class OrderStatusBean {
    private int iOrderStatus = 0;
    private String title = "";
    private String sMemo = "";
    private String dCreateTime = "";

    public int getiOrderStatus() {
        return iOrderStatus;
    }

    public void setiOrderStatus(int iOrderStatus) {
        this.iOrderStatus = iOrderStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }
}
