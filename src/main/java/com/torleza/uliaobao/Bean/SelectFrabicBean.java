package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class SelectFrabicBean {
    /**
     * None of the list fields has an initialiser, so each stays null until its setter runs. Unlike
     * SelectShopBean, no constructor creates empty lists. Setters store the caller's list and
     * getters return that same list. Adding to a returned list therefore changes this bean, and
     * one list set on two beans is shared by both.
     */
    private LinkedList<Integer> suitable_crowd_id;
    private LinkedList<Integer> pringting_style_id;
    private LinkedList<Integer> origin_place_id;
    /**
     * The Integer ids start null. Assigning one to an int while it is unset unboxes null and
     * throws NullPointerException.
     */
    private Integer sub_classificationId;
    /**
     * The String fields start as "", so an unset text filter reads as empty rather than null.
     */
    private String iUid = "";
    private String sortStyle = "";
    private String pageNum = "";
    private Integer categoryId;
    private String pageSize = "";
    private String keyword = "";
    private String boutique = "";

    /**
     * Some fields are declared between accessors. Instance field order has no effect on the
     * accessors, because every field is initialised before any method runs.
     */
    private String status = "";

    public LinkedList<Integer> getSupply_status() {
        return supply_status;
    }

    public void setSupply_status(LinkedList<Integer> supply_status) {
        this.supply_status = supply_status;
    }

    /**
     * Like the other lists, supply_status starts null and is stored by reference.
     */
    private LinkedList<Integer> supply_status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    /**
     * Inventory is held as text. Nothing here parses it or checks that it is numeric.
     */
    private String inventory = ""; //库存
    private String keywordsearch = "";

    public String getKeywordsearch() {
        return keywordsearch;
    }

    public void setKeywordsearch(String keywordsearch) {
        this.keywordsearch = keywordsearch;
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

    public Integer getSub_classificationId() {
        return sub_classificationId;
    }

    public void setSub_classificationId(Integer sub_classificationId) {
        this.sub_classificationId = sub_classificationId;
    }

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
     * @return the keyword
     */
    public String getKeyword() {
        return keyword;
    }
    /**
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
     * classificationId sits beside categoryId and sub_classificationId. Each is set separately,
     * and nothing here ties one to another.
     */
    private Integer classificationId;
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
    private LinkedList<Integer> ingredient;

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
    private LinkedList<Integer> fabricTechnology;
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
    private LinkedList<Integer> color_series_id;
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
    private LinkedList<Integer> season_id;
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
     * This field is declared last but is initialised like the rest before any accessor can run.
     */
    private LinkedList<Integer> suitableStyle_id;
}
