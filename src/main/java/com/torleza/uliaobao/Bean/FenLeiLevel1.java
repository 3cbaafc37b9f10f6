/*
 * Serializable top node of a three-level tree: FenLeiLevel1 holds FenLeiLevel2 children, which in
 * turn hold FenLeiLevel3 leaves. Each node has an id, a value and a checked flag.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;
import java.util.LinkedList;

public class FenLeiLevel1 implements Serializable {

    private int id;
    private String value;
    /**
     * Starts empty, so a node with no children yields an empty list, not null.
     */
    private LinkedList<FenLeiLevel2> children = new LinkedList<FenLeiLevel2>();
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public LinkedList<FenLeiLevel2> getChildren() {
        return children;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
