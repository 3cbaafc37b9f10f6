/*
 * Holds three string fields, sPinName, suitable_crowd_id and suitable_style, each with a plain
 * getter and setter. None has an initial value, so each reads as null until set. The class is not
 * Serializable.
 */
package com.torleza.uliaobao.Bean;

public class SubScripBean {
    private String sPinName;
    private String suitable_crowd_id;
    private String suitable_style;

    public String getsPinName() {
        return sPinName;
    }

    public void setsPinName(String sPinName) {
        this.sPinName = sPinName;
    }

    public String getSuitable_crowd_id() {
        return suitable_crowd_id;
    }

    public void setSuitable_crowd_id(String suitable_crowd_id) {
        this.suitable_crowd_id = suitable_crowd_id;
    }

    public String getSuitable_style() {
        return suitable_style;
    }

    public void setSuitable_style(String suitable_style) {
        this.suitable_style = suitable_style;
    }
}
