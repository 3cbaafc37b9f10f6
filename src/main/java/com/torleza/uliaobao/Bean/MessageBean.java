/*
 * Serializable holder for one message entry: a creation-time string, content text, an int type, an
 * int count, and four more count values kept as strings. Each getter returns its field as stored
 * and each setter overwrites it with no checks, so nothing here parses, validates or relates these
 * values.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String createTime;
    private String content;
    /**
     * The four ...Cnt fields are Strings with no initializer, so they read null until set, and any
     * arithmetic on them needs a parse that handles null and non-numeric text.
     */
    private String ulbCnt;
    private String orderInfoCnt;
    private String comfirmCnt;
    private String eventCnt;

    public String getOrderInfoCnt() {
        return orderInfoCnt;
    }

    public void setOrderInfoCnt(String orderInfoCnt) {
        this.orderInfoCnt = orderInfoCnt;
    }

    public String getComfirmCnt() {
        return comfirmCnt;
    }

    public void setComfirmCnt(String comfirmCnt) {
        this.comfirmCnt = comfirmCnt;
    }

    public String getUlbCnt() {
        return ulbCnt;
    }

    public void setUlbCnt(String ulbCnt) {
        this.ulbCnt = ulbCnt;
    }

    public String getEventCnt() {
        return eventCnt;
    }

    public void setEventCnt(String eventCnt) {
        this.eventCnt = eventCnt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * As a primitive int, type reads 0 until setType is called, so 0 cannot be told apart from
     * "never set".
     */
    private int type;

    /**
     * Unlike the string counts above, infoCnt is an int and defaults to 0.
     */
    private int infoCnt;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getInfoCnt() {
        return infoCnt;
    }

    public void setInfoCnt(int infoCnt) {
        this.infoCnt = infoCnt;
    }
}
