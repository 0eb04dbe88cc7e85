/*
 * Stores Serializable objects in a private SharedPreferences file by Java-serializing them to
 * bytes and saving the Base64 text as a string value. putObject and getObject wrap the private
 * serialize and deserialize helpers. They print any exception and never throw, so callers see a
 * failure only as a value not saved or a null result. All calls share one SharedPreferences
 * instance cached in a static field.
 */
package com.solvivo.module_mkit_login.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectPrefs {

    private static SharedPreferences prefs;

    /**
     * The instance is cached on the first call, so later calls ignore their context argument.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putString(Context context, String key, String string) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, string);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        edit.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = getPrefs(context);
        // An absent key yields the empty string, which readSerialized treats as no stored object.
        return sp.getString(key, "");
    }

    public static <T extends Serializable> void putObject(Context context, String key, T object) {
        try {
            putSerialized(context, key, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> T getObject(Context context, String key) {
        T r = null;
        try {
            // Because of erasure the cast to T is unchecked here, so a stored object of another
            // type only shows up at the caller's assignment.
            r = (T) readSerialized(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    private static void putSerialized(Context context, String key, Object object) throws IOException {
        // A null object leaves any earlier value for the key untouched.
        if (object == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // Base64.DEFAULT output includes line breaks; readSerialized decodes with the same flag.
        String valueString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        putString(context, key, valueString);
    }

    private static Object readSerialized(Context context, String key) throws IOException, ClassNotFoundException {
        String productBase64 = getString(context, key);
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object product = ois.readObject();
        bais.close();
        ois.close();
        return product;
    }
}
