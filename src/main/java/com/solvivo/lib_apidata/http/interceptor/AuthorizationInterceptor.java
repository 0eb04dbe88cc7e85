/*
 * Inspects each response for an authorization status, retries the request once after refreshing
 * the token or the user id, and hands callers a body that has been decompressed and, for tagged
 * requests, decrypted. The "encrypt" tag it checks is set by RequestEncryptInterceptor, so this
 * interceptor sees it only when that one runs earlier in the chain. Retries pass only through the
 * interceptors after this one, and a retried response is not checked again.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.exception.CipherException;
import com.solvivo.lib_apidata.exception.ErrorCode;
import com.solvivo.lib_apidata.http.tools.AuthorizationUtils;
import com.solvivo.lib_apidata.utils.AESUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationInterceptor implements Interceptor {
    private Context mContext;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public AuthorizationInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        Request request = chain.request();
        response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // "1" marks an encrypted exchange; "-1" means plain. The same flag controls decryption
        // both in the first read and in decryptRetried.
        String encryptFlag = "-1";
        if(responseBody != null) {
            if("encrypt".equals(request.tag())) {
                encryptFlag = "1";
            }

            String responseString = readResponseBody(response.headers(), responseBody, encryptFlag);
            int status = checkAuthorizationStatus(responseString);

            // On an invalid token, the token is fetched again with the third argument set to true,
            // the first body is closed to release the connection, and the unchanged request is
            // sent once more.
            if(status == ErrorCode.TOKEN_INVALID){

                AuthorizationUtils.getAccessToken(mContext, request.url().host(), true);

                responseBody.close();
                response = decryptRetried(chain.proceed(request), encryptFlag);
            }else if(status == ErrorCode.TEMP_USER_ERROR){
                // On a temporary-user error, the uid is looked up again and replaces the "uid"
                // query parameter, and that rewritten request is sent once.
                String uidInitialized = AuthorizationUtils.getUserInfo (mContext);
                HttpUrl url = chain.request().url().newBuilder()
                        .setQueryParameter("uid",uidInitialized)
                        .build();
                Request newReq = chain.request().newBuilder().url(url).build();
                responseBody.close();
                response = decryptRetried(chain.proceed(newReq), encryptFlag);
            }else{
                // No retry was needed, so the body is replaced with the string already read, which
                // is the decrypted text for encrypted exchanges. When the read returned null, the
                // original response is returned as is.
                if (responseString != null) {
                    ResponseBody newBody = ResponseBody.create(responseBody.contentType(), responseString);
                    response = response.newBuilder().body(newBody).build();
                }
            }
        }

        return response;
    }

    /**
     * Decrypts a retried response only for encrypted exchanges. Plain retries, empty bodies and
     * reads that return null are passed back untouched.
     */
    private Response decryptRetried(Response retried, String encryptFlag) throws IOException {
        ResponseBody body = retried.body();
        if (body == null || !TextUtils.equals(encryptFlag, "1")) {
            return retried;
        }
        String decrypted = readResponseBody(retried.headers(), body, encryptFlag);
        if (decrypted == null) {
            return retried;
        }
        return retried.newBuilder().body(ResponseBody.create(body.contentType(), decrypted)).build();
    }

    /**
     * Returns 0 for a null or empty body, for text that is not a JSON object, and when "status" is
     * absent or not numeric, since optInt defaults to 0. Any of these counts as no authorization
     * error.
     */
    private int checkAuthorizationStatus(String responseBody){
        int status = 0;
        if(!TextUtils.isEmpty(responseBody)){
            try {
                JSONObject jo = new JSONObject(responseBody);
                status = jo.optInt("status");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    private String readResponseBody(Headers headers, ResponseBody responseBody, String encryptFlag) throws IOException {
        BufferedSource source = responseBody.source();
        // Loading the whole body into the source buffer and then reading from clones leaves the
        // original body unread, so it can still be consumed or closed later.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        String responseString = null;

        long contentLength = responseBody.contentLength();
        // With a gzip Content-Encoding header, a clone of the buffer is decompressed into a fresh
        // buffer. Without one, the bytes are read as they are.
        if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            GzipSource gzippedResponseBody = null;
            try {
                gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            } finally {
                if (gzippedResponseBody != null) {
                    gzippedResponseBody.close();
                }
            }
        }

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        // A length of 0 leaves the result null. An unknown length (-1) is still read.
        if (charset != null && contentLength != 0) {
            responseString = buffer.clone().readString(charset);
            if (TextUtils.equals(encryptFlag, "1")) {
                // If decryption fails, the exception is only printed and the undecrypted text is
                // returned, so the status check then usually finds no JSON and yields 0.
                try {
                    responseString = AESUtil.decrypt(responseString, Constants.SECRET);
                } catch (CipherException e) {
                    e.printStackTrace();
                }
            }
        }

        return responseString;
    }


}
