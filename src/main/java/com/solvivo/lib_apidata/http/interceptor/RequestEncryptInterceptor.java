/*
 * Turns an "Encrypt" marker header into an "encrypt" request tag and replaces a POST body with its
 * AES-encrypted text under Constants.SECRET. SignHeaderInterceptor and AuthorizationInterceptor
 * read that tag to set the encryption type and to decrypt responses. GET requests and bodiless
 * POSTs lose the marker and gain the tag, but are sent with no other change.
 */
package com.solvivo.lib_apidata.http.interceptor;

import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.exception.CipherException;
import com.solvivo.lib_apidata.utils.AESUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestEncryptInterceptor implements Interceptor {
    public static final String ENCRYPT = "encrypt";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Only the header's presence matters; its value is never read.
        if(request.header("Encrypt")!=null) {
            builder.removeHeader("Encrypt").tag(ENCRYPT);
            if (TextUtils.equals(request.method(), "POST")) {
                RequestBody body = request.body();
                if (body != null) {
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = body.contentType();

                    if (contentType != null) {
                        // URL-encoded forms and multipart form-data are sent as the untouched
                        // original request, so for these the marker header stays and no tag is
                        // set. The URL-encoded check compares the whole media type, so a value
                        // with a charset parameter does not match it.
                        if(contentType.equals(MediaType.parse("application/x-www-form-urlencoded")) ||
                                ("multipart".equals(contentType.type()) && "form-data".equals(contentType.subtype()))) {
                            return chain.proceed(request);
                        }
                        charset = contentType.charset(charset);
                    }
                    Buffer requestBuffer = new Buffer();
                    body.writeTo(requestBuffer);
                    if (charset != null) {
                        // Reading drains requestBuffer; the text is decoded with the body's
                        // declared charset, falling back to UTF-8.
                        String requestParamString = requestBuffer.readString(charset);
                        try {
                            requestParamString = AESUtil.encrypt(requestParamString, Constants.SECRET);
                        } catch (CipherException e) {
                            // An encryption failure is rethrown as an IOException, so the call
                            // fails instead of sending plain text.
                            throw new IOException(e);
                        }

                        // The ciphertext string goes out under the original content type.
                        builder.post(RequestBody.create(contentType, requestParamString));
                    }

                }
            }
        }

        return chain.proceed(builder.build());
    }
}
