package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * Every field is text and starts as null, including fabricId and categoryId, which
 * MyFabricListBean holds as ints starting at 0. Moving values between the two needs parsing and a
 * null check.
 */
public class MyFabricStateBean implements Serializable {

    private String fabricId;
    private String imagePaths;
    private String fabricTitle;
    private String createdTime;
    /**
     * iStatus is text here, while MyFabricListBean.status is an int.
     */
    private String iStatus;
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
}
