/*
 * Serializable, read-only holder of a single link string.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class VideoLinkBean implements Serializable {

    private String link;

    public String getLink() {
        return link;
    }
}
