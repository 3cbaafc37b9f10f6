/*
 * Serializable holder of a single read-only name string.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class IdAndNameBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
