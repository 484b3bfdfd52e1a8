/*
 * Wraps one video track's JSON object and serves every track attribute by reading that object on
 * each getter call, with a default for each absent key. The JSON is the only state, so edits to it
 * show through the getters. toJSONObject hands out that same object. The Parcelable methods carry
 * it across a Parcel as one JSON string, which the Parcel constructor parses back.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMediaDownloadVideoTrack implements MediaDownloadVideoTrack {


    public static final String MEDIA_VIDEO_TRACK_ID = "id";
    public static final String MEDIA_VIDEO_TRACK_NAME = "name";
    public static final String MEDIA_VIDEO_TRACK_BITRATE = "bitrate";
    public static final String MEDIA_VIDEO_TRACK_WIDTH = "width";
    public static final String MEDIA_VIDEO_TRACK_HEIGHT = "height";
    public static final String MEDIA_VIDEO_TRACK_AUDIO_GROUPID = "audioGroupId";
    public static final String MEDIA_VIDEO_TRACK_VISUAL_TEXT_GROUPID = "visualTextGroupId";
    public static final String MEDIA_VIDEO_TRACK_SIZE = "size";
    public static final String MEDIA_VIDEO_TRACK_DURATION = "duration";
    public static final String MEDIA_VIDEO_TRACK_META_PROPERTIES = "metaProperties";

    /**
     * Must be non-null before any getter runs, since each getter dereferences it; only
     * writeToParcel checks for null.
     */
    private JSONObject json;

    /**
     * Instantiates {@link DefaultMediaDownloadVideoTrack} instance.
     *
     * @param json the video track json
     */
    public DefaultMediaDownloadVideoTrack(final JSONObject json) {
        this.json = json;
    }

    @Override
    public String getId() {
        // Falls back to the name, and to an empty string when the name is absent too, so a track
        // holding only name "720p" gets id "720p".
        return this.json.optString(MEDIA_VIDEO_TRACK_ID, getName());
    }

    @Override
    public String getName() {
        return this.json.optString(MEDIA_VIDEO_TRACK_NAME, "");
    }

    @Override
    public int getBitrate() {
        // An absent or non-numeric value gives 0; width, height, size and duration below follow
        // the same rule.
        return this.json.optInt(MEDIA_VIDEO_TRACK_BITRATE, 0);
    }

    @Override
    public int getWidth() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_WIDTH, 0);
    }

    @Override
    public int getHeight() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_HEIGHT, 0);
    }

    @Override
    public String getAudioGroupId() {
        // Defaults to null rather than an empty string, so absence stays visible; the track
        // description treats both null and empty as no group.
        return this.json.optString(MEDIA_VIDEO_TRACK_AUDIO_GROUPID, null);
    }

    @Override
    public int getBytes() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_SIZE, 0);
    }

    @Override
    public int getDuration() {
        return this.json.optInt(MEDIA_VIDEO_TRACK_DURATION, 0);
    }

    @Override
    public MediaDownloadTrack.TrackType getTrackType() {
        return MediaDownloadTrack.TrackType.TRACK_VIDEO;
    }

    @Override
    public String getVisualTextTrackGroupId() {
        return this.json.optString(MEDIA_VIDEO_TRACK_VISUAL_TEXT_GROUPID, null);
    }

    @Override
    public Map<String, String> getMetaProperties() {
        JSONObject metaPropertiesJson = this.json.optJSONObject(MEDIA_VIDEO_TRACK_META_PROPERTIES);
        // A missing key, or a value that is not a JSON object, gives an immutable empty map
        // instead of null.
        return metaPropertiesJson != null ? SafeJSONObject.convertJsonObjectToMap(metaPropertiesJson) : Collections.<String, String>emptyMap();
    }

    @Override
    public JSONObject toJSONObject() {
        // Returns the backing object itself, not a copy, so callers that modify it change this
        // track.
        return this.json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Integer division shows the bitrate in thousands: bitrate 2500000 with audio group "a1"
        // and no other fields gives "2500 kps (Audio a1)".
        return MediaDownloadItemUtility.getVideoTrackUserDescription(this);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes exactly one string, which is all the Parcel constructor reads back; a null JSON
        // object is written as an empty string.
        if (this.json != null) {
            dest.writeString(JSONObjectInstrumentation.toString(this.json));
        } else {
            dest.writeString("");
        }
    }

    /**
     * Parcelable requires this static creator to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DefaultMediaDownloadVideoTrack> CREATOR = new Parcelable.Creator<DefaultMediaDownloadVideoTrack>() {
        @Override
        public DefaultMediaDownloadVideoTrack createFromParcel(final Parcel source) {
            return new DefaultMediaDownloadVideoTrack(source);
        }

        @Override
        public DefaultMediaDownloadVideoTrack[] newArray(final int size) {
            return new DefaultMediaDownloadVideoTrack[size];
        }
    };

    protected DefaultMediaDownloadVideoTrack(final Parcel in) {
        final String jsonString = in.readString();
        try {
            // A JSONException is rethrown unchecked, so a Parcel string that does not parse as a
            // JSON object aborts unparceling.
            this.json = JSONObjectInstrumentation.init(jsonString);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
