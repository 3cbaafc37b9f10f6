/*
 * Read-only holder of a string code, a message and one StatisticsFabricDeatailBean payload, with
 * no setter for any of them.
 */
package com.torleza.uliaobao.Bean;

public class StatisticsDetailBean {

    private String code;
    private String message;
    private StatisticsFabricDeatailBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public StatisticsFabricDeatailBean getData() {
        return data;
    }
}
