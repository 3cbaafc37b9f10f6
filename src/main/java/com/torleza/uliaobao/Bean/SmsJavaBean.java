/*
 * Read-only holder of a string code, a message and an SmsBean payload in data.
 */
package com.torleza.uliaobao.Bean;

public class SmsJavaBean {

    private String code;
    private String message;
    private SmsBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SmsBean getData() {
        return data;
    }
}
