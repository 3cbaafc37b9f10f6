/*
 * Serializable fabric entry with an id, title, image paths and status, all read-only, plus a flage
 * boolean that is the only writable field.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class FrabicListCollection implements Serializable {

    private String fabricId;
    private String fabricTitle;
    private String imagePaths;
    private String status;
    /**
     * flage starts false and changes only through setFlage; status is a String, so any status
     * check compares text.
     */
    private boolean flage;

    public String getFabricId() {
        return fabricId;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public String getStatus() {
        return status;
    }

    public boolean isFlage() {
        return flage;
    }

    public void setFlage(boolean flage) {
        this.flage = flage;
    }
}
