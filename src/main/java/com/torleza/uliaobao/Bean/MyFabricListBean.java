/*
 * Serializable description of one fabric product: int ids for store, category, classification
 * levels and attribute choices, display names paired with many of those ids, weight and width with
 * unit codes, a logistics fee, status, a boutique flag, text fields, a color-card object and five
 * lists of IngredientBean. Every field is initialized (0, false, "", a new object or an empty
 * list), so getters never return null unless a setter was handed null. Each id and its matching
 * name are separate fields with separate setters, so setting one leaves the other as it was.
 * Getters for the lists and for the color card return the stored objects themselves, so changes
 * made through them alter this bean.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class MyFabricListBean implements Serializable {

    /**
     * Ids default to 0, and nothing here tells an unset 0 apart from a real 0.
     */
    private int fabricId = 0;
    private int storeId = 0;
    private int categoryId = 0;
    private int classificationId = 0;
    private int subClassificationId = 0;
    /**
     * The weight value and its unit are two ints; fabricWeight is only meaningful together with
     * fabricWeightUnit, and the unit's display text lives separately in fabricWeightUnitName.
     */
    private int fabricWeight = 0;
    private int fabricWeightUnit = 0;
    /**
     * Width follows the same split: the value, the unit code and fabricWidthUnitName are
     * independent fields.
     */
    private int fabricWidth = 0;
    private int fabricWidthUnit = 0;
    private int thicknessId = 0;
    private int elasticityId = 0;
    private int flexibilityId = 0;
    private int breathabilityId = 0;
    private int originPlaceId = 0;
    private int status = 0;
    /**
     * logisticsFee is an int held beside logisticsFeeName text; the setters keep no link between
     * them.
     */
    private int logisticsFee = 0;

    /**
     * The accessors are isBoutique() and setIsBoutique(boolean), so anything that pairs getters
     * and setters by name has to account for these two names.
     */
    private boolean isBoutique = false;

    /**
     * String fields start as "", so unset text shows as empty rather than null.
     */
    private String spuCode = "";
    private String fabricTitle = "";
    private String categoryName = "";

    private String elasticityName = "";
    private String flexibilityName = "";
    private String breathabilityName = "";

    private String classificationName = "";
    private String subClassificationName = "";
    private String fabricWeightUnitName = "";
    private String fabricWidthUnitName = "";
    private String thicknessName = "";
    /**
     * imagePaths is a single String, not a list; it is stored exactly as given.
     */
    private String imagePaths = "";
    private String logisticsFeeName = "";
    private String originPlaceName = "";
    private String memo = "";
    /**
     * inventory is text, so it must be parsed before any arithmetic.
     */
    private String inventory = "";

    /**
     * skuCodes is likewise one String holding whatever codes it was given.
     */
    private String skuCodes = "";
    private String storeName = "";

    /**
     * Kept as a String, not a boolean, and set independently of colorChartVo, so the two can
     * disagree.
     */
    private String isColorCard = "";//是否拥有色卡
    /**
     * Starts as a new ColorCardBean, so it is never null until set to null; an object being
     * present here says nothing about isColorCard.
     */
    private ColorCardBean colorChartVo = new ColorCardBean();//色卡

    /**
     * Each of the five IngredientBean lists starts as its own empty LinkedList, so an empty list
     * means nothing was set.
     */
    private LinkedList<IngredientBean> seasons = new LinkedList<IngredientBean>();
    private LinkedList<IngredientBean> suitableCrowds = new LinkedList<IngredientBean>();
    private LinkedList<IngredientBean> ingredients = new LinkedList<IngredientBean>();
    private LinkedList<IngredientBean> fabricTechnologies = new LinkedList<IngredientBean>();
    private LinkedList<IngredientBean> suitableStyles = new LinkedList<IngredientBean>();

    public String getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(String skuCodes) {
        this.skuCodes = skuCodes;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getIsColorCard() {
        return isColorCard;
    }

    public void setIsColorCard(String isColorCard) {
        this.isColorCard = isColorCard;
    }

    public ColorCardBean getColorChartVo() {
        return colorChartVo;
    }

    public void setColorChartVo(ColorCardBean colorChartVo) {
        this.colorChartVo = colorChartVo;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getFlexibilityName() {
        return flexibilityName;
    }

    public void setFlexibilityName(String flexibilityName) {
        this.flexibilityName = flexibilityName;
    }

    public String getBreathabilityName() {
        return breathabilityName;
    }

    public void setBreathabilityName(String breathabilityName) {
        this.breathabilityName = breathabilityName;
    }

    public String getElasticityName() {
        return elasticityName;
    }

    public void setElasticityName(String elasticityName) {
        this.elasticityName = elasticityName;
    }

    public String getOriginPlaceName() {
        return originPlaceName;
    }

    public void setOriginPlaceName(String originPlaceName) {
        this.originPlaceName = originPlaceName;
    }

    public String getFabricWidthUnitName() {
        return fabricWidthUnitName;
    }

    public void setFabricWidthUnitName(String fabricWidthUnitName) {
        this.fabricWidthUnitName = fabricWidthUnitName;
    }

    public int getFabricId() {
        return fabricId;
    }

    public void setFabricId(int fabricId) {
        this.fabricId = fabricId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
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

    public int getFabricWeight() {
        return fabricWeight;
    }

    public void setFabricWeight(int fabricWeight) {
        this.fabricWeight = fabricWeight;
    }

    public int getFabricWeightUnit() {
        return fabricWeightUnit;
    }

    public void setFabricWeightUnit(int fabricWeightUnit) {
        this.fabricWeightUnit = fabricWeightUnit;
    }

    public int getFabricWidth() {
        return fabricWidth;
    }

    public void setFabricWidth(int fabricWidth) {
        this.fabricWidth = fabricWidth;
    }

    public int getFabricWidthUnit() {
        return fabricWidthUnit;
    }

    public void setFabricWidthUnit(int fabricWidthUnit) {
        this.fabricWidthUnit = fabricWidthUnit;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(int logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    /**
     * Getter for the boolean isBoutique field; it reads false until setIsBoutique(true) is called.
     */
    public boolean isBoutique() {
        return isBoutique;
    }

    public void setIsBoutique(boolean isBoutique) {
        this.isBoutique = isBoutique;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getSubClassificationName() {
        return subClassificationName;
    }

    public void setSubClassificationName(String subClassificationName) {
        this.subClassificationName = subClassificationName;
    }

    public String getFabricWeightUnitName() {
        return fabricWeightUnitName;
    }

    public void setFabricWeightUnitName(String fabricWeightUnitName) {
        this.fabricWeightUnitName = fabricWeightUnitName;
    }

    public String getThicknessName() {
        return thicknessName;
    }

    public void setThicknessName(String thicknessName) {
        this.thicknessName = thicknessName;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getLogisticsFeeName() {
        return logisticsFeeName;
    }

    public void setLogisticsFeeName(String logisticsFeeName) {
        this.logisticsFeeName = logisticsFeeName;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this bean;
     * setSeasons likewise keeps the caller's list reference rather than copying it.
     */
    public LinkedList<IngredientBean> getSeasons() {
        return seasons;
    }

    public void setSeasons(LinkedList<IngredientBean> seasons) {
        this.seasons = seasons;
    }

    public LinkedList<IngredientBean> getSuitableCrowds() {
        return suitableCrowds;
    }

    public void setSuitableCrowds(LinkedList<IngredientBean> suitableCrowds) {
        this.suitableCrowds = suitableCrowds;
    }

    public LinkedList<IngredientBean> getIngredients() {
        return ingredients;
    }

    public void setIngredients(LinkedList<IngredientBean> ingredients) {
        this.ingredients = ingredients;
    }

    public LinkedList<IngredientBean> getFabricTechnologies() {
        return fabricTechnologies;
    }

    public void setFabricTechnologies(LinkedList<IngredientBean> fabricTechnologies) {
        this.fabricTechnologies = fabricTechnologies;
    }

    public LinkedList<IngredientBean> getSuitableStyles() {
        return suitableStyles;
    }

    public void setSuitableStyles(LinkedList<IngredientBean> suitableStyles) {
        this.suitableStyles = suitableStyles;
    }
}
