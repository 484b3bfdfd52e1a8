/*
 * Holds one playlist track variant: an id, name, URI, bandwidth, codecs text and a JSON object of
 * extra attributes, each stored by a setter and returned by the matching getter. Every accessor
 * also advances the two static counters, sFlowCounter and sFlowState, by a fixed offset modulo
 * 128. These counters are shared by all instances and are not synchronized. toString joins the
 * field values with labels produced by decodeString from slices of the static character table.
 */
package com.ixletor.vstb.hidden.model.media.playlist.unknown;

import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;

import org.json.JSONObject;

public class DefaultMediaTrackVariant implements MediaTrackVariant {
    public static final String KEY_CHANNEL_COUNT = "channelCount";
    public static final String KEY_LANGUAGE = "language";
    /**
     * Shared by every instance. Each update adds a small constant and takes the result modulo 128,
     * so both counters stay within 0 to 127 from these non-negative starting values.
     */
    private static int sFlowCounter = 0;
    private static int sFlowState = 1;
    /**
     * decodeString only copies slices out of this table and never writes to it.
     */
    private static char[] sEncodedChars = {};
    private String uri;
    private int id;
    private String codecsDescription;
    private String name;
    private int bandwidth;
    /**
     * The setter stores the caller's JSONObject reference and the getter returns it, so changes
     * made through either reference are seen by both.
     */
    private JSONObject attributes;

    /**
     * Only the id field depends on the argument. sFlowState is written twice from the unchanged
     * sFlowCounter, so starting from a counter of 0 it ends at 23.
     */
    public void setId(int id) {
        int step = sFlowCounter + 109;
        sFlowState = step % 128;
        if (step % 2 == 0) {}
        this.id = id;
        int nextStep = sFlowCounter + 23;
        sFlowState = nextStep % 128;
        if (nextStep % 2 == 0) {}
    }

    /**
     * The second update reads sFlowState back into sFlowCounter. With a counter of 0, the state
     * becomes 97 and the counter becomes (97 + 53) % 128 = 22.
     */
    public void setName(String name) {
        int step = sFlowCounter + 97;
        sFlowState = step % 128;
        if (step % 2 == 0) {}
        this.name = name;
        int nextStep = sFlowState + 53;
        sFlowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {}
    }

    public void setUri(String uri) {
        int step = sFlowState + 21;
        sFlowCounter = step % 128;
        // Both branches store the same URI, so the stored value does not depend on the counter's
        // parity.
        switch (step % 2 != 0 ? 1 : 0) {
            case 1:
                this.uri = uri;
                break;
            default:
                this.uri = uri;
                break;
        }
    }

    public void setBandwidth(int bandwidth) {
        int step = sFlowCounter + 41;
        sFlowState = step % 128;
        // Both labelled paths assign the same bandwidth, so the parity check only picks which
        // identical branch runs.
        switch (step % 2 == 0 ? 68 : 85) {
            case 85:
                this.bandwidth = bandwidth;
                break;
            default:
                this.bandwidth = bandwidth;
                break;
        }
    }

    public void setCodecsDescription(String codecs) {
        int step = sFlowCounter + 95;
        sFlowState = step % 128;
        switch (step % 2 == 0 ? 53 : 9) {
            case 9:
                this.codecsDescription = codecs;
                break;
            default:
                this.codecsDescription = codecs;
                break;
        }
        int nextStep = sFlowCounter + 115;
        sFlowState = nextStep % 128;
        if (nextStep % 2 == 0) {}
    }

    /**
     * Stores the reference as given. Null is accepted and later returned unchanged by
     * getAttributes.
     */
    public void setAttributes(JSONObject attributes) {
        int step = sFlowCounter + 91;
        sFlowState = step % 128;
        switch (step % 2 == 0 ? 46 : 89) {
            case 89:
                this.attributes = attributes;
                break;
            default:
                {
                    this.attributes = attributes;
                    ((DefaultMediaTrackVariant) null).superHashCode();
                    break;
                }
        }
        int nextStep = sFlowState + 17;
        sFlowCounter = nextStep % 128;
        switch (nextStep % 2 != 0 ? 83 : 15) {
            default:
                return;
        }
    }

    /**
     * The int field is autoboxed, so the result is never null. It is 0 until setId is called.
     */
    @Override
    public Integer getId() {
        int step = sFlowCounter + 47;
        sFlowState = step % 128;
        if (step % 2 == 0) {}
        Integer temp = id;
        int nextStep = sFlowState + 7;
        sFlowCounter = nextStep % 128;
        if (nextStep % 2 != 0) {}
        return temp;
    }

    @Override
    public String getName() {
        int step = sFlowCounter + 91;
        sFlowState = step % 128;
        if (step % 2 == 0) {}
        String temp = name;
        int nextStep = sFlowCounter + 89;
        sFlowState = nextStep % 128;
        if (nextStep % 2 == 0) {}
        return temp;
    }

    @Override
    public String getUri() {
        int step = sFlowCounter + 45;
        sFlowState = step % 128;
        String temp;
        switch (step % 2 == 0 ? 1 : 0) {
            case 0:
                temp = uri;
                break;
            default:
                {
                    temp = uri;
                    ((DefaultMediaTrackVariant) null).superHashCode();
                    break;
                }
        }
        return temp;
    }

    /**
     * Like getId, this boxes a primitive field, so the result is never null and defaults to 0.
     */
    @Override
    public Integer getBandwidth() {
        int step = sFlowCounter + 11;
        sFlowState = step % 128;
        Integer temp;
        switch (step % 2 == 0 ? 69 : 88) {
            case 69:
                {
                    temp = bandwidth;
                    ((DefaultMediaTrackVariant) null).superHashCode();
                    break;
                }
            default:
                temp = bandwidth;
                break;
        }
        int nextStep = sFlowState + 97;
        sFlowCounter = nextStep % 128;
        switch (nextStep % 2 != 0 ? 1 : 0) {
            default:
                return temp;
        }
    }

    @Override
    public String getCodecsDescription() {
        int step = sFlowState + 41;
        sFlowCounter = step % 128;
        String temp;
        switch (step % 2 != 0 ? 1 : 0) {
            case 0:
                temp = codecsDescription;
                break;
            default:
                temp = codecsDescription;
                break;
        }
        int nextStep = sFlowCounter + 95;
        sFlowState = nextStep % 128;
        switch (nextStep % 2 == 0 ? 6 : 73) {
            case 73:
                break;
            default:
                {
                    ((DefaultMediaTrackVariant) null).superHashCode();
                    break;
                }
        }
        return temp;
    }

    /**
     * Returns the stored reference itself, which is null until setAttributes is given an object.
     */
    @Override
    public JSONObject getAttributes() {
        int step = sFlowState + 111;
        sFlowCounter = step % 128;
        if (step % 2 != 0) {}
        JSONObject temp = attributes;
        int nextStep = sFlowCounter + 11;
        sFlowState = nextStep % 128;
        if (nextStep % 2 == 0) {}
        return temp;
    }

    /**
     * String concatenation turns any null name, URI, codecs or attributes into the text "null"
     * instead of failing. Each decoded label is interned so that equal labels share one pooled
     * instance.
     */
    @Override
    public String toString() {
        String result = decodeString(false,
                "",
                new int[4]).intern() + id
                + decodeString(true, "", new int[4]).intern() + name + ""
                + decodeString(false, "", new int[4]).intern() + uri + ""
                + decodeString(false, "", new int[4]).intern() + bandwidth
                + decodeString(true, null, new int[4]).intern() + codecsDescription + decodeString(true,
                "", new int[4]).intern()
                + attributes + "";
        // The counters are advanced after the text is built, so the returned string does not
        // depend on them.
        int step = sFlowState + 21;
        sFlowCounter = step % 128;
        switch (step % 2 == 0 ? 0 : 1) {
            default:
                return result;
        }
    }

    /**
     * Decodes a slice of the encoded character table: optional bit-flag expansion,
     * rotation, reversal and a subtracted key, as given by {@code params}.
     */
    private static String decodeString(boolean reverse, String bitString, int[] params) {
        try {
            int one = 1;
            int index = 0;
            // A null bitString leaves bits null, which makes the next switch skip the bit
            // expansion step. Otherwise the string is read as ISO-8859-1 bytes, and the checked
            // UnsupportedEncodingException is handled by the catch below.
            byte[] bits = (byte[]) (bitString != null ? bitString.getBytes("ISO-8859-1") : bitString);
            int offset = params[0];
            int length = params[1];
            int key = params[2];
            int rotation = params[3];
            char[] table = sEncodedChars;
            char[] slice = new char[length];
            // offset + length must not exceed the table length. Otherwise arraycopy throws, and
            // the catch below rethrows that exception unchanged.
            System.arraycopy(table, offset, slice, 0, length);
            char[] decoded;
            switch (bits != null ? 0 : 1) {
                case 1:
                    decoded = slice;
                    break;
                default:
                    {
                        decoded = new char[length];
                        int step = sFlowCounter + 81;
                        sFlowState = step % 128;
                        if (step % 2 == 0) {}
                        char previous = '\0';
                        // bits must hold at least length entries. Each output character is twice
                        // the table character, plus one when its byte equals 1, minus the
                        // previously decoded character, so every output depends on the one before
                        // it.
                        for (int k = 0; k < length; k++) {
                            if (bits[k] == 1) {
                                int innerStep = sFlowState + 65;
                                sFlowCounter = innerStep % 128;
                                if (innerStep % 2 != 0) {}
                                decoded[k] = (char) ((slice[k] << 1) + 1 - previous);
                            } else {
                                decoded[k] = (char) ((slice[k] << 1) - previous);
                            }
                            previous = decoded[k];
                        }
                        break;
                    }
            }
            switch (rotation > 0 ? 1 : 0) {
                case 0:
                    break;
                default:
                    {
                        char[] copy = new char[length];
                        System.arraycopy(decoded, 0, copy, 0, length);
                        // Rotates left by rotation places using a snapshot copy. For example,
                        // "abcde" with a rotation of 2 becomes "cdeab". rotation must not exceed
                        // length.
                        System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                        System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                        break;
                    }
            }
            // Both allocation branches are identical. The loop then fills reversed back to front,
            // so "abc" becomes "cba", and decoded is replaced only after every character has been
            // copied.
            if (reverse) {
                int step = sFlowCounter + 91;
                sFlowState = step % 128;
                char[] reversed;
                if (step % 2 == 0) {
                    reversed = new char[length];
                } else {
                    reversed = new char[length];
                }
                int k = 0;
                while (true) {
                    switch (k < length ? 1 : 0) {
                        case 0:
                            decoded = reversed;
                            break;
                        default:
                            reversed[k] = decoded[length - k - 1];
                            k++;
                            continue;
                    }
                    break;
                }
            }
            // Each character is lowered by the key, so 'd' (100) with a key of 3 becomes 'a' (97).
            // Because the subtraction runs on char values, a character below the key wraps around
            // to a high char value.
            if (key > 0) {
                int step = sFlowCounter + 71;
                sFlowState = step % 128;
                subtractKey: switch (step % 2 == 0 ? 0 : one) {
                    default:
                        while (true) {
                            switch (index < length ? 20 : 47) {
                                case 47:
                                    break subtractKey;
                                default:
                                    decoded[index] -= params[2];
                                    index++;
                                    continue;
                            }
                        }
                }
            }
            return new String(decoded);
        } catch (Throwable undeclared) {
            // Any failure, including the checked encoding exception, is rethrown as-is, with no
            // wrapping and no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable leave without being
     * declared. The RuntimeException return type lets callers write "throw sneakyThrow(...)", so
     * the compiler sees that the path ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The class only implements an interface, so this returns the identity-based hash code
     * inherited from Object.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
