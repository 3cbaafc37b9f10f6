/*
 * Serializable record of one shop's full profile: id, signage picture, name, business scope and
 * its Chinese text, contact, province, city, district, address, memo and verification. It also
 * carries the owner's avatar, user name and account id, the favorite count and flags, and a list
 * of signage templates. Ids and the verify value are strings, while favoriteCnt, isFavorite,
 * isMine and iSignagePicType are ints. String fields start empty and the template list starts as
 * an empty LinkedList, so getters return non-null values until a setter passes null.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class ShopDetailBean implements Serializable {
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
    /**
     * iVerify is a String, so callers must compare it with equals, not ==.
     */
    private String iVerify="";//是否认证
    private String sAvatar = "";//头像
    private String sUserName = "";//用户名
    private String iAccountId = "";
    /**
     * sBusinessScopeChinese is stored apart from sBusinessScope, and setting one never updates the
     * other, so both must be set together.
     */
    private String sBusinessScopeChinese="";//经营范围中文
    /**
     * favoriteCnt, isFavorite and isMine have no initializer, so Java gives them 0 until set. A 0
     * in isFavorite or isMine therefore reads the same as never set.
     */
    private int favoriteCnt;  //店铺被收藏量收藏数量
    private int isFavorite;  //是否已收藏
    private int isMine;  //判断是否为自己店铺
    /**
     * Set explicitly to 0, the same as the int default. The bean does not check it against
     * sSignagePic or signageTemplates.
     */
    private int iSignagePicType = 0;
    /**
     * getSignageTemplates returns this same list, so adding to it changes the bean.
     * setSignageTemplates stores the caller's list as is, and accepts null.
     */
    private LinkedList<SignageTemplatesBean> signageTemplates = new LinkedList<>();
    public LinkedList<SignageTemplatesBean> getSignageTemplates() {
        return signageTemplates;
    }

    public void setSignageTemplates(LinkedList<SignageTemplatesBean> signageTemplates) {
        this.signageTemplates = signageTemplates;
    }

    public int getiSignagePicType() {
        return iSignagePicType;
    }

    public void setiSignagePicType(int iSignagePicType) {
        this.iSignagePicType = iSignagePicType;
    }

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getsBusinessScopeChinese() {
        return sBusinessScopeChinese;
    }

    public void setsBusinessScopeChinese(String sBusinessScopeChinese) {
        this.sBusinessScopeChinese = sBusinessScopeChinese;
    }

    public int getFavoriteCnt() {
        return favoriteCnt;
    }

    public void setFavoriteCnt(int favoriteCnt) {
        this.favoriteCnt = favoriteCnt;
    }

    public String getiAccountId() {
        return iAccountId;
    }

    public void setiAccountId(String iAccountId) {
        this.iAccountId = iAccountId;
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

}
