/*
 * Serializable, read-only pair of reason strings; there are no setters, so only getReason1 and
 * getReason2 expose them.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class SMemoBean implements Serializable {

    private String reason1;
    private String reason2;

    public String getReason1() {
        return reason1;
    }

    public String getReason2() {
        return reason2;
    }
}
