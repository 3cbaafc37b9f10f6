/*
 * Serializable, read-only triple of an int id, a name and an int value; both numbers default to 0.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class IngredientBean implements Serializable {

    private int id;
    private String name;
    private int value;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
