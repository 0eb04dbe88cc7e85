/*
 * Wraps one SharedPreferences file named by Constants.APP_NAME behind static getters and setters
 * for primitives, strings, type-sorted batches and Serializable objects. The file is opened once
 * and cached in the static field sp; every method goes through getSp, which returns the cached
 * handle after first use. Every write ends with commit, so it is written synchronously and its
 * boolean result is ignored. Objects are Java-serialized, Base64-encoded and saved as strings:
 * saveObject passes through put to putString, and getObject passes through get to getString.
 */
package com.solvivo.lib_apidata.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.solvivo.lib_apidata.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class SharedPrefUtil {

    /**
     * Set by the first caller's Context; later Contexts are ignored once it is non-null.
     */
    private static SharedPreferences sp;

    private static SharedPreferences getSp(Context mContext) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(Constants.APP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }
        return sp;
    }

    public static void saveBoolean(Context mContext, String key, boolean value) {
        sp = getSp(mContext);
        sp.edit().putBoolean(key, value).commit();
    }

    public static void saveString(Context mContext, String key, String value) {
        sp = getSp(mContext);
        sp.edit().putString(key, value).commit();
    }


    /**
     * Behaves the same as saveString, since both commit synchronously.
     */
    public static void saveStringImmediately(Context mContext, String key, String value) {
        sp = getSp(mContext);
        sp.edit().putString(key, value).commit();
    }

    public static void clear(Context mContext) {
        sp = getSp(mContext);
        // Removes every entry in this APP_NAME file, not just one key.
        sp.edit().clear().commit();
    }

    public static void saveLong(Context mContext, String key, long value) {
        sp = getSp(mContext);
        sp.edit().putLong(key, value).commit();
    }

    public static void saveInt(Context mContext, String key, int value) {
        sp = getSp(mContext);
        sp.edit().putInt(key, value).commit();
    }

    public static void saveFloat(Context mContext, String key, float value) {
        sp = getSp(mContext);
        sp.edit().putFloat(key, value).commit();
    }

    public static String getString(Context mContext, String key, String defValue) {
        sp = getSp(mContext);
        return sp.getString(key, defValue);
    }

    public static int getInt(Context mContext, String key, int defValue) {
        sp = getSp(mContext);
        return sp.getInt(key, defValue);
    }

    public static long getLong(Context mContext, String key, long defValue) {
        sp = getSp(mContext);
        return sp.getLong(key, defValue);
    }

    public static float getFloat(Context mContext, String key, float defValue) {
        sp = getSp(mContext);
        return sp.getFloat(key, defValue);
    }

    public static boolean getBoolean(Context mContext, String key, boolean defValue) {
        sp = getSp(mContext);
        return sp.getBoolean(key, defValue);
    }


    public static void saveAll(Context mContext, HashMap<String, Object> keyValue) {
        sp = getSp(mContext);
        SharedPreferences.Editor et = sp.edit();
        // A null or empty map writes nothing and skips the commit.
        if (keyValue != null && !keyValue.isEmpty()) {
            for (String key : keyValue.keySet()) {
                // Values of any other type, such as Double or null, fall through every branch and
                // are silently skipped; for {"a":1, "b":2.5d} only "a" is stored.
                if (keyValue.get(key) instanceof Integer) {
                    et.putInt(key, Integer.parseInt(keyValue.get(key).toString()));
                } else if (keyValue.get(key) instanceof Boolean) {
                    et.putBoolean(key, Boolean.parseBoolean(keyValue.get(key).toString()));
                } else if (keyValue.get(key) instanceof Long) {
                    et.putLong(key, Long.parseLong(keyValue.get(key).toString()));
                } else if (keyValue.get(key) instanceof String) {
                    et.putString(key, keyValue.get(key).toString());
                } else if (keyValue.get(key) instanceof Float) {
                    et.putFloat(key, Float.parseFloat(keyValue.get(key).toString()));
                }
            }
            et.commit();
        }
    }

    /**
     * 按值的类型批量存储
     *
     * @param mContext
     * @param keyValue
     */
    public static void saveAllImmediately(Context mContext, HashMap<String, Object> keyValue) {
        // Same logic as saveAll, committed synchronously too.
        sp = getSp(mContext);
        SharedPreferences.Editor et = sp.edit();
        if (keyValue != null && !keyValue.isEmpty()) {
            for (String key : keyValue.keySet()) {
                if (keyValue.get(key) instanceof Integer) {
                    et.putInt(key, Integer.parseInt(keyValue.get(key).toString()));
                } else if (keyValue.get(key) instanceof Boolean) {
                    et.putBoolean(key, Boolean.parseBoolean(keyValue.get(key).toString()));
                } else if (keyValue.get(key) instanceof Long) {
                    et.putLong(key, Long.parseLong(keyValue.get(key).toString()));
                } else if (keyValue.get(key) instanceof String) {
                    et.putString(key, keyValue.get(key).toString());
                } else if (keyValue.get(key) instanceof Float) {
                    et.putFloat(key, Float.parseFloat(keyValue.get(key).toString()));
                }
            }
            et.commit();
        }
    }


    /**
     * @param context 存储一个序列化对象
     * @param key
     * @param obj
     */
    public static <T extends Serializable> void saveObject(Context context, String key, T obj) {
        try {
            // Any failure, such as a NotSerializableException from a field inside obj, is only
            // printed, so nothing is saved and the caller gets no error.
            put(context, key, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> T getObject(Context context, String key) {
        T result = null;
        try {
            // The cast is unchecked, so asking for the wrong T surfaces as a ClassCastException
            // where the caller assigns the result; a missing key or undecodable data returns null.
            result = (T) get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void put(Context context, String key, Object object) throws IOException {
        // Saving null leaves any earlier value under the key in place instead of removing it.
        if (object == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // Base64 turns the serialized bytes into text because SharedPreferences stores strings,
        // not byte arrays.
        String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        putString(context, key, objectVal);
    }


    private static Object get(Context context, String key) throws IOException, ClassNotFoundException {
        String wordBase64 = getString(context, key, "");
        // A missing key reads back as the empty default, which is treated as no object.
        if (TextUtils.isEmpty(wordBase64)) {
            return null;
        }
        byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object obj = ois.readObject();
        bais.close();
        ois.close();
        return obj;
    }

    public static void putString(Context context, String key, String s) {
        // Uses getSp directly without reassigning the cached field, with the same commit behaviour
        // as saveString.
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putString(key, s);
        editor.commit();
    }
}
