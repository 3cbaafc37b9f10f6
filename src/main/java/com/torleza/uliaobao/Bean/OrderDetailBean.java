/*
 * Collects every value an order detail view reads into one flat object: seller contact, product
 * and snapshot IDs, price and units, status code and text, consignee and address, quantity, memo,
 * totals, freight, coupon, SKU and pattern picture fields. Every field except iOrderStatus is a
 * String that starts empty; iOrderStatus is an int that starts at 0. Setters store their argument
 * and getters return it unchanged, so related fields such as iOrderStatus and iOrderStatusChinese
 * stay consistent only if whoever fills the object sets both. It does not implement Serializable.
 */
package com.torleza.uliaobao.Bean;

public class OrderDetailBean {
    private String sAvatar="";//商家头像
    private String sUserName="";//商家姓名
    private String sCompanyName="";//公司名字
    private String sSellCellPhone="";//商家联系电话
    private String sImgPath1="";//商品小图
    private String sTitle="";//标题
    /**
     * iFabricID and iSnapshootId are separate fields, and nothing here checks that they refer to
     * the same item.
     */
    private String iFabricID="";//商品ID
    private String iSnapshootId="";//快照ID
    private String sFabricNum="";//货号
    /**
     * iPriceFrom, sTotalFee, iLogisticsFee and sCouponsIssueAmount are all text: "100" + "10" as
     * Strings gives "10010", so each must be parsed before adding, and parsing the empty default
     * throws NumberFormatException.
     */
    private String iPriceFrom="";//面料的价格
    /**
     * Several unit fields coexist (iPriceUnit, sGoodNum, sPriceUnit, sUnit, iAmountUnit,
     * sShopName), each with its own setter, so filling one leaves the others at their empty
     * default.
     */
    private String iPriceUnit="";//面料价格的币种
    private String sGoodNum="";//面料价格的单位
    private String iOrderId="";//订单ID
    /**
     * Unlike the Strings around it this is an int, so an order whose status was never set reads as
     * 0, which cannot be told apart from a status explicitly set to 0; OrderInfoJavaBean holds the
     * same status as a String.
     */
    private int iOrderStatus=0;//订单状态
    /**
     * This text is stored apart from the numeric code, so changing iOrderStatus through its setter
     * leaves this text as it was.
     */
    private String iOrderStatusChinese="";//中文的订单状态
    private String sStatusMemo="";//状态说明
    private String sOrderNum="";//订单编号
    private String sConsignee="";//收货人
    private String sCellPhone="";//收货人联系电话
    private String sAddress="";//商家地址
    private String sOrderAmount="";//购买数量
    private String iAmountUnit="";//购买数量单位
    private String sMemo="";//留言
    private String sTotalFee="";//总计
    private String dCreateTime="";//创建时间
    /**
     * The day count is text, so a value such as "7" must be parsed before any date arithmetic, and
     * the empty default does not parse.
     */
    private String iTime="";//发货成功多少天后自动确认收货
    private String sUnit="";//商品的单位 米／公斤
    private String sPriceUnit="";//商品价格单位
    private String sReturnGoodMemo="";//接收到的退货信息
    private String iLogisticsFee="";//运费
    private String iLogisticsFeeId="";//运费ID
    /**
     * The coupon type name and amount are independent fields; both stay empty unless each is set.
     */
    private String sCouponsIssueTypeName="";//优惠金额类型名称
    private String sCouponsIssueAmount="";//优惠金额
    private String sShopName="";//商品币种
    /**
     * Stock is kept as a String, so comparing a wanted quantity against it needs both values
     * parsed first; as text, "9" sorts after "10".
     */
    private String inventory="";//SKU数量
    private String iProductType="";//2面料 3花型
    /**
     * Only the exact text "0" matches the no-SKU case in its comment; the empty default is some
     * other text, so it falls on the has-SKU side of that rule unless it is checked first.
     */
    private String skuStatus="";//0无SKU 否则有SKU
    private String sReturnOrderMemo="";//接受订单信息
    /**
     * This is a text flag: "1".equals(logisticsFeeNum) tests the per-metre case, and the empty
     * default matches neither "0" nor "1".
     */
    private String logisticsFeeNum="";//运费按米数收费0：否 1：是
    private String sPayNo="";//商品购买时界面
    private String smallPic="";//花型小图
    private String bigPic="";//花型大图
    /**
     * As text, only "0" matches the case named in its comment; the empty default does not.
     */
    private String aiPicName="";// 0 AI文件

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getAiPicName() {
        return aiPicName;
    }

    public void setAiPicName(String aiPicName) {
        this.aiPicName = aiPicName;
    }

    /**
     * The getter and setter for logisticsFeeNum sit on either side of the sPayNo pair, but both
     * read and write the same field.
     */
    public String getLogisticsFeeNum() {
        return logisticsFeeNum;
    }

    public String getsPayNo() {
        return sPayNo;
    }

    public void setsPayNo(String sPayNo) {
        this.sPayNo = sPayNo;
    }

    public void setLogisticsFeeNum(String logisticsFeeNum) {
        this.logisticsFeeNum = logisticsFeeNum;
    }

    public String getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(String skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getiLogisticsFeeId() {
        return iLogisticsFeeId;
    }

    public void setiLogisticsFeeId(String iLogisticsFeeId) {
        this.iLogisticsFeeId = iLogisticsFeeId;
    }

    public String getiProductType() {
        return iProductType;
    }

    public void setiProductType(String iProductType) {
        this.iProductType = iProductType;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public String getiSnapshootId() {
        return iSnapshootId;
    }

    public void setiSnapshootId(String iSnapshootId) {
        this.iSnapshootId = iSnapshootId;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getsShopName() {
        return sShopName;
    }

    public void setsShopName(String sShopName) {
        this.sShopName = sShopName;
    }

    public String getsCouponsIssueTypeName() {
        return sCouponsIssueTypeName;
    }

    public void setsCouponsIssueTypeName(String sCouponsIssueTypeName) {
        this.sCouponsIssueTypeName = sCouponsIssueTypeName;
    }

    public String getsCouponsIssueAmount() {
        return sCouponsIssueAmount;
    }

    public void setsCouponsIssueAmount(String sCouponsIssueAmount) {
        this.sCouponsIssueAmount = sCouponsIssueAmount;
    }

    public String getsGoodNum() {
        return sGoodNum;
    }

    public void setsGoodNum(String sGoodNum) {
        this.sGoodNum = sGoodNum;
    }

    public String getiLogisticsFee() {
        return iLogisticsFee;
    }

    public void setiLogisticsFee(String iLogisticsFee) {
        this.iLogisticsFee = iLogisticsFee;
    }

    public String getsReturnGoodMemo() {
        return sReturnGoodMemo;
    }

    public void setsReturnGoodMemo(String sReturnGoodMemo) {
        this.sReturnGoodMemo = sReturnGoodMemo;
    }

    public String getsPriceUnit() {
        return sPriceUnit;
    }

    public void setsPriceUnit(String sPriceUnit) {
        this.sPriceUnit = sPriceUnit;
    }

    public String getiTime() {
        return iTime;
    }

    public void setiTime(String iTime) {
        this.iTime = iTime;
    }

    public String getsUnit() {
        return sUnit;
    }

    public void setsUnit(String sUnit) {
        this.sUnit = sUnit;
    }

    public String getsReturnOrderMemo() {
        return sReturnOrderMemo;
    }

    public void setsReturnOrderMemo(String sReturnOrderMemo) {
        this.sReturnOrderMemo = sReturnOrderMemo;
    }

    public String getiOrderStatusChinese() {
        return iOrderStatusChinese;
    }

    public void setiOrderStatusChinese(String iOrderStatusChinese) {
        this.iOrderStatusChinese = iOrderStatusChinese;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getsUserName() {
        return sUserName;
    }

    public void setsUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public void setsCompanyName(String sCompanyName) {
        this.sCompanyName = sCompanyName;
    }

    public String getsSellCellPhone() {
        return sSellCellPhone;
    }

    public void setsSellCellPhone(String sSellCellPhone) {
        this.sSellCellPhone = sSellCellPhone;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsFabricNum() {
        return sFabricNum;
    }

    public void setsFabricNum(String sFabricNum) {
        this.sFabricNum = sFabricNum;
    }

    public String getiPriceFrom() {
        return iPriceFrom;
    }

    public void setiPriceFrom(String iPriceFrom) {
        this.iPriceFrom = iPriceFrom;
    }

    public String getiPriceUnit() {
        return iPriceUnit;
    }

    public void setiPriceUnit(String iPriceUnit) {
        this.iPriceUnit = iPriceUnit;
    }

    public String getiOrderId() {
        return iOrderId;
    }

    public void setiOrderId(String iOrderId) {
        this.iOrderId = iOrderId;
    }

    public int getiOrderStatus() {
        return iOrderStatus;
    }

    public void setiOrderStatus(int iOrderStatus) {
        this.iOrderStatus = iOrderStatus;
    }

    public String getsStatusMemo() {
        return sStatusMemo;
    }

    public void setsStatusMemo(String sStatusMemo) {
        this.sStatusMemo = sStatusMemo;
    }

    public String getsOrderNum() {
        return sOrderNum;
    }

    public void setsOrderNum(String sOrderNum) {
        this.sOrderNum = sOrderNum;
    }

    public String getsConsignee() {
        return sConsignee;
    }

    public void setsConsignee(String sConsignee) {
        this.sConsignee = sConsignee;
    }

    public String getsCellPhone() {
        return sCellPhone;
    }

    public void setsCellPhone(String sCellPhone) {
        this.sCellPhone = sCellPhone;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String getsOrderAmount() {
        return sOrderAmount;
    }

    public void setsOrderAmount(String sOrderAmount) {
        this.sOrderAmount = sOrderAmount;
    }

    public String getiAmountUnit() {
        return iAmountUnit;
    }

    public void setiAmountUnit(String iAmountUnit) {
        this.iAmountUnit = iAmountUnit;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getsTotalFee() {
        return sTotalFee;
    }

    public void setsTotalFee(String sTotalFee) {
        this.sTotalFee = sTotalFee;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }
}
