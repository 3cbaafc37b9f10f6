/*
 * Serializable picture entry made of a path and a checked flag. Both can be changed through
 * setters, and the flag starts false until setIsChecked changes it.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ShareShopPicBean implements Serializable {

    private String path;
    private boolean isChecked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
