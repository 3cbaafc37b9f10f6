/*
 * Serializable trend group with a title, subtitle and cover picture, a list of PlanTrendTwoBean
 * sub-entries, and an isClick flag.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class PlanTrendBean implements Serializable {

    private String title;
    private String subtitle;
    private String cover_pic;
    /**
     * Starts empty, so getList() returns a non-null list by default. The list itself is returned,
     * not a copy, so changes made through it alter this object.
     */
    private LinkedList<PlanTrendTwoBean> list = new LinkedList<PlanTrendTwoBean>();
    /**
     * This is the only writable field; it starts false and changes through setIsClick.
     */
    private boolean isClick;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public LinkedList<PlanTrendTwoBean> getList() {
        return list;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }
}
