/*
 * Checks SignUtil's request signature and SharedPrefUtil's typed storage. sign fixes the secret,
 * method, path and list of signed headers, so each call in the test varies only headers and
 * parameters. The signature test compares outputs with one another rather than with a fixed
 * expected string.
 */
package com.solvivo.lib_apidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.http.tools.SignUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Only these headers enter the signature. The test stores the nonce under a lower-case name
     * and changing it still changes the signature, so header names are matched without regard to
     * case.
     */
    private static final List<String> SIGNED = Arrays.asList("X-Ca-App-Key", "X-Ca-Request-Nonce");

    private static String sign(Map<String, String> headers, Map<String, String[]> params) {
        return SignUtil.sign("secret", "get", "/api/feed", headers, params, SIGNED);
    }

    @Test
    public void signatureCoversSignedHeadersAndParamsButNotTheirOrder() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Ca-App-Key", "key");
        headers.put("x-ca-request-nonce", "n1");
        headers.put("User-Agent", "a");
        Map<String, String[]> params = new HashMap<>();
        params.put("page", new String[]{"1"});
        // cid has two values out of order; the reordered map gives them as a, b with keys in a
        // different order, and the signature must stay the same.
        params.put("cid", new String[]{"b", "a"});
        String signature = sign(headers, params);

        Map<String, String[]> reordered = new HashMap<>();
        reordered.put("cid", new String[]{"a", "b"});
        reordered.put("page", new String[]{"1"});
        assertEquals(signature, sign(headers, reordered));

        // User-Agent is not in SIGNED, so changing it leaves the signature alone, while changing
        // the nonce must change it.
        headers.put("User-Agent", "b");
        assertEquals(signature, sign(headers, params));
        headers.put("x-ca-request-nonce", "n2");
        assertNotEquals(signature, sign(headers, params));
        // The nonce is put back first, so the next mismatch comes only from page changing from 1
        // to 2.
        headers.put("x-ca-request-nonce", "n1");
        params.put("page", new String[]{"2"});
        assertNotEquals(signature, sign(headers, params));
        // The headers and reordered now match the original inputs, so the secret is the only
        // difference and must give another signature.
        assertNotEquals(signature, SignUtil.sign("other", "get", "/api/feed", headers, reordered, SIGNED));
    }

    @Test
    public void sharedPrefsStoreTypedValuesAndSerializableObjects() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("count", 3);
        values.put("flag", true);
        values.put("time", 5L);
        values.put("name", "x");
        // Values are read back with the getter for the type each was stored as: 3, true, 5L and
        // "x".
        SharedPrefUtil.saveAll(context, values);
        assertEquals(3, SharedPrefUtil.getInt(context, "count", 0));
        assertEquals(true, SharedPrefUtil.getBoolean(context, "flag", false));
        assertEquals(5L, SharedPrefUtil.getLong(context, "time", 0));
        assertEquals("x", SharedPrefUtil.getString(context, "name", ""));

        User user = new User();
        user.setNickname("Asha");
        SharedPrefUtil.saveObject(context, "user", user);
        // An object saved under a key reads back with its fields; a key never saved gives null.
        assertEquals("Asha", SharedPrefUtil.<User>getObject(context, "user").getNickname());
        assertNull(SharedPrefUtil.getObject(context, "missing"));
    }
}
