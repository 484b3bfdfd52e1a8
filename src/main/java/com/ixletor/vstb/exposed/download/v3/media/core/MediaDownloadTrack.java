/*
 * Common contract for every kind of download track: its type, id, name, duration, size and string
 * meta properties. Each track also has a JSON form and Parcelable support, so it can be passed
 * through a Parcel.
 */
package com.ixletor.vstb.exposed.download.v3.media.core;

import android.os.Parcelable;

import java.util.Map;

import org.json.JSONObject;

public interface MediaDownloadTrack extends Parcelable
{
    String KEY_PERIOD_INDEX = "period";
    String KEY_ADAPTATION_SET_INDEX = "adaptationset";
    String KEY_REPRESENTATION_INDEX = "representation";

    enum TrackType
    {
        TRACK_AUDIO,
        TRACK_VIDEO,
        TRACK_TEXT
    }

    TrackType getTrackType();

    String getId();

    String getName();

    int getDuration();

    int getBytes();

    JSONObject toJSONObject();

    Map<String, String> getMetaProperties();
}
