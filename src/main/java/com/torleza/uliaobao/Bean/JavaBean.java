/*
 * Response holder with an int code, a message and one JavaUploadImgBean payload under data, which
 * is null until filled.
 */
package com.torleza.uliaobao.Bean;

public class JavaBean {

    private int code;
    private String message;
    private JavaUploadImgBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JavaUploadImgBean getData() {
        return data;
    }
}
