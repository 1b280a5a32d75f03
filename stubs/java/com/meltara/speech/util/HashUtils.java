/* Stand-in for the voice-read ad SDK's HashUtils, missing from the shipped sources. */
package com.meltara.speech.util;

import java.security.MessageDigest;

public class HashUtils {
    public static String hash(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
