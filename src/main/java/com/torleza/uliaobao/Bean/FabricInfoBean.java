/*
 * Collects the fabric attributes a user fills in as one serializable object, with a getter and
 * setter for each field and no other logic. Multi-choice attributes are lists of Integer ids,
 * ingredients are ElementBean entries, and SKUs are FabricSKUBean entries. FabricDetailBean holds
 * comparable attributes as IngredientBean lists, so filling one bean from the other needs a
 * conversion step. Reference fields start as empty strings, empty lists and a fresh ColorCardBean,
 * but setters store whatever reference they get, including null.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 完善面料信息
 */
public class FabricInfoBean implements Serializable {
    /**
     * Accessors for this field keep the lowercase i after get or set (getiUid). No
     * serialVersionUID is declared, so changing the field set breaks deserialization of older
     * instances.
     */
    private String iUid = "";
    private String storeId = "";
    private String fabricTitle = "";
    /**
     * Single-choice codes default to 0, which cannot be told apart from a real code 0.
     */
    private int categoryId = 0;
    private int classificationId = 0;
    private int subClassificationId = 0;
    /**
     * Weight and width are text with int unit codes. Unlike FabricDetailBean, there are no
     * unit-name fields here.
     */
    private String fabricWeight = "";
    private int fabricWeightUnit = 0;
    private String fabricWidth = "";
    private int fabricWidthUnit = 0;

    /**
     * 季节
     */
    private ArrayList<Integer> seasonId = new ArrayList<Integer>();
    // 适用人群
    private ArrayList<Integer> suitableCrowdId = new ArrayList<Integer>();
    // 成分
    private ArrayList<ElementBean> ingredient = new ArrayList<ElementBean>();
    // 厚度
    private int thicknessId = 0;
    // 弹力
    private int elasticityId = 0;
    // 柔软度
    private int flexibilityId = 0;
    // 透气性
    private int breathabilityId = 0;
    // 原产地
    private int originPlaceId = 0;
    // 平均运费
    private int logisticsFee = 0;
    // 面料工艺
    private ArrayList<Integer> fabricTechnology = new ArrayList<Integer>();
    // 适用风格
    private ArrayList<Integer> suitableStyle = new ArrayList<Integer>();
    // 备注
    private String memo = "";
    // Sku信息
    private ArrayList<FabricSKUBean> productFabricSKUs = new ArrayList<FabricSKUBean>();

    // 是否包含色卡
    private String isColorCard = "";
    // 色卡参数
    private ColorCardBean colorChartParamVo = new ColorCardBean();

    /**
     * colorChartParamVo always starts as a new ColorCardBean. A non-null color-card object alone
     * therefore does not show that a card was chosen; this String flag must be checked.
     */
    public String getIsColorCard() {
        return isColorCard;
    }

    public void setIsColorCard(String isColorCard) {
        this.isColorCard = isColorCard;
    }

    public ColorCardBean getColorChartParamVo() {
        return colorChartParamVo;
    }

    /**
     * Keeps the given reference, so later edits to that object show up here. Passing null replaces
     * the default instance.
     */
    public void setColorChartParamVo(ColorCardBean colorChartParamVo) {
        this.colorChartParamVo = colorChartParamVo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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
     * Returns the bean's own list, so ids added through it become part of this bean.
     */
    public ArrayList<Integer> getSeasonId() {
        return seasonId;
    }

    /**
     * Elements are boxed Integers. A null element throws NullPointerException when unboxed to int.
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

    /**
     * Serializing this bean also requires ElementBean to be Serializable.
     */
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

    /**
     * Returns the live SKU list. FabricSKUBean must be Serializable for this bean to serialize.
     */
    public ArrayList<FabricSKUBean> getProductFabricSKUs() {
        return productFabricSKUs;
    }

    /**
     * Stores the caller's list directly, without copying, so the caller and this bean share it
     * afterwards.
     */
    public void setProductFabricSKUs(ArrayList<FabricSKUBean> productFabricSKUs) {
        this.productFabricSKUs = productFabricSKUs;
    }

}
