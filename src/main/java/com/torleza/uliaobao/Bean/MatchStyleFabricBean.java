/*
 * Serializable fabric record used in style matching. It holds identity strings, two IngredientBean
 * lists for suitable styles and crowds, a three-level category path, color series and printing
 * style as id-name pairs, prices with their units, and two match counters. Every field has a
 * default: 0 for int ids, the empty string for text and an empty list for the lists. Getters
 * therefore return no null until a setter stores one. Category and attribute ids are ints, while
 * fabricId, skuId and spuId are strings.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class MatchStyleFabricBean implements Serializable
{
    private String fabricId       = "";  //面料的帖子id
    private String fabricTitle    = "";  //面料的名称
    private String createdTime    = "";  //创建时间
    private String imagePaths     = "";  //图片地址
    /**
     * skuId is a String here, while InspirationFabricBean holds skuId as an int, so moving a value
     * between them needs parsing or formatting.
     */
    private String skuId          = "";  //面料的skuId
    /**
     * Both lists are handed out and stored by reference, so edits through a getter change this
     * bean and a setter may replace a list with null.
     */
    private LinkedList<IngredientBean> suitableStyles = new LinkedList<>();        //适合的风格
    private LinkedList<IngredientBean> suitableCrowds = new LinkedList<>();        //适合的人群
    /**
     * Each category level keeps its id and name in separate fields that are set independently, and
     * nothing keeps a name matching its id, so callers must update both.
     */
    private int categoryId        = 0; //一级品类的id
    private String categoryName   = "";  //一级品类的名称
    private int classificationId  = 0; //二级品类的id
    private String classificationName = "";  //二级品类的名称
    private int subClassificationId   = 0; //三级品类的id
    private String subClassificationName = "";  //三级品类的名称
    /**
     * A color or printing style pair left unset reads as 0 and the empty string.
     */
    private int colorSeriesId     = 0; //色系的id
    private String colorSeriesName = "";  //色系的名称
    private int pringtingStyleId  = 0; //花型的id
    private String pringtingStyleName = "";  //花型的名称

    /**
     * Prices are text, so arithmetic needs parsing first; for example "12.5" must become 12.5
     * before it is multiplied by a quantity.
     */
    private String price              = "";  //单价
    private String samplePrice        = "";  //拿样价
    /**
     * Each unit name goes with the price above it, priceUnitName with price and
     * samplePriceUnitName with samplePrice, but each is set on its own.
     */
    private String priceUnitName      = "";  //单价单位名
    private String samplePriceUnitName = "";  //拿样单位名
    private String spuId              = "";

    /**
     * Both counters are strings defaulting to "", so an unset count reads as empty rather than
     * "0".
     */
    private String styleMatchNum      = "";
    private String findMatchNum       = "";

	public String getFabricTitle() {
		return fabricTitle;
	}

	public void setFabricTitle(String fabricTitle) {
		this.fabricTitle = fabricTitle;
	}

	public String getFabricId() {
		return fabricId;
	}

	public void setFabricId(String fabricId) {
		this.fabricId = fabricId;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getImagePaths() {
		return imagePaths;
	}

	public void setImagePaths(String imagePaths) {
		this.imagePaths = imagePaths;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public LinkedList<IngredientBean> getSuitableStyles()
	{
		return suitableStyles;
	}

	public void setSuitableStyles(LinkedList<IngredientBean> suitableStyles)
	{
		this.suitableStyles = suitableStyles;
	}

	public LinkedList<IngredientBean> getSuitableCrowds()
	{
		return suitableCrowds;
	}

	public void setSuitableCrowds(LinkedList<IngredientBean> suitableCrowds)
	{
		this.suitableCrowds = suitableCrowds;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getClassificationId() {
		return classificationId;
	}

	public void setClassificationId(int classificationId) {
		this.classificationId = classificationId;
	}

	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	public int getSubClassificationId() {
		return subClassificationId;
	}

	public void setSubClassificationId(int subClassificationId) {
		this.subClassificationId = subClassificationId;
	}

	public String getSubClassificationName() {
		return subClassificationName;
	}

	public void setSubClassificationName(String subClassificationName) {
		this.subClassificationName = subClassificationName;
	}

	public int getColorSeriesId() {
		return colorSeriesId;
	}

	public void setColorSeriesId(int colorSeriesId) {
		this.colorSeriesId = colorSeriesId;
	}

	public String getColorSeriesName() {
		return colorSeriesName;
	}

	public void setColorSeriesName(String colorSeriesName) {
		this.colorSeriesName = colorSeriesName;
	}

	public int getPringtingStyleId() {
		return pringtingStyleId;
	}

	public void setPringtingStyleId(int pringtingStyleId) {
		this.pringtingStyleId = pringtingStyleId;
	}

	public String getPringtingStyleName() {
		return pringtingStyleName;
	}

	public void setPringtingStyleName(String pringtingStyleName) {
		this.pringtingStyleName = pringtingStyleName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSamplePrice() {
		return samplePrice;
	}

	public void setSamplePrice(String samplePrice) {
		this.samplePrice = samplePrice;
	}

	public String getPriceUnitName() {
		return priceUnitName;
	}

	public void setPriceUnitName(String priceUnitName) {
		this.priceUnitName = priceUnitName;
	}

	public String getSamplePriceUnitName() {
		return samplePriceUnitName;
	}

	public void setSamplePriceUnitName(String samplePriceUnitName) {
		this.samplePriceUnitName = samplePriceUnitName;
	}

	public String getSpuId() {
		return spuId;
	}

	public void setSpuId(String spuId) {
		this.spuId = spuId;
	}

	public String getStyleMatchNum() {
		return styleMatchNum;
	}

	public void setStyleMatchNum(String styleMatchNum) {
		this.styleMatchNum = styleMatchNum;
	}

	public String getFindMatchNum() {
		return findMatchNum;
	}

	public void setFindMatchNum(String findMatchNum) {
		this.findMatchNum = findMatchNum;
	}
}
