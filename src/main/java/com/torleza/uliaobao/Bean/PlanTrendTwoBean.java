/*
 * Serializable, read-only pair of a cid and a title, both Strings.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class PlanTrendTwoBean implements Serializable {

    private String cid;
    private String title;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }
}
