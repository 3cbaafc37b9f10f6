/*
 * Holds a string code, a message and a list of StatisticsFabricHomeBean that starts empty. getData
 * returns that same list, not a copy.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class StatisticsHomeBean {

    private String code;
    private String message;
    private LinkedList<StatisticsFabricHomeBean> data = new LinkedList<StatisticsFabricHomeBean>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LinkedList<StatisticsFabricHomeBean> getData() {
        return data;
    }
}
