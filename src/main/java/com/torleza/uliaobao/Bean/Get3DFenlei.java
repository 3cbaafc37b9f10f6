/*
 * Wraps a single iUid string, null until setiUid runs, in a Serializable object.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * 3D面料 分类接口
 */
public class Get3DFenlei implements Serializable{
    private String iUid;

    public String getiUid() {
        return iUid;
    }

    public void setiUid(String iUid) {
        this.iUid = iUid;
    }
}
