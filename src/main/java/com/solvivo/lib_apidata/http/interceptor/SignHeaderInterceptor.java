/*
 * Signs every request with a set of "X-Ca-" headers: app key, access token, random nonce,
 * encryption type and request time. The X-Ca-Signature value comes from SignUtil over the method,
 * the decoded path, all headers, the query and form parameters and the list of signed header
 * names. The access token comes from AuthorizationUtils, and the encryption type follows the
 * "encrypt" tag that RequestEncryptInterceptor sets when it runs earlier in the chain.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.http.tools.AuthorizationUtils;
import com.solvivo.lib_apidata.http.tools.SignUtil;
import com.solvivo.lib_apidata.utils.MD5Util;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignHeaderInterceptor implements Interceptor {
    private Context mContext;
    public SignHeaderInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

        String path = TextUtils.join("/", request.url().pathSegments());
        String token = "";
        
        // Paths containing "token/get" are signed with an empty access token instead of one
        // fetched from AuthorizationUtils.
        if (!path.contains("token/get")) {
            token = AuthorizationUtils.getAccessToken(mContext, request.url().host(), false);
        }
        
        if ("encrypt".equals(request.tag())) {
            return chain.proceed(buildSignedRequest(request, token, "1"));
        } else {
            return chain.proceed(buildSignedRequest(request, token, "-1"));
        }
    }

    private static Request buildSignedRequest(Request request, String token, String encryptionType) throws IOException {
        // A 32-character hex nonce: a random UUID with its four dashes removed.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The device clock, without the TIME_DELTA offset that the other interceptors apply.
        String timestamp = String.valueOf(System.currentTimeMillis());
        List<String> signHeaderList = getSignHeaderList();

        Headers.Builder headerBuilder = request.headers().newBuilder();
        // For POST requests with a body, Content-Type is set, defaulting to URL-encoded when the
        // body declares none. Content-MD5 is added only when getBodyMD5 returns a value.
        if (TextUtils.equals(request.method(), "POST")) {
            RequestBody body = request.body();
            if (body != null) {

                // application/x-www-form-urlencoded方式提交的表单不加Content-MD5
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    headerBuilder.set("Content-Type", contentType.toString());
                } else {
                    // POST需要有Content-Type，如果没设置过的话。
                    headerBuilder.set("Content-Type", "application/x-www-form-urlencoded");
                }
                String contentMD5 = getBodyMD5(body);
                if (contentMD5 != null) {
                    headerBuilder.set("Content-MD5", contentMD5);
                }
            }
        }

        // set replaces any earlier value, so each of these names ends up with exactly one value
        // before the signature is computed over the header map.
        headerBuilder.set("X-Ca-Request-With", "Android")
        .set("X-Ca-App-Key", Constants.APP_KEY)
        .set("X-Ca-Access-Token", token)
        .set("X-Ca-Request-Nonce", nonce)
        .set("X-Ca-Encryption-Type", encryptionType)
        .set("X-Ca-Request-Time", timestamp)
        .set("X-Ca-Signature-Headers", TextUtils.join(",", signHeaderList));

        Headers headers = headerBuilder.build();

        Request.Builder builder = request.newBuilder();

        // The signature covers the headers built above, including those added by interceptors
        // earlier in the chain. It is therefore computed last, and any header added after this
        // point is not covered.
        builder.headers(headers).header("X-Ca-Signature",
            SignUtil.sign(
                Constants.SECRET,
                request.method(),
                URLDecoder.decode(request.url().encodedPath(), "UTF-8"),
                getHeadersMap(headers),
                getParams(request.url(), request.body(), request.method()),
                signHeaderList));

        return builder.build();
    }

    /**
     * 需要参加签名的请求头Key列表
     */
    private static List<String> getSignHeaderList() {
        // The order here fixes both the comma-joined X-Ca-Signature-Headers value and the list
        // handed to SignUtil, so the two always agree.
        List<String> signHeaders = new ArrayList<>();
        signHeaders.add("X-Ca-App-Key");
        signHeaders.add("X-Ca-Access-Token");
        signHeaders.add("X-Ca-Request-Nonce");
        signHeaders.add("X-Ca-Encryption-Type");
        signHeaders.add("X-Ca-Request-Time");

        return signHeaders;
    }

    private static Map<String, String> getHeadersMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (String key: headers.names()) {
            // Headers.get returns the last value for a name, so a header sent more than once
            // contributes only that value.
            map.put(key, headers.get(key));
        }

        return map;
    }

    private static Map<String, String[]> getParams(HttpUrl url, RequestBody body, String method) {
        Map<String, String[]> map = new HashMap<>();

        for (String key: url.queryParameterNames()) {
            // A name listed by queryParameterNames always has at least one value, so the array is
            // sized to the real count. A parameter written without "=" has a null value, which the
            // loop below turns into "".
            String[] arr = url.queryParameterValues(key).toArray(new String[1]);

            // 没有值的参数以空串代替
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == null) {
                    arr[i] = "";
                }
            }

            map.put(key, arr);
        }

        if (TextUtils.equals(method, "POST") && body instanceof FormBody) {
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++ ) {
                String key = form.name(i);

                // A form field whose name already appears in the query or earlier in the form is
                // appended to that array. For example, "?a=1" with form field a=2 gives a → ["1",
                // "2"]. Bodies other than FormBody add no parameters.
                if (map.get(key) != null) {
                    String[] oldValues = map.get(key);
                    String[] newArr = new String[oldValues.length + 1];

                    System.arraycopy(oldValues, 0, newArr, 0, oldValues.length);
                    newArr[oldValues.length] = form.value(i);
                    map.put(key, newArr);
                } else {
                    map.put(form.name(i), new String[]{form.value(i)});
                }
            }
        }

        return map;
    }

    private static String getBodyMD5(@NonNull RequestBody body) throws IOException {
        String md5 = null;
        MediaType contentType = body.contentType();

        // The check matches the exact media type only, as in RequestEncryptInterceptor, and
        // URL-encoded forms get no Content-MD5.
        if (contentType != null && contentType.equals(MediaType.parse("application/x-www-form-urlencoded"))) {
            // 如果提交方式为表单形式，则不进行MD5校验

            return null;
        }

        Buffer requestBuffer = new Buffer();
        // The body is written into a separate buffer and the digest is read from a clone of it, so
        // the request's own body is not consumed.
        body.writeTo(requestBuffer);

        try {
            md5 = MD5Util.getMD5(requestBuffer.clone().inputStream());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, null is returned and the Content-MD5 header is left out.
            e.printStackTrace();
        }

        return md5;
    }
}
