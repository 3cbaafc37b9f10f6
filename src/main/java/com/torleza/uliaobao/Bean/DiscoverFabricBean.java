/*
 * Serializable, read-only fabric summary with an id, a title and image paths.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class DiscoverFabricBean implements Serializable {

    private String fabricId;
    private String fabricTitle;
    /**
     * imagePaths holds all of its content in one String, not a list.
     */
    private String imagePaths;

    public String getFabricId() {
        return fabricId;
    }

    public String getFabricTitle() {
        return fabricTitle;
    }

    public String getImagePaths() {
        return imagePaths;
    }
}
