/*
 * Holds playback stream statistics in a JSONObject: the buffered range, decoded and displayed
 * frame rates, and dropped frame counts. Builder setters store each value through putValue under a
 * key produced by Builder.decodeString, and build() hands the builder's JSONObject to the private
 * constructor. The getters read that object back with optInt under keys from the outer
 * decodeString, so a missing or non-numeric entry returns 0, never null. Both classes keep static
 * counters that every method advances. The counters only choose between branches that do the same
 * work, or guard calls to superHashCode.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.core.CharDecoder;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultStreamInformation implements StreamInformation {
    /**
     * This is the builder's own JSONObject, kept by reference, so setters called on the same
     * Builder after build() change what this instance reports.
     */
    private final JSONObject jsonData;
    private static final String nullKeyA;
    private static final String nullKeyB;
    private static final String nullKeyC;
    private static final String nullKeyD;
    private static final String nullKeyE;
    private static final String nullKeyF;
    // Control-flow counters: flowIndex stays even and flowStep odd, so the
    // branches that call superHashCode on null are never taken.
    private static int flowIndex;
    private static int flowStep;
    /**
     * Used as the key for CharDecoder.decode and for the per-position mixing in decodeString; it
     * is assigned once in the static block.
     */
    private static long decodeKey;

    /**
     * Instances are created only through Builder.build().
     */
    private DefaultStreamInformation(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public BufferedRange getBufferedRange() {
        // Each read decodes its key again on every call, and optInt gives 0 for an absent key, so
        // a range that was never set comes back as BufferedRange(0, 0).
        Integer startTime = this.jsonData.optInt(decodeString(new String(new char[4])).intern());
        Integer duration = this.jsonData.optInt(decodeString(new String(new char[4])).intern());
        BufferedRange bufferedRange = new BufferedRange(startTime, duration);
        int i = flowIndex + 117;
        flowStep = i % 128;
        if (i % 2 == 0) {
        }
        return bufferedRange;
    }

    @Override
    public Integer getDecodedFrameRate() {
        int i = flowStep + 75;
        flowIndex = i % 128;
        Integer retval;
        // Both cases make the identical read, so the counter changes only flowIndex, not the
        // returned rate.
        switch (i % 2 == 0 ? 1 : 0) {
            case 0:
                retval = this.jsonData.optInt(decodeString(new String(new char[4])).intern());
                break;
            default:
                retval = this.jsonData.optInt(decodeString(new String(new char[4])).intern());
                break;
        }
        int i1 = flowStep + 39;
        flowIndex = i1 % 128;
        if (i1 % 2 != 0) {
            ((DefaultStreamInformation) null).superHashCode();
        }
        return retval;
    }

    @Override
    public Integer getDisplayedFrameRate() {
        int i = flowStep + 61;
        flowIndex = i % 128;
        Integer retval;
        // Both cases read the same way, so only the counter update depends on the parity test.
        switch (i % 2 != 0 ? 0 : 1) {
            case 1:
                retval = this.jsonData.optInt(decodeString(new String(new char[4])).intern());
                break;
            default:
                retval = this.jsonData.optInt(decodeString(new String(new char[4])).intern());
                break;
        }
        int i1 = flowStep + 93;
        flowIndex = i1 % 128;
        if (i1 % 2 != 0) {
            ((DefaultStreamInformation) null).superHashCode();
        }
        return retval;
    }

    @Override
    public Integer getDroppedDecodedFrameCount() {
        int i = flowStep + 99;
        flowIndex = i % 128;
        if (i % 2 != 0) {
        }
        // The parity tests around this read have empty bodies; only their counter updates have any
        // effect.
        Integer retval = this.jsonData.optInt(decodeString(new String(new char[4])).intern());
        int i1 = flowIndex + 31;
        flowStep = i1 % 128;
        if (i1 % 2 == 0) {
        }
        return retval;
    }

    @Override
    public Integer getDroppedDisplayableFrameCount() {
        int i = flowStep + 47;
        flowIndex = i % 128;
        if (i % 2 != 0) {
        }
        Integer retval = this.jsonData.optInt(decodeString(new String(new char[4])).intern());
        int i1 = flowStep + 85;
        flowIndex = i1 % 128;
        if (i1 % 2 != 0) {
        }
        return retval;
    }

    static {
        nullKeyA = null;
        nullKeyB = null;
        nullKeyC = null;
        nullKeyD = null;
        nullKeyE = null;
        nullKeyF = null;
        // The starting values 0 and 1 set up the even/odd pairing that the guarded branches depend
        // on.
        DefaultStreamInformation.flowIndex = 0;
        DefaultStreamInformation.flowStep = 1;
        DefaultStreamInformation.decodeKey = -4379544228382859505L;
    }

    private static String decodeString(String toDecode) {
        int i = DefaultStreamInformation.flowStep + 49;
        DefaultStreamInformation.flowIndex = i % 128;
        if (i % 2 != 0) {
        }
        char[] ToDecodeArr = toDecode != null ? toDecode.toCharArray() : (char[]) null;
        // The array returned by CharDecoder.decode must hold at least four chars: the first four
        // act as a repeating key, and new String(..., 4, length - 4) throws for anything shorter.
        ToDecodeArr = CharDecoder.decode(DefaultStreamInformation.decodeKey, ToDecodeArr);
        for (int i1 = 4;; i1++) {
            if (i1 >= ToDecodeArr.length) {
                break;
            }
            int i2 = DefaultStreamInformation.flowIndex + 121;
            DefaultStreamInformation.flowStep = i2 % 128;
            switch (i2 % 2) {
                case 1:
                    break;
            }
            // At position 6 the char is XORed with the char at index 2 and with 2 * decodeKey. The
            // product is computed in long arithmetic and the cast keeps only its low 16 bits, so
            // overflow wraps silently. Position 4 uses a factor of 0, so only its key char
            // applies.
            ToDecodeArr[i1] = (char) (ToDecodeArr[i1] ^ ToDecodeArr[(i1 % 4)] ^ (long)(i1 - 4) * DefaultStreamInformation.decodeKey);
            int i3 = DefaultStreamInformation.flowIndex + 97;
            DefaultStreamInformation.flowStep = i3 % 128;
            switch (i3 % 2) {
                case 1:
                    break;
            }
        }
        // The four key chars are dropped, so the result is four chars shorter than the decoded
        // array.
        return new String(ToDecodeArr, 4, ToDecodeArr.length - 4);
    }

    public static class Builder {
        /**
         * Builder keeps its own counters and key, separate from the outer class, so the two sets
         * of counters advance independently.
         */
        private static long decodeKey;
        // Control-flow counters: flowIndex stays even and flowStep odd.
        private static int flowIndex;
        private static char xorKeyChar;
        private static int xorKeyInt;
        private static int flowStep;
        private final JSONObject values;

        public Builder() {
            this.values = new JSONObject();
        }

        /**
         * bufferedRange must be non-null, because its start time and duration are read here and
         * stored as two separate entries.
         */
        public Builder setBufferedRange(BufferedRange bufferedRange) {
            int i = Builder.flowIndex + 111;
            Builder.flowStep = i % 128;
            if (i % 2 == 0) {
            }
            this.putValue(decodeString("", new String(new char[1]), new String(new char[3]), -1460137843, 'X').intern(), bufferedRange.getStartTime());
            this.putValue(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\ue0d9').intern(), bufferedRange.getDuration());
            int i1 = Builder.flowStep + 1;
            Builder.flowIndex = i1 % 128;
            return this;
        }

        public Builder setDecodedFrameRate(Integer decodedFrameRate) {
            int i = Builder.flowStep + 73;
            Builder.flowIndex = i % 128;
            if (i % 2 != 0) {
            }
            this.putValue(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\u170c').intern(), decodedFrameRate);
            int i2 = Builder.flowStep + 119;
            Builder.flowIndex = i2 % 128;
            return this;
        }

        public Builder setDisplayedFrameRate(Integer displayedFrameRate) {
            int i = Builder.flowIndex + 87;
            Builder.flowStep = i % 128;
            if (i % 2 == 0) {
            }
            this.putValue(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\ub8be').intern(), displayedFrameRate);
            int i2 = Builder.flowIndex + 105;
            Builder.flowStep = i2 % 128;
            return this;
        }

        public Builder setDroppedDecodedFrameCount(Integer droppedFrameCount) {
            int i = Builder.flowIndex + 31;
            Builder.flowStep = i % 128;
            // Both cases store the same value under the same key; the branch choice only moves the
            // counters.
            switch (i % 2 == 0 ? 1 : 0) {
                case 0:
                    this.putValue(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\0').intern(), droppedFrameCount);
                    break;
                default:
                    this.putValue(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\0').intern(), droppedFrameCount);
                    break;
            }
            int i2 = Builder.flowStep + 37;
            Builder.flowIndex = i2 % 128;
            if (i2 % 2 != 0) {
            }
            return this;
        }

        public Builder setDroppedDisplayableFrameCount(Integer displayableFrameCount) {
            int i = Builder.flowStep + 119;
            Builder.flowIndex = i % 128;
            switch (i % 2 != 0 ? 0 : 1) {
                case 1:
                    this.putValue(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\ud2ec').intern(), displayableFrameCount);
                    break;
                default:
                    this.putValue(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\ud2ec').intern(), displayableFrameCount);
                    break;
            }
            return this;
        }

        public DefaultStreamInformation build() {
            // No copy is made. The built instance and this Builder share values, so reusing the
            // Builder alters earlier results.
            final DefaultStreamInformation defaultStreamInformation = new DefaultStreamInformation(this.values);
            int i = Builder.flowStep + 71;
            Builder.flowIndex = i % 128;
            return defaultStreamInformation;
        }

        private void putValue(String key, Object value) {
            int i = Builder.flowIndex + 69;
            Builder.flowStep = i % 128;
            // With flowIndex 0, i is 69, so flowStep becomes 69 and case 1 does a plain put. Then
            // i2 is 69 + 47 = 116, which is even, so the guarded call is skipped and flowIndex
            // becomes 116.
            int branch = i % 2 == 0 ? 0 : 1;
            try {
                switch (branch) {
                    case 1:
                        this.values.put(key, value);
                        break;
                    default:
                        this.values.put(key, value);
                        ((Builder) null).superHashCode();
                        break;
                }
            }
            catch (JSONException ex) {
                CoreManager.aLog();
                // The message joins the value, the key and the stack trace using decoded separator
                // strings.
                final StringBuilder sb = new StringBuilder().append(decodeString("", new String(new char[1]), new String(new char[3]), -198814543, '\u0673').intern()).append(value).append(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\0').intern());
                sb.append(key).append(decodeString("", new String(new char[1]), new String(new char[3]), 0, '\0').intern()).append(Log.getStackTraceString(ex));
            }
            int i2 = Builder.flowStep + 47;
            Builder.flowIndex = i2 % 128;
            if (i2 % 2 != 0) {
                ((Builder) null).superHashCode();
            }
        }

        /**
         * Both vectorKey and toDecode must be non-null, because their arrays are cloned below. The
         * output has exactly one char for each char of starterKey.
         */
        private static String decodeString(String starterKey, String vectorKey, String toDecode, int magicNumber, char annoyingKey) {
            int i = Builder.flowIndex + 27;
            Builder.flowStep = i % 128;
            if (i % 2 == 0) {
            }
            char[] xorKeyArr;
            if (toDecode != null) {
                xorKeyArr = toDecode.toCharArray();
                int i1 = Builder.flowIndex + 19;
                Builder.flowStep = i1 % 128;
            } else {
                xorKeyArr = null;
            }
            char[] cipherKeyArr;
            if (vectorKey != null) {
                int i1 = Builder.flowIndex + 59;
                Builder.flowStep = i1 % 128;
                cipherKeyArr = vectorKey.toCharArray();
            } else {
                cipherKeyArr = null;
            }
            char[] toDecodeArr = starterKey != null ? starterKey.toCharArray() : null;
            char[] localCipherKey2 = cipherKeyArr.clone();
            char[] localXorKey2 = xorKeyArr.clone();
            // annoyingKey flips bits of the first cipher char before any position is produced.
            localCipherKey2[0] ^= annoyingKey;
            // The low 16 bits of magicNumber are added to the third xor char with char
            // wrap-around, so toDecode needs at least three chars.
            localXorKey2[2] += (char) magicNumber;
            char[] decodedArr = new char[toDecodeArr.length];
            for (int i2 = 0; i2 < decodedArr.length; i2++) {
                // CharArrayMixer.mix receives both working arrays and the current position before
                // each output char is formed.
                CharArrayMixer.mix(localCipherKey2, localXorKey2, i2);
                // This reads cipher char (i2 + 3) % 4, so position 0 uses index 3 and position 1
                // uses index 0. The cipher array therefore needs four entries once four or more
                // chars are decoded. The cast cuts the long XOR down to 16 bits.
                decodedArr[i2] = (char) (toDecodeArr[i2] ^ localCipherKey2[((i2 + 3) % 4)] ^ Builder.decodeKey ^ Builder.xorKeyInt ^ Builder.xorKeyChar);
            }
            return new String(decodedArr);
        }

        /**
         * Returns Object's identity hash; it is called only from the counter-guarded branches.
         */
        private int superHashCode() {
            return super.hashCode();
        }

        static {
            Builder.flowIndex = 0;
            Builder.flowStep = 1;
            Builder.decodeKey = -5664537244215366798L;
            Builder.xorKeyChar = '\0';
            Builder.xorKeyInt = 0;
        }
    }

    /**
     * Returns Object's identity hash; it is reached only from branches the counters guard.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
