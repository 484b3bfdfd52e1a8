/*
 * Converts between a text block of parameter lines and a key-to-value map, in both directions.
 * parse splits the text on a decoded separator, cuts each line at the first occurrence of a second
 * decoded separator and strips one surrounding quote from values. generateString rebuilds text
 * from such a map: it writes up to three priority keys first, drops two keys, and quotes other
 * values when requiresQuotes says so. Every literal key, separator and quote comes from
 * decodeString, which reads the shared static encodedChars table and decodeKey, so all constants
 * depend on both staying as they are.
 */
package com.ixletor.vstb.hidden.model.media.playlist.hls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Utility used to parse/generate parameters for an m3u8-based track playlist (or a stream playlist)
 *
 */
public class QPM3U8UtilityParser {

    /**
     * Mixed into each decoded character; only the low 16 bits of i * decodeKey survive the cast to
     * char in decodeString.
     */
    private static long decodeKey = 1401701010755616610L;
    /**
     * Source table for decodeString; a call with offset o and length n reads entries o through o +
     * n - 1, and the largest call here (offset 61, length 10) reads up to index 70, the last of
     * the 71 slots.
     */
    private static char[] encodedChars = new char[71];

    /**
     * Parses an M3U8-based text & compiles it into a Map.
     *
     * @param videoProgramID Prefix removed from the content when present
     * @param m3u8Content    Text content to be parsed
     *
     * @return Compiled Map of parsed attributes
     */
    // =============================================================================================
    public static Map<String, String> parse(String videoProgramID, String m3u8Content) {
        // =============================================================================================
        if (videoProgramID != null && !videoProgramID.isEmpty() && m3u8Content.startsWith(videoProgramID)) {
            // Only one leading copy of the prefix is removed; a null or empty videoProgramID
            // leaves the content untouched.
            m3u8Content = m3u8Content.substring(videoProgramID.length());

        }

        Map<String, String> guardedConcurrentHashMap = new HashMap<String, String>();

        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty pieces.
        String[] lines = m3u8Content.split(decodeString(1, '\0', 0).intern());

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            // Only the first separator splits a line, so a line shaped key<sep>a<sep>b yields the
            // key "key" and the value "a<sep>b".
            int firstIndex = line.indexOf(decodeString(1, '\u0e4d', 1).intern());

            // We have a param here
            String key, value;
            if (firstIndex != -1) {
                key = line.substring(0, firstIndex);
                value = line.substring(firstIndex + 1);

                // Handle the values that are enclosed within quotes
                String QUOTE_STR = decodeString(1, '\0', 2).intern();
                // removeStart and removeEnd each strip at most one quote, so a value with doubled
                // quotes keeps the inner pair.
                if (!StringUtils.isEmpty((CharSequence) value)) {
                    value = StringUtils.removeStart(value, QUOTE_STR);
                    value = StringUtils.removeEnd(value, QUOTE_STR);
                }
            } else {
                // A line with no separator is stored as a key with a null value, which
                // generateString writes back as the bare key.
                key = line;
                value = null;
            }

            // A later duplicate key overwrites the earlier value.
            guardedConcurrentHashMap.put(key, value);
        }

        return guardedConcurrentHashMap;
    }

    // =============================================================================================
    public static String generateString(String videoProgramID, Map<String, String> attributesHashMap) {
        // =============================================================================================

        StringBuilder builder = new StringBuilder();

        // The prefix is written with no separator after it, so the first entry follows it
        // directly.
        if (videoProgramID != null) {
            builder.append(videoProgramID);
        }

        String firstPrependValue = attributesHashMap.get(decodeString(9, '\0', 3).intern());
        String secondPrependValue = attributesHashMap.get(decodeString(4, '\ucb4f', 12).intern());
        String thirdPrependValue = attributesHashMap.get(decodeString(8, '\0', 16).intern());
        // Priority keys are queued in this fixed order and only when their value is non-null; a
        // priority key mapped to null is written nowhere, because the later loop skips these keys
        // too.
        List<String> prependParameters = new ArrayList<String>();
        if (firstPrependValue != null) {
            prependParameters.add(decodeString(9, '\0', 3).intern());
        }
        if (secondPrependValue != null) {
            prependParameters.add(decodeString(4, '\ucb4f', 12).intern());
        }
        if (thirdPrependValue != null) {
            prependParameters.add(decodeString(8, '\0', 16).intern());
        }

        // isFirst is shared with the second loop, so a separator goes between every pair of
        // entries but never before the first one.
        boolean isFirst = true;
        for (String keyName : prependParameters) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(decodeString(1, '\0', 0).intern());

            }
            // Priority entries are always written unquoted, as key, separator, value.
            builder.append(keyName + decodeString(1, '\u0e4d', 1).intern() + attributesHashMap.get(keyName));
        }

        // Remaining entries follow the iteration order of the caller's map, so output order is
        // stable only if that map keeps one.
        for (String key : attributesHashMap.keySet()) {
            // These two keys are never written back.
            if (key.equals(decodeString(5, '\0', 24).intern())) {
                continue;
            }

            if (key.equals(decodeString(8, '\uca4c', 29).intern())) {
                continue;
            }
            // Keys already written at the front are skipped
            if (key.equals(decodeString(9, '\0', 3).intern()) || key.equals(decodeString(4, '\ucb4f', 12).intern()) || key.equals(decodeString(8, '\0', 16).intern())) {
                continue;
            }

            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(decodeString(1, '\0', 0).intern());
            }
            String value = attributesHashMap.get(key);
            // Three output forms: the bare key for a null value; the key, a decoded opening text,
            // the value and a closing quote when requiresQuotes is true; otherwise key, separator
            // and value.
            if (value == null) {
                builder.append(key);
            } else if (requiresQuotes(key, value)) {
                builder.append(key + decodeString(2, '\0', 37).intern() + value + decodeString(1, '\0', 2).intern());
            } else {
                builder.append(key + decodeString(1, '\u0e4d', 1).intern() + value);
            }
        }

        return builder.toString();
    }

    /**
     * Determines if a given value needs to be enclosed within quotes.
     *
     * @param key        The key.
     * @param value      The value.
     *
     * @return True if value needs to be quoted; False otherwise
     */

    public static boolean requiresQuotes(String key, String value) {
        // Two values, compared ignoring case, are never quoted; value must be non-null, which
        // generateString ensures by handling null first.
        if (value.equalsIgnoreCase(decodeString(3, '\u72e1', 39).intern())) {
            return false;
        }

        if (value.equalsIgnoreCase(decodeString(2, '\u148d', 42).intern())) {
            return false;
        }

        // Five keys, compared case-sensitively, are never quoted; the first two are also priority
        // keys.
        if (key.equals(decodeString(9, '\0', 3).intern())) {
            return false;
        }

        if (key.equals(decodeString(4, '\ucb4f', 12).intern())) {
            return false;
        }

        if (key.equals(decodeString(10, '\0', 44).intern())) {
            return false;
        }

        if (key.equals(decodeString(7, '\u60ab', 54).intern())) {
            return false;
        }

        if (key.equals(decodeString(10, '\0', 61).intern())) {
            return false;
        }

        return true;
    }

    // =============================================================
    // Decodes an obfuscated string constant
    private static String decodeString(int len, char secretParam, int offset) {
        char[] cArr = new char[len];
        for (int i = 0; i < len; i++) {
            // Each output character is the table entry XORed with i times decodeKey and with
            // secretParam; for i = 0 only secretParam changes the entry.
            cArr[i] = (char) (encodedChars[offset + i] ^ (i * decodeKey) ^ secretParam);
        }

        return new String(cArr);
    }
}
