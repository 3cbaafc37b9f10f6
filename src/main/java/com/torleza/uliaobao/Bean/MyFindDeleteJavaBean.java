/*
 * Read-only result carrying only a code and a message.
 */
package com.torleza.uliaobao.Bean;

public class MyFindDeleteJavaBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
