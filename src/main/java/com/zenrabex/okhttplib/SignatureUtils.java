/*
 * Builds the signing values for upload requests: random returns a one-off nonce made by hashing 16
 * SecureRandom bytes, and sign hashes the parameters in sorted key order with the secret key
 * appended.
 */
package com.zenrabex.okhttplib;

import com.sylato.rmt.utils.MD5Utils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;

public class SignatureUtils {

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * 生成随机数md5
     */
    public static String random() {
        byte[] bytes = new byte[16];
        SECURE_RANDOM.nextBytes(bytes);
        StringBuilder seed = new StringBuilder("editApp ");
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes from printing as sign-extended values, so the
            // 16 bytes become 32 hex digits after the prefix.
            seed.append(String.format("%02x", b & 0xff));
        }
        return MD5Utils.encodeBy16BitMD5(seed.toString());
    }

    /**
     * 生成签名
     */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder paramString = new StringBuilder();
        //自然排序
        Object[] paramKeys = params.keySet().toArray();
        // Sorting makes the string the same for any map iteration order, so the keys must be
        // mutually comparable.
        Arrays.sort(paramKeys);
        for (Object paramKey : paramKeys) {
            String keyStr = (String) params.get(paramKey);
            paramString.append(paramKey).append("=").append(keyStr).append("&");
        }
        // With a key, the trailing '&' is replaced by the key, so {appid=A, random=R} and key K
        // give "appid=A&random=RK"; with a null or empty key the string keeps its final '&'.
        if (key != null && !key.isEmpty()) {
            paramString.delete(paramString.length() - 1, paramString.length());
            paramString.append(key);
        }
        return MD5Utils.encodeBy32BitMD5(paramString.toString());
    }
}
