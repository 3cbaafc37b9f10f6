/*
 * Carries one detail record and its related items: many independent text fields, two int fields
 * and a list of RecommendFabricBean entries, each with a plain getter and setter. Many values come
 * in pairs, a field and the same name ending in Chinese, and the two are stored and set
 * separately, so nothing keeps one in step with the other. No method derives or validates
 * anything, so every String and the list stay null and both ints stay 0 until a setter runs. The
 * class implements Serializable, so a filled instance can be passed on whole.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also serializes the elements of fabricList when it is set, so those
 * elements must be serializable as well, or writing the object fails with
 * NotSerializableException.
 */
public class Frabicxiangqingbean implements Serializable {
    /**
     * Pairs with eCategoryChinese, and setting one leaves the other as it was.
     */
    private String eCategory;
    private String eCategoryChinese;
    private String iShopId;
    /**
     * updateTime and dUpdateTime are two separate fields with separate accessors, and writing one
     * does not change the other.
     */
    private String updateTime;
    /**
     * The time fields are kept as raw text, so any date parsing, formatting or comparison happens
     * outside this class.
     */
    private String dConfirmTime;
    private String dCreateTime;
    private String dUpdateTime;
    private String ePurposeChinese;
    private String iAccountID;
    private String iAudioTimeLength;
    private String iBoutique;
    private String iConfirmStatus;
    private String iFabricID;
    private String iLogisticsFeeChinese;
    /**
     * The price bounds are strings, and nothing checks that iPriceFrom is at most iPriceTo. Parse
     * them before comparing, because as text "80" is greater than "120".
     */
    private String iPriceFrom;
    private String iPriceTo;
    private String iScore;
    /**
     * The three stair prices sit in three numbered fields rather than a list, and no order between
     * them is enforced.
     */
    private String iStairPrice1;
    private String iStairPrice2;
    private String iStairPrice3;
    private String iStatus;
    private String iSupplyStatus;
    private String iSupplyStatusChinese;
    private String iWeaveProcess;
    private String iWeaveProcessChinese;
    private String iWid;
    private String sAvatar;
    private String sCellPhone;
    private String sClothStyle;
    private String sClothStyleChinese;
    private String sCompanyName;
    private String sContacts;
    private String sGoodNum;
    private String sHandle;
    private String sHandleChinese;
    /**
     * Images occupy five fixed slots, sImgPath1 to sImgPath5. Code that gathers them has to read
     * each slot and skip the null or empty ones itself, and a sixth image has no place here.
     */
    private String sImgPath1;
    private String sImgPath2;
    private String sImgPath3;
    private String sImgPath4;
    private String sImgPath5;
    private String sIngredientsChinese;
    private String sMemo;
    private String sPriceUnit;
    private String sPriceUnitChinese;
    private String sPrintStyleChinese;
    private String sStyle;
    private String sStyleChinese;
    /**
     * isMine is a String while isFavorite below is an int, so the two flags are read and tested in
     * different ways.
     */
    private String isMine;
    /**
     * sTextureChinese has no unsuffixed partner field in this class.
     */
    private String sTextureChinese;
    private String sTitle;
    private String sUserName;
    private String sVideoPath;
    private String sWidUnit;
    /**
     * Declared apart from iLogisticsFeeChinese above, but field order has no effect on how either
     * is stored or read.
     */
    private String iLogisticsFee;
    /**
     * The audio path and iAudioTimeLength are independent fields, so one may be set without the
     * other.
     */
    private String sAudioPath;//音频
    private String ePurpose;
    private String sIngredients;
    private String sPinName;
    private String sPinNameChinese;
    private String sPrintStyle;
    private String sWeight;
    private String sFabricNum;
    /**
     * sTagImgPath is kept apart from the five numbered image slots and is not one of them.
     */
    private String sTagImgPath;

    /**
     * total and isFavorite are primitives, so an instance that was never filled reads 0 for both
     * and cannot tell "unset" from a real zero.
     */
    private int total;
    private int isFavorite;
    /**
     * Null until setFabricList runs, so callers iterating it need a null check first.
     */
    private ArrayList<RecommendFabricBean> fabricList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's list.
     */
    public ArrayList<RecommendFabricBean> getFabricList() {
        return fabricList;
    }

    /**
     * Returns whatever int the setter accepted, unchanged, with no mapping to a boolean.
     */
    public int getIsFavorite() {
        return isFavorite;
    }

    /**
     * Returns the raw string, so any test of it compares text rather than a number.
     */
    public String getIsMine() {
        return isMine;
    }

    public int getTotal() {
        return total;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Accessor names are get or set followed by the field name as written, keeping a lower-case
     * first letter as here.
     */
    public String getdConfirmTime() {
        return dConfirmTime;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public String getdUpdateTime() {
        return dUpdateTime;
    }

    public String geteCategory() {
        return eCategory;
    }

    public String geteCategoryChinese() {
        return eCategoryChinese;
    }

    public String getePurpose() {
        return ePurpose;
    }

    public String getePurposeChinese() {
        return ePurposeChinese;
    }

    public String getiAccountID() {
        return iAccountID;
    }

    public String getiAudioTimeLength() {
        return iAudioTimeLength;
    }

    public String getiBoutique() {
        return iBoutique;
    }

    public String getiConfirmStatus() {
        return iConfirmStatus;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public String getiLogisticsFee() {
        return iLogisticsFee;
    }

    public String getiLogisticsFeeChinese() {
        return iLogisticsFeeChinese;
    }

    /**
     * Returns the lower bound text exactly as stored, without trimming or number conversion.
     */
    public String getiPriceFrom() {
        return iPriceFrom;
    }

    public String getiPriceTo() {
        return iPriceTo;
    }

    public String getiScore() {
        return iScore;
    }

    public String getiShopId() {
        return iShopId;
    }

    public String getiStairPrice1() {
        return iStairPrice1;
    }

    public String getiStairPrice2() {
        return iStairPrice2;
    }

    public String getiStairPrice3() {
        return iStairPrice3;
    }

    public String getiStatus() {
        return iStatus;
    }

    public String getiSupplyStatus() {
        return iSupplyStatus;
    }

    public String getiSupplyStatusChinese() {
        return iSupplyStatusChinese;
    }

    public String getiWeaveProcess() {
        return iWeaveProcess;
    }

    public String getiWeaveProcessChinese() {
        return iWeaveProcessChinese;
    }

    public String getiWid() {
        return iWid;
    }

    public String getsAudioPath() {
        return sAudioPath;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public String getsClothStyle() {
        return sClothStyle;
    }

    public String getsClothStyleChinese() {
        return sClothStyleChinese;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public String getsContacts() {
        return sContacts;
    }

    public String getsFabricNum() {
        return sFabricNum;
    }

    public String getsGoodNum() {
        return sGoodNum;
    }

    public String getsHandle() {
        return sHandle;
    }

    public String getsHandleChinese() {
        return sHandleChinese;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public String getsImgPath2() {
        return sImgPath2;
    }

    public String getsImgPath3() {
        return sImgPath3;
    }

    public String getsImgPath4() {
        return sImgPath4;
    }

    public String getsImgPath5() {
        return sImgPath5;
    }

    public String getsIngredients() {
        return sIngredients;
    }

    public String getsIngredientsChinese() {
        return sIngredientsChinese;
    }

    public String getsMemo() {
        return sMemo;
    }

    public String getsPinName() {
        return sPinName;
    }

    public String getsPinNameChinese() {
        return sPinNameChinese;
    }

    public String getsPriceUnit() {
        return sPriceUnit;
    }

    public String getsPriceUnitChinese() {
        return sPriceUnitChinese;
    }

    public String getsPrintStyle() {
        return sPrintStyle;
    }

    public String getsPrintStyleChinese() {
        return sPrintStyleChinese;
    }

    public String getsStyle() {
        return sStyle;
    }

    public String getsStyleChinese() {
        return sStyleChinese;
    }

    public String getsTagImgPath() {

        return sTagImgPath;
    }

    public String getsTextureChinese() {
        return sTextureChinese;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsUserName() {
        return sUserName;
    }

    public String getsVideoPath() {
        return sVideoPath;
    }

    public String getsWeight() {
        return sWeight;
    }

    public String getsWidUnit() {
        return sWidUnit;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here, and passing null clears it.
     */
    public void setFabricList(ArrayList<RecommendFabricBean> fabricList) {
        this.fabricList = fabricList;
    }

    /**
     * Accepts any int, including negatives, because no range is checked.
     */
    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsMine(String isMine) {
        this.isMine = isMine;
    }

    /**
     * Stores the given count as it is, and it is not compared with the size of fabricList.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Writes only updateTime, so dUpdateTime keeps its value and is set through its own setter
     * below.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setdConfirmTime(String dConfirmTime) {
        this.dConfirmTime = dConfirmTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public void setdUpdateTime(String dUpdateTime) {
        this.dUpdateTime = dUpdateTime;
    }

    public void seteCategory(String eCategory) {
        this.eCategory = eCategory;
    }

    public void seteCategoryChinese(String eCategoryChinese) {
        this.eCategoryChinese = eCategoryChinese;
    }

    public void setePurpose(String ePurpose) {
        this.ePurpose = ePurpose;
    }

    public void setePurposeChinese(String ePurposeChinese) {
        this.ePurposeChinese = ePurposeChinese;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public void setiAudioTimeLength(String iAudioTimeLength) {
        this.iAudioTimeLength = iAudioTimeLength;
    }

    public void setiBoutique(String iBoutique) {
        this.iBoutique = iBoutique;
    }

    public void setiConfirmStatus(String iConfirmStatus) {
        this.iConfirmStatus = iConfirmStatus;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public void setiLogisticsFee(String iLogisticsFee) {
        this.iLogisticsFee = iLogisticsFee;
    }

    public void setiLogisticsFeeChinese(String iLogisticsFeeChinese) {
        this.iLogisticsFeeChinese = iLogisticsFeeChinese;
    }

    /**
     * Stores the text as given, so an empty string, a non-number or a bound above iPriceTo is kept
     * without complaint.
     */
    public void setiPriceFrom(String iPriceFrom) {
        this.iPriceFrom = iPriceFrom;
    }

    public void setiPriceTo(String iPriceTo) {
        this.iPriceTo = iPriceTo;
    }

    public void setiScore(String iScore) {
        this.iScore = iScore;
    }

    public void setiShopId(String iShopId) {
        this.iShopId = iShopId;
    }

    /**
     * Each stair price setter touches only its own numbered field.
     */
    public void setiStairPrice1(String iStairPrice1) {
        this.iStairPrice1 = iStairPrice1;
    }

    public void setiStairPrice2(String iStairPrice2) {
        this.iStairPrice2 = iStairPrice2;
    }

    public void setiStairPrice3(String iStairPrice3) {
        this.iStairPrice3 = iStairPrice3;
    }

    public void setiStatus(String iStatus) {
        this.iStatus = iStatus;
    }

    public void setiSupplyStatus(String iSupplyStatus) {
        this.iSupplyStatus = iSupplyStatus;
    }

    public void setiSupplyStatusChinese(String iSupplyStatusChinese) {
        this.iSupplyStatusChinese = iSupplyStatusChinese;
    }

    public void setiWeaveProcess(String iWeaveProcess) {
        this.iWeaveProcess = iWeaveProcess;
    }

    public void setiWeaveProcessChinese(String iWeaveProcessChinese) {
        this.iWeaveProcessChinese = iWeaveProcessChinese;
    }

    public void setiWid(String iWid) {
        this.iWid = iWid;
    }

    public void setsAudioPath(String sAudioPath) {
        this.sAudioPath = sAudioPath;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public void setsClothStyle(String sClothStyle) {
        this.sClothStyle = sClothStyle;
    }

    public void setsClothStyleChinese(String sClothStyleChinese) {
        this.sClothStyleChinese = sClothStyleChinese;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public void setsContacts(String sContacts) {
        this.sContacts = sContacts;
    }

    public void setsFabricNum(String sFabricNum) {
        this.sFabricNum = sFabricNum;
    }

    public void setsGoodNum(String sGoodNum) {
        this.sGoodNum = sGoodNum;
    }

    public void setsHandle(String sHandle) {
        this.sHandle = sHandle;
    }

    public void setsHandleChinese(String sHandleChinese) {
        this.sHandleChinese = sHandleChinese;
    }

    /**
     * Fills slot one only, and leaving later slots null while earlier ones are set, or the
     * reverse, is allowed.
     */
    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public void setsImgPath2(String sImgPath2) {
        this.sImgPath2 = sImgPath2;
    }

    public void setsImgPath3(String sImgPath3) {
        this.sImgPath3 = sImgPath3;
    }

    public void setsImgPath4(String sImgPath4) {
        this.sImgPath4 = sImgPath4;
    }

    public void setsImgPath5(String sImgPath5) {
        this.sImgPath5 = sImgPath5;
    }

    public void setsIngredients(String sIngredients) {
        this.sIngredients = sIngredients;
    }

    public void setsIngredientsChinese(String sIngredientsChinese) {
        this.sIngredientsChinese = sIngredientsChinese;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public void setsPinName(String sPinName) {
        this.sPinName = sPinName;
    }

    public void setsPinNameChinese(String sPinNameChinese) {
        this.sPinNameChinese = sPinNameChinese;
    }

    public void setsPriceUnit(String sPriceUnit) {
        this.sPriceUnit = sPriceUnit;
    }

    public void setsPriceUnitChinese(String sPriceUnitChinese) {
        this.sPriceUnitChinese = sPriceUnitChinese;
    }

    public void setsPrintStyle(String sPrintStyle) {
        this.sPrintStyle = sPrintStyle;
    }

    public void setsPrintStyleChinese(String sPrintStyleChinese) {
        this.sPrintStyleChinese = sPrintStyleChinese;
    }

    public void setsStyle(String sStyle) {
        this.sStyle = sStyle;
    }

    public void setsStyleChinese(String sStyleChinese) {
        this.sStyleChinese = sStyleChinese;
    }

    /**
     * Sets the tag image path without affecting any of the numbered image slots.
     */
    public void setsTagImgPath(String sTagImgPath) {
        this.sTagImgPath = sTagImgPath;
    }

    public void setsTextureChinese(String sTextureChinese) {
        this.sTextureChinese = sTextureChinese;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public void setsVideoPath(String sVideoPath) {
        this.sVideoPath = sVideoPath;
    }

    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
    }

    /**
     * Stores the text as given, and like every setter here it changes nothing beyond its one
     * field.
     */
    public void setsWidUnit(String sWidUnit) {
        this.sWidUnit = sWidUnit;
    }
}
