/*
 * Computes a request signature. It builds a canonical text from the HTTP method, selected header
 * values, the path and the sorted query parameters, signs it with HMAC-SHA256 keyed by the
 * secret's UTF-8 bytes, and returns the result Base64 encoded. sign lowercases header names first.
 * buildStringToSign then joins the parts, calling buildHeaders for the listed headers and
 * buildResource, with buildParam and sortJoin, for the path and query. Any failure, including a
 * null secret, method or header map, is rethrown as the unchecked SignException.
 */
package com.solvivo.lib_apidata.http.tools;

import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.BASE64Utils;
import com.solvivo.lib_apidata.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名工具类
 * sign 工具类
 */
public class SignUtil {
    private static final String CA_SIGNATURE = "X-Ca-Signature";
    // 需要签名的Header
    private static final List<String> BASE_SIGN_HEADERS = new ArrayList<String>();
    // 换行常量
    private static final String LF = "\n";
    static {
        // These three headers are signed by value only, in this fixed order, and are removed from
        // the name:value header block.
        BASE_SIGN_HEADERS.add("Content-MD5"); // body md5
        BASE_SIGN_HEADERS.add("Content-Type");
        BASE_SIGN_HEADERS.add("Date");
    }
    private static final String COMMA = ",";
    private static final String COLON = ":";
    private static final String AMPERSAND = "&";
    private static final String EQUALS = "=";
    private static final String QUESTION_MARK = "?";
    private static final String DEFAULT_CHARSET = "UTF-8";

    private static final String DEFAULT_MAC_ALGORITHM = "HmacSHA256";

    /**
     * 获取字符串的签名结果
     *
     * @param secret
     *            密钥
     */
    public static String sign(String secret, String method, String path,
                              Map<String, String> headers, Map<String, String[]> queryParam,
                              List<String> signHeaders) {
        try {
            Mac mac = Mac.getInstance(DEFAULT_MAC_ALGORITHM);
            byte[] keyBytes = secret.getBytes(DEFAULT_CHARSET);
            mac.init(new SecretKeySpec(keyBytes, 0, keyBytes.length, DEFAULT_MAC_ALGORITHM));
            // Worked example: method "get", headers {Content-Type: application/json, X-Ca-Key: k},
            // signHeaders [X-Ca-Key], path "/a" and query {b: [2, 1], a: [x]} give the text
            // GET\napplication/json\n\nx-ca-key:k\n/a?a=x&b=1,2 before signing.
            return BASE64Utils.StrToBASE64(mac.doFinal(buildStringToSign(method, path,
                    headerFmt(headers), queryParam, signHeaders).getBytes(DEFAULT_CHARSET)));
        } catch (Exception e) {
            throw new SignException("Sign Error.", e);
        }
    }

    /**
     * 将头都设置成小写
     */
    private static Map<String, String> headerFmt(Map<String, String> headers) {
        Map<String, String> map = new HashMap<String, String>();
        // Lowercased keys let lowercase lookups match whatever case the caller used; if two keys
        // differ only in case, the one iterated last wins.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            map.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        return map;
    }

    /**
     * 构建待签名的字符串
     */
    private static String buildStringToSign(String method, String path,
                                            Map<String, String> headers, Map<String, String[]> queryParam,
                                            List<String> signHeaders) {
        StringBuilder sb = new StringBuilder();

        sb.append(method.toUpperCase()).append(LF);
        if (headers != null) {
            for (String header : BASE_SIGN_HEADERS) { // 先通过 BASE_SIGN_HEADERS 添加各位
                header = header.toLowerCase();
                // An absent base header adds nothing, not even an empty line, so the set of
                // headers present changes the text.
                if (headers.get(header) != null) { // 配置了基本的key
                    sb.append(headers.get(header)).append(LF);
                }
            }
        }
        // This separator is always added, ending the base header section even when it is empty.
        sb.append(LF);
        String headerContent = buildHeaders(headers, signHeaders);
        sb.append(headerContent); // headerContent 为空时，不需要拼接 \n
        sb.append(buildResource(path, queryParam));

        return sb.toString();
    }

    /**
     * 构建资源路径及其查询参数
     */
    private static String buildResource(String path,
                                        Map<String, String[]> queryParam) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotBlank(path)) {
            sb.append(path);
        }

        // The question mark is added only when at least one non-blank query key exists.
        String query = buildParam(queryParam);
        if (query.length() > 0) {
            sb.append(QUESTION_MARK).append(query);
        }

        return sb.toString();
    }

    /**
     * 构建参数
     */
    private static String buildParam(Map<String, String[]> params) {
        if (params == null || params.size() <= 0) {
            return "";
        }

        // TreeMap orders keys by case-sensitive natural String order, so "B" sorts before "a";
        // blank keys are dropped and values are not URL encoded.
        Map<String, String> maps = new TreeMap<String, String>();

        for (Map.Entry<String, String[]> entry : params.entrySet()) {
            if (StringUtils.isNotBlank(entry.getKey())) {
                String[] value = entry.getValue();
                String val = sortJoin(value, COMMA);
                maps.put(entry.getKey(), val);
            }
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            if (StringUtils.isNotBlank(entry.getKey())) {
                if (sb.length() > 0) {
                    sb.append(AMPERSAND);
                }
                sb.append(entry.getKey()).append(EQUALS);
                // sortJoin turns a null value array into an empty string, so such a key is written
                // as key= with nothing after it.
                if (entry.getValue() != null) {
                    sb.append(entry.getValue());
                }
            }
        }

        return sb.toString();
    }

    /**
     * 排序并使用分隔符进行分隔
     */
    private static String sortJoin(String[] values, String separator) {
        if (values == null) {
            return "";
        }
        // Sorts the caller's array in place, so the query map passed to sign is modified.
        Arrays.sort(values);
        return TextUtils.join(separator, values);
    }

    /**
     * 构建头
     */
    private static String buildHeaders(Map<String, String> headers,
                                       List<String> signHeaders) {
        StringBuilder sb = new StringBuilder();
        if (signHeaders != null) {
            // The TreeSet lowercases, trims, dedupes and sorts the names, e.g. [" X-B", "x-a",
            // "x-b"] gives x-a then x-b.
            Set<String> headerSet = new TreeSet<String>();
            for (String header : signHeaders) {
                headerSet.add(header.toLowerCase().trim());
            }

            // 签名串中，不能包含X-Ca-Signature，执行前先移除
            headerSet.remove(CA_SIGNATURE.toLowerCase());
            for (String baseHeader : BASE_SIGN_HEADERS) {
                headerSet.remove(baseHeader.toLowerCase()); // headerSet 中一些基本的header 直接移除
            }

            // A listed header with no value still contributes its name and a colon followed by a
            // newline.
            if (headers != null) {
                for (String header : headerSet) {
                    sb.append(header).append(COLON);
                    String val = headers.get(header); // 根据指定字段判断
                    if (val != null) {
                        sb.append(val);
                    }
                    sb.append(LF);
                }
            }
        }
        return sb.toString();
    }


    /**
     * Being unchecked, it passes through callers without a throws clause and carries the original
     * failure as its cause.
     */
    public static class SignException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public SignException(String message) {
            super(message);
        }

        public SignException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }
}
