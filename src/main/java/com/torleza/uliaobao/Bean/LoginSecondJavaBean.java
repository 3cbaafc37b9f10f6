/*
 * Response holder with a code, a message and a single LoginSecondtBean payload under data, which
 * is null until filled.
 */
package com.torleza.uliaobao.Bean;

public class LoginSecondJavaBean {

    private String code;
    private String message;
    private LoginSecondtBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginSecondtBean getData() {
        return data;
    }
}
