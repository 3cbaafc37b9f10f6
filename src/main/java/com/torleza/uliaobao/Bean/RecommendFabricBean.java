/*
 * Serializable holder for one recommended item with three String fields, each read and overwritten
 * through a plain getter and setter; nothing is validated, so every field stays null until set.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class RecommendFabricBean implements Serializable{

    private String iFabricID;//面料ID
    private String sImgPath;//图片地址
    private String sTitle;//面料标题

    public String getiFabricID() {
        return iFabricID;
    }

    public String getsImgPath() {
        return sImgPath;
    }

    public String getsTitle() {
        return sTitle;
    }



    public void setiFabricID(String iFabricID) {
        this.iFabricID = iFabricID;
    }

    public void setsImgPath(String sImgPath) {
        this.sImgPath = sImgPath;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }


}
