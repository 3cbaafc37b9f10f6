/*
 * Serializable option with a string id and value, plus a checked flag that callers change through
 * setChecked.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ClassifyBean implements Serializable {

    private String id;
    private String value;
    /**
     * Defaults to false, so a freshly created item starts unchecked.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
