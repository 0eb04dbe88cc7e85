/*
 * Serves as ARouter's JSON converter under the service path: object extras are written with Gson
 * when sent and read back with Gson when received. A new Gson is built for every call, so no state
 * is shared between calls.
 */
package com.solvivo.lib_common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * @Description: Gson
 */
@Route(path = "/service/gson")
public class GsonSerializationService implements SerializationService {
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return new Gson().fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return new Gson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return new Gson().fromJson(input, clazz);
    }
}
