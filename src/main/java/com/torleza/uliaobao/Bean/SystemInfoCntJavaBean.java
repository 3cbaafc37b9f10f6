/*
 * Read-only holder of a string code, a message and a single MessageBean payload in data.
 */
package com.torleza.uliaobao.Bean;

public class SystemInfoCntJavaBean {

    private String code;
    private String message;
    private MessageBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MessageBean getData() {
        return data;
    }
}
