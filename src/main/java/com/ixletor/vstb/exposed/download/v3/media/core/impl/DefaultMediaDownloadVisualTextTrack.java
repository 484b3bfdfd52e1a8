/*
 * Wraps one subtitle or other visual text track's JSON object and reads id, name, language, group,
 * URI, size, duration and meta properties from it on each call. The JSON is the only state. The
 * track always reports TRACK_TEXT as its type, and toJSONObject hands out the same object. It
 * crosses a Parcel as one JSON string that the Parcel constructor parses back.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMediaDownloadVisualTextTrack implements MediaDownloadVisualTextTrack {

    public static final String MEDIA_VISUAL_TEXT_TRACK_ID = "id";
    public static final String MEDIA_VISUAL_TEXT_TRACK_NAME = "name";
    public static final String MEDIA_VISUAL_TEXT_TRACK_LANGUAGE_CODE = "languageCode";
    public static final String MEDIA_VISUAL_TEXT_TRACK_GROUP_ID = "groupId";
    public static final String MEDIA_VISUAL_TEXT_TRACK_URI = "uri";
    public static final String MEDIA_VISUAL_TEXT_TRACK_MEDIA_PROPERTIES = "metaProperties";
    public static final String MEDIA_VISUAL_TEXT_TRACK_SIZE = "size";
    public static final String MEDIA_VISUAL_TEXT_TRACK_DURATION = "duration";

    /**
     * Must be non-null before any getter runs; only writeToParcel checks for null.
     */
    private JSONObject json;

    /**
     * Instantiates {@link DefaultMediaDownloadVisualTextTrack} instance.
     *
     * @param json the visual text track json
     */
    public DefaultMediaDownloadVisualTextTrack(final JSONObject json) {
        this.json = json;
    }

    @Override
    public String getId() {
        // Without an id the result is the name, an underscore and the language code: name
        // "English" and code "en" give "English_en". With both keys absent it is "_", because
        // those getters default to an empty string.
        return this.json.optString(MEDIA_VISUAL_TEXT_TRACK_ID, getName() + "_" + getLanguageCode());
    }

    @Override
    public String getName() {
        return this.json.optString(MEDIA_VISUAL_TEXT_TRACK_NAME);
    }

    @Override
    public String getLanguageCode() {
        return this.json.optString(MEDIA_VISUAL_TEXT_TRACK_LANGUAGE_CODE);
    }

    @Override
    public String getGroupId() {
        // Unlike name, language code and URI, which default to an empty string, a missing group id
        // gives null.
        return this.json.optString(MEDIA_VISUAL_TEXT_TRACK_GROUP_ID, null);
    }

    @Override
    public Map<String, String> getMetaProperties() {
        JSONObject metaPropertiesJson = this.json.optJSONObject(MEDIA_VISUAL_TEXT_TRACK_MEDIA_PROPERTIES);
        // Missing or non-object meta properties give an immutable empty map, never null.
        return metaPropertiesJson != null ? SafeJSONObject.convertJsonObjectToMap(metaPropertiesJson) : Collections.<String, String>emptyMap();
    }

    @Override
    public int getBytes() {
        // A missing or non-numeric size gives 0; duration below follows the same rule.
        return this.json.optInt(MEDIA_VISUAL_TEXT_TRACK_SIZE, 0);
    }

    @Override
    public int getDuration() {
        return this.json.optInt(MEDIA_VISUAL_TEXT_TRACK_DURATION, 0);
    }

    @Override
    public MediaDownloadTrack.TrackType getTrackType() {
        return MediaDownloadTrack.TrackType.TRACK_TEXT;
    }

    @Override
    public String getUri() {
        return this.json.optString(MEDIA_VISUAL_TEXT_TRACK_URI);
    }

    @Override
    public JSONObject toJSONObject() {
        // Returns the backing object itself, so changes made through it show in this track's
        // getters.
        return this.json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Builds "name Lang code: code (Name: name)", e.g. "English Lang code: en (Name:
        // English)".
        return MediaDownloadItemUtility.getVisualTextTrackUserDescription(this);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        if (this.json != null) {
            // Writes exactly one string, which is all the Parcel constructor reads back; a null
            // JSON object becomes an empty string.
            dest.writeString(JSONObjectInstrumentation.toString(this.json));
        } else {
            dest.writeString("");
        }
    }

    public static final Parcelable.Creator<DefaultMediaDownloadVisualTextTrack> CREATOR = new Parcelable.Creator<DefaultMediaDownloadVisualTextTrack>() {
        @Override
        public DefaultMediaDownloadVisualTextTrack createFromParcel(final Parcel source) {
            return new DefaultMediaDownloadVisualTextTrack(source);
        }

        @Override
        public DefaultMediaDownloadVisualTextTrack[] newArray(final int size) {
            return new DefaultMediaDownloadVisualTextTrack[size];
        }
    };

    protected DefaultMediaDownloadVisualTextTrack(final Parcel in) {
        final String jsonString = in.readString();
        try {
            // A JSONException is rethrown unchecked, so a string that does not parse aborts
            // unparceling.
            this.json = JSONObjectInstrumentation.init(jsonString);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
