/*
 * Turns request data into the string that is hashed for a signature. URL query parameters or a
 * JSON body become a name-to-value map. buildSignString sorts that map and appends a nonce and a
 * timestamp, and sign hashes the result. createNonce gives the random nonce to pass in.
 */
package com.calrono.nowatermark.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing. The sign string is the request parameters sorted by name as name=value joined
 * by '&' (empty values left out), followed by nonce and timestamp; sign and signToken are SHA-256
 * hex digests.
 */
public class SignUtils {
    /**
     * One SecureRandom is shared by all calls to createNonce.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private SignUtils() {
    }

    /**
     * 32 random hex characters.
     */
    public static String createNonce() {
        // Uses 16 random bytes, each written as two hex digits.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return HashUtils.toHex(bytes);
    }

    /**
     * Query parameters of a URL, decoded; a name given twice keeps its last value.
     */
    public static Map urlParamsToMap(String url) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        int q = url.indexOf('?');
        // No '?', or nothing after it, gives an empty map.
        if (q < 0 || q == url.length() - 1) {
            return map;
        }
        String query = url.substring(q + 1);
        // A fragment after '#' is not part of the query.
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // split drops trailing empty pieces, and empty pairs from "&&" are skipped; e.g.
        // "a=1&&b=%20&a=2" gives a=2 and b=" ".
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            // A name with no '=' gets an empty value, which buildSignString later leaves out.
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /**
     * Top-level fields of a JSON object body; nested values keep their JSON text.
     */
    public static Map bodyToMap(String body) {
        Map<String, String> map = new HashMap<>();
        // A null parse result gives an empty map.
        JSONObject json = JSON.parseObject(body);
        if (json == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            // e.g. {"a":1,"b":{"c":2},"d":null} gives a="1" and b as the text {"c":2}; d is
            // skipped.
            map.put(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
        }
        return map;
    }

    public static String buildSignString(Map params, String nonce, long timestampSeconds) {
        // TreeMap orders names by String comparison, so upper-case names sort before lower-case
        // ones.
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                String value = String.valueOf(entry.getValue());
                // Empty values are left out, e.g. {b=2, a=1, c=} with nonce n and timestamp 100
                // gives a=1&b=2&nonce=n&timestamp=100.
                if (!value.isEmpty()) {
                    sorted.put(String.valueOf(entry.getKey()), value);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // nonce and timestamp always come last, after the sorted parameters; with no parameters at
        // all the result is just nonce=n&timestamp=100.
        sb.append("nonce=").append(nonce).append("&timestamp=").append(timestampSeconds);
        return sb.toString();
    }

    public static String sign(String signString) {
        // The result is 64 lower-case hex characters.
        return sha256(signString);
    }

    public static String signToken(String token) {
        return sha256(token);
    }

    /**
     * SHA-256 is required on every Java platform, so the catch only turns a checked exception into
     * an unchecked one.
     */
    private static String sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HashUtils.toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
