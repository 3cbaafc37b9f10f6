/*
 * Holds one editable record as a set of String fields, each with a plain getter and setter that
 * copies the value in or out with no checks. Every field starts as the empty string, so getters
 * return "" until a setter stores something else, including null. Many codes come paired with a
 * *Chinese display field, and a few values appear twice under different names (Title beside
 * sTitle, PriceFrom beside iPriceFrom). The class keeps none of these in step, so whoever fills an
 * instance must set each field it needs.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives one from the field list; any
 * added, removed or retyped field changes it and makes previously serialized bytes fail to load.
 */
public class FrabicBianjiBean implements Serializable {

    private String sTexture = "";//材质
    private String iFabricID = "";
    private String iAccountID = "";
    private String sTitle = "";
    private String sMemo = "";
    /**
     * iWid and sWidUnit are stored apart; nothing here joins a value to its unit, so display code
     * must read both.
     */
    private String iWid = "";
    private String sWeight = "";
    /**
     * The price range is two strings with no check that iPriceFrom is at most iPriceTo;
     * Integer.parseInt on the empty default throws NumberFormatException, so parse only after
     * testing for "".
     */
    private String iPriceFrom = "";
    private String iPriceTo = "";
    private String sPriceUnit = "";
    private String iSupplyStatus = "";
    private String sContacts = "";
    private String sContactPhone = "";
    /**
     * These are five fixed image slots instead of a list; an unused slot is "", so code collecting
     * images must call each getter and skip the empty ones.
     */
    private String sImgPath1 = "";
    private String sImgPath2 = "";
    private String sImgPath3 = "";
    private String sImgPath4 = "";
    private String sImgPath5 = "";
    private String sVideoPath = "";
    /**
     * Setting sAudioPath does not update iAudioTimeLength, or the reverse; the two must be set
     * together to stay consistent.
     */
    private String sAudioPath = "";
    /**
     * iScore, sGoodNum and demandMatchNum are text like every other field and must be parsed
     * before any arithmetic.
     */
    private String iScore = "";
    /**
     * Timestamps here and in dConfirmTime are raw text; this class does no parsing and no ordering
     * check.
     */
    private String dCreateTime = "";
    private String dUpdateTime = "";
    private String iStatus = "";
    /**
     * Spelled iConfirmStatus here while FindForRecordBean uses iConfrimStatus, so with default
     * Gson naming the two classes match different JSON keys, and copying between them by field
     * name misses this value.
     */
    private String iConfirmStatus = "";
    /**
     * eCategory, ePurpose, sStyle, sHandle and sIngredients each have a matching *Chinese field
     * below; the pairs are independent, so changing a code leaves its display text as it was until
     * that setter is called too.
     */
    private String eCategory = "";
    private String ePurpose = "";
    private String sStyle = "";
    private String sHandle = "";
    private String sIngredients = "";
    private String sTagImgPath = "";
    private String sGoodNum = "";
    //找图匹配数量
    private String fFindNum  = "";
    /**
     * fFindNum, sFindUnit, iFindID and sFindTitle carry the same names as in FindForRecordBean, so
     * the same JSON keys fill both classes.
     */
    private String sFindUnit = "";
    private String iFindID = "";
    private String sFindTitle = "";

    /**
     * Title, PriceUnit and PriceFrom are separate from sTitle, sPriceUnit and iPriceFrom; writing
     * one of a pair leaves the other unchanged, and each is read only through its own accessor.
     */
    private String Title = "";
    private String PriceUnit = "";
    private String PriceFrom = "";

    private String demandMatchNum = "";


    private String sWidUnit = "";
    private String dConfirmTime = "";
    private String iAudioTimeLength = "";
    private String sUserName = "";
    private String sAvatar = "";
    private String sCompanyName = "";
    private String sCellPhone = "";
    /**
     * Each *Chinese field is stored exactly as given; no code-to-text lookup happens here, so
     * these fields are filled only if the source or a caller supplies them.
     */
    private String sPriceUnitChinese = "";
    private String iSupplyStatusChinese = "";
    private String eCategoryChinese = "";
    private String ePurposeChinese = "";
    private String sStyleChinese = "";
    private String sHandleChinese = "";
    private String sIngredientsChinese = "";
    private String sClothStyle = "";//组织
    private String sPrintStyle = "";//印染
    /**
     * Like the other pairs, sClothStyle, sPrintStyle and iWeaveProcess never update their *Chinese
     * fields below.
     */
    private String iWeaveProcess = "";//织造工艺编码
    private String sClothStyleChinese = "";//组织
    private String sPrintStyleChinese = "";//印染
    private String iWeaveProcessChinese = "";//工艺

    //物流费        5#上海#/公里  = 每公里5元/米
//        3#6000#/匹 = 每匹3元/米
    private String iLogisticsFee = "";//物流费
    /**
     * iLogisticsFee above is one '#'-joined string. Splitting "5#上海#/公里" on '#' yields three
     * parts, but the empty default yields a single empty part, so a parser must check the part
     * count before indexing. This field is separate display text and is not derived from it.
     */
    private String iLogisticsFeeChinese = "";//物流费中文

    //阶梯价格
    private String iStairPrice1 = "";
    /**
     * The three stair prices are independent strings with no ordering check; tier logic must parse
     * each one and treat the empty default as absent.
     */
    private String iStairPrice2 = "";
    private String iStairPrice3 = "";

    /**
     * sPinName and sPinNameChinese follow the same code-plus-display pattern and are set
     * independently.
     */
    private String sPinName = "";
    private String sPinNameChinese = "";

    private String iShopId = "";//店铺标识

    /**
     * classifyId and classifyName are independent; setting the id does not look up or clear the
     * name.
     */
    private String classifyId = "";//分类identify
    private String classifyName = "";//分类名称

    /**
     * Accessors are grouped differently from the fields; each pair reads or writes only its own
     * field.
     */
    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getiShopId() {
        return iShopId;
    }

    public void setiShopId(String iShopId) {
        this.iShopId = iShopId;
    }

    public String getsPinNameChinese() {
        return sPinNameChinese;
    }

    public void setsPinNameChinese(String sPinNameChinese) {
        this.sPinNameChinese = sPinNameChinese;
    }

    public String getiStairPrice1() {
        return iStairPrice1;
    }

    public void setiStairPrice1(String iStairPrice1) {
        this.iStairPrice1 = iStairPrice1;
    }

    public String getiStairPrice2() {
        return iStairPrice2;
    }

    public void setiStairPrice2(String iStairPrice2) {
        this.iStairPrice2 = iStairPrice2;
    }

    public String getiStairPrice3() {
        return iStairPrice3;
    }

    public void setiStairPrice3(String iStairPrice3) {
        this.iStairPrice3 = iStairPrice3;
    }

    public String getsPinName() {
        return sPinName;
    }

    public void setsPinName(String sPinName) {
        this.sPinName = sPinName;
    }

    public String getiLogisticsFee() {
        return iLogisticsFee;
    }

    public void setiLogisticsFee(String iLogisticsFee) {
        this.iLogisticsFee = iLogisticsFee;
    }

    public String getiLogisticsFeeChinese() {
        return iLogisticsFeeChinese;
    }

    public void setiLogisticsFeeChinese(String iLogisticsFeeChinese) {
        this.iLogisticsFeeChinese = iLogisticsFeeChinese;
    }

    public String getsClothStyle() {
        return sClothStyle;
    }

    public void setsClothStyle(String sClothStyle) {
        this.sClothStyle = sClothStyle;
    }

    public String getsPrintStyle() {
        return sPrintStyle;
    }

    public void setsPrintStyle(String sPrintStyle) {
        this.sPrintStyle = sPrintStyle;
    }

    public String getiWeaveProcess() {
        return iWeaveProcess;
    }

    public void setiWeaveProcess(String iWeaveProcess) {
        this.iWeaveProcess = iWeaveProcess;
    }

    public String getsClothStyleChinese() {
        return sClothStyleChinese;
    }

    public void setsClothStyleChinese(String sClothStyleChinese) {
        this.sClothStyleChinese = sClothStyleChinese;
    }

    public String getsPrintStyleChinese() {
        return sPrintStyleChinese;
    }

    public void setsPrintStyleChinese(String sPrintStyleChinese) {
        this.sPrintStyleChinese = sPrintStyleChinese;
    }

    public String getiWeaveProcessChinese() {
        return iWeaveProcessChinese;
    }

    public void setiWeaveProcessChinese(String iWeaveProcessChinese) {
        this.iWeaveProcessChinese = iWeaveProcessChinese;
    }

    public String getsTexture() {
        return sTexture;
    }

    public void setsTexture(String sTexture) {
        this.sTexture = sTexture;
    }

    public String getDemandMatchNum() {
        return demandMatchNum;
    }

    public void setDemandMatchNum(String demandMatchNum) {
        this.demandMatchNum = demandMatchNum;
    }

    /**
     * Reads Title, not sTitle; getsTitle reads the s-prefixed field.
     */
    public String getTitle() {
        return Title;
    }

    /**
     * No this. is needed because the parameter title and the field Title differ in case; naming
     * the parameter Title would shadow the field and turn this line into a self-assignment that
     * changes nothing.
     */
    public void setTitle(String title) {
        Title = title;
    }

    public String getPriceUnit() {
        return PriceUnit;
    }

    /**
     * Same case-difference pattern as setTitle: priceUnit is assigned to PriceUnit, and sPriceUnit
     * is left untouched.
     */
    public void setPriceUnit(String priceUnit) {
        PriceUnit = priceUnit;
    }

    public String getPriceFrom() {
        return PriceFrom;
    }

    /**
     * Writes PriceFrom only; the iPriceFrom to iPriceTo range is unaffected.
     */
    public void setPriceFrom(String priceFrom) {
        PriceFrom = priceFrom;
    }

    public String getsFindTitle() {
        return sFindTitle;
    }

    public void setsFindTitle(String sFindTitle) {
        this.sFindTitle = sFindTitle;
    }

    public String getiFindID() {
        return iFindID;
    }

    public void setiFindID(String iFindID) {
        this.iFindID = iFindID;
    }

    public String getsFindUnit() {
        return sFindUnit;
    }

    public void setsFindUnit(String sFindUnit) {
        this.sFindUnit = sFindUnit;
    }

    public String getfFindNum() {
        return fFindNum;
    }

    public void setfFindNum(String fFindNum) {
        this.fFindNum = fFindNum;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public String getiAccountID() {
        return iAccountID;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    /**
     * Reads sTitle; the capitalized Title has its own accessor, getTitle.
     */
    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getiWid() {
        return iWid;
    }

    public void setiWid(String iWid) {
        this.iWid = iWid;
    }

    public String getsWeight() {
        return sWeight;
    }

    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
    }

    /**
     * Reads the range start iPriceFrom, which is separate from getPriceFrom.
     */
    public String getiPriceFrom() {
        return iPriceFrom;
    }

    public void setiPriceFrom(String iPriceFrom) {
        this.iPriceFrom = iPriceFrom;
    }

    public String getiPriceTo() {
        return iPriceTo;
    }

    public void setiPriceTo(String iPriceTo) {
        this.iPriceTo = iPriceTo;
    }

    public String getsPriceUnit() {
        return sPriceUnit;
    }

    public void setsPriceUnit(String sPriceUnit) {
        this.sPriceUnit = sPriceUnit;
    }

    public String getiSupplyStatus() {
        return iSupplyStatus;
    }

    public void setiSupplyStatus(String iSupplyStatus) {
        this.iSupplyStatus = iSupplyStatus;
    }

    public String getsContacts() {
        return sContacts;
    }

    public void setsContacts(String sContacts) {
        this.sContacts = sContacts;
    }

    public String getsContactPhone() {
        return sContactPhone;
    }

    public void setsContactPhone(String sContactPhone) {
        this.sContactPhone = sContactPhone;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public String getsImgPath2() {
        return sImgPath2;
    }

    public void setsImgPath2(String sImgPath2) {
        this.sImgPath2 = sImgPath2;
    }

    public String getsImgPath3() {
        return sImgPath3;
    }

    public void setsImgPath3(String sImgPath3) {
        this.sImgPath3 = sImgPath3;
    }

    public String getsImgPath4() {
        return sImgPath4;
    }

    public void setsImgPath4(String sImgPath4) {
        this.sImgPath4 = sImgPath4;
    }

    public String getsImgPath5() {
        return sImgPath5;
    }

    public void setsImgPath5(String sImgPath5) {
        this.sImgPath5 = sImgPath5;
    }

    public String getsVideoPath() {
        return sVideoPath;
    }

    public void setsVideoPath(String sVideoPath) {
        this.sVideoPath = sVideoPath;
    }

    public String getsAudioPath() {
        return sAudioPath;
    }

    public void setsAudioPath(String sAudioPath) {
        this.sAudioPath = sAudioPath;
    }

    public String getiScore() {
        return iScore;
    }

    public void setiScore(String iScore) {
        this.iScore = iScore;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public String getdUpdateTime() {
        return dUpdateTime;
    }

    public void setdUpdateTime(String dUpdateTime) {
        this.dUpdateTime = dUpdateTime;
    }

    public String getiStatus() {
        return iStatus;
    }

    public void setiStatus(String iStatus) {
        this.iStatus = iStatus;
    }

    /**
     * Spelled Confirm here; the matching accessor in FindForRecordBean is getiConfrimStatus.
     */
    public String getiConfirmStatus() {
        return iConfirmStatus;
    }

    public void setiConfirmStatus(String iConfirmStatus) {
        this.iConfirmStatus = iConfirmStatus;
    }

    /**
     * Accessor names keep the lowercase prefix letter, e.g. geteCategory and getePurpose, so
     * callers must use these spellings.
     */
    public String geteCategory() {
        return eCategory;
    }

    public void seteCategory(String eCategory) {
        this.eCategory = eCategory;
    }

    public String getePurpose() {
        return ePurpose;
    }

    public void setePurpose(String ePurpose) {
        this.ePurpose = ePurpose;
    }

    public String getsStyle() {
        return sStyle;
    }

    public void setsStyle(String sStyle) {
        this.sStyle = sStyle;
    }

    public String getsHandle() {
        return sHandle;
    }

    public void setsHandle(String sHandle) {
        this.sHandle = sHandle;
    }

    public String getsIngredients() {
        return sIngredients;
    }

    public void setsIngredients(String sIngredients) {
        this.sIngredients = sIngredients;
    }

    public String getsTagImgPath() {
        return sTagImgPath;
    }

    public void setsTagImgPath(String sTagImgPath) {
        this.sTagImgPath = sTagImgPath;
    }

    public String getsGoodNum() {
        return sGoodNum;
    }

    public void setsGoodNum(String sGoodNum) {
        this.sGoodNum = sGoodNum;
    }

    public String getsWidUnit() {
        return sWidUnit;
    }

    public void setsWidUnit(String sWidUnit) {
        this.sWidUnit = sWidUnit;
    }

    public String getdConfirmTime() {
        return dConfirmTime;
    }

    public void setdConfirmTime(String dConfirmTime) {
        this.dConfirmTime = dConfirmTime;
    }

    public String getiAudioTimeLength() {
        return iAudioTimeLength;
    }

    public void setiAudioTimeLength(String iAudioTimeLength) {
        this.iAudioTimeLength = iAudioTimeLength;
    }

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

    /**
     * Returns only the stored display text; it is not computed from sPriceUnit.
     */
    public String getsPriceUnitChinese() {
        return sPriceUnitChinese;
    }

    public void setsPriceUnitChinese(String sPriceUnitChinese) {
        this.sPriceUnitChinese = sPriceUnitChinese;
    }

    public String getiSupplyStatusChinese() {
        return iSupplyStatusChinese;
    }

    public void setiSupplyStatusChinese(String iSupplyStatusChinese) {
        this.iSupplyStatusChinese = iSupplyStatusChinese;
    }

    public String geteCategoryChinese() {
        return eCategoryChinese;
    }

    public void seteCategoryChinese(String eCategoryChinese) {
        this.eCategoryChinese = eCategoryChinese;
    }

    public String getePurposeChinese() {
        return ePurposeChinese;
    }

    public void setePurposeChinese(String ePurposeChinese) {
        this.ePurposeChinese = ePurposeChinese;
    }

    public String getsStyleChinese() {
        return sStyleChinese;
    }

    public void setsStyleChinese(String sStyleChinese) {
        this.sStyleChinese = sStyleChinese;
    }

    public String getsHandleChinese() {
        return sHandleChinese;
    }

    public void setsHandleChinese(String sHandleChinese) {
        this.sHandleChinese = sHandleChinese;
    }

    /**
     * Returns the display text stored for sIngredients, or "" if it was never set; later changes
     * to sIngredients do not show up here.
     */
    public String getsIngredientsChinese() {
        return sIngredientsChinese;
    }

    public void setsIngredientsChinese(String sIngredientsChinese) {
        this.sIngredientsChinese = sIngredientsChinese;
    }
}
