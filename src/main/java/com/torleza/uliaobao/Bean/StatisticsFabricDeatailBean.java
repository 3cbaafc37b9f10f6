/*
 * Holds activity counters for one fabric: collections, scans, cart adds, orders, payments and
 * distinct scanning people. Every counter is a primitive int, so an unset counter reads as 0
 * rather than null. A missing value therefore cannot be told apart from a real zero.
 */
package com.torleza.uliaobao.Bean;

public class StatisticsFabricDeatailBean {

    private int collectCount; //收藏次数

    private int scanCodeCount; //扫码次数

    private int buyCarCount;//加入购物车次数

    public int getBuyCarCount() {
        return buyCarCount;
    }

    public void setBuyCarCount(int buyCarCount) {
        this.buyCarCount = buyCarCount;
    }

    /**
     * Declared after the buyCarCount accessors; field position has no effect on how the getters
     * and setters behave.
     */
    private int orderCount; //下单笔数

    private int payCount; //付款笔数

    /**
     * Kept separate from scanCodeCount, and nothing here requires it to stay at or below that
     * count.
     */
    private int scanCodePersonCount;//扫码人数
    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getScanCodeCount() {
        return scanCodeCount;
    }

    public void setScanCodeCount(int scanCodeCount) {
        this.scanCodeCount = scanCodeCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public int getScanCodePersonCount() {
        return scanCodePersonCount;
    }

    public void setScanCodePersonCount(int scanCodePersonCount) {
        this.scanCodePersonCount = scanCodePersonCount;
    }

 }
