/*
 * Serializable, mutable record of a fabric category path at three levels: category, classification
 * and subclassification. Each level is stored as a name plus an int id, and an isFinish flag sits
 * alongside them. Every field has both a getter and a setter, so the record can be built one field
 * at a time.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class FabricCategoryBean implements Serializable {

    private String category;
    /**
     * The ids are ints that default to 0, so a level that was never set reads as id 0 and its name
     * as null.
     */
    private int categoryId;
    private String classification;
    private int classificationId;
    private String subClassification;
    private int subClassificationId;
    /**
     * isFinish starts false and changes only through setIsFinish.
     */
    private boolean isFinish;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getSubClassification() {
        return subClassification;
    }

    public void setSubClassification(String subClassification) {
        this.subClassification = subClassification;
    }

    public int getSubClassificationId() {
        return subClassificationId;
    }

    public void setSubClassificationId(int subClassificationId) {
        this.subClassificationId = subClassificationId;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
