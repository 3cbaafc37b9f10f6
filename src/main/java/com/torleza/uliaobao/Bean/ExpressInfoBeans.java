/*
 * Response holder with a code, a message and a list of ExpressCompanyBean entries; the list starts
 * empty, so getData() is non-null by default.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class ExpressInfoBeans {

    private String code;
    private String message;
    private LinkedList<ExpressCompanyBean> data = new LinkedList<ExpressCompanyBean>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LinkedList<ExpressCompanyBean> getData() {
        return data;
    }
}
