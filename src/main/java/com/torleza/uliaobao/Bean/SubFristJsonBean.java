/*
 * Wraps only a list of SubScripBean, which starts empty.
 */
package com.torleza.uliaobao.Bean;

import java.util.LinkedList;

public class SubFristJsonBean {

    private LinkedList<SubScripBean> data = new LinkedList<SubScripBean>();

    public LinkedList<SubScripBean> getData() {
        return data;
    }
}
