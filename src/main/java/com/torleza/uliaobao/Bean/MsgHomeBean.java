/*
 * Serializable pair of a creation-time string and a memo string; both are null until set and are
 * stored and returned unchanged.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MsgHomeBean implements Serializable {

    private String dCreateTime;
    private String sMemo;

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getdCreateTime() {
        return dCreateTime;
    }

    public void setdCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }
}
