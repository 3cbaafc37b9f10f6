/*
 * Serializable leaf of the FenLeiLevel tree. Its id, value, level and image path are read-only,
 * and only the checked flag is writable, so a selection is recorded on the node itself.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class FenLeiLevel3 implements Serializable {

    private int id;
    private String value;
    private int level;
    private String imgpath;
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public String getImgpath() {
        return imgpath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
