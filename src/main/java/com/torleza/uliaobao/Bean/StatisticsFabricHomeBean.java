/*
 * Holds one row of a fabric statistics summary: id, title, image path, price, scan count and order
 * count. The id and counts are ints that default to 0. Price, title and image path are strings
 * that default to null until set.
 */
package com.torleza.uliaobao.Bean;

public class StatisticsFabricHomeBean {
    /**
     * Price is text, not a number, so its formatting is kept exactly as supplied.
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getFabricId() {
        return fabricId;
    }

    public void setFabricId(int fabricId) {
        this.fabricId = fabricId;
    }

    /**
     * Declared after its accessors, which still read and write it directly.
     */
    private int fabricId;
    private int scanNum;
    private int orderNum;
    private String fabricTitle;
    private String imagePath;

    public int getScanNum() {
        return scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
