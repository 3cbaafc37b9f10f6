/*
 * Pairs a string code with one VideoLinkBean payload, read-only.
 */
package com.torleza.uliaobao.Bean;

public class VideoLinkJavaBean {

    private String code;
    private VideoLinkBean data;

    public String getCode() {
        return code;
    }

    public VideoLinkBean getData() {
        return data;
    }
}
