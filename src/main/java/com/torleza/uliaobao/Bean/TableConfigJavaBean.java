/*
 * Read-only holder of a string code, a message and one AllClassifyBean payload, exposed through
 * getData.
 */
package com.torleza.uliaobao.Bean;

public class TableConfigJavaBean {

    private String code;
    private String message;
    private AllClassifyBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AllClassifyBean getData() {
        return data;
    }
}
