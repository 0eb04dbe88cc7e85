/*
 * Reads a named asset from the app's assets into one String, copying 1 KB chunks into a byte
 * buffer and decoding them with the platform default charset.
 */
package com.solvivo.module_pgc.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static String readAsset(Context context, String assetName) {
        AssetManager assetManager = context.getAssets();
        String result = "";
        try {
            InputStream is = assetManager.open(assetName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len=is.read(buf)) != -1){
                baos.write(buf,0,len);
            }
            baos.close();
            is.close();
            result = baos.toString();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
    }
}
