/*
 * Reads string fields from a JSONObject, returning defaults instead of throwing.
 */
package com.torleza.uliaobao.Base;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用json进行数据访问
 *
 */
public class JsonUtil {
    /**
     * Returns null for a null object or key, and "" for a missing or JSON-null key or after a
     * logged parse error.
     */
    public String getJsonString(JSONObject obj,String key){
        String value=null;
        if(obj==null||key==null){
            return null;
        }
        value="";
        try {
            if(obj.has(key)&&!obj.isNull(key)){
                value= obj.getString(key);
            }
        }catch (JSONException e){
            Log.d("解析json错误","key:"+key);
            e.printStackTrace();
        }
        return value;
    }
}
