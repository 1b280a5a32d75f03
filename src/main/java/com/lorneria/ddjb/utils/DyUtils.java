/*
 * Parses query-style strings into maps and computes MD5 request signatures. generateSignature
 * sorts the keys, drops "sign", joins URL-encoded key=value& pairs, appends key=secret, and
 * returns the MD5 digest as lowercase hex.
 */
package com.lorneria.ddjb.utils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DyUtils {

    public static Map<String, String> getParameter(String url) {
        Map<String, String> map = new HashMap<>();
        try {
            String[] parameters = url.split("&");
            for (int i = 0; i < parameters.length; i++) {
                // The key is the text before the first "="; a piece with no "=" throws, which
                // stops the loop, so the pairs parsed before it are kept.
                map.put(parameters[i].substring(0, parameters[i].indexOf("=")), parameters[i].substring(parameters[i].indexOf("=") + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 签名
     */
    public static String generateSignature(Map<String, String> parameter, String appSecret) throws Exception {
        Set<String> keysSet = parameter.keySet();
        Object[] keys = keysSet.toArray();
        Arrays.sort(keys);
        //1. 按字典序排序参数
        StringBuilder paramValueStrs = new StringBuilder();
        for (Object key : keys) {
            String keyStr = String.valueOf(key); // key
              if (!keyStr.equals("sign")) {
   			 String val = parameter.get(String.valueOf(keyStr));
                  // A null value makes encode throw out of this method. Spaces become "+", so
                  // {b=2, a="x y"} with secret S hashes "a=x+y&b=2&key=S".
                  String encode_str = URLEncoder.encode(val, "utf-8");
                  paramValueStrs.append(keyStr).append("=").append(encode_str).append("&");

              }else{
                  continue;
              }
        }
        // This copy is taken before the secret is appended, so the printed text lacks it.
        String sortedParams = paramValueStrs.toString();
        // 3. 在尾部添加密钥
        paramValueStrs.append("key=").append(appSecret);
        System.out.println("排序后对的"+sortedParams);
          return MD5(paramValueStrs.toString()).toLowerCase();
    }
    public static String MD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // OR-ing 0x100 forces three hex digits to keep leading zeros: 0x0A gives "10a",
                // then "0a".
                result.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return result.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the input is returned unhashed.
        return s;
    }
}
