/*
 * Holds six text fields with plain getters and setters, each null until set, and implements
 * Serializable so a filled instance can be passed on whole.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

/**
 * 细节匹配编辑发送的实体类post发送
 */
public class MatchDetailBean implements Serializable {
    /**
     * count is text, not a number, so parse it before arithmetic or numeric comparison.
     */
    private String count;
    private String msg;
    /**
     * The underscored field names carry through unchanged into their getters and setters, for
     * example getBrand_text.
     */
    private String brand_text;
    private String category_text;
    private String type_text;
    private String fordate_text;

    public String getBrand_text() {
        return brand_text;
    }

    public String getCategory_text() {
        return category_text;
    }

    public String getCount() {
        return count;
    }

    public String getFordate_text() {
        return fordate_text;
    }

    public String getMsg() {
        return msg;
    }

    public String getType_text() {
        return type_text;
    }

    public void setBrand_text(String brand_text) {
        this.brand_text = brand_text;
    }

    public void setCategory_text(String category_text) {
        this.category_text = category_text;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFordate_text(String fordate_text) {
        this.fordate_text = fordate_text;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }
}
