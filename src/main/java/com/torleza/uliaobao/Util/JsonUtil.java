/*
 * Turns a JSON array string into an ArrayList of the given class, converting each element with
 * Gson in array order.
 */
package com.torleza.uliaobao.Util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSon数据解析
 *
 */
public class JsonUtil {
    public static <T> ArrayList<T> parseList(String jsonStr, Class<T> type) {
        ArrayList<T> items = new ArrayList<>();
        JsonParser parser = new JsonParser();
        // Throws if the text is not a JSON array.
        JsonArray Jarray = parser.parse(jsonStr).getAsJsonArray();
        for (JsonElement obj : Jarray) {
            items.add(new Gson().fromJson(obj, type));
        }
        return items;
    }

}
