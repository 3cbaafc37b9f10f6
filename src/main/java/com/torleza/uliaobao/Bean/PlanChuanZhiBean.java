/*
 * Wraps one PlanDetailsBean list, stored and returned by reference; unlike most beans here it is
 * not Serializable.
 */
package com.torleza.uliaobao.Bean;

import java.util.ArrayList;

public class PlanChuanZhiBean {
    ArrayList<PlanDetailsBean> list;

    public ArrayList<PlanDetailsBean> getList() {
        return list;
    }

    public void setList(ArrayList<PlanDetailsBean> list) {
        this.list = list;
    }
}
