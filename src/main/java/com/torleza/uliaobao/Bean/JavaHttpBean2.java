/*
 * Mutable bundle of a url, a user id and a java.io.File, with a getter and setter for each, so the
 * three values travel together.
 */
package com.torleza.uliaobao.Bean;

import java.io.File;

public class JavaHttpBean2 {

    private String url;
    private String userId;
    /**
     * Holds only a File reference; nothing here opens, reads or checks the file.
     */
    private File file;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
