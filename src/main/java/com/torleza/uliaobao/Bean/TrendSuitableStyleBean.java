/*
 * Serializable label with an id, a trendName and isCheckSuitable. The inspiration filter flips
 * that flag on tap, clears it on reset and sends the id when the flag is 1.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class TrendSuitableStyleBean implements Serializable {

    private int id;
    private String trendName;
    private int isCheckSuitable;

    public int getId() {
        return id;
    }

    public String getTrendName() {
        return trendName;
    }

    public int getIsCheckSuitable() {
        return isCheckSuitable;
    }

    public void setIsCheckSuitable(int isCheckSuitable) {
        this.isCheckSuitable = isCheckSuitable;
    }
}
