/*
 * Keeps a list of strings under one preference key by turning it into JSON array text when saving
 * and parsing it back when reading, all through SharedPrefUtil's string storage.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings in the app's preferences, stored as JSON arrays.
 */
public class SharedPrefStrListUtil {

    /**
     * The stored list, or null if none is stored under the key.
     */
    public static List<String> getStrListValue(Context context, String key) {
        String json = SharedPrefUtil.getString(context, key, "");
        if (TextUtils.isEmpty(json)) {
            // Null here means nothing is stored under the key; stored but broken text still yields
            // a list.
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void putStrListValue(Context context, String key, List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String value : list) {
                array.put(value);
            }
        }
        // A null list is saved as "[]", which reads back as an empty list, not as null.
        SharedPrefUtil.saveString(context, key, array.toString());
    }
}
