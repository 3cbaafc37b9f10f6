/*
 * Read-only holder for a reply's code and message, both kept as strings.
 */
package com.torleza.uliaobao.Bean;

public class RegisterJavaBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
