/*
 * Holds a string code, a message and a list of MessageTypeBean. The list starts empty, and getData
 * returns it as is.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class SystemInfoCntBeanNew {

    private String code;
    private String message;
    private LinkedList<MessageTypeBean> data = new LinkedList<MessageTypeBean>();

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LinkedList<MessageTypeBean> getData() {
        return data;
    }
}
