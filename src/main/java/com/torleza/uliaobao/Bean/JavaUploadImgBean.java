/*
 * Serializable, read-only set of four strings: full_url, path, url and url_context. None has a
 * setter, so each stays null until filled reflectively.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class JavaUploadImgBean implements Serializable {

    private String full_url;
    private String path;
    private String url;
    private String url_context;

    public String getFull_url() {
        return full_url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_context() {
        return url_context;
    }
}
