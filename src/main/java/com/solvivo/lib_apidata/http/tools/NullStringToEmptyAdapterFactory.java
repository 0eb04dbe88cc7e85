/*
 * Gson factory that supplies StringNullAdapter for the String type only; returning null for other
 * types makes Gson fall back to its other adapters.
 */
package com.solvivo.lib_apidata.http.tools;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * describe：String 空处理
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) { return null; }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
