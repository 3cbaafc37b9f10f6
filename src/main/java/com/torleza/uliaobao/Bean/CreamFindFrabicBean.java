/*
 * Holds four String values (UniqueKey, iFabricID, sImgPath1 and sTitle) as a Serializable object.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class CreamFindFrabicBean implements Serializable{

    private String UniqueKey;
    private String iFabricID;
    private String sImgPath1;
    private String sTitle;

    public String getUniqueKey() {
        return UniqueKey;
    }

    public String getiFabricID() {
        return iFabricID;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public String getsTitle() {
        return sTitle;
    }

    /**
     * The parameter uniqueKey differs from the field UniqueKey only in case, so the assignment
     * reaches the field without needing this.
     */
    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
    }

    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public void setsImgPath1(String sImgPath1) {
        this.sImgPath1 = sImgPath1;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }
}
