/*
 * Holds the parameters of a paged request: a user id, a fabric id, a SKU id, a sort style, the
 * page number and size, a boutique string and an Integer recommend value. Every field starts null.
 */
package com.torleza.uliaobao.Bean;

public class SendRecommendBean {
    private String iUid;
    private String PageNum;
    private String iFabricId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * skuId and iFabricId are separate fields; setting one does not fill the other.
     */
    private String skuId;

    public String getiFabricId() {
        return iFabricId;
    }

    public void setiFabricId(String iFabricId) {
        this.iFabricId = iFabricId;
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

    private String sortStyle;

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


    public String getBoutique() {
        return boutique;
    }

    public void setBoutique(String boutique) {
        this.boutique = boutique;
    }

    public String getPageNum() {
        return PageNum;
    }

    public void setPageNum(String pageNum) {
        PageNum = pageNum;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    /**
     * PageSize and boutique are declared below the accessors that use them; their position does
     * not change their null defaults.
     */
    private String PageSize;
    private String boutique;

    /**
     * @return the recommend
     */
    public Integer getRecommend() {
        return recommend;
    }
    /**
     * @param recommend the recommend to set
     */
    public void setRecommend(Integer recommend) {
        this.recommend = recommend;
    }
    /**
     * recommend is an Integer, so getRecommend returns null until it is set, and unboxing that
     * null into an int would throw NullPointerException.
     */
    private Integer recommend;
}
