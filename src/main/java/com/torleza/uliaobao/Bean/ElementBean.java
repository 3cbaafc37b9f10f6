/*
 * Serializable pair of an integer id and value, written through setters; no getters are declared.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class ElementBean implements Serializable {

    private int id;
    private int value;

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
