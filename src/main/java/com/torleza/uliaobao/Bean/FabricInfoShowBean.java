/*
 * Holds the full set of attributes of one fabric listing as plain strings and lists, with a getter
 * and setter per field and no other logic. Every field starts as an empty string or an empty
 * ArrayList, so a new instance never returns null until a setter is given null. Getters hand out
 * the stored list itself and setters keep the caller's list, so a change made through either side
 * is seen by the other. Per-SKU data lives in its own bean type inside productFabricSKUs.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance requires every field to serialize, including the ClassificationBean and
 * FabricSKUShowBean elements. No serialVersionUID is declared, so the runtime derives one from the
 * class shape, and adding or removing a field makes earlier serialized copies unreadable.
 */
public class FabricInfoShowBean implements Serializable{

    private String fabricTitle="";//fabricTitle	String	面料标题
    private String categoryId="";//categoryId	String	品类ID
    /**
     * classificationId and subClassificationId are independent strings. Nothing here checks that
     * the sub-classification belongs to the chosen classification, or clears it when the parent
     * changes.
     */
    private String classificationId="";//classificationId	String	分类ID
    private String subClassificationId="";//subClassificationId	String	子分类ID
    private String fenleiShow="";
    /**
     * Weight and its unit are stored apart, as are width and its unit, and nothing links them, so
     * a caller changing a value should set its unit too. Values stay text, so "" means unset and
     * any arithmetic needs parsing by the caller.
     */
    private String fabricWeight="";//fabricWeight	String	克/米重
    private String fabricWeightUnit="";//fabricWeightUnit	String	克/米重单位ID
    private String fabricWidth="";//fabricWidth	String	门幅
    private String fabricWidthUnit="";//fabricWidthUnit	String	门幅单位ID
    /**
     * List fields start empty rather than null, so a caller can add to them directly; for example,
     * getSeasonId().add(id) grows this bean's own list.
     */
    private ArrayList<String> seasonId=new ArrayList<>();//seasonId	适用季节id
    private ArrayList<String> suitableCrowdId=new ArrayList<>();//suitableCrowdId	适用人群id
    private ArrayList<ClassificationBean> ingredient=new ArrayList<>();//ingredient	成分
    private String thicknessId="";//thicknessId	String	厚薄id
    private String elasticityId="";//elasticityId	String	弹力

    private String flexibilityId="";//flexibilityId	String	软硬id
    private String breathabilityId="";//breathabilityId	String	透气性id
    private String originPlaceId="";//originPlaceId	String	产地id
    /**
     * The fee is kept as text like the other numbers, so no format or range is enforced here.
     */
    private String logisticsFee="";//logisticsFee	String	物流费用
    private ArrayList<String> fabricTechnology=new ArrayList<>();//fabricTechnology	工艺
    private ArrayList<String> suitableStyle=new ArrayList<>();//suitableStyle	适用风格
    private String memo="";//memo	String	说明
    private ArrayList<FabricSKUShowBean> productFabricSKUs=new ArrayList<>();//productFabricSKUs	产品面料sku集合


    public String getFenleiShow() {
        return fenleiShow;
    }

    public void setFenleiShow(String fenleiShow) {
        this.fenleiShow = fenleiShow;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getSubClassificationId() {
        return subClassificationId;
    }

    public void setSubClassificationId(String subClassificationId) {
        this.subClassificationId = subClassificationId;
    }

    public String getFabricWeight() {
        return fabricWeight;
    }

    public void setFabricWeight(String fabricWeight) {
        this.fabricWeight = fabricWeight;
    }

    public String getFabricWeightUnit() {
        return fabricWeightUnit;
    }

    public void setFabricWeightUnit(String fabricWeightUnit) {
        this.fabricWeightUnit = fabricWeightUnit;
    }

    public String getFabricWidth() {
        return fabricWidth;
    }

    public void setFabricWidth(String fabricWidth) {
        this.fabricWidth = fabricWidth;
    }

    public String getFabricWidthUnit() {
        return fabricWidthUnit;
    }

    public void setFabricWidthUnit(String fabricWidthUnit) {
        this.fabricWidthUnit = fabricWidthUnit;
    }

    /**
     * Returns the live list, not a copy, so removing an element from the result also removes it
     * from this bean.
     */
    public ArrayList<String> getSeasonId() {
        return seasonId;
    }

    /**
     * Stores the given reference. Passing null makes the getter return null, unlike the empty
     * default.
     */
    public void setSeasonId(ArrayList<String> seasonId) {
        this.seasonId = seasonId;
    }

    public ArrayList<String> getSuitableCrowdId() {
        return suitableCrowdId;
    }

    public void setSuitableCrowdId(ArrayList<String> suitableCrowdId) {
        this.suitableCrowdId = suitableCrowdId;
    }

    public ArrayList<ClassificationBean> getIngredient() {
        return ingredient;
    }

    public void setIngredient(ArrayList<ClassificationBean> ingredient) {
        this.ingredient = ingredient;
    }

    public String getThicknessId() {
        return thicknessId;
    }

    public void setThicknessId(String thicknessId) {
        this.thicknessId = thicknessId;
    }

    public String getElasticityId() {
        return elasticityId;
    }

    public void setElasticityId(String elasticityId) {
        this.elasticityId = elasticityId;
    }

    public String getFlexibilityId() {
        return flexibilityId;
    }

    public void setFlexibilityId(String flexibilityId) {
        this.flexibilityId = flexibilityId;
    }

    public String getBreathabilityId() {
        return breathabilityId;
    }

    public void setBreathabilityId(String breathabilityId) {
        this.breathabilityId = breathabilityId;
    }

    public String getOriginPlaceId() {
        return originPlaceId;
    }

    public void setOriginPlaceId(String originPlaceId) {
        this.originPlaceId = originPlaceId;
    }

    public String getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(String logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public ArrayList<String> getFabricTechnology() {
        return fabricTechnology;
    }

    public void setFabricTechnology(ArrayList<String> fabricTechnology) {
        this.fabricTechnology = fabricTechnology;
    }

    public ArrayList<String> getSuitableStyle() {
        return suitableStyle;
    }

    public void setSuitableStyle(ArrayList<String> suitableStyle) {
        this.suitableStyle = suitableStyle;
    }

    /**
     * Each FabricSKUShowBean in this list can be changed through the returned reference, just as
     * with the other list getters.
     */
    public ArrayList<FabricSKUShowBean> getProductFabricSKUs() {
        return productFabricSKUs;
    }

    public void setProductFabricSKUs(ArrayList<FabricSKUShowBean> productFabricSKUs) {
        this.productFabricSKUs = productFabricSKUs;
    }
}
