/*
 * Serializable season label with an id, a name and an isCheckSeason flag.
 * InspirationFindFabricFragment treats 1 as selected and flips the flag by taking 1 minus its
 * value.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class TrendSeasonBean implements Serializable {

    private int id;
    private String trendName;
    private int isCheckSeason;

    public int getId() {
        return id;
    }

    public String getTrendName() {
        return trendName;
    }

    public int getIsCheckSeason() {
        return isCheckSeason;
    }

    public void setIsCheckSeason(int isCheckSeason) {
        this.isCheckSeason = isCheckSeason;
    }
}
