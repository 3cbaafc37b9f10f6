package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

/**
 * This bean has the same filter fields as SelectFrabicBean plus iShopId. Two things differ:
 * sortStyle starts as "0" rather than "", and sub_classificationId has both Integer and int
 * setters.
 */
public class SendSelectShorBean {
    /**
     * The String fields start as "", except sortStyle.
     */
    private String iUid = "";
    private String iShopId = "";
    private String pageNum = "";
    private String pageSize = "";
    /**
     * The Integer ids start null. Unboxing one while it is unset throws NullPointerException.
     */
    private Integer categoryId;
    /**
     * The lists start null and are stored and returned by reference, so changes made to a returned
     * list change this bean.
     */
    private LinkedList<Integer> color_series_id;
    private LinkedList<Integer> origin_place_id;
    private LinkedList<Integer> fabricTechnology;
    private LinkedList<Integer> ingredient;
    private LinkedList<Integer> season_id;
    private LinkedList<Integer> suitable_crowd_id;
    private LinkedList<Integer> pringting_style_id;

    public LinkedList<Integer> getSupply_status() {
        return supply_status;
    }

    public void setSupply_status(LinkedList<Integer> supply_status) {
        this.supply_status = supply_status;
    }

    private LinkedList<Integer> supply_status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status = "";

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    private String inventory = "";

    /**
     * This overload takes an Integer. A null argument can only resolve to it, since int cannot
     * hold null.
     */
    public void setSub_classificationId(Integer sub_classificationId) {
        this.sub_classificationId = sub_classificationId;
    }

    public LinkedList<Integer> getSuitable_crowd_id() {
        return suitable_crowd_id;
    }

    public void setSuitable_crowd_id(LinkedList<Integer> suitable_crowd_id) {
        this.suitable_crowd_id = suitable_crowd_id;
    }

    public LinkedList<Integer> getOrigin_place_id() {
        return origin_place_id;
    }

    public void setOrigin_place_id(LinkedList<Integer> origin_place_id) {
        this.origin_place_id = origin_place_id;
    }

    private Integer sub_classificationId;
    /**
     * @return the iUid
     */
    public String getiUid() {
        return iUid;
    }
    /**
     * @param iUid the iUid to set
     */
    public void setiUid(String iUid) {
        this.iUid = iUid;
    }

    /**
     * Null until either setter has run.
     */
    public Integer getSub_classificationId() {
        return sub_classificationId;
    }

    /**
     * An int argument picks this overload over the Integer one, because an exact primitive match
     * wins before boxing is tried. Both overloads store the same field.
     */
    public void setSub_classificationId(int sub_classificationId) {
        this.sub_classificationId = sub_classificationId;
    }

    /**
     * @return the iShopId
     */
    public String getiShopId() {
        return iShopId;
    }
    /**
     * @param iShopId the iShopId to set
     */
    public void setiShopId(String iShopId) {
        this.iShopId = iShopId;
    }
    /**
     * @return the pageNum
     */
    public String getPageNum() {
        return pageNum;
    }
    /**
     * @param pageNum the pageNum to set
     */
    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
    /**
     * @return the pageSize
     */
    public String getPageSize() {
        return pageSize;
    }
    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
    /**
     * @return the categoryId
     */
    public Integer getCategoryId() {
        return categoryId;
    }
    /**
     * @param categoryId the categoryId to set
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
    /**
     * @return the boutique
     */
    public String getBoutique() {
        return boutique;
    }
    /**
     * @param boutique the boutique to set
     */
    public void setBoutique(String boutique) {
        this.boutique = boutique;
    }
    /**
     * @return the sortStyle
     */
    public String getSortStyle() {
        return sortStyle;
    }
    /**
     * @param sortStyle the sortStyle to set
     */
    public void setSortStyle(String sortStyle) {
        this.sortStyle = sortStyle;
    }
    /**
     * @return the classificationId
     */
    public Integer getClassificationId() {
        return classificationId;
    }
    /**
     * @param classificationId the classificationId to set
     */
    public void setClassificationId(Integer classificationId) {
        this.classificationId = classificationId;
    }
    /**
     * @return the ingredient
     */
    public LinkedList<Integer> getIngredient() {
        return ingredient;
    }
    /**
     * @param ingredient the ingredient to set
     */
    public void setIngredient(LinkedList<Integer> ingredient) {
        this.ingredient = ingredient;
    }
    /**
     * @return the fabricTechnology
     */
    public LinkedList<Integer> getFabricTechnology() {
        return fabricTechnology;
    }
    /**
     * @param fabricTechnology the fabricTechnology to set
     */
    public void setFabricTechnology(LinkedList<Integer> fabricTechnology) {
        this.fabricTechnology = fabricTechnology;
    }
    /**
     * @return the color_series_id
     */
    public LinkedList<Integer> getColor_series_id() {
        return color_series_id;
    }
    /**
     * @param color_series_id the color_series_id to set
     */
    public void setColor_series_id(LinkedList<Integer> color_series_id) {
        this.color_series_id = color_series_id;
    }
    /**
     * @return the season_id
     */
    public LinkedList<Integer> getSeason_id() {
        return season_id;
    }
    /**
     * @param season_id the season_id to set
     */
    public void setSeason_id(LinkedList<Integer> season_id) {
        this.season_id = season_id;
    }
    /**
     * @return the suitableStyle_id
     */
    public LinkedList<Integer> getSuitableStyle_id() {
        return suitableStyle_id;
    }
    /**
     * @param suitableStyle_id the suitableStyle_id to set
     */
    public void setSuitableStyle_id(LinkedList<Integer> suitableStyle_id) {
        this.suitableStyle_id = suitableStyle_id;
    }
    private LinkedList<Integer> suitableStyle_id;

    /**
     * @return the pringting_style_id
     */
    public LinkedList<Integer> getPringting_style_id() {
        return pringting_style_id;
    }
    /**
     * @param pringting_style_id the pringting_style_id to set
     */
    public void setPringting_style_id(LinkedList<Integer> pringting_style_id) {
        this.pringting_style_id = pringting_style_id;
    }

    /**
     * boutique starts as "", like the other text fields.
     */
    private String boutique = "";
    private Integer classificationId;
    /**
     * This is the only String field here that does not start as "". An unset sort style reads as
     * "0".
     */
    private String sortStyle = "0";

}
