/*
 * Response holder with a code, a message and a list of ConsigneeInfoBean address entries; the list
 * starts empty, so getData() is non-null by default.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class ConsignInfoBeans {

    private String code;
    private String message;
    private LinkedList<ConsigneeInfoBean> data = new LinkedList<ConsigneeInfoBean>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LinkedList<ConsigneeInfoBean> getData() {
        return data;
    }
}
