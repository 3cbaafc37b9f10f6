/*
 * Serializable, read-only message entry: type and jump type, title, content, express info, image
 * path, creation time, and the find and SPU ids it refers to.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MessageOrderBean implements Serializable {

    private String type;
    /**
     * jumpType is a separate String from type, so the two can vary independently.
     */
    private String jumpType;
    private String title;
    private String content;
    private String expressInfo;
    private String imgPath;
    /**
     * createTime is kept as raw text, so any date handling needs parsing first.
     */
    private String createTime;
    private String findId;
    private String spuId;

    public String getType() {
        return type;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFindId() {
        return findId;
    }

    public String getSpuId() {
        return spuId;
    }
}
