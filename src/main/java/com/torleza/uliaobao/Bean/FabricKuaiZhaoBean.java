/*
 * Carries one fabric snapshot record as flat string fields, with one getter and one setter per
 * field and no validation or conversion. No field has an initializer, so every getter returns null
 * until its setter has run. Many values come in pairs: a raw value such as sClothStyle and a
 * display form ending in Chinese. The two are stored independently, so setting one leaves the
 * other unchanged. Prices, weights, times and counts are all kept as text, so parsing and range
 * checks fall to the caller.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes the ID from the class shape, and any
 * added, removed or retyped field breaks reading copies serialized before the change.
 */
public class FabricKuaiZhaoBean implements Serializable{
    /**
     * Accessor names keep the field's lowercase first letter, as in getiSnapshootId. Under
     * standard JavaBeans introspection this gives the property name iSnapshootId, identical to the
     * field, whereas a capitalized getISnapshootId would give ISnapshootId. Keep this pattern when
     * adding fields.
     */
    private String iSnapshootId;//id
    /**
     * Ids are strings, so two records must be compared with equals rather than ==, and "" and null
     * are distinct values.
     */
    private String iFabricID;
    private String iAccountID;
    private String sTitle;
    private String sMemo;
    private String sWeight;
    private String sPriceUnit;
    private String iSupplyStatus;
    /**
     * Contact name and cell phone are stored exactly as given; no format or length check happens
     * here.
     */
    private String sContacts;
    private String sCellPhone;
    /**
     * Image paths are five separate fields rather than a list, declared out of order (sImgPath5
     * here, 3 and 4 further down). A caller showing images must read each one and skip nulls.
     */
    private String sImgPath1;
    private String sImgPath2;
    private String sImgPath5;
    private String sVideoPath;
    private String sAudioPath;
    /**
     * iScore and sGoodNum are text even where they read as numbers, so to a caller that parses
     * them both "" and null mean no value.
     */
    private String iScore;
    /**
     * Creation, update and confirm times are strings with no parsing, so any format the source
     * sends is kept unchanged.
     */
    private String dCreateTime;
    private String dUpdateTime;
    /**
     * iStatus, iConfirmStatus and iSupplyStatus hold codes as text. No allowed values are
     * enforced, so any string, including null, is accepted.
     */
    private String iStatus;
    private String iConfirmStatus;
    /**
     * eCategory through sIngredients each have a counterpart with a Chinese suffix at the end of
     * the field list, eCategoryChinese through sIngredientsChinese. Neither value is derived from
     * the other.
     */
    private String eCategory;
    private String ePurpose;
    private String sStyle;
    private String sHandle;
    private String sIngredients;
    private String sTagImgPath;
    private String sGoodNum;
    private String sUserName;
    private String sAvatar;
    private String iBoutique;
    private String sFabricNum;//面料编号
    private String sClothStyle;
    private String sPrintStyle;
    /**
     * iLogisticsFee and iLogisticsFeeChinese carry the same note yet are separate fields, so
     * updating the fee leaves the display text stale until it is set too.
     */
    private String iLogisticsFee;//物流费用
    private String iWid;//关联ID(类目)
    /**
     * iPriceFrom and iPriceTo bound a range only by convention. Nothing checks that both are set
     * or that the lower is not above the upper; for example, "30" and "20" are stored as given.
     */
    private String iPriceFrom;//起订金额
    private String iPriceTo;
    private String sImgPath3;
    private String sImgPath4;
    private String sWidUnit;//门幅单位
    private String iWeaveProcess;//面料工艺
    private String dConfirmTime;//推荐时间
    private String sCompanyName;//所属供应商
    /**
     * sTextureChinese, unlike the other Chinese-suffixed fields, has no raw counterpart in this
     * class, so it only changes through its own setter.
     */
    private String sTextureChinese;
    private String sClothStyleChinese;
    private String sPrintStyleChinese;
    private String iWeaveProcessChinese;
    private String iLogisticsFeeChinese;//物流费用
    private String sPriceUnitChinese;
    private String iSupplyStatusChinese;
    private String eCategoryChinese;
    private String ePurposeChinese;
    private String sStyleChinese;
    private String sHandleChinese;
    private String sIngredientsChinese;
    /**
     * The audio length and sAudioPath are set independently, so a record can carry a length with
     * no path, or the reverse.
     */
    private String iAudioTimeLength;//音频时长
    /**
     * The three stair prices are fixed slots, not a list, so a fourth tier would need a new field
     * plus accessors. No ordering between the tiers is enforced.
     */
    private String iStairPrice1;//阶梯价格
    private String iStairPrice2;//阶梯价格
    private String iStairPrice3;//阶梯价格
    /**
     * updateTime is a separate field from dUpdateTime, and nothing keeps the two equal.
     */
    private String updateTime;
    private String sPinNameChinese;//面料品名

    public String getiSnapshootId() {
        return iSnapshootId;
    }

    public void setiSnapshootId(String iSnapshootId) {
        this.iSnapshootId = iSnapshootId;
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

    public String getsWeight() {
        return sWeight;
    }

    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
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

    public String getsCellPhone() {
        return sCellPhone;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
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

    public String getiConfirmStatus() {
        return iConfirmStatus;
    }

    public void setiConfirmStatus(String iConfirmStatus) {
        this.iConfirmStatus = iConfirmStatus;
    }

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

    public String getiBoutique() {
        return iBoutique;
    }

    public void setiBoutique(String iBoutique) {
        this.iBoutique = iBoutique;
    }

    public String getsTextureChinese() {
        return sTextureChinese;
    }

    public void setsTextureChinese(String sTextureChinese) {
        this.sTextureChinese = sTextureChinese;
    }

    public String getsFabricNum() {
        return sFabricNum;
    }

    public void setsFabricNum(String sFabricNum) {
        this.sFabricNum = sFabricNum;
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

    public String getiLogisticsFeeChinese() {
        return iLogisticsFeeChinese;
    }

    public void setiLogisticsFeeChinese(String iLogisticsFeeChinese) {
        this.iLogisticsFeeChinese = iLogisticsFeeChinese;
    }

    /**
     * Returns only the raw fee; the display text is read separately through
     * getiLogisticsFeeChinese.
     */
    public String getiLogisticsFee() {
        return iLogisticsFee;
    }

    public void setiLogisticsFee(String iLogisticsFee) {
        this.iLogisticsFee = iLogisticsFee;
    }

    public String getiWid() {
        return iWid;
    }

    public void setiWid(String iWid) {
        this.iWid = iWid;
    }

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

    public String getsCompanyName() {
        return sCompanyName;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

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

    public String getsIngredientsChinese() {
        return sIngredientsChinese;
    }

    public void setsIngredientsChinese(String sIngredientsChinese) {
        this.sIngredientsChinese = sIngredientsChinese;
    }

    public String getiAudioTimeLength() {
        return iAudioTimeLength;
    }

    public void setiAudioTimeLength(String iAudioTimeLength) {
        this.iAudioTimeLength = iAudioTimeLength;
    }

    /**
     * Returns the first tier as text. Callers comparing tiers must parse all three, because string
     * order differs from numeric order; for example, "9" sorts after "10".
     */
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

    /**
     * Reads updateTime, not dUpdateTime. The two getters differ only by the d, and each reads its
     * own field.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * sPinNameChinese, like sTextureChinese, has no raw counterpart here, so this pair is its only
     * access path.
     */
    public String getsPinNameChinese() {
        return sPinNameChinese;
    }

    public void setsPinNameChinese(String sPinNameChinese) {
        this.sPinNameChinese = sPinNameChinese;
    }
}
