/*
 * Response holder with a code, a message and one MyBuyStateTopBean payload under data, which is
 * null until filled.
 */
package com.torleza.uliaobao.Bean;

public class MyBuyStateTopDataJavaBean {

    private String code;
    private String message;
    private MyBuyStateTopBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MyBuyStateTopBean getData() {
        return data;
    }
}
