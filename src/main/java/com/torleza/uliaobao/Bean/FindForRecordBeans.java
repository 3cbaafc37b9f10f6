/*
 * Wraps a count and a list of FindForRecordBean items; the list starts empty, so getData() is
 * non-null by default.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class FindForRecordBeans {

    private int count;
    private LinkedList<FindForRecordBean> data = new LinkedList<FindForRecordBean>();

    public int getCount() {
        return count;
    }

    public LinkedList<FindForRecordBean> getData() {
        return data;
    }
}
