package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * Serializable, cloneable category entry that pairs ids, names, an image path and a percent with a
 * checked flag for marking selection. Most fields have both a getter and a setter, and clone()
 * gives a field-by-field copy.
 */
public class ClassificationBean implements Serializable, Cloneable {

    private int id;
    private String value;
    private String name;
    /**
     * imgpath has a getter but no setter, so it keeps whatever was read in, or null.
     */
    private String imgpath;
    private int percent;
    private String iCategoryID;
    private String sCategoryName;
    /**
     * isChecked starts false and is written by both setChecked and setIsChecked, which do exactly
     * the same thing.
     */
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgpath() {
        return imgpath;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getiCategoryID() {
        return iCategoryID;
    }

    public void setiCategoryID(String iCategoryID) {
        this.iCategoryID = iCategoryID;
    }

    public String getsCategoryName() {
        return sCategoryName;
    }

    public void setsCategoryName(String sCategoryName) {
        this.sCategoryName = sCategoryName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Object.clone copies each field, and every field is a primitive or an immutable String, so
     * changing the copy leaves the original untouched. The cast holds because super.clone keeps
     * the runtime class. The declared exception cannot arise because the class implements
     * Cloneable.
     */
    @Override
    public ClassificationBean clone() throws CloneNotSupportedException {
        return (ClassificationBean) super.clone();
    }
}
