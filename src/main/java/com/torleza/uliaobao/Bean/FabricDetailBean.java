/*
 * Holds one fabric's detail record as a mutable, serializable value object, with a plain getter
 * and setter for each field and no logic of its own. Most coded attributes appear twice: once as
 * an int id or unit code (categoryId, thicknessId, priceUnit and so on) and once as a separate
 * display string (categoryName, thicknessName, priceUnitName). The two are stored independently,
 * and nothing here keeps them in step. Every field starts as an empty string, zero, "4" or an
 * empty list, so a fresh instance reads as blank rather than null until a setter stores null. List
 * getters return the bean's own list rather than a copy.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 面料库详情
 */
public class FabricDetailBean implements Serializable{
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class structure.
     * Adding, removing or retyping any field changes that value, and instances serialized before
     * the change then fail to deserialize.
     */
    private String fabricId = "";
    private String accountId = "";
    private String storeId = "";
    private String spuCode = "";
    private String fabricTitle = "";
    /**
     * Int codes here and below default to 0. A reader therefore cannot tell an unset code from a
     * code whose real value is 0.
     */
    private int categoryId = 0;
    private int classificationId = 0;
    private int subClassificationId = 0;
    /**
     * Weight and width are kept as text, with separate int unit codes and separate unit-name
     * strings. Any arithmetic needs parsing first, and the empty default is not a parseable
     * number, so callers must handle it before converting.
     */
    private String fabricWeight = "";
    private int fabricWeightUnit = 0;
    private String fabricWidth = "";
    private int fabricWidthUnit = 0;
    /**
     * Seasons, crowds, ingredients, technologies and styles are lists of IngredientBean objects.
     * FabricInfoBean carries the comparable attributes as bare Integer ids, so code moving data
     * between the two beans has to map objects to ids. Because this class is Serializable, the
     * element type must be Serializable too, or writing the bean throws NotSerializableException.
     */
    private LinkedList<IngredientBean> seasons = new LinkedList<IngredientBean>();
    private LinkedList<IngredientBean> suitableCrowds = new LinkedList<IngredientBean>();
    private int thicknessId = 0;
    private int elasticityId = 0;
    private int flexibilityId = 0;
    private int breathabilityId = 0;
    private int originPlaceId = 0;
    /**
     * imagePaths and imagePaths800 are separate lists. Nothing ties their sizes or order together,
     * so position i in one need not correspond to position i in the other.
     */
    private LinkedList<String> imagePaths = new LinkedList<String>();
    private LinkedList<IngredientBean> ingredients = new LinkedList<IngredientBean>();
    private LinkedList<IngredientBean> fabricTechnologies = new LinkedList<IngredientBean>();
    private LinkedList<IngredientBean> suitableStyles = new LinkedList<IngredientBean>();
    private int logisticsFee = 0;
    private int status = 0;
    private int isBoutique = 0;
    private int colorSeriesId = 0;
    /**
     * The id is spelled pringtingStyleId, and there are two distinct name fields,
     * printingStyleName and pringtingStyleName, each with its own accessors. Setting one leaves
     * the other unchanged, so a reader must use the same one the writer filled.
     */
    private int pringtingStyleId = 0;
    private String printingStyleName = "";
    /**
     * Prices are strings, each paired with an int unit code and a separate unit-name string.
     * Changing the code does not change the name.
     */
    private String samplePrice = "";
    private int samplePriceUnit = 0;
    private String price = "";
    private int priceUnit = 0;
    private String memo = "";
    private int supplyStatus = 0;
    /**
     * Accessors for these s-prefixed fields keep the lowercase s right after get or set
     * (getsUserName, setsCellPhone). Search for that spelling when looking for callers.
     */
    private String sUserName = "";
    private String sAvatar = "";
    private String sCellPhone = "";

    /**
     * Each name below is set on its own. Updating the matching id or unit code above never
     * refreshes it, so both must be written together to stay consistent.
     */
    private String categoryName = "";
    private String classificationName = "";
    private String subClassificationName = "";
    private String fabricWeightUnitName = "";
    private String fabricWidthUnitName = "";
    private String suitableStyleName = "";
    private String thicknessName = "";
    private String elasticityName = "";
    private String flexibilityName = "";
    private String breathabilityName = "";
    private String originPlaceName = "";
    private String logisticsFeeName = "";
    private String colorSeriesName = "";
    private String pringtingStyleName = "";
    private String samplePriceUnitName = "";
    private String priceUnitName = "";
    private String supplyStatusName = "";
    /**
     * The flag-like fields use mixed types: isMine and isColorCard are Strings, while isFavorite
     * and isBoutique are ints. Comparisons must use the matching type.
     */
    private String isMine = "";
    private String sFabricNum = "";
    /**
     * favoriteCnt and isFavorite are independent. Changing the favorite flag does not adjust the
     * count.
     */
    private int favoriteCnt = 0;
    private int isFavorite = 0; // 是否收藏
    private String isColorCard = ""; // 是否有色卡
    /**
     * color_chart_id and sku_status keep their underscores in the accessor names as well
     * (getColor_chart_id, getSku_status).
     */
    private String color_chart_id = "";
    private String cardPrice = "";
    private String qrcodeRecordId = "";
    private String sCompanyName = "";
    private String skuCode = "";
    private String skuId = "";
    private String skuNo = "";    //Sku编码

    private int total = 0;

    private String onlineTime = "";

    private String inventory = "";
    /**
     * This is the only field with a non-empty default. A new bean reports "4" from getSku_status
     * until a setter replaces it, so a check for an empty status will not treat it as unset.
     */
    private String sku_status = "4";
    /**
     * The SKU list sits beside the single-valued skuCode, skuId and skuNo fields. Nothing ties
     * those fields to any element of this list.
     */
    private LinkedList<ColorTypeBean> skus = new LinkedList<ColorTypeBean>();
    private LinkedList<String> labels = new LinkedList<String>();  //面料标签
    private String verify = "";
    private String sign = "";
    private LinkedList<String> imagePaths800 = new LinkedList<String>();
    private String descContent = "";


    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public LinkedList<String> getLabels() {
        return labels;
    }

    /**
     * The caller's list itself is stored, not a copy, so later changes the caller makes to it show
     * up in this bean. Passing null makes getLabels return null.
     */
    public void setLabels(LinkedList<String> labels) {
        this.labels = labels;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Adding or removing elements through the returned list changes this bean's SKUs directly.
     */
    public LinkedList<ColorTypeBean> getSkus() {
        return skus;
    }

    public void setSkus(LinkedList<ColorTypeBean> skus) {
        this.skus = skus;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getQrcodeRecordId() {
        return qrcodeRecordId;
    }

    public void setQrcodeRecordId(String qrcodeRecordId) {
        this.qrcodeRecordId = qrcodeRecordId;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(String cardPrice) {
        this.cardPrice = cardPrice;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * Returns "4" on a bean whose status was never set, not an empty string.
     */
    public String getSku_status() {
        return sku_status;
    }

    public void setSku_status(String sku_status) {
        this.sku_status = sku_status;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public LinkedList<String> getImagePaths800() {
        return imagePaths800;
    }

    public void setImagePaths800(LinkedList<String> imagePaths800) {
        this.imagePaths800 = imagePaths800;
    }

    public String getDescContent() {
        return descContent;
    }

    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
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

    public LinkedList<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Like the other list setters, this keeps the given reference. A null argument replaces the
     * empty default, and later getImagePaths calls then return null.
     */
    public void setImagePaths(LinkedList<String> imagePaths) {
        this.imagePaths = imagePaths;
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

    public int getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(int logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsBoutique() {
        return isBoutique;
    }

    public void setIsBoutique(int isBoutique) {
        this.isBoutique = isBoutique;
    }

    public String getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(String samplePrice) {
        this.samplePrice = samplePrice;
    }

    public int getSamplePriceUnit() {
        return samplePriceUnit;
    }

    public void setSamplePriceUnit(int samplePriceUnit) {
        this.samplePriceUnit = samplePriceUnit;
    }

    /**
     * samplePriceUnitName is a display string held apart from samplePriceUnit. Setting the code
     * alone leaves the previous name in place.
     */
    public String getSamplePriceUnitName() {
        return samplePriceUnitName;
    }

    public void setSamplePriceUnitName(String samplePriceUnitName) {
        this.samplePriceUnitName = samplePriceUnitName;
    }

    public int getColorSeriesId() {
        return colorSeriesId;
    }

    public void setColorSeriesId(int colorSeriesId) {
        this.colorSeriesId = colorSeriesId;
    }

    public int getPringtingStyleId() {
        return pringtingStyleId;
    }

    /**
     * The spelling pringtingStyleId must be kept, since callers use these exact accessor names.
     */
    public void setPringtingStyleId(int pringtingStyleId) {
        this.pringtingStyleId = pringtingStyleId;
    }

    /**
     * Reads printingStyleName, which is a different field from the one returned by
     * getPringtingStyleName.
     */
    public String getPrintingStyleName() {
        return printingStyleName;
    }

    public void setPrintingStyleName(String printingStyleName) {
        this.printingStyleName = printingStyleName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getSupplyStatus() {
        return supplyStatus;
    }

    public void setSupplyStatus(int supplyStatus) {
        this.supplyStatus = supplyStatus;
    }

    /**
     * The lowercase s after get matches the field name sUserName.
     */
    public String getsUserName() {
        return sUserName;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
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

    public String getFabricWidthUnitName() {
        return fabricWidthUnitName;
    }

    public void setFabricWidthUnitName(String fabricWidthUnitName) {
        this.fabricWidthUnitName = fabricWidthUnitName;
    }

    public String getSuitableStyleName() {
        return suitableStyleName;
    }

    public void setSuitableStyleName(String suitableStyleName) {
        this.suitableStyleName = suitableStyleName;
    }

    public String getThicknessName() {
        return thicknessName;
    }

    public void setThicknessName(String thicknessName) {
        this.thicknessName = thicknessName;
    }

    public String getElasticityName() {
        return elasticityName;
    }

    public void setElasticityName(String elasticityName) {
        this.elasticityName = elasticityName;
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

    public String getOriginPlaceName() {
        return originPlaceName;
    }

    public void setOriginPlaceName(String originPlaceName) {
        this.originPlaceName = originPlaceName;
    }

    public String getLogisticsFeeName() {
        return logisticsFeeName;
    }

    public void setLogisticsFeeName(String logisticsFeeName) {
        this.logisticsFeeName = logisticsFeeName;
    }

    public String getColorSeriesName() {
        return colorSeriesName;
    }

    public void setColorSeriesName(String colorSeriesName) {
        this.colorSeriesName = colorSeriesName;
    }

    /**
     * Reads pringtingStyleName, not printingStyleName. The two getters differ by one letter and
     * return separate values.
     */
    public String getPringtingStyleName() {
        return pringtingStyleName;
    }

    public void setPringtingStyleName(String pringtingStyleName) {
        this.pringtingStyleName = pringtingStyleName;
    }

    public String getPriceUnitName() {
        return priceUnitName;
    }

    public void setPriceUnitName(String priceUnitName) {
        this.priceUnitName = priceUnitName;
    }

    public String getSupplyStatusName() {
        return supplyStatusName;
    }

    public void setSupplyStatusName(String supplyStatusName) {
        this.supplyStatusName = supplyStatusName;
    }

    public String getIsMine() {
        return isMine;
    }

    public void setIsMine(String isMine) {
        this.isMine = isMine;
    }

    public String getsFabricNum() {
        return sFabricNum;
    }

    public void setsFabricNum(String sFabricNum) {
        this.sFabricNum = sFabricNum;
    }

    public int getFavoriteCnt() {
        return favoriteCnt;
    }

    public void setFavoriteCnt(int favoriteCnt) {
        this.favoriteCnt = favoriteCnt;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    /**
     * Only the flag is stored. favoriteCnt must be updated separately if the count should follow.
     */
    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getColor_chart_id() {
        return color_chart_id;
    }

    public void setColor_chart_id(String color_chart_id) {
        this.color_chart_id = color_chart_id;
    }

    public String getIsColorCard() {
        return isColorCard;
    }

    /**
     * Stored as a String, unlike the int favorite flag. Any comparison must be against a string
     * value.
     */
    public void setIsColorCard(String isColorCard) {
        this.isColorCard = isColorCard;
    }

}
