/*
 * Serializable style label with an id, a trendName and an isCheckStyle flag. The inspiration
 * filter sets the flag to 0 or 1 and reads it back when sending.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class TrendStyleBean implements Serializable {

    private int id;
    private String trendName;
    private int isCheckStyle;

    public int getId() {
        return id;
    }

    public String getTrendName() {
        return trendName;
    }

    public int getIsCheckStyle() {
        return isCheckStyle;
    }

    public void setIsCheckStyle(int isCheckStyle) {
        this.isCheckStyle = isCheckStyle;
    }
}
