/*
 * Models one ad cue point: its id, provider, placement, inline or dynamic type, timing, ad URLs
 * and extended attributes, plus four counters that can be set or incremented. An instance can be
 * built from a JSON object, from explicit values, or from another CuePoint, and all three paths
 * end in the explicit-value constructor, which fills in missing ids and timings. toJSONObject
 * writes the same eleven fields under the same key strings the JSON constructor reads. Only the
 * stitched replacement times, the playback URL and the counters change after construction.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DefaultCuePoint implements CuePoint {

    /**
     * Integer placement codes; the JSON constructor falls back to MIDROLL when no placement value
     * is present.
     */
    public static final int PREROLL = 1;
    public static final int MIDROLL = 2;
    public static final int POSTROLL = 3;

    public static final String AD_ID_KEY = "";
    public static final String AD_PROVIDER_KEY = "adProvider";
    public static final String AD_STITCHED_REPLACEMENT_START_TIME_KEY = "stitchedReplacementStart";
    public static final String AD_STITCHED_REPLACEMENT_END_TIME_KEY = "stitchedReplacementEnd";
    public static final String AD_DURATION_TIME_KEY = "duration";
    public static final String AD_TYPE_ID_KEY = "adRespTypeId";
    public static final String AD_URL_KEY = "adUrl";
    public static final String AD_INLINE_KEY = "inline";
    public static final String AD_START_TIME_KEY = "start";
    public static final String AD_END_TIME_KEY = "end";
    public static final String AD_EXTENDED_ATTRIBUTES_KEY = "extendedAttributes";

    private final String id;
    private final String adProvider;

    private final AdType type;
    private final AdPlacement placement;

    private long stitchedReplacementStartTime;
    private long stitchedReplacementEndTime;
    private final long startTime;
    private final long endTime;
    private final long duration;

    /**
     * AtomicInteger lets the set and increment methods run from several threads without losing
     * updates; each increment adds its delta in one atomic step.
     */
    private AtomicInteger sessionHitCount = new AtomicInteger();
    private AtomicInteger sessionViewCount = new AtomicInteger();
    private AtomicInteger userHitCount = new AtomicInteger();
    private AtomicInteger userViewCount = new AtomicInteger();

    private final String adUrl;
    private String adPlaybackUrl;

    private final JSONObject extendedAttributes;

    /**
     * Reads each field with a default when the key is absent: empty id, zero times and duration,
     * not inline, MIDROLL placement, null provider and URL, and null attributes. The
     * explicit-value constructor then replaces the empty id and null attributes.
     */
    public DefaultCuePoint(JSONObject json) {
        this(json.optString(decodeString(4, '\ub19e', 0).intern(), ""),
                json.optLong(decodeString(5, '\u3960', 4).intern(), 0L),
                json.optLong(decodeString(3, '\u8c3a', 9).intern(), 0L),
                json.optLong(decodeString(8, '\uaf30', 12).intern(), 0L),
                json.optBoolean(decodeString(6, '\0', 20).intern(), false),
                json.optInt(decodeString(12, '\uf659', 26).intern(), MIDROLL),
                json.optLong(decodeString(24, '\0', 38).intern()),
                json.optLong(decodeString(22, '\uf822', 62).intern()),
                json.optString(decodeString(10, '\0', 84).intern(), null),
                json.optString(decodeString(5, '\u7937', 94).intern(), null),
                json.optJSONObject(decodeString(18, '\0', 99).intern())
        );
    }

    public DefaultCuePoint(
            String id,
            long startTime,
            long endTime,
            long duration,
            boolean isInline,
            int placement,
            long stitchedReplacementStartTime,
            long stitchedReplacementEndTime,
            String adProvider,
            String adUrl,
            JSONObject extendedAttributes) {

        // A null or empty id or provider is replaced by the same fixed default string, so getId
        // and getAdProvider never return an empty value.
        this.id = TextUtils.isEmpty(id) ? decodeString(7, '\0', 117).intern() : id;
        this.adProvider = TextUtils.isEmpty(adProvider) ? decodeString(7, '\0', 117).intern() : adProvider;
        this.startTime = startTime;
        // A zero endTime is derived from startTime plus duration, for example start 10000 and
        // duration 5000 give end 15000.
        this.endTime = endTime != 0 ? endTime : startTime + duration;
        // This uses the raw endTime parameter, not the field set above; for example start 10000,
        // end 25000 and duration 0 give duration 15000.
        this.duration = duration != 0 ? duration : endTime - startTime;
        this.stitchedReplacementStartTime = stitchedReplacementStartTime;
        this.stitchedReplacementEndTime = stitchedReplacementEndTime;
        // The inline flag is the only input to the type: true gives STITCHED_IN, false gives
        // DYNAMIC.
        this.type = isInline ? AdType.STITCHED_IN : AdType.DYNAMIC;
        this.adUrl = adUrl;
        this.adPlaybackUrl = null;
        this.placement = AdPlacement.getAdPlacement(placement);
        // Substituting an empty object means getExtendedAttributes never returns null.
        this.extendedAttributes = extendedAttributes != null ? extendedAttributes : new JSONObject();
    }

    /**
     * Copies the eleven constructor fields through the other cue point's getters. Counters start
     * at zero and the playback URL starts null, because neither is passed on.
     */
    public DefaultCuePoint(CuePoint other) {
        this(other.getId(),
                other.getStartTime(),
                other.getEndTime(),
                other.getDuration(),
                other.getType() == AdType.STITCHED_IN,
                other.getPlacement().getIntValue(),
                other.getStitchedReplacementStartTime(),
                other.getStitchedReplacementEndTime(),
                other.getAdProvider(),
                other.getAdUrl(),
                other.getExtendedAttributes());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAdProvider() {
        return adProvider;
    }

    @Override
    public AdType getType() {
        return type;
    }

    @Override
    public AdPlacement getPlacement() {
        return placement;
    }

    @Override
    public long getStitchedReplacementStartTime() {
        // Zero means the replacement start was never set, so the cue point's own start time is
        // returned instead; the end getter has no such fallback.
        return stitchedReplacementStartTime == 0L ? startTime : stitchedReplacementStartTime;
    }

    @Override
    public void setStitchedReplacementStartTime(long stitchedReplacementStartTime) {
        this.stitchedReplacementStartTime = stitchedReplacementStartTime;
    }

    @Override
    public long getStitchedReplacementEndTime() {
        return stitchedReplacementEndTime;
    }

    @Override
    public void setStitchedReplacementEndTime(long stitchedReplacementEndTime) {
        this.stitchedReplacementEndTime = stitchedReplacementEndTime;
    }

    @Override
    public int getSessionHitCount() {
        return sessionHitCount.get();
    }

    @Override
    public void setSessionHitCount(int newValue) {
        sessionHitCount.set(newValue);
    }

    /**
     * Negative deltas are accepted and lower the count.
     */
    @Override
    public void incrementSessionHitCount(int delta) {
        sessionHitCount.addAndGet(delta);
    }

    @Override
    public int getSessionViewCount() {
        return sessionViewCount.get();
    }

    @Override
    public void setSessionViewCount(int newValue) {
        this.sessionViewCount.set(newValue);
    }

    @Override
    public void incrementSessionViewCount(int delta) {
        sessionViewCount.addAndGet(delta);
    }

    @Override
    public int getUserHitCount() {
        return userHitCount.get();
    }

    @Override
    public void setUserHitCount(int newValue) {
        this.userHitCount.set(newValue);
    }

    @Override
    public void incrementUserHitCount(int delta) {
        userHitCount.addAndGet(delta);
    }

    @Override
    public int getUserViewCount() {
        return userViewCount.get();
    }

    @Override
    public void setUserViewCount(int newValue) {
        userViewCount.set(newValue);
    }

    @Override
    public void incrementUserViewCount(int delta) {
        userViewCount.addAndGet(delta);
    }

    @Override
    public String getAdUrl() {
        return adUrl;
    }

    @Override
    public String getAdPlaybackUrl() {
        return adPlaybackUrl;
    }

    @Override
    public void setAdPlaybackUrl(String adPlaybackUrl) {
        this.adPlaybackUrl = adPlaybackUrl;
    }

    @Override
    public String getAdResolvedUrl() {
        // A playback URL set through setAdPlaybackUrl takes priority; until one is set, or after
        // it is reset to null, the original ad URL is returned.
        final String playbackUrl = getAdPlaybackUrl();
        return playbackUrl != null ? playbackUrl : getAdUrl();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public JSONObject getExtendedAttributes() {
        return extendedAttributes;
    }

    /**
     * Values come from the getters, so an unset stitched start is written as startTime, and the
     * type is written back as the boolean inline flag. Counters and the playback URL are not
     * written.
     */
    public JSONObject toJSONObject() {
        final JSONObject json = new JSONObject();
        SafeJSONObject.putOptSafe(json, decodeString(4, '\ub19e', 0).intern(), getId());
        SafeJSONObject.putOptSafe(json, decodeString(5, '\u3960', 4).intern(), getStartTime());
        SafeJSONObject.putOptSafe(json, decodeString(3, '\u8c3a', 9).intern(), getEndTime());
        SafeJSONObject.putOptSafe(json, decodeString(8, '\uaf30', 12).intern(), getDuration());
        SafeJSONObject.putOptSafe(json, decodeString(6, '\0', 20).intern(), getType() == AdType.STITCHED_IN);
        SafeJSONObject.putOptSafe(json, decodeString(12, '\uf659', 26).intern(), getPlacement().getIntValue());
        SafeJSONObject.putOptSafe(json, decodeString(24, '\0', 38).intern(), getStitchedReplacementStartTime());
        SafeJSONObject.putOptSafe(json, decodeString(22, '\uf822', 62).intern(), getStitchedReplacementEndTime());
        SafeJSONObject.putOptSafe(json, decodeString(10, '\0', 84).intern(), getAdProvider());
        SafeJSONObject.putOptSafe(json, decodeString(5, '\u7937', 94).intern(), getAdUrl());
        SafeJSONObject.putOptSafe(json, decodeString(18, '\0', 99).intern(), getExtendedAttributes());
        return json;
    }

    @Override
    public String toString() {
        // Joins three fixed label strings with the id, type and placement.
        return decodeString(3, '\udaf6', 124).intern() + getId()
                + decodeString(6, '\u789e', 127).intern() + getType()
                + decodeString(7, '\0', 133).intern() + getPlacement();
    }

    private static final String unusedStringOne = null;
    private static final String unusedStringTwo = null;
    /**
     * decodeString reads both of these statics, so every string it returns depends on their
     * values.
     */
    private static long decodeKey = 6518228515130016829L;
    private static char[] decodeTable = new char[140];

    // Decodes an encoded string of the given length from the table at the given offset
    private static String decodeString(int length, char mask, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the table entry at offset plus i, XORed with the low 16 bits of
            // i times decodeKey and with mask. Because i is zero for the first char, that char
            // depends only on the table entry and the mask.
            chars[i] = (char) (decodeTable[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }

}
