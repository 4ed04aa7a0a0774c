/*
 * Builds a "key=value&key=value" text from the parameters, hashes its UTF-8 bytes with MD5 and
 * hex-encodes the digest; generateSign chains encryptMD5 and byte2hex.
 */
package com.cyvenor.auto.usr.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs passport requests: the MD5 of the parameters sorted by name, as lower-case hex.
 */
public class SignUtils {

    public static String generateSign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy sorts keys in String order and leaves the caller's map untouched, so
        // {b=2, a=1} becomes "a=1&b=2". An entry with a null value is dropped with its key, and a
        // null key makes the copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            // Returns null when MD5 is unavailable. byte2hex writes upper case, hence toLowerCase.
            return byte2hex(encryptMD5(text.toString())).toLowerCase();
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] encryptMD5(String data) throws IOException {
        try {
            return MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static String byte2hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps the signed byte into 0..255, so -1 prints as "FF" rather than as a
            // negative number.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
