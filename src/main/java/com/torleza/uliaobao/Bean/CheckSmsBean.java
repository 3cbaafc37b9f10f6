/*
 * Carries a single code string, readable but with no setter.
 */
package com.torleza.uliaobao.Bean;

public class CheckSmsBean {

    private String code;

    public String getCode() {
        return code;
    }
}
