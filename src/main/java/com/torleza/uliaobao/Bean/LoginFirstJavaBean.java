/*
 * Response holder with a code, a message and a single LoginFirstBean payload under data, which is
 * null until filled.
 */
package com.torleza.uliaobao.Bean;

public class LoginFirstJavaBean {

    private String code;
    private String message;
    private LoginFirstBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginFirstBean getData() {
        return data;
    }
}
