/*
 * Holds one saved favorite shop as plain int and String fields behind get/set pairs.
 */
package com.torleza.uliaobao.Bean;

/**
 * Unlike the other beans here, this one is not Serializable and sets no defaults. Both String
 * fields stay null until set and the four ints start at 0, so anything reading getsShopName or
 * getsSignagePic must handle null.
 */
public class FavoriteShopBean {
    private int iFavoriteId;
    private int iShopId;
    private int iFavoriteType;
    private int iVerify;
    private String sShopName;
    private String sSignagePic;

    public String getsShopName() {
        return sShopName;
    }

    public void setsShopName(String sShopName) {
        this.sShopName = sShopName;
    }

    public String getsSignagePic() {
        return sSignagePic;
    }

    public void setsSignagePic(String sSignagePic) {
        this.sSignagePic = sSignagePic;
    }

    public int getiVerify() {
        return iVerify;
    }

    public void setiVerify(int iVerify) {
        this.iVerify = iVerify;
    }

    public int getiFavoriteType() {
        return iFavoriteType;
    }

    public void setiFavoriteType(int iFavoriteType) {
        this.iFavoriteType = iFavoriteType;
    }

    public int getiShopId() {
        return iShopId;
    }

    public void setiShopId(int iShopId) {
        this.iShopId = iShopId;
    }

    public int getiFavoriteId() {
        return iFavoriteId;
    }

    public void setiFavoriteId(int iFavoriteId) {
        this.iFavoriteId = iFavoriteId;
    }
}
