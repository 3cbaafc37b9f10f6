/*
 * Groups three lists of SelectFrabicResultBean under separate fields, each created empty so its
 * getter never returns null unless a setter was given null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

/**
 * 首页达人推荐
 */
public class DeHomePageRecomBean {

    /**
     * Getters hand back the live list, so a caller adding to it changes this bean; setters swap
     * the reference without copying.
     */
    private LinkedList<SelectFrabicResultBean> memWear = new LinkedList<SelectFrabicResultBean>();
    private LinkedList<SelectFrabicResultBean> womenWear = new LinkedList<SelectFrabicResultBean>();
    private LinkedList<SelectFrabicResultBean> chdWear = new LinkedList<SelectFrabicResultBean>();

    public LinkedList<SelectFrabicResultBean> getMemWear() {
        return memWear;
    }

    public void setMemWear(LinkedList<SelectFrabicResultBean> memWear) {
        this.memWear = memWear;
    }

    public LinkedList<SelectFrabicResultBean> getWomenWear() {
        return womenWear;
    }

    public void setWomenWear(LinkedList<SelectFrabicResultBean> womenWear) {
        this.womenWear = womenWear;
    }

    public LinkedList<SelectFrabicResultBean> getChdWear() {
        return chdWear;
    }

    public void setChdWear(LinkedList<SelectFrabicResultBean> chdWear) {
        this.chdWear = chdWear;
    }
}
