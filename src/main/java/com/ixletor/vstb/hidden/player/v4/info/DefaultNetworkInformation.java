/*
 * Stores a set of playback network measurements in one JSONObject: the nested Builder fills it,
 * and the outer class reads it back through the NetworkInformation getters. Each setter and getter
 * gets its JSON key from a private static decode, which rebuilds the string from a static char
 * table, a static long and the length, char and offset passed in. The outer class and the Builder
 * each have their own table, long and pair of counters. Both counters are static, so every
 * instance shares them, and each call moves them forward modulo 128; their parity picks which
 * decode arguments a method uses. Getters read with opt methods, so a missing key gives a default
 * instead of throwing.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultNetworkInformation implements NetworkInformation {
    // Counters advanced on every call; their parity selects the branch that is taken.
    private static int evenCounter = 0;
    /**
     * Starts at 1. Every update takes the other counter plus a constant, modulo 128, so both
     * counters stay in 0..127 and a step such as counter + 123 never goes past 250.
     */
    private static int oddCounter = 1;
    /**
     * Mixed into every character in decode's xor branch, multiplied by the character's index.
     */
    private static long decodeKey = 5397077438942524453L;
    /**
     * Source table for decode. With its length of 242, offset + index in the xor branch must stay
     * below 242: getBytesLoaded uses offset 231 and length 11, so it reads up to index 241, the
     * last slot.
     */
    private static char[] encodedChars = new char[242];

    /**
     * The same object the Builder filled. build passes it without a copy, so this instance shares
     * it with that Builder.
     */
    private final JSONObject values;

    /**
     * Private, so instances come only from Builder.build.
     */
    private DefaultNetworkInformation(JSONObject values) {
        this.values = values;
    }

    @Override public String getPlayerState() {
        evenCounter = (oddCounter + 5) % 128;

        // optString with a null fallback returns null when the decoded key is absent, rather than
        // throwing.
        final String value = values.optString(decode(11, '\u17eb', 0).intern(), null);
        oddCounter = (evenCounter + 35) % 128;
        return value;
    }

    @Override public String getDataSpec() {
        oddCounter = (evenCounter + 15) % 128;

        final String value = values.optString(decode(8, '\u571f', 11).intern(), null);
        evenCounter = (oddCounter + 83) % 128;
        return value;
    }

    @Override @Deprecated
    public Integer getObservedBandwidth() {
        evenCounter = (oddCounter + 115) % 128;

        // The fallback is 0, so a missing key and a stored 0 look the same here.
        final int value = values.optInt(decode(17, '\0', 19).intern(), 0);
        // Example: a stored 1500 is returned boxed as 1500, while a stored 0 or a missing key
        // falls through and returns null.
        if (value != 0) {
            return value;
        }
        evenCounter = (oddCounter + 37) % 128;
        evenCounter = (oddCounter + 47) % 128;
        return null;
    }

    @Override public long getBandwidthEstimate() {
        evenCounter = (oddCounter + 13) % 128;

        // -1 marks a missing estimate. The long getters below use the same sentinel.
        final long value = values.optLong(decode(17, '\udcab', 36).intern(), -1L);
        oddCounter = (evenCounter + 19) % 128;
        return value;
    }

    @Override public String getDataType() {
        evenCounter = (oddCounter + 27) % 128;

        final String value = values.optString(decode(8, '\0', 53).intern(), null);
        oddCounter = (evenCounter + 25) % 128;
        return value;
    }

    @Override public String getTrackType() {
        // oddCounter is at most 127, so step is in 35..162. Its parity, not the stored counter,
        // picks the decode arguments. Example: oddCounter 1 gives step 36, which is even, so the
        // else branch decodes length 9 at offset 61.
        int step = oddCounter + 35;
        evenCounter = step % 128;

        final String value;
        if (step % 2 != 0) {
            value = values.optString(decode(125, '\0', 40).intern(), null);
        } else {
            value = values.optString(decode(9, '\0', 61).intern(), null);
        }
        return value;
    }

    @Override public String getSelectionReason() {
        // The same parity choice, driven by evenCounter. Example: evenCounter 0 gives step 17,
        // which is odd, so the first branch decodes length 15 at offset 70.
        int step = evenCounter + 17;
        oddCounter = step % 128;

        final String value;
        if (step % 2 != 0) {
            value = values.optString(decode(15, '\ud992', 70).intern(), null);
        } else {
            value = values.optString(decode(12, '\ud992', 27).intern(), null);
        }
        oddCounter = (evenCounter + 3) % 128;
        return value;
    }

    @Override public String getFormatInformation() {
        evenCounter = (oddCounter + 59) % 128;

        final String value = values.optString(decode(17, '\0', 85).intern(), null);
        evenCounter = (oddCounter + 85) % 128;
        return value;
    }

    @Override public String getFormatId() {
        int step = evenCounter + 25;
        oddCounter = step % 128;

        String value;
        // The test here is reversed compared with getTrackType: an even step takes the first
        // branch.
        if (step % 2 == 0) {
            value = values.optString(decode(94, '\0', 33).intern(), null);
        } else {
            value = values.optString(decode(8, '\0', 102).intern(), null);
        }
        evenCounter = (oddCounter + 49) % 128;

        return value;
    }

    @Override public int getFormatBitrate() {
        int step = oddCounter + 55;
        evenCounter = step % 128;

        int value;
        if (step % 2 != 0) {
            // -1 is returned when the chosen key is missing or holds no usable number.
            value = values.optInt(decode(93, '\0', 56).intern(), -1);
        } else {
            value = values.optInt(decode(13, '\0', 110).intern(), -1);
        }
        evenCounter = (oddCounter + 67) % 128;
        return value;
    }

    @Override public String getFormatCodecs() {
        int step = oddCounter + 37;
        evenCounter = step % 128;

        final String value;
        if (step % 2 != 0) {
            value = values.optString(decode(48, '\0', 119).intern(), null);
        } else {
            value = values.optString(decode(12, '\0', 123).intern(), null);
        }
        return value;
    }

    @Override public String getFormatContainerMimeType() {
        evenCounter = (oddCounter + 19) % 128;

        final String value = values.optString(decode(23, '\0', 135).intern(), null);
        oddCounter = (evenCounter + 9) % 128;
        return value;
    }

    @Override public String getFormatSampleMimeType() {
        int step = evenCounter + 17;
        oddCounter = step % 128;

        String value;
        if (step % 2 == 0) {
            // An even step takes this branch, and an odd step reads length 20 at offset 158.
            value = values.optString(decode(105, '\0', 32428).intern(), null);
        } else {
            value = values.optString(decode(20, '\0', 158).intern(), null);
        }
        return value;
    }

    @Override public long getMediaStartTimeMs() {
        int step = evenCounter + 71;
        oddCounter = step % 128;

        long value;
        if (step % 2 != 0) {
            value = values.optLong(decode(14, '\0', 178).intern(), -1L);
        } else {
            value = values.optLong(decode(18, '\0', 23151).intern(), -1L);
        }
        return value;
    }

    @Override public long getMediaEndTimeMs() {
        oddCounter = (evenCounter + 123) % 128;

        final long value = values.optLong(decode(12, '\0', 192).intern(), -1L);
        oddCounter = (evenCounter + 53) % 128;
        return value;
    }

    @Override public long getElapsedRealtimeMs() {
        oddCounter = (evenCounter + 49) % 128;

        final long value = values.optLong(decode(15, '\0', 204).intern(), -1L);
        oddCounter = (evenCounter + 119) % 128;
        return value;
    }

    @Override public long getLoadDurationMs() {
        evenCounter = (oddCounter + 27) % 128;

        final long value = values.optLong(decode(12, '\0', 219).intern(), -1L);
        evenCounter = (oddCounter + 95) % 128;
        return value;
    }

    @Override public long getBytesLoaded() {
        evenCounter = (oddCounter + 109) % 128;

        final long value = values.optLong(decode(11, '\0', 231).intern(), -1L);
        // Advances oddCounter from evenCounter after the lookup, so the next call starts from new
        // parities.
        int step = evenCounter + 101;
        oddCounter = step % 128;
        if (step % 2 == 0) {
            ((DefaultNetworkInformation) null).superHashCode();
        }
        return value;
    }

    // Decodes a key string from the encoded character table.
    private static String decode(int length, char key, int offset) {
        // The parity of step sets where the loop starts. An even step starts at index 1, which
        // leaves chars[0] as the default '\0'.
        int step = evenCounter + 21;
        oddCounter = step % 128;

        // New char arrays are zero-filled, so any position the loop skips stays '\0' in the
        // result.
        char[] chars = new char[length];
        int index = step % 2 == 0 ? 1 : 0;
        while (index < length) {
            // Each pass moves evenCounter forward, and the parity of inner picks how this position
            // is built. An odd inner writes one character and then jumps index by 81, which ends
            // the loop for any length up to 81.
            int inner = oddCounter + 89;
            evenCounter = inner % 128;
            if (inner % 2 != 0) {
                chars[index] = (char) (int) ((encodedChars[offset >> index] | (index | decodeKey)) / key);
                index += 81;
                continue;
            }
            // The table entry at offset + index is xored with index * decodeKey and with key.
            // Casting to int and then to char keeps only the low 16 bits. Example: at index 0 the
            // middle term is 0, so the character is the table entry xor key.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        return new String(chars);
    }

    /**
     * Returns Object's identity hash, skipping any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Collects values into a fresh JSONObject. Its counters, long and 281-entry table are separate
     * from the outer class's, so its decode results depend only on its own state.
     */
    public static class Builder{
        private static int evenCounter = 0;
        private static int oddCounter = 1;
        /**
         * Plays the same role as the outer decodeKey, but with its own value and its own decode
         * arithmetic.
         */
        private static long decodeKey = -1988521930172913566L;
        /**
         * The largest read is put's last message piece, offset 271 with length 10, which reaches
         * index 280, the last slot.
         */
        private static char[] encodedChars = new char[281];

        private final JSONObject values;

        /**
         * Each Builder owns one map, and every setter writes into it.
         */
        public Builder(){
            values = new JSONObject();
        }

        public Builder setPlayerState(String s) {
            evenCounter = (oddCounter + 117) % 128;

            // Each setter hands its decoded key and its argument to put and returns this, so calls
            // can be chained in any order.
            put(decode(11, '\u5363', 0).intern(), s);
            evenCounter = (oddCounter + 1) % 128;
            return this;
        }

        public Builder setDataSpec(String s) {
            evenCounter = (oddCounter + 57) % 128;

            put(decode(8, '\0', 11).intern(), s);
            oddCounter = (evenCounter + 87) % 128;
            return this;
        }

        public Builder setObservedBandwidth(Integer i) {
            int step = evenCounter + 39;
            oddCounter = step % 128;

            // The parity of step picks between two decode argument sets. With Android's
            // JSONObject, putting a null Integer removes the key, and getObservedBandwidth then
            // returns null.
            if (step % 2 == 0) {
                put(decode(108, '\0', 115).intern(), i);
            } else {
                put(decode(17, '\0', 19).intern(), i);
            }
            return this;
        }

        public Builder setBandwidthEstimate(long i) {
            int step = evenCounter + 105;
            oddCounter = step % 128;

            if (step % 2 != 0) {
                put(decode(17, '\0', 36).intern(), i);
            } else {
                put(decode(64, '\0', 115).intern(), i);
            }
            return this;
        }

        public Builder setDataType(String s) {
            evenCounter = (oddCounter + 57) % 128;

            put(decode(8, '\0', 53).intern(), s);
            oddCounter = (evenCounter + 27) % 128;
            return this;
        }

        public Builder setTrackType(String s) {
            oddCounter = (evenCounter + 57) % 128;

            put(decode(9, '\0', 61).intern(), s);
            int step = evenCounter + 71;
            oddCounter = step % 128;
            if (step % 2 == 0) {
                ((Builder) null).superHashCode();
            }
            return this;
        }

        public Builder setSelectionReason(String s) {
            int step = oddCounter + 33;
            evenCounter = step % 128;

            if (step % 2 != 0) {
                put(decode(41, '\0', 35).intern(), s);
            } else {
                put(decode(15, '\0', 70).intern(), s);
            }
            return this;
        }

        public Builder setFormatInformation(String s) {
            int step = oddCounter + 91;
            evenCounter = step % 128;

            if (step % 2 != 0) {
                // The key char is the same in both branches; only the length and the offset
                // differ.
                put(decode(127, '\u616e', 36).intern(), s);
            } else {
                put(decode(17, '\u616e', 85).intern(), s);
            }
            return this;
        }

        public Builder setFormatId(String s) {
            int step = oddCounter + 105;
            evenCounter = step % 128;

            if (step % 2 != 0) {
                put(decode(6, '\0', 126).intern(), s);
            } else {
                put(decode(8, '\0', 102).intern(), s);
            }
            oddCounter = (evenCounter + 117) % 128;
            return this;
        }

        public Builder setFormatBitrate(int i) {
            evenCounter = (oddCounter + 103) % 128;

            // Unlike most setters here, this one uses a fixed argument set and a nonzero key char.
            put(decode(13, '\u8037', 110).intern(), i);
            evenCounter = (oddCounter + 5) % 128;
            return this;
        }

        public Builder setFormatCodeds(String s) {
            int step = oddCounter + 107;
            evenCounter = step % 128;

            if (step % 2 != 0) {
                put(decode(114, '\ub0c8', 80).intern(), s);
            } else {
                put(decode(12, '\ub0c8', 123).intern(), s);
            }
            int next = evenCounter + 51;
            oddCounter = next % 128;
            if (next % 2 == 0) {
                ((Builder) null).superHashCode();
            }
            return this;
        }

        public Builder setFormatContainerMimeType(String s) {
            int step = evenCounter + 29;
            oddCounter = step % 128;

            if (step % 2 == 0) {
                // An even step takes this branch, and an odd step decodes length 23 at offset 135.
                put(decode(105, '\u8d64', 13791).intern(), s);
            } else {
                put(decode(23, '\u8d64', 135).intern(), s);
            }
            return this;
        }

        public Builder setFormatSampleMimeType(String s) {
            int step = evenCounter + 25;
            oddCounter = step % 128;

            if (step % 2 == 0) {
                put(decode(73, '\0', 22093).intern(), s);
            } else {
                put(decode(20, '\0', 158).intern(), s);
            }
            return this;
        }

        public Builder setMediaStartTimeMs(long i) {
            int step = oddCounter + 15;
            evenCounter = step % 128;

            if (step % 2 != 0) {
                // An odd step takes this branch. Example: oddCounter 1 gives step 16, which is
                // even, so the key comes from length 14 at offset 178.
                put(decode(73, '\0', 13356).intern(), i);
            } else {
                put(decode(14, '\0', 178).intern(), i);
            }
            evenCounter = (oddCounter + 61) % 128;
            return this;
        }

        public Builder setMediaEndTimeMs(long i) {
            oddCounter = (evenCounter + 39) % 128;

            put(decode(12, '\0', 192).intern(), i);
            oddCounter = (evenCounter + 41) % 128;
            return this;
        }

        public Builder setElapsedRealtimeMs(long i) {
            int step = oddCounter + 25;
            evenCounter = step % 128;

            if (step % 2 != 0) {
                put(decode(114, '\ua5e9', 26099).intern(), i);
            } else {
                put(decode(15, '\ua5e9', 204).intern(), i);
            }
            evenCounter = (oddCounter + 61) % 128;
            return this;
        }

        public Builder setLoadDurationMs(long i) {
            oddCounter = (evenCounter + 121) % 128;

            put(decode(12, '\0', 219).intern(), i);
            oddCounter = (evenCounter + 37) % 128;
            return this;
        }

        public Builder setBytesLoaded(long i) {
            evenCounter = (oddCounter + 31) % 128;

            put(decode(11, '\0', 231).intern(), i);
            oddCounter = (evenCounter + 103) % 128;
            return this;
        }

        public NetworkInformation build(){
            // The map is passed without a copy, so setters called on this Builder after build
            // still change the returned instance, and repeated builds share one map.
            final NetworkInformation networkInformation = new DefaultNetworkInformation(values);
            oddCounter = (evenCounter + 9) % 128;
            return networkInformation;
        }

        /**
         * The single write path for every setter. Both counter updates run even when the write
         * fails.
         */
        private void put(String k, Object v){
            oddCounter = (evenCounter + 95) % 128;

            try{
                // A JSONException is caught below, so a failed write leaves the key unset and the
                // chain of setter calls goes on.
                values.put(k, v);
            }
            catch(JSONException oJSON){
                CoreManager.aLog();
                // Builds message text from three decoded pieces around the value, the key and the
                // exception's stack trace from Log.getStackTraceString.
                new StringBuilder().append(decode(17, '\0', 242).intern()).append(v).append(decode(12, '\0', 259).intern())
                        .append(k).append(decode(10, '\0', 271).intern()).append(Log.getStackTraceString(oJSON));
            }
            oddCounter = (evenCounter + 71) % 128;
        }

        // Decodes a key string from the encoded character table.
        private static String decode(int length, char key, int offset) {
            // Same scheme as the outer decode, with the tests flipped: an odd step starts at index
            // 1.
            int step = oddCounter + 35;
            evenCounter = step % 128;

            char[] chars = new char[length];
            int index = step % 2 != 0 ? 1 : 0;
            while (index < length) {
                int inner = evenCounter + 89;
                oddCounter = inner % 128;
                // An even inner writes one character from an addition and then jumps index by 67,
                // which ends the loop for lengths up to 67. An odd inner uses the per-index xor.
                if (inner % 2 == 0) {
                    chars[index] = (char) (int) (encodedChars[offset & index] + (index + decodeKey) + key);
                    index += 67;
                    continue;
                }
                // The same xor as the outer decode, but with this Builder's table and decodeKey.
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                index++;
            }
            return new String(chars);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
