/*
 * Carries a single code string, with a getter and no setter.
 */
package com.torleza.uliaobao.Bean;

public class AccountRoleJavaBean {

    private String code;

    public String getCode() {
        return code;
    }
}
