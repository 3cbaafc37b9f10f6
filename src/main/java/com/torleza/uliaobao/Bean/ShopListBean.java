/*
 * Serializable entry for one shop in a list: id, avatar, business scope and its Chinese text,
 * verification, name, signage picture, signing state and a list of FabricList items. String fields
 * start empty and fabricList starts as an empty LinkedList.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class ShopListBean implements Serializable{
    private String iShopId="";//店铺id
    private String sAvatar="";//店铺头像
    private String sBusinessScope="";//经营范围
    private String iVerify="";//是否认证
    private String sShopName="";//店铺名称
    private String sSignagePic="";//店铺招牌图片
    /**
     * getFabricList returns this same list, so changes made through it show up in the bean.
     * setFabricList stores the given list without copying, so passing null makes the getter return
     * null.
     */
    private LinkedList<FabricList> fabricList = new LinkedList<>();//面料列表
    private String sBusinessScopeChinese="";//经营范围中文
    /**
     * Holds the same signing state as ShopInfoBean.sign but is named iSign here, so code moving
     * values between the two beans must map the names by hand. The default "" matches neither "0"
     * nor "1".
     */
    private String iSign="";//判断是否签约 0:未签、1:已签

    public String getiSign() {
        return iSign;
    }

    public void setiSign(String iSign) {
        this.iSign = iSign;
    }

    public String getsBusinessScopeChinese() {
        return sBusinessScopeChinese;
    }

    public void setsBusinessScopeChinese(String sBusinessScopeChinese) {
        this.sBusinessScopeChinese = sBusinessScopeChinese;
    }

    public String getsSignagePic() {
        return sSignagePic;
    }

    public void setsSignagePic(String sSignagePic) {
        this.sSignagePic = sSignagePic;
    }

    public LinkedList<FabricList> getFabricList() {
        return fabricList;
    }

    public void setFabricList(LinkedList<FabricList> fabricList) {
        this.fabricList = fabricList;
    }

    public String getiShopId() {
        return iShopId;
    }

    public void setiShopId(String iShopId) {
        this.iShopId = iShopId;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getsBusinessScope() {
        return sBusinessScope;
    }

    public void setsBusinessScope(String sBusinessScope) {
        this.sBusinessScope = sBusinessScope;
    }

    public String getiVerify() {
        return iVerify;
    }

    public void setiVerify(String iVerify) {
        this.iVerify = iVerify;
    }

    public String getsShopName() {
        return sShopName;
    }

    public void setsShopName(String sShopName) {
        this.sShopName = sShopName;
    }

}
