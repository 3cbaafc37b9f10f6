/*
 * Wraps a count and a list of FrabicListCollection items; the list starts empty, not null.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class FrabicListCollections {

    private int count;
    private LinkedList<FrabicListCollection> data = new LinkedList<FrabicListCollection>();

    public int getCount() {
        return count;
    }

    public LinkedList<FrabicListCollection> getData() {
        return data;
    }
}
