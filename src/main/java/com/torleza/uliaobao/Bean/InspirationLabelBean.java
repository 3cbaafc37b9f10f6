/*
 * Bundles three label lists, seasons, styles and suitable styles, each typed to its own bean and
 * starting empty. Getters hand out the stored list itself and setters keep the given list by
 * reference, so edits through either side show up in this bean.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class InspirationLabelBean
{
    /**
     * A setter given null replaces the empty default with null.
     */
    private LinkedList<TrendSeasonBean>        trendSeason        = new LinkedList<>();
    private LinkedList<TrendStyleBean>         trendStyle         = new LinkedList<>();
    private LinkedList<TrendSuitableStyleBean> trendSuitableStyle = new LinkedList<>();

    public LinkedList<TrendSuitableStyleBean> getTrendSuitableStyle()
    {
        return trendSuitableStyle;
    }

    public void setTrendSuitableStyle(LinkedList<TrendSuitableStyleBean> trendSuitableStyle)
    {
        this.trendSuitableStyle = trendSuitableStyle;
    }

    public LinkedList<TrendSeasonBean> getTrendSeason()
    {
        return trendSeason;
    }

    public void setTrendSeason(LinkedList<TrendSeasonBean> trendSeason)
    {
        this.trendSeason = trendSeason;
    }

    public LinkedList<TrendStyleBean> getTrendStyle()
    {
        return trendStyle;
    }

    public void setTrendStyle(LinkedList<TrendStyleBean> trendStyle)
    {
        this.trendStyle = trendStyle;
    }
}
