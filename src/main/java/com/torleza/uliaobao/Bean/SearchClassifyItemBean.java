/*
 * Serializable classify item with an id, a name, a num and a checked flag. The id is read-only,
 * while the name, the num and the flag can be changed after creation.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class SearchClassifyItemBean implements Serializable {

    private String id;
    private String name;
    private String num;
    /**
     * Starts false; setIsChecked changes it and the isChecked getter reads it.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
