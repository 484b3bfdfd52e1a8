/*
 * Audio track whose properties are all read on demand from one backing JSON object, under the keys
 * defined here, with defaults for missing values. The same object is returned by toJSONObject and
 * written to a Parcel as a string. So JSON storage and Parcel transfer both carry the whole
 * object, including keys this class does not read.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.util.SafeJSONObject;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItemUtility;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMediaDownloadAudioTrack implements MediaDownloadAudioTrack
{
    public static final String MEDIA_AUDIO_TRACK_ID              = "id";
    public static final String MEDIA_AUDIO_TRACK_NAME            = "name";
    public static final String MEDIA_AUDIO_TRACK_LANGUAGE_CODE   = "languageCode";
    public static final String MEDIA_AUDIO_TRACK_GROUP_ID        = "groupId";
    public static final String MEDIA_AUDIO_TRACK_BITRATE         = "bitrate";
    public static final String MEDIA_AUDIO_TRACK_URI             = "uri";
    public static final String MEDIA_AUDIO_TRACK_SIZE            = "size";
    public static final String MEDIA_AUDIO_TRACK_DURATION        = "duration";
    public static final String MEDIA_AUDIO_TRACK_META_PROPERTIES = "metaProperties";

    /**
     * Backing store for all getters. It is kept by reference and never copied here, so changes
     * made through the object returned by toJSONObject show in this track.
     */
    private JSONObject jsonObject;

    public DefaultMediaDownloadAudioTrack(JSONObject jsonObject)
    {
        this.jsonObject = jsonObject;
    }

    @Override
    public TrackType getTrackType()
    {
        return TrackType.TRACK_AUDIO;
    }

    @Override
    public String getId()
    {
        // Falls back to name, language code and bitrate joined by underscores. For example, name
        // English, code en and bitrate 128000 give English_en_128000, and an empty object gives
        // __0. The fallback string is built on every call, even when an id is stored.
        return jsonObject.optString(MEDIA_AUDIO_TRACK_ID, getName() + "_" + getLanguageCode() + "_" + getBitrate());
    }

    @Override
    public String getName()
    {
        return jsonObject.optString(MEDIA_AUDIO_TRACK_NAME, "");
    }

    @Override
    public String getLanguageCode()
    {
        return jsonObject.optString(MEDIA_AUDIO_TRACK_LANGUAGE_CODE, "");
    }

    @Override
    public int getBitrate()
    {
        return jsonObject.optInt(MEDIA_AUDIO_TRACK_BITRATE, 0);
    }

    @Override
    public String getGroupId()
    {
        // Absent values give null rather than an empty string, as getUri does too.
        return jsonObject.optString(MEDIA_AUDIO_TRACK_GROUP_ID, null);
    }

    @Override
    public int getBytes()
    {
        return jsonObject.optInt(MEDIA_AUDIO_TRACK_SIZE, 0);
    }

    @Override
    public int getDuration()
    {
        return jsonObject.optInt(MEDIA_AUDIO_TRACK_DURATION, 0);
    }

    @Override
    public String getUri()
    {
        return jsonObject.optString(MEDIA_AUDIO_TRACK_URI, null);
    }

    @Override
    public Map<String, String> getMetaProperties()
    {
        JSONObject meta = jsonObject.optJSONObject(MEDIA_AUDIO_TRACK_META_PROPERTIES);
        // optJSONObject yields null both for a missing key and for a value that is not an object;
        // either case gives an immutable empty map.
        return meta != null ? SafeJSONObject.convertJsonObjectToMap(meta) : Collections.emptyMap();
    }

    @Override
    public JSONObject toJSONObject()
    {
        return jsonObject;
    }

    @Override
    public String toString()
    {
        return MediaDownloadItemUtility.getAudioTrackUserDescription(this);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null backing object is written as an empty string, so the reading constructor always
        // finds a string.
        if (jsonObject != null) {
            dest.writeString(JSONObjectInstrumentation.toString(jsonObject));
        }
        else {
            dest.writeString("");
        }
    }

    protected DefaultMediaDownloadAudioTrack(Parcel in)
    {
        // Reads back the string written by writeToParcel; a JSONException while parsing is
        // rethrown unchecked.
        String jsonString = in.readString();
        try {
            this.jsonObject = JSONObjectInstrumentation.init(jsonString);
        }
        catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static final Creator<DefaultMediaDownloadAudioTrack> CREATOR = new Creator<DefaultMediaDownloadAudioTrack>()
    {
        @Override
        public DefaultMediaDownloadAudioTrack createFromParcel(Parcel source)
        {
            return new DefaultMediaDownloadAudioTrack(source);
        }

        @Override
        public DefaultMediaDownloadAudioTrack[] newArray(int size)
        {
            return new DefaultMediaDownloadAudioTrack[size];
        }
    };
}
