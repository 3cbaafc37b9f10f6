/*
 * Serializable config entry made of an int id, a string value and an isDef int. Only isDef can be
 * changed after creation.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class SignageTemplatesBean implements Serializable {

    private int configId;
    private String configValue;
    private int isDef;

    public int getConfigId() {
        return configId;
    }

    public String getConfigValue() {
        return configValue;
    }

    public int getIsDef() {
        return isDef;
    }

    public void setIsDef(int isDef) {
        this.isDef = isDef;
    }
}
