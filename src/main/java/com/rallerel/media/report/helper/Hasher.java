package com.rallerel.media.report.helper;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 of a text, as lower-case hex; empty when no digest is available.
 */
public class Hasher {
    public static String hash(String input) {
        try {
            // UTF-8 gives the same bytes for a text on every device. A null input throws here and
            // also ends up as "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints bytes unsigned: 0x0a becomes "0a" and -1
                // becomes "ff", so the result has 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
