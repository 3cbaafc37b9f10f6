/*
 * Serializable holder with two groups of string fields: a fabric's id, image paths, title,
 * creation time, status and category, each with a getter and setter, and a second group that its
 * own comment describes as sample request records. In that second group only iProcessStatus has a
 * setter, so the others stay null unless something writes the fields directly rather than through
 * a setter. Nothing is initialized, so each getter returns null until a value is stored.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MyFabricStateBean implements Serializable {

    private String fabricId;
    private String imagePaths;
    private String fabricTitle;
    private String createdTime;
    /**
     * iStatus is a String, so status checks use equals.
     */
    private String iStatus;
    /**
     * categoryId and categoryName are separate fields; setting one does not change the other.
     */
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getiStatus() {
        return iStatus;
    }

    public void setiStatus(String iStatus) {
        this.iStatus = iStatus;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 调样记录（面料的调样申请）字段
     */
    private String iDemandID;
    /**
     * iProcessStatus is the only field of this group with a setter; the rest can only be read
     * through this class.
     */
    private String iProcessStatus;
    private String iEvaluateStatus;
    private String sImgPath1;
    /**
     * sFindNumber is text, so any arithmetic needs a parse.
     */
    private String sFindNumber;
    private String sFindUnit;
    private String sContactName;
    private String sCompanyName;
    /**
     * dDemandTime is kept as text and is never parsed here.
     */
    private String dDemandTime;

    public String getiDemandID() {
        return iDemandID;
    }

    public String getiProcessStatus() {
        return iProcessStatus;
    }

    public void setiProcessStatus(String iProcessStatus) {
        this.iProcessStatus = iProcessStatus;
    }

    public String getiEvaluateStatus() {
        return iEvaluateStatus;
    }

    public String getsImgPath1() {
        return sImgPath1;
    }

    public String getsFindNumber() {
        return sFindNumber;
    }

    public String getsFindUnit() {
        return sFindUnit;
    }

    public String getsContactName() {
        return sContactName;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public String getdDemandTime() {
        return dDemandTime;
    }
}
