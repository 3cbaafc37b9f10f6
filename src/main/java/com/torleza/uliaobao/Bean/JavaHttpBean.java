/*
 * Wraps an HTTP request's url, user id, key-value body map and a JSON object, all starting as
 * non-null empty values.
 */
package com.torleza.uliaobao.Bean;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @Description: javahttp请求参数包装类
 */
public class JavaHttpBean {
    private String url = "";
    private String userId = "";
    private String phoneNo = "";
    private HashMap<String, Object> requetboby = new HashMap<>();
    /**
     * Starts as a bare Object rather than null.
     */
    private Object requetJson = new Object();

    public Object getRequetJson() {
        return requetJson;
    }

    public void setRequetJson(Object requetJson) {
        this.requetJson = requetJson;
    }

    public HashMap<String, Object> getRequetboby() {
        return requetboby;
    }

    /**
     * A HashMap<String,Object>, or a plain null, selects this overload and is stored by reference.
     */
    public void setRequetboby(HashMap<String, Object> requetboby) {
        this.requetboby = requetboby;
    }

    /**
     * Any other map, for example a HashMap<String,String>, selects this overload; its entries are
     * copied into a new HashMap, so later changes to the caller's map are not seen here.
     */
    public void setRequetboby(Map<String, ?> requetboby) {
        this.requetboby = new HashMap<String, Object>(requetboby);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
