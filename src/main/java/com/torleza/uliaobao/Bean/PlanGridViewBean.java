/*
 * Holds a fabric ID, title and image path string for one grid item. All three are Strings with no
 * initializer, so each getter returns null until its setter has been called.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class PlanGridViewBean implements Serializable{
    private String fabricID;
    private String fabricTitle;
    private String imagePaths;

    public String getFabricID() {
        return fabricID;
    }

    public void setFabricID(String fabricID) {
        this.fabricID = fabricID;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public void setFabricTitle(String fabricTitle) {
        this.fabricTitle = fabricTitle;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }
}
