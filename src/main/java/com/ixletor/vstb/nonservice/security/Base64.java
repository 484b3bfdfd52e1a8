/*
 * Wraps android.util.Base64: the String helpers convert through UTF-8 with NO_WRAP, and the byte
 * helpers pass the caller's flags through unchanged.
 */
package com.ixletor.vstb.nonservice.security;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 strings, on top of android.util.Base64 (no line breaks).
 */
public final class Base64 {

    /**
     * The same values as android.util.Base64's flags, for encodeToString and decode.
     */
    public static final int DEFAULT = android.util.Base64.DEFAULT;
    public static final int NO_WRAP = android.util.Base64.NO_WRAP;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Base64() {
    }

    public static String encodeString(String value) {
        return android.util.Base64.encodeToString(value.getBytes(UTF_8), NO_WRAP);
    }

    public static String decodeString(String value) {
        // Decodes with NO_WRAP and reads the bytes as UTF-8, undoing encodeString.
        return new String(android.util.Base64.decode(value, NO_WRAP), UTF_8);
    }

    public static String encodeToString(byte[] data, int flags) {
        return android.util.Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String data, int flags) {
        return android.util.Base64.decode(data, flags);
    }
}
