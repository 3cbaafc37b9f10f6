/*
 * Holds one fabric-library record as a mutable, Serializable set of fields with plain get and set
 * accessors and no other logic. Almost every value, including ones that look numeric such as ids,
 * scores, prices, widths and fees, is kept as a String, so parsing, validation and null handling
 * fall to the caller. The five boolean fields (isDelete, isSounds, isTagImage, isFirstDay,
 * videoTag) start as false, and every String field starts as null because none has an initializer.
 * Several values come in parallel forms, such as code and Chinese-text pairs or Wid beside iWid,
 * and the class never copies one into another.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's members.
 * Adding or removing a non-private member, or changing a field's type, changes that value, and
 * bytes written before the change then fail to read back.
 */
public class FabricLibListBean implements Serializable {

    /**
     * Read through isDelete() and written through either setDelete or setIsDelete, which both
     * store into this same field.
     */
    private boolean isDelete;

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Identical in effect to setIsDelete below; both write isDelete, so whichever is called last
     * decides the value.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Ids are text and never parsed here, so a value such as "00123" keeps its leading zeros, and
     * an empty or null id is accepted without complaint.
     */
    private String fabricId;
    private String iAccountID;
    private String fabricTitle;

    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    /**
     * Accessor names keep the field's lowercase prefix as written (iAccountID gives getiAccountID)
     * rather than capitalizing the first letter of the field name.
     */
    public String getiAccountID() {
        return iAccountID;
    }

    public void setiAccountID(String iAccountID) {
        this.iAccountID = iAccountID;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    private String sMemo;
    /**
     * A single String, not a list; any splitting into several paths happens outside this class,
     * and sImgPath2 to sImgPath5 are separate slots that are not derived from it.
     */
    private String imagePaths;
    private String sImgPath2;
    private String sImgPath3;
    private String sImgPath4;
    private String sImgPath5;
    /**
     * Kept apart from videofile, videoimage and filePath declared further down; setting one leaves
     * the others unchanged.
     */
    private String sVideoPath;
    private String iStyleID;
    private String iStyleDetailID;

    /**
     * Read through isSounds() and isTagImage() but written through setIsSounds and setIsTagImage,
     * so the getter and setter names differ in shape; both flags start false.
     */
    private boolean isSounds;
    private boolean isTagImage;

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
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

    public String getiStyleID() {
        return iStyleID;
    }

    public void setiStyleID(String iStyleID) {
        this.iStyleID = iStyleID;
    }

    public String getiStyleDetailID() {
        return iStyleDetailID;
    }

    public void setiStyleDetailID(String iStyleDetailID) {
        this.iStyleDetailID = iStyleDetailID;
    }

    /**
     * Score and times are raw text with no format check. Compared as strings they order by
     * character, not by value: "9" sorts after "10", and times sort correctly only when written
     * with fixed-width parts.
     */
    private String iScore;
    private String dCreateTime;
    private String dUpdateTime;

    /**
     * Second setter for isDelete, with the same effect as setDelete above.
     */
    public void setIsDelete(boolean delete) {
        isDelete = delete;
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

    private String iStatus;

    /**
     * Starts false; it is set through setIsFirstDay and read through isFirstDay().
     */
    private boolean isFirstDay;



    /**
     * Wid and Weight are separate from iWid and sWeight below, and each has its own accessors.
     * Nothing copies values between the pairs, so a reader must use the same field the writer
     * filled.
     */
    private String Wid;
    private String Weight;

    private String sWeight;

    private String iWid;

    private String iAudioTimeLength;

    /**
     * The range ends are independent strings. Nothing checks that either is a number or that
     * PriceFrom is at most PriceTo, so "50" and "abc" are both stored as given.
     */
    private String PriceFrom;
    private String PriceTo;
    private String PriceUnit;
    private String SupplyStatus;
    private String Contacts;
    private String ContactPhone;

    public boolean isFirstDay() {
        return isFirstDay;
    }

    public void setIsFirstDay(boolean firstDay) {
        isFirstDay = firstDay;
    }

    public String getWid() {
        return Wid;
    }

    public void setWid(String wid) {
        Wid = wid;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getsWeight() {
        return sWeight;
    }

    public void setsWeight(String sWeight) {
        this.sWeight = sWeight;
    }

    public String getiWid() {
        return iWid;
    }

    public void setiWid(String iWid) {
        this.iWid = iWid;
    }

    public String getiAudioTimeLength() {
        return iAudioTimeLength;
    }

    public void setiAudioTimeLength(String iAudioTimeLength) {
        this.iAudioTimeLength = iAudioTimeLength;
    }

    public String getPriceFrom() {
        return PriceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        PriceFrom = priceFrom;
    }

    public String getPriceTo() {
        return PriceTo;
    }

    public void setPriceTo(String priceTo) {
        PriceTo = priceTo;
    }

    public String getPriceUnit() {
        return PriceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        PriceUnit = priceUnit;
    }

    public String getSupplyStatus() {
        return SupplyStatus;
    }

    public void setSupplyStatus(String supplyStatus) {
        SupplyStatus = supplyStatus;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    /**
     * Both are held as text; a count in matchNum has to be parsed by the caller before any
     * arithmetic.
     */
    private String perfect;
    private String matchNum;

    public String getPerfect() {
        return perfect;
    }

    public void setPerfect(String perfect) {
        this.perfect = perfect;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(String matchNum) {
        this.matchNum = matchNum;
    }

    public String getsAudioPath() {
        return sAudioPath;
    }

    public void setsAudioPath(String sAudioPath) {
        this.sAudioPath = sAudioPath;
    }

    public String getiConfirmStatus() {
        return iConfirmStatus;
    }

    public void setiConfirmStatus(String iConfirmStatus) {
        this.iConfirmStatus = iConfirmStatus;
    }

    /**
     * sAudioPath is set apart from iAudioTimeLength, so a length can be present with no path, or
     * the reverse.
     */
    private String sAudioPath;
    private String iConfirmStatus;

    private String eCategory;


    private String ePurpose;
    private String sStyle;
    private String sHandle;
    private String sIngredients;

    private String sTagImgPath;
    private String sGoodNum;
    private String sWidUnit;
    private String dConfirmTime;
    private String sUserName;
    private String sAvatar;

    private String iDemandId;
    private  String sTexture;

    private String iBoutique;

    /**
     * Unlike the boolean flags, isMine is a String, so its getter is getIsMine and an unset value
     * reads as null rather than false.
     */
    private String isMine;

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

    /**
     * Each of these path fields is independent; videoimage is not derived from videofile.
     */
    private String videofile;
    private String videoimage;

    public String getVideofile() {
        return videofile;
    }

    public void setVideofile(String videofile) {
        this.videofile = videofile;
    }

    public String getVideoimage() {
        return videoimage;
    }

    public void setVideoimage(String videoimage) {
        this.videoimage = videoimage;
    }

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * A boolean whose name lacks the is prefix, hence the accessors isVideoTag and setVideoTag; it
     * starts false.
     */
    private boolean videoTag;

    public boolean isVideoTag() {
        return videoTag;
    }

    public void setVideoTag(boolean videoTag) {
        this.videoTag = videoTag;
    }

    public boolean isSounds() {
        return isSounds;
    }

    public void setIsSounds(boolean sounds) {
        isSounds = sounds;
    }

    public boolean isTagImage() {
        return isTagImage;
    }

    public void setIsTagImage(boolean tagImage) {
        isTagImage = tagImage;
    }

    public String getiDemandId() {
        return iDemandId;
    }

    public void setiDemandId(String iDemandId) {
        this.iDemandId = iDemandId;
    }

    public String getsTexture() {
        return sTexture;
    }

    public void setsTexture(String sTexture) {
        this.sTexture = sTexture;
    }

    public String getiBoutique() {
        return iBoutique;
    }

    public void setiBoutique(String iBoutique) {
        this.iBoutique = iBoutique;
    }

    public String getIsMine() {
        return isMine;
    }

    public void setIsMine(String isMine) {
        this.isMine = isMine;
    }

    //面料库 面料属性
    private String sClothStyle;  //织造工艺
    private String sPrintStyle;  //印染工艺
    private String iWeaveProcess;  //家纺工艺

    /**
     * Each Chinese-text field is set separately from its code field above, and the bean does no
     * lookup between them. Updating sClothStyle therefore leaves sClothStyleChinese holding its
     * old text.
     */
    private String sClothStyleChinese;  //织造工艺
    private String sPrintStyleChinese;  //印染工艺
    private String iWeaveProcessChinese;  //家纺工艺

    private String iLogisticsFeeChinese;  //物流运费
    private String iLogisticsFee;  //物流运费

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
     * Like its Chinese-text partner, the fee is a String with no numeric check.
     */
    public String getiLogisticsFee() {
        return iLogisticsFee;
    }

    public void setiLogisticsFee(String iLogisticsFee) {
        this.iLogisticsFee = iLogisticsFee;
    }
}
