/*
 * Wraps a CustomDataStore with typed getters and setters for a library version string, a media
 * verification timestamp and a cached storage path, plus clear, which purges the store. Every
 * property key is built by decodeString, which maps each input character through the static code
 * table in reverse order and subtracts a fixed shift. Each public method other than the
 * constructor also steps the two static counters index and AccessTokenData, keeping them in 0..127
 * by modulo 128. updateLibraryVersion uses the parity of a counter sum to choose between two key
 * offsets. Because the counters are static, all instances share them.
 */
package com.ixletor.vstb.service.database;

import com.ixletor.vstb.exposed.database.CustomDataStore;

public class VstbPropertyDataStore {
    public final static String DATASTORE_ID = "";

    /**
     * index and AccessTokenData are stepped alternately, each from the other's current value, so
     * every call's arithmetic depends on the calls made before it.
     */
    private static int index;
    private static int AccessTokenData;
    private static final String accessTokenData;
    /**
     * While true, decodeString always takes the byte path and never reaches the char or int-array
     * paths.
     */
    private static boolean iconCanonicalizeForm = true;
    private static char[] iconCanonicalizeTable = {};
    /**
     * Subtracted from every table entry that decodeString looks up.
     */
    private static int AccessTokenRequestData = 141;

    /**
     * Backing store that every property call goes through; it is created once in the constructor.
     */
    private final CustomDataStore dataStore;

    private static final String playerStatusData;
    private static final String reservedData = null;

    /**
     * Selects the char path in decodeString, but only when iconCanonicalizeForm is false.
     */
    private static boolean serviceCallbackData = true;

    static {
        // index starts at 1 and AccessTokenData at the int default 0, and the first call's counter
        // arithmetic begins from these values.
        playerStatusData = null;
        accessTokenData = null;
        index = 1;
    }

    public VstbPropertyDataStore() {
        dataStore = new CustomDataStore(decodeString(null, null, 127, "")
                        .intern());
    }

    public void updateLibraryVersion(final String version) {
        int n = AccessTokenData + 67;
        index = n % 128;
        // Example: with AccessTokenData 0, n is 67, which is odd, so the selector is 46 and the
        // key is decoded with offset 127. An even n selects the default case, which uses offset
        // 61.
        switch (n % 2 == 0 ? 69 : 46) {
            case 46:
                dataStore.setStringProperty(decodeString(null, null, 127, "")
                        .intern(), version);
                break;
            default:
                dataStore.setStringProperty(decodeString(null, null, 61, "")
                        .intern(), version);
                break;
        }
        // Continuing the example, index is 67, so AccessTokenData becomes (67 + 89) % 128 = 28.
        int n2 = index + 89;
        AccessTokenData = n2 % 128;
    }

    public String getLibraryVersion() {
        int n = index + 29;
        AccessTokenData = n % 128;
        // Reads under the offset-127 key, which is the key updateLibraryVersion writes when its
        // counter sum is odd.
        final String s = dataStore.getStringProperty(decodeString(null, null, 127, "")
                .intern());
        int n2 = AccessTokenData + 89;
        index = n2 % 128;
        switch (n2 % 2 == 0 ? 36 : 88) {
            case 88:
                break;
            default:
                ((VstbPropertyDataStore) null).baseHashCode();
                break;
        }
        return s;
    }

    public void setMediaVerificationTimestampMS(final Long value) {
        int n = index + 111;
        AccessTokenData = n % 128;
        dataStore.setLongProperty(decodeString(null, null, 127, "")
                .intern(), value);
        int n2 = AccessTokenData + 77;
        index = n2 % 128;
    }

    public Long getMediaVerificationTimestampMS() {
        int counter = index + 3;
        AccessTokenData = counter % 128;
        // 0L is passed as the fallback argument for optLongProperty.
        Long n = dataStore.optLongProperty(decodeString(null, null, 127, "")
                .intern(), 0L);
        // A null result is replaced using counter parity: 1 when index + 39 is odd, otherwise 0.
        // For example, index 3 gives 42, which is even, so the result is 0.
        if (n == null) {
            int counter2 = index + 39;
            AccessTokenData = counter2 % 128;
            n = (counter2 % 2 != 0) ? 1L : 0L;
        }
        return n;
    }

    public void setCachedStoragePath(final String value) {
        int n = AccessTokenData + 61;
        index = n % 128;
        dataStore.setStringProperty(decodeString(null, null, 127, "")
                .intern(), value);
        // This second assignment overwrites the index value set above, so the final index is
        // AccessTokenData + 11 modulo 128, for example 11 when AccessTokenData is 0.
        int n2 = AccessTokenData + 11;
        index = n2 % 128;
    }

    public String getCachedStoragePath() {
        int n = AccessTokenData + 97;
        index = n % 128;
        final String s = dataStore.getStringProperty(decodeString(null, null, 127, "")
                .intern());
        int n2 = AccessTokenData + 9;
        index = n2 % 128;
        return s;
    }

    public void clear() {
        int n = index + 79;
        AccessTokenData = n % 128;
        // Both branches purge, so the parity only affects the counters and never whether the store
        // is cleared.
        if (!(n % 2 == 0)) {
            dataStore.purge();
        } else {
            dataStore.purge();
        }
    }

    /**
     * Decodes an obfuscated string by looking its characters up in the code table.
     */
    private static String decodeString(String text, int[] codes, int offset, String encoded) {
        try {
            byte[] bytes;
            if (encoded != null) {
                int n = index + 97;
                AccessTokenData = n % 128;
                // ISO-8859-1 yields one byte per character. Java bytes are signed, so characters
                // above 127 become negative before offset is added.
                bytes = encoded.getBytes("ISO-8859-1");
            } else {
                bytes = null;
            }
            char[] charArray;
            if (text != null) {
                int n = AccessTokenData + 119;
                index = n % 128;
                charArray = text.toCharArray();
                if (n % 2 == 0) {
                    ((VstbPropertyDataStore) null).baseHashCode();
                }
            } else {
                charArray = null;
            }
            final char[] codeTable = iconCanonicalizeTable;
            final int shift = AccessTokenRequestData;
            if (iconCanonicalizeForm) {
                final int length = bytes.length;
                final char[] preferredForm = new char[length];
                for (int i = 0; i < length; ++i) {
                    // Reads the input from last to first, so for bytes b0,b1 the output is
                    // table[b1+offset]-shift followed by table[b0+offset]-shift.
                    preferredForm[i] = (char) (codeTable[bytes[length - 1 - i] + offset] - shift);
                }
                return new String(preferredForm);
            }
            if (serviceCallbackData) {
                int n = AccessTokenData + 31;
                index = n % 128;
                final int length = charArray.length;
                final char[] preferredForm = new char[length];
                for (int j = 0; j < length; ++j) {
                    // Same reversal as the byte path, except offset is subtracted from each
                    // character instead of added.
                    preferredForm[j] = (char) (codeTable[charArray[length - 1 - j] - offset] - shift);
                }
                return new String(preferredForm);
            }
            final int length = codes.length;
            final char[] preferredForm = new char[length];
            // The int-array path also reverses its input, and it steps both counters once per
            // element.
            for (int k = 0; k < length; ++k) {
                int n = index + 121;
                AccessTokenData = n % 128;
                preferredForm[k] = (char) (codeTable[codes[length - 1 - k] - offset] - shift);
                int n2 = AccessTokenData + 53;
                index = n2 % 128;
            }
            return new String(preferredForm);
        } catch (Throwable thrown) {
            // Any Throwable, including the checked exception declared by getBytes, is rethrown
            // unchanged without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as-is. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) to end a method.
        throw (T) thrown;
    }

    private int baseHashCode() {
        // Returns the identity hash from Object.
        return super.hashCode();
    }
}
