/*
 * Wraps a JSONObject as a media license record. It reads a license state and three timestamps from
 * keys whose names the private decode routine rebuilds on each call from char arrays run through
 * BlockCipher with four fixed key characters. Timestamps are read as longs and passed to Date as
 * epoch milliseconds. A zero or missing value makes the date getters return null rather than a
 * Date at the epoch. The static counters are shared by every instance.
 */
package com.ixletor.vstb.service.database;

import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;

import java.util.Date;

import org.json.JSONObject;

public class DefaultMediaLicenseRecord implements MediaLicenseRecord {
    private static final String LICENSE_STATE_KEY = null;
    private static final String CONTENT_EXPIRY_DATE_KEY = null;
    private static final String LICENSE_START_DATE_KEY = null;
    private static final String LICENSE_END_DATE_KEY = null;
    private static int branchState = 0;
    private static int branchCounter = 1;
    private static char cipherKey0 = '\u23af';
    private static char cipherKey1 = '\ue472';
    private static char cipherKey2 = '\uf758';
    private static char cipherKey3 = '\u0d10';
    /**
     * The constructor stores the caller's object itself without copying it, so later changes to it
     * show up in every getter.
     */
    private final JSONObject json;

    public DefaultMediaLicenseRecord(JSONObject jsonObject) {
        this.json = jsonObject;
    }

    @Override
    public MediaLicenseRecord.LicenseState getLicenseState() {
        int counter = branchCounter + 15;
        branchState = counter % 128;
        if (counter % 2 != 0) {}
        // An absent key falls back to the name of MediaCacheItemState.LicenseState.Unknown, which
        // valueOf then looks up in MediaLicenseRecord.LicenseState. A stored name with no matching
        // constant makes valueOf throw IllegalArgumentException.
        MediaLicenseRecord.LicenseState valueOf = MediaLicenseRecord.LicenseState.valueOf(this.json.optString(decode(new String(new char[2]))
                .intern(), MediaCacheItemState.LicenseState.Unknown.name()));
        int exitCounter = branchCounter + 5;
        branchState = exitCounter % 128;
        if (exitCounter % 2 != 0) {}
        return valueOf;
    }

    @Override
    public Date getContentExpiryDate() {
        int counter = branchState + 1;
        branchCounter = counter % 128;
        noDate: {
            Long optLong;
            switch (counter % 2 == 0 ? 6 : 34) {
                case 6:
                    optLong = this.json.optLong(decode(new String(new char[2]))
                            .intern(), 0L);
                    // optLong returns the 0 fallback for a missing key or a value it cannot
                    // convert to a number, so 0 means no date. For example, a stored 5000 gives a
                    // Date five seconds after the epoch, while 0 gives null.
                    if (optLong.longValue() != 0L) {
                        break;
                    }
                    break noDate;
                default:
                    optLong = this.json.optLong(decode(new String(new char[2]))
                            .intern(), 0L);
                    if (optLong.longValue() != 0L) {
                        break;
                    }
                    break noDate;
            }
            long longValue = optLong;
            return new Date(longValue);
        }
        Date date = null;
        int exitCounter = branchCounter + 1;
        branchState = exitCounter % 128;
        switch (exitCounter % 2 != 0 ? 66 : 82) {
            default:
                break;
        }
        return date;
    }

    @Override
    public Date getLicenseStartDate() {
        int counter = branchState + 33;
        branchCounter = counter % 128;
        Long optLong;
        switch (counter % 2 == 0 ? 0 : 1) {
            case 0:
                optLong = this.json.optLong(decode(new String(new char[2])).intern(), 1L);
                if (optLong.longValue() != 1L) {
                    break;
                }
                return null;
            default:
                // A missing key reads as the 0 fallback here and returns null, in line with the
                // other date getters.
                optLong = this.json.optLong(decode(new String(new char[2])).intern(), 0L);
                if (optLong.longValue() != 0L) {
                    break;
                }
                return null;
        }
        Date date = new Date(optLong.longValue());
        int exitCounter = branchState + 43;
        branchCounter = exitCounter % 128;
        switch (exitCounter % 2 == 0 ? 1 : 0) {
            case 0:
                return date;
            default:
                {
                    ((DefaultMediaLicenseRecord) null).superHashCode();
                    return date;
                }
        }
    }

    @Override
    public Date getLicenseEndDate() {
        int counter = branchCounter + 103;
        branchState = counter % 128;
        if (counter % 2 != 0) {}
        // Same rule as the other date getters: any nonzero value becomes a Date in epoch
        // milliseconds, and 0 or a missing key gives null.
        Long optLong = this.json.optLong(decode(new String(new char[2])).intern(), 0L);
        Date date;
        if (optLong.longValue() != 0L) {
            date = new Date(optLong.longValue());
            int exitCounter = branchState + 17;
            branchCounter = exitCounter % 128;
            if (exitCounter % 2 == 0) {}
        } else {
            date = null;
        }
        return date;
    }

    @Override
    public JSONObject toJSONObject() {
        int counter = branchCounter + 51;
        branchState = counter % 128;
        JSONObject object;
        switch (counter % 2 != 0 ? 1 : 0) {
            case 1:
                // Returns the wrapped instance itself, not a copy, so a caller that edits it
                // changes this record.
                object = this.json;
                break;
            default:
                object = this.json;
                break;
        }
        return object;
    }

    /**
     * Decrypts the input two characters at a time with BlockCipher.transform and the four key
     * characters. Each decrypted pair goes to the same positions in output. The input length must
     * be even, or reading i + 1 runs past the end.
     */
    private static String decode(String input) {
        int counter = branchCounter + 81;
        branchState = counter % 128;
        Object source;
        if (counter % 2 != 0) {
            switch (input != null ? 1 : 0) {
                case 0:
                    source = input;
                    break;
                default:
                    source = input.toCharArray();
                    break;
            }
        } else {
            switch (input != null ? 0 : 1) {
                case 0:
                    source = input.toCharArray();
                    break;
                default:
                    source = input;
                    break;
            }
        }
        char[] input2 = (char[]) source;
        char[] output = new char[input2.length];
        // One two-character buffer is reused for every block. transform changes it in place, and
        // the result is copied out before the next pair overwrites it.
        char[] temp = new char[2];
        for (int i = 0; i < input2.length; i += 2) {
            temp[0] = input2[i];
            temp[1] = input2[i + 1];
            BlockCipher.transform(temp, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            output[i] = temp[0];
            output[i + 1] = temp[1];
        }
        // the first decoded character holds the length of the result
        char length = output[0];
        // Takes length characters that start just after the length character, so the decrypted
        // array must hold at least length + 1 characters. For example, a six-character array whose
        // first character decodes to 4 yields characters 1 to 4 and ignores the last one.
        String charData = new String(output, 1, length);
        int exitCounter = branchCounter + 5;
        branchState = exitCounter % 128;
        if (exitCounter % 2 != 0) {}
        return charData;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
