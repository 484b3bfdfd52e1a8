package com.ixletor.vstb.plugin.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.ParcelableUtils;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An implementation of {@link MediaDownloadVisualTextTrack} to hold information on a side-loaded track.
 *
 * @hide
 */
public class SideLoadedTextTrack implements MediaDownloadVisualTextTrack {

    /**
     * The JSON keys embed the fully qualified class name, e.g.
     * "com.ixletor.vstb.plugin.media.SideLoadedTextTrack.PARCEL". Renaming or moving the class
     * changes the keys, and JSON stored earlier is then no longer found by getParcelFromJson or
     * isSideLoaded.
     */
    private static final String CLASS_NAME = SideLoadedTextTrack.class.getName();
    private static final String PARCEL_KEY = CLASS_NAME + ".PARCEL";
    private static final String SIDE_LOADED_KEY = CLASS_NAME + ".SIDE_LOADED";

    public static final Parcelable.Creator<SideLoadedTextTrack> CREATOR = new Parcelable.Creator<SideLoadedTextTrack>() {
        public final SideLoadedTextTrack createFromParcel(Parcel in) {
            return new SideLoadedTextTrack(in);
        }

        public final SideLoadedTextTrack[] newArray(int size) {
            return new SideLoadedTextTrack[size];

        }
    };

    private String trackId;
    private String trackName;
    private String trackUri;
    private String languageCode;
    private String trackType;

    private SideLoadedTextTrack(String trackType, String id, String uriToSideLoaded, String languageCode, String name) {
        initFields(trackType, id, uriToSideLoaded, languageCode, name);
    }

    /**
     * Id, uri and type must be non-empty. Language code and name may each be empty, but not both
     * at once.
     */
    public static SideLoadedTextTrack newInstance(String trackType, String id, String uriToSideLoaded, String languageCode, String name) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("Provided Id of the Track can not be null or empty");
        }

        if (TextUtils.isEmpty(uriToSideLoaded)) {
            throw new IllegalArgumentException("Provided URL can not be null or empty");
        }

        if (TextUtils.isEmpty(languageCode) && TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Provided Language and name can not be null or empty");
        }

        if(TextUtils.isEmpty(trackType)) {
            throw new IllegalArgumentException("Provided Type can not be null or empty");
        }

        return new SideLoadedTextTrack(trackType, id, uriToSideLoaded, languageCode, name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        return trackId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return trackName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getBytes() {
        // No size or duration is tracked for a side-loaded track, so both getBytes and getDuration
        // report 0.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getGroupId() {
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> getMetaProperties() {
        // A fresh empty map is returned on every call, so changes made by a caller are not kept.
        return new HashMap<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDuration() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MediaDownloadTrack.TrackType getTrackType() {
        return MediaDownloadTrack.TrackType.TRACK_TEXT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type, id, uri, language, name. It must stay identical to the read order
        // in the Parcel constructor, or fields come back silently swapped.
        dest.writeString(trackType);
        dest.writeString(trackId);
        dest.writeString(trackUri);
        dest.writeString(languageCode);
        dest.writeString(trackName);
    }

    @Override
    public String getUri() {
        return trackUri;
    }

    public String getType() {
        return trackType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Side Loaded Lang code: ");
        sb.append(languageCode);
        sb.append(" (Name: ");
        sb.append(trackName);
        sb.append(")");

        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JSONObject toJSONObject() {
        // The whole track is stored as one marshalled parcel string, plus a flag that lets
        // isSideLoaded recognize this JSON later.
        final String parcelString = ParcelableUtils.marshallToString(this);
        final JSONObject json = new JSONObject();

        // If a put fails, the object is still returned, possibly without the flag, and
        // isSideLoaded then reports false for it.
        try {
            json.put(PARCEL_KEY, parcelString);
            json.put(SIDE_LOADED_KEY, Boolean.TRUE);
        } catch (JSONException e) {
            CoreManager.aLog();
            new StringBuilder("Exception:\n").append(Log.getStackTraceString(e));
        }

        return json;
    }

    /**
     * Returns a Parcel extracted from the provided JSONObject that was previously generated via the
     * {@link MediaDownloadVisualTextTrack#toJSONObject()} method.
     * @param jsonObject The JSONObject from which to extract the Parcel that was previously marshalled and saved into
     * the jsonObject.
     *
     * @return A {@link Parcel} from the JSONObject or Null if the provided JSONObject is null.
     * This parcel can be used to generate an instance of a {@link SideLoadedTextTrack} via
     * {@link SideLoadedTextTrack#CREATOR}.
     */
    public static Parcel getParcelFromJson(JSONObject jsonObject) {
        // A null object gives null. Otherwise the value under PARCEL_KEY is unmarshalled without
        // checking that the key exists.
        return (jsonObject == null) ? null : ParcelableUtils.unmarshallFromString(jsonObject.optString(PARCEL_KEY));
    }

    public static boolean isSideLoaded(JSONObject jsonObject) {
        // This returns false for null, a missing key, or a value that is not a boolean.
        return (jsonObject != null) && jsonObject.optBoolean(SIDE_LOADED_KEY);
    }

    private void initFields(String trackType, String trackId, String uriToSideLoaded, String languageCode, String name) {
        this.trackType = trackType;
        this.trackId = trackId;
        this.trackUri = uriToSideLoaded;
        this.languageCode = languageCode;
        this.trackName = name;
    }

    /**
     * This constructor reads fields in writeToParcel order and performs none of newInstance's
     * checks, so values come back exactly as written, including an empty name or language.
     */
    private SideLoadedTextTrack(Parcel in) {
        initFields(in.readString(),
                   in.readString(),
                   in.readString(),
                   in.readString(),
                   in.readString());
    }

}
