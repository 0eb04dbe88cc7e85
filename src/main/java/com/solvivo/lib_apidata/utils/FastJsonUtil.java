package com.solvivo.lib_apidata.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

public class FastJsonUtil {

    /**
     * Parses a JSON array into beans of the given class; null for empty or malformed text.
     */
    public static <T> List<T> json2ArryBean(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
