/*
 * Holds a string code, a message and a list of maps, one map per list entry.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;
import java.util.Map;

public class StatisticsTableBean {

    private String code;
    private String message;
    /**
     * Starts empty. Map values are boxed Integers, so looking up a missing key gives null rather
     * than 0.
     */
    private LinkedList<Map<String, Integer>> data = new LinkedList<Map<String,Integer>>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LinkedList<Map<String, Integer>> getData() {
        return data;
    }
}
