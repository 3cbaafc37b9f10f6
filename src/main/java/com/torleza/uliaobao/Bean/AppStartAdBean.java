/*
 * Serializable holder of an image path and a landing path, both read-only because no setters are
 * declared.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class AppStartAdBean implements Serializable {

    private String imagePath;
    private String landingPath;

    public String getImagePath() {
        return imagePath;
    }

    public String getLandingPath() {
        return landingPath;
    }
}
