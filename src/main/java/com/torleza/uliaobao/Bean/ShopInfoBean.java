/*
 * Serializable summary of a shop keyed by iShopId, together with its owner's iAccountId. It holds
 * the signage picture, name, business scope and its Chinese text, contact, address parts, memo,
 * verification and signing state, plus the favorite count and flags. All String fields start empty
 * and the three int fields default to 0. Every field except sign also appears in ShopDetailBean
 * under the same name, but neither class copies from the other.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ShopInfoBean implements Serializable {
    /**
     * Ids are held as strings despite the i prefix, so an empty string, not 0, marks an unset id.
     */
    private String iAccountId="";
    private String iShopId="";//店铺id
    private String sSignagePic="";//店铺招牌图片
    private String sShopName="";//店铺名称
    private String sBusinessScope="";//经营范围
    private String sContactInfo="";//联系方式
    private String sProvince="";//省
    private String sCity="";//市
    private String sDistrict="";//区
    private String sAddress="";//详细地址
    private String sMemo="";//备注
    private String iVerify="";//是否认证
    private String sBusinessScopeChinese="";//经营范围中文
    /**
     * sign is a String, so the two states in its comment are compared as the text "0" and "1". The
     * default "" matches neither.
     */
    private String sign="";//判断是否签约 0:未签、1:已签
    /**
     * With no initializer, these three ints read 0 until set, so an unset isFavorite or isMine
     * looks the same as an explicit 0.
     */
    private int favoriteCnt;  //店铺被收藏量收藏数量
    private int isFavorite;  //是否已收藏
    private int isMine;  //判断是否为自己店铺

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getFavoriteCnt() {
        return favoriteCnt;
    }

    public void setFavoriteCnt(int favoriteCnt) {
        this.favoriteCnt = favoriteCnt;
    }

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }

    public String getiAccountId() {
        return iAccountId;
    }

    public void setiAccountId(String iAccountId) {
        this.iAccountId = iAccountId;
    }

    public String getiShopId() {
        return iShopId;
    }

    public void setiShopId(String iShopId) {
        this.iShopId = iShopId;
    }

    public String getsSignagePic() {
        return sSignagePic;
    }

    public void setsSignagePic(String sSignagePic) {
        this.sSignagePic = sSignagePic;
    }

    public String getsShopName() {
        return sShopName;
    }

    public void setsShopName(String sShopName) {
        this.sShopName = sShopName;
    }

    public String getsBusinessScope() {
        return sBusinessScope;
    }

    public void setsBusinessScope(String sBusinessScope) {
        this.sBusinessScope = sBusinessScope;
    }

    public String getsContactInfo() {
        return sContactInfo;
    }

    public void setsContactInfo(String sContactInfo) {
        this.sContactInfo = sContactInfo;
    }

    public String getsProvince() {
        return sProvince;
    }

    public void setsProvince(String sProvince) {
        this.sProvince = sProvince;
    }

    public String getsCity() {
        return sCity;
    }

    public void setsCity(String sCity) {
        this.sCity = sCity;
    }

    public String getsDistrict() {
        return sDistrict;
    }

    public void setsDistrict(String sDistrict) {
        this.sDistrict = sDistrict;
    }

    public String getsAddress() {
        return sAddress;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getiVerify() {
        return iVerify;
    }

    public void setiVerify(String iVerify) {
        this.iVerify = iVerify;
    }

    public String getsBusinessScopeChinese() {
        return sBusinessScopeChinese;
    }

    public void setsBusinessScopeChinese(String sBusinessScopeChinese) {
        this.sBusinessScopeChinese = sBusinessScopeChinese;
    }
}
