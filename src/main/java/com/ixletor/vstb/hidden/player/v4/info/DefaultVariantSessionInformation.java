/*
 * Keeps a variant session's attributes in one JSONObject and reads each one back through typed
 * getters, while the nested Builder fills that object before wrapping it. Attribute keys are not
 * written as literals: every getter and setter produces its key at call time through a static
 * decodeString helper, from a length, a char key and a start index into a static char table. The
 * static counters flowState and flowToggle are shared by all instances and advanced on each call,
 * and the parity of their sums picks which decodeString arguments a call uses. Equality and
 * hashing are built from the getters, so both depend on the JSON-backed values.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.VideoResolution;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultVariantSessionInformation implements VariantSessionInformation {
    private static final String attribute_domain = null;
    private static final String attribute_bandwidth = null;
    private static final String attribute_sub_domain = null;
    private static final String attribute_uri = null;
    private static final String attribute_video_resolution = null;
    private static final String attribute_playback_start_timestamp = null;
    private static final String attribute_playback_start_offset = null;
    private static final String attribute_additional_attributes = null;
    // Counters advanced on each call; their parity selects between code paths.
    private static int flowState = 0;
    private static int flowToggle = 1;
    private static long decodeFactor = 2797542609509080991L;
    /**
     * decodeString reads this table at indexes formed from its seed and the char position, so
     * every index a call produces must stay below 166 or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private static char[] decodeTable = new char[166];
    /**
     * This object is the only store for attribute values, and every getter reads from it again on
     * each call.
     */
    private final JSONObject json;

    public DefaultVariantSessionInformation(final JSONObject json) {
        // The reference is kept without a copy, so any later change to the caller's JSONObject
        // shows up in the getters.
        this.json = json;
    }

    @Override
    public String getDomain() {
        int a = flowToggle + 39;
        flowState = a % 128;
        // optString returns a default instead of throwing when the key is absent, so this getter
        // does not throw for a missing domain.
        final String optString = this.json.optString(decodeString(6, '\u183b', 0).intern());
        int b = flowToggle + 25;
        flowState = b % 128;
        if (b % 2 != 0) {
            ((DefaultVariantSessionInformation) null).superHashCode();
        }
        return optString;
    }

    @Override
    public String getSubDomain() {
        int a = flowState + 91;
        flowToggle = a % 128;
        if (a % 2 == 0) {
            return this.json.optString(decodeString(57, '\ua223', 98).intern());
        }
        return this.json.optString(decodeString(9, '\ua223', 6).intern());
    }

    @Override
    public Integer getBandwidth() {
        int a = flowToggle + 101;
        flowState = a % 128;
        if (a % 2 != 0) {
            // optInt gives a primitive that is boxed here, so a missing or unconvertible value
            // yields 0 rather than null.
            return this.json.optInt(decodeString(75, '\u7781', 5).intern(), 0);
        }
        return this.json.optInt(decodeString(15, '\u7781', 15).intern(), 0);
    }

    @Override
    public String getUri() {
        int a = flowState + 91;
        flowToggle = a % 128;
        String uri;
        if (a % 2 == 0) {
            uri = this.json.optString(decodeString(5, '\0', 1).intern());
        } else {
            uri = this.json.optString(decodeString(3, '\0', 30).intern());
        }
        int b = flowToggle + 17;
        flowState = b % 128;
        return uri;
    }

    @Override
    public VideoResolution getVideoResolution() {
        int a = flowState + 11;
        flowToggle = a % 128;
        VideoResolution videoResolution;
        if (a % 2 == 0) {
            // opt returns the stored object itself, so the cast matches what setVideoResolution
            // put in, and a missing key gives null.
            videoResolution = (VideoResolution) this.json.opt(decodeString(19, '\u5d96', 89).intern());
        } else {
            videoResolution = (VideoResolution) this.json.opt(decodeString(15, '\u5d96', 33).intern());
        }
        int b = flowToggle + 117;
        flowState = b % 128;
        return videoResolution;
    }

    @Override
    public Long getPlaybackStartTimestamp() {
        int a = flowState + 115;
        flowToggle = a % 128;
        // optLong defaults to 0, so a missing timestamp reads as the epoch instead of null.
        final Long long1 = this.json.optLong(decodeString(9, '\0', 48).intern());
        int b = flowToggle + 9;
        flowState = b % 128;
        if (b % 2 != 0) {
            ((DefaultVariantSessionInformation) null).superHashCode();
        }
        return long1;
    }

    @Override
    public Integer getPlaybackStartOffset() {
        int a = flowState + 113;
        flowToggle = a % 128;
        // optInt without a default argument also falls back to 0 for a missing key.
        final Integer optInt = this.json.optInt(decodeString(11, '\ua174', 57).intern());
        int b = flowState + 99;
        flowToggle = b % 128;
        if (b % 2 == 0) {
            ((DefaultVariantSessionInformation) null).superHashCode();
        }
        return optInt;
    }

    @Override
    public JSONObject getAdditionalAttributes() {
        int a = flowToggle + 61;
        flowState = a % 128;
        JSONObject attributes;
        if (a % 2 != 0) {
            // optJSONObject returns null when the key is absent or its value is not a JSON object.
            attributes = this.json.optJSONObject(decodeString(60, '\0', 74).intern());
        } else {
            attributes = this.json.optJSONObject(decodeString(20, '\0', 68).intern());
        }
        int b = flowState + 85;
        flowToggle = b % 128;
        return attributes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The timestamp is milliseconds since the epoch, which is the unit Date expects.
        final Date date = new Date(this.getPlaybackStartTimestamp().longValue());
        // A fixed Locale.US keeps the formatted date the same whatever the device locale is.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(12, '\u2050', 88).intern(), Locale.US);
        Integer b = this.getBandwidth();
        if (b == null) {
            flowToggle = (flowState + 77) % 128;
            b = 0;
        }
        sb.append(decodeString(9, '\u64f5', 100).intern()).append(this.getDomain());
        sb.append(decodeString(12, '\u6e98', 109).intern()).append(b);
        // The text is the labelled domain and bandwidth, then the formatted start time and start
        // offset, each placed through its own format pattern.
        final String string = sb.append(decodeString(1, '\u54b0', 121).intern())
                .append(String.format(decodeString(22, '\u80b4', 122).intern(), simpleDateFormat.format(date)))
                .append(String.format(decodeString(22, '\u8fd6', 144).intern(), this.getPlaybackStartOffset()))
                .toString();
        flowToggle = (flowState + 23) % 128;
        return string;
    }

    private static double toKilobytes(final double a) {
        flowState = (flowToggle + 41) % 128;
        // The factor is 1/1024. For example, 2048 becomes 2.0.
        return a * 9.765625E-4;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            int a = flowState + 85;
            flowToggle = a % 128;
            return a % 2 != 0;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance is never
        // equal to this class.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final DefaultVariantSessionInformation defaultVariantSessionInformation = (DefaultVariantSessionInformation) o;
        // build() stamps the current time, so instances built in different milliseconds compare
        // unequal even when all other fields match.
        if (!this.getPlaybackStartTimestamp().equals(defaultVariantSessionInformation.getPlaybackStartTimestamp())) {
            int a = flowToggle + 119;
            flowState = a % 128;
            return a % 2 != 0;
        }
        if (!this.getPlaybackStartOffset().equals(defaultVariantSessionInformation.getPlaybackStartOffset())) {
            flowState = (flowToggle + 79) % 128;
            return false;
        }
        // Bandwidth and domain are compared in a null-safe way, where two nulls count as a match.
        if (this.getBandwidth() != null
                ? !this.getBandwidth().equals(defaultVariantSessionInformation.getBandwidth())
                : defaultVariantSessionInformation.getBandwidth() != null) {
            return false;
        }
        if (this.getDomain() != null
                ? !this.getDomain().equals(defaultVariantSessionInformation.getDomain())
                : defaultVariantSessionInformation.getDomain() != null) {
            return false;
        }
        if (this.getSubDomain() != null) {
            int a = flowState + 111;
            flowToggle = a % 128;
            final boolean same = this.getSubDomain().equals(defaultVariantSessionInformation.getSubDomain());
            if (a % 2 == 0) {
                ((DefaultVariantSessionInformation) null).superHashCode();
            }
            if (!same) {
                return false;
            }
        } else if (defaultVariantSessionInformation.getSubDomain() != null) {
            return false;
        }
        // The URI is the last field checked, so its comparison decides the result. Video
        // resolution and additional attributes play no part in equality or hashing.
        if (this.getUri() != null) {
            int a = flowToggle + 17;
            flowState = a % 128;
            final boolean same = this.getUri().equals(defaultVariantSessionInformation.getUri());
            if (a % 2 != 0) {
                ((DefaultVariantSessionInformation) null).superHashCode();
            }
            return same;
        }
        return defaultVariantSessionInformation.getUri() == null;
    }

    @Override
    public int hashCode() {
        int n = 0;
        if (this.getDomain() != null) {
            flowToggle = (flowState + 7) % 128;
            n = this.getDomain().hashCode();
        }
        // Uses the usual multiply-by-31 fold over domain, sub-domain, bandwidth, URI, timestamp
        // and offset, which are the same fields that equals compares, and each null field adds 0.
        final int n2 = (n * 31 + ((this.getSubDomain() != null) ? this.getSubDomain().hashCode() : 0)) * 31;
        int n3 = 0;
        int n4;
        if (this.getBandwidth() != null) {
            n4 = this.getBandwidth().hashCode();
        } else {
            n4 = 0;
        }
        final int n5 = (n2 + n4) * 31;
        if (this.getUri() != null) {
            n3 = this.getUri().hashCode();
            flowToggle = (flowState + 93) % 128;
        }
        // The Long is unboxed and its high and low 32 bits are combined, as Long.hashCode does.
        // For example, a timestamp of 1 contributes 1 ^ 0 = 1.
        return ((n5 + n3) * 31 + (int) (this.getPlaybackStartTimestamp() ^ this.getPlaybackStartTimestamp() >>> 32)) * 31
                + this.getPlaybackStartOffset().intValue();
    }

    private static String decodeString(int length, char key, int seed) {
        int i = flowState + 69;
        // flowToggle is set once here and not changed inside the loop, so step, and with it the
        // branch taken, is the same for every position in one call.
        flowToggle = i % 128;
        char[] ar = new char[length];
        int i2 = 0;
        // When i is even, the loop starts at position 1, so position 0 keeps the array's default
        // char.
        if (i % 2 == 0) {
            i2 = 1;
        }
        while (i2 < length) {
            int step = flowToggle + 3;
            // Example: with flowState at 0, i is 69, so flowToggle is 69 and the loop starts at 0.
            // step is then 72, which is even, so every position takes the XOR branch and advances
            // by one.
            flowState = step % 128;
            if (step % 2 != 0) {
                ar[i2] = (char) (int) (decodeTable[seed ^ i2] + i2 * decodeFactor - key);
                // A step of 91 ends the loop after one write for any length up to 91, and the
                // remaining positions stay at the default char.
                i2 += 91;
            } else {
                ar[i2] = (char) (int) (decodeTable[seed + i2] ^ i2 * decodeFactor ^ key);
                i2++;
            }
        }
        String str = new String(ar);
        int end = flowToggle + 117;
        flowState = end % 128;
        if (end % 2 != 0) {
            ((DefaultVariantSessionInformation) null).superHashCode();
        }
        return str;
    }

    /**
     * Has its own counters, factor and table, separate from the outer class's static fields of the
     * same names.
     */
    public static class Builder {
        private static int flowState = 0;
        private static int flowToggle = 1;
        private static long decodeFactor = -9129669672513196685L;
        /**
         * Builder.decodeString indexes this table, so the indexes it forms must stay below 102.
         */
        private static char[] decodeTable = new char[102];

        /**
         * Passed by reference to the built instance, so setter or build calls made after build()
         * change what that instance reports.
         */
        JSONObject values = new JSONObject();

        public Builder(final String domain, Integer bandwidth, Integer playbackStartOffset) {
            // With org.json, putting a null value removes the key, so a null argument leaves that
            // attribute to the getter's default.
            this.putValue(decodeString(6, '\0', 0).intern(), domain);
            this.putValue(decodeString(15, '\0', 6).intern(), bandwidth);
            this.putValue(decodeString(11, '\0', 21).intern(), playbackStartOffset);
        }

        public Builder setSubDomain(final String subDomain) {
            int i = flowToggle + 61;
            flowState = i % 128;
            if (i % 2 == 0) {
                this.putValue(decodeString(9, '\udeec', 32).intern(), subDomain);
            } else {
                this.putValue(decodeString(122, '\udeec', 120).intern(), subDomain);
            }
            return this;
        }

        public Builder setUri(final String uri) {
            int i = flowState + 77;
            flowToggle = i % 128;
            if (i % 2 == 0) {
                this.putValue(decodeString(5, '\0', 43).intern(), uri);
            } else {
                this.putValue(decodeString(3, '\0', 41).intern(), uri);
            }
            return this;
        }

        public Builder setVideoResolution(final VideoResolution videoResolution) {
            int i = flowState + 93;
            flowToggle = i % 128;
            if (i % 2 != 0) {
                this.putValue(decodeString(15, '\uc31f', 44).intern(), videoResolution);
            } else {
                this.putValue(decodeString(58, '\uc31f', 109).intern(), videoResolution);
            }
            flowToggle = (flowState + 119) % 128;
            return this;
        }

        public DefaultVariantSessionInformation build() {
            // The playback start time is the wall-clock time in milliseconds when build() runs,
            // not when the builder was created.
            this.putValue(decodeString(9, '\u3a63', 59).intern(), Long.valueOf(new Date().getTime()));
            DefaultVariantSessionInformation defaultVariantSessionInformation = new DefaultVariantSessionInformation(this.values);
            flowState = (flowToggle + 57) % 128;
            return defaultVariantSessionInformation;
        }

        private void putValue(String key, Object value) {
            flowState = (flowToggle + 23) % 128;
            try {
                // If put throws a JSONException, the key is left unset. The exception goes no
                // further than this method after the CoreManager.aLog call, and building
                // continues.
                this.values.put(key, value);
            } catch (final JSONException exception) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(16, '\0', 68).intern()).append(value)
                        .append(decodeString(10, '\u866f', 84).intern()).append(key)
                        .append(decodeString(8, '\uc410', 94).intern()).append(value);
            }
            flowToggle = (flowState + 107) % 128;
        }

        private static String decodeString(int i, char c, int i2) {
            int start = flowState + 99;
            flowToggle = start % 128;
            char[] cArr = new char[i];
            // As in the outer decodeString, an even start leaves position 0 as the default char.
            // flowState does not change in the loop, so every position takes the same branch.
            int i4 = start % 2 == 0 ? 1 : 0;
            while (i4 < i) {
                int step = flowState + 113;
                flowToggle = step % 128;
                if (step % 2 == 0) {
                    cArr[i4] = (char) (int) ((decodeTable[i2 | i4] - (i4 & decodeFactor)) * c);
                    i4 += 7;
                } else {
                    cArr[i4] = (char) (int) (decodeTable[i2 + i4] ^ i4 * decodeFactor ^ c);
                    i4++;
                }
            }
            return new String(cArr);
        }
    }

    // Object's identity hash, bypassing this class's override
    private int superHashCode() {
        return super.hashCode();
    }
}
