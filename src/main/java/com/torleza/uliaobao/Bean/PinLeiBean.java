/*
 * Serializable option with a read-only string id and value, plus a checked flag that starts false
 * and changes through setChecked.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class PinLeiBean implements Serializable {

    private String id;
    private String value;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
