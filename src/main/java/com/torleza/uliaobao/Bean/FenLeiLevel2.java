/*
 * Serializable middle node of the FenLeiLevel tree, with an id, a value, a level number,
 * FenLeiLevel3 children and a checked flag.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class FenLeiLevel2 implements Serializable {

    private int id;
    private String value;
    /**
     * level is read-only here and defaults to 0 when not supplied.
     */
    private int level;
    private LinkedList<FenLeiLevel3> children = new LinkedList<FenLeiLevel3>();
    /**
     * This is the only field that can change after creation, through setIsChecked.
     */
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

    public LinkedList<FenLeiLevel3> getChildren() {
        return children;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
