/*
 * Holds the editable attributes of one fabric record as plain fields, each behind a get/set pair,
 * and is Serializable so an instance can travel whole through Java serialization. Every field
 * starts at a non-null default: an empty string, zero, an empty list or a fresh ColorCardBean. A
 * new instance can therefore be read without null checks until a setter stores null. No method
 * validates or links fields, so callers keep related values consistent.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every field here, including the ingredient elements and
 * colorChartParamVo, so ElementBean and ColorCardBean must also be Serializable or writing throws
 * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from the
 * class shape; adding or removing a field makes copies written earlier fail to read with
 * InvalidClassException.
 */
public class FabricSPUModifyBean implements Serializable {

    /**
     * These three identifiers are Strings that start empty, while the id fields further down are
     * ints that start at 0.
     */
    private String iUid = "";
    private String fabricId = "";
    private String storeId = "";
    private String fabricTitle = "";
    private int categoryId = 0;
    private int classificationId = 0;
    private int subClassificationId = 0;
    /**
     * Weight and width are kept as text, each with a separate int unit code beside it. Nothing
     * converts between them, so changing a unit does not rescale the number.
     */
    private String fabricWeight = "";
    private int fabricWeightUnit = 0;
    private String fabricWidth = "";
    private int fabricWidthUnit = 0;
    /**
     * The list fields hold int codes and may be empty or hold the same code twice; nothing here
     * checks either case.
     */
    private ArrayList<Integer> seasonId = new ArrayList<>();
    private ArrayList<Integer>suitableCrowdId = new ArrayList<>();
    private ArrayList<ElementBean>ingredient = new ArrayList<>();
    private int thicknessId = 0;
    private int elasticityId = 0;
    private int flexibilityId = 0;
    private int breathabilityId = 0;
    private int originPlaceId = 0;
    /**
     * An int, so a fee with a fractional part cannot be held, and the default 0 looks the same as
     * a fee set to zero.
     */
    private int logisticsFee = 0;
    private ArrayList<Integer>fabricTechnology = new ArrayList<>();
    private ArrayList<Integer>suitableStyle = new ArrayList<>();
    private String memo = "";
    /**
     * A String rather than a boolean, so any text is accepted. It is not tied to
     * colorChartParamVo, which exists even while this is empty.
     */
    private String isColorCard = "";
    private ColorCardBean colorChartParamVo = new ColorCardBean();

    public String getIsColorCard() {
        return isColorCard;
    }

    public void setIsColorCard(String isColorCard) {
        this.isColorCard = isColorCard;
    }

    /**
     * Returns the stored object itself, so changes made through the result change this bean.
     */
    public ColorCardBean getColorChartParamVo() {
        return colorChartParamVo;
    }

    /**
     * Stores the caller's object as given; passing null replaces the default, and later reads
     * return null.
     */
    public void setColorChartParamVo(ColorCardBean colorChartParamVo) {
        this.colorChartParamVo = colorChartParamVo;
    }

    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public String getiUid() {
        return iUid;
    }

    public void setiUid(String iUid) {
        this.iUid = iUid;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public int getSubClassificationId() {
        return subClassificationId;
    }

    public void setSubClassificationId(int subClassificationId) {
        this.subClassificationId = subClassificationId;
    }

    public String getFabricWeight() {
        return fabricWeight;
    }

    public void setFabricWeight(String fabricWeight) {
        this.fabricWeight = fabricWeight;
    }

    public int getFabricWeightUnit() {
        return fabricWeightUnit;
    }

    public void setFabricWeightUnit(int fabricWeightUnit) {
        this.fabricWeightUnit = fabricWeightUnit;
    }

    public String getFabricWidth() {
        return fabricWidth;
    }

    public void setFabricWidth(String fabricWidth) {
        this.fabricWidth = fabricWidth;
    }

    public int getFabricWidthUnit() {
        return fabricWidthUnit;
    }

    public void setFabricWidthUnit(int fabricWidthUnit) {
        this.fabricWidthUnit = fabricWidthUnit;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this bean; the
     * other list getters behave the same way.
     */
    public ArrayList<Integer> getSeasonId() {
        return seasonId;
    }

    /**
     * Keeps the caller's list object, so later changes through that reference show up here.
     * Passing null replaces the empty default, and later reads return null.
     */
    public void setSeasonId(ArrayList<Integer> seasonId) {
        this.seasonId = seasonId;
    }

    public ArrayList<Integer> getSuitableCrowdId() {
        return suitableCrowdId;
    }

    public void setSuitableCrowdId(ArrayList<Integer> suitableCrowdId) {
        this.suitableCrowdId = suitableCrowdId;
    }

    public ArrayList<ElementBean> getIngredient() {
        return ingredient;
    }

    public void setIngredient(ArrayList<ElementBean> ingredient) {
        this.ingredient = ingredient;
    }

    public int getThicknessId() {
        return thicknessId;
    }

    public void setThicknessId(int thicknessId) {
        this.thicknessId = thicknessId;
    }

    public int getElasticityId() {
        return elasticityId;
    }

    public void setElasticityId(int elasticityId) {
        this.elasticityId = elasticityId;
    }

    public int getFlexibilityId() {
        return flexibilityId;
    }

    public void setFlexibilityId(int flexibilityId) {
        this.flexibilityId = flexibilityId;
    }

    public int getBreathabilityId() {
        return breathabilityId;
    }

    public void setBreathabilityId(int breathabilityId) {
        this.breathabilityId = breathabilityId;
    }

    public int getOriginPlaceId() {
        return originPlaceId;
    }

    public void setOriginPlaceId(int originPlaceId) {
        this.originPlaceId = originPlaceId;
    }

    public int getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(int logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public ArrayList<Integer> getFabricTechnology() {
        return fabricTechnology;
    }

    public void setFabricTechnology(ArrayList<Integer> fabricTechnology) {
        this.fabricTechnology = fabricTechnology;
    }

    public ArrayList<Integer> getSuitableStyle() {
        return suitableStyle;
    }

    public void setSuitableStyle(ArrayList<Integer> suitableStyle) {
        this.suitableStyle = suitableStyle;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
