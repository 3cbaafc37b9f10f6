/*
 * Groups ClassificationBean entries into separate lists, one per category key, with a getter and
 * setter for each. Setters store the caller's ArrayList reference and getters return that same
 * object, so changes made through a getter, or to the list passed in, show up in the bean. Each
 * category is independent; setting one list never affects another.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Eleven independent lists, each null until its setter is called. Serialization succeeds only if
 * ClassificationBean is Serializable too; otherwise writing a bean holding a non-empty list throws
 * NotSerializableException.
 */
public class EveryClassificationBean implements Serializable {

    /**
     * The fields are typed ArrayList rather than List, so setters accept only ArrayList instances;
     * ArrayList itself is Serializable.
     */
    private ArrayList<ClassificationBean> chengfen;
    private ArrayList<ClassificationBean> clothstyle;
    private ArrayList<ClassificationBean> fengge;
    private ArrayList<ClassificationBean> fenlei;
    private ArrayList<ClassificationBean> gonghuo;
    private ArrayList<ClassificationBean> jili;
    private ArrayList<ClassificationBean> printstyle;
    private ArrayList<ClassificationBean> shougan;
    private ArrayList<ClassificationBean> weaveprocess;
    private ArrayList<ClassificationBean> yongtu;
    /**
     * pinName's accessors sit at the end of the class but behave like the others: plain read and
     * replace.
     */
    private ArrayList<ClassificationBean> pinName;

    /**
     * This returns the live list, not a copy, and it is null when setChengfen was never called or
     * was given null.
     */
    public ArrayList<ClassificationBean> getChengfen() {
        return chengfen;
    }

    public ArrayList<ClassificationBean> getClothstyle() {
        return clothstyle;
    }

    public ArrayList<ClassificationBean> getFengge() {
        return fengge;
    }

    public ArrayList<ClassificationBean> getFenlei() {
        return fenlei;
    }

    public ArrayList<ClassificationBean> getGonghuo() {
        return gonghuo;
    }

    public ArrayList<ClassificationBean> getJili() {
        return jili;
    }

    public ArrayList<ClassificationBean> getPrintstyle() {
        return printstyle;
    }

    public ArrayList<ClassificationBean> getShougan() {
        return shougan;
    }

    public ArrayList<ClassificationBean> getWeaveprocess() {
        return weaveprocess;
    }

    public ArrayList<ClassificationBean> getYongtu() {
        return yongtu;
    }

    /**
     * This keeps the reference it is given, so passing null clears the category, and later edits
     * to the caller's list are seen here.
     */
    public void setChengfen(ArrayList<ClassificationBean> chengfen) {
        this.chengfen = chengfen;
    }

    public void setClothstyle(ArrayList<ClassificationBean> clothstyle) {
        this.clothstyle = clothstyle;
    }

    public void setFengge(ArrayList<ClassificationBean> fengge) {
        this.fengge = fengge;
    }

    public void setFenlei(ArrayList<ClassificationBean> fenlei) {
        this.fenlei = fenlei;
    }

    public void setGonghuo(ArrayList<ClassificationBean> gonghuo) {
        this.gonghuo = gonghuo;
    }

    public void setJili(ArrayList<ClassificationBean> jili) {
        this.jili = jili;
    }

    public void setPrintstyle(ArrayList<ClassificationBean> printstyle) {
        this.printstyle = printstyle;
    }

    public void setShougan(ArrayList<ClassificationBean> shougan) {
        this.shougan = shougan;
    }

    public void setWeaveprocess(ArrayList<ClassificationBean> weaveprocess) {
        this.weaveprocess = weaveprocess;
    }

    public void setYongtu(ArrayList<ClassificationBean> yongtu) {
        this.yongtu = yongtu;
    }

    /**
     * Like the other getters, this returns the stored list itself and may return null.
     */
    public ArrayList<ClassificationBean> getPinName() {
        return pinName;
    }

    public void setPinName(ArrayList<ClassificationBean> pinName) {
        this.pinName = pinName;
    }
}
