package com.ixletor.vstb.exposed.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates the CC Track information that is part of the content metadata.
 */
public class ContentClosedCaptionTrack implements Parcelable, Cloneable{
    //##################################################
    // Public constants
    //##################################################

    /**
     * Track type value indicating that track is of type CEA608
     */

    public static final String CEA608="cea608";

    /**
     * Track type value indicating that track is of type CEA708
     */
    public static final String CEA708="cea708";

    //##################################################
    // Private constants
    //##################################################
    private static final String TYPE_KEY = "type";
    private static final String LANGUAGE_CODE_KEY = "languageCode";
    private static final String INDEX_KEY = "index";

    //##################################################
    // Private params
    //##################################################
    private String type=null;
    /**
     * Only the no-argument constructor keeps -1. The JSON constructor replaces it with 0 when the
     * "index" key is missing, because optInt falls back to 0.
     */
    private int index=-1;
    private String languageCode=null;

    //##################################################
    // Constructors
    //##################################################

    /**
     * Constructs an empty ContentClosedCaptionTrack object
     */
    public ContentClosedCaptionTrack() {
        // Default constructor for java bean style.
    }

    /**
     * Constructs a ContentClosedCaptionTrack from a Parcel
     * @param parcel The Parcel that contains the ContentClosedCaptionTrack information.
     */
    public ContentClosedCaptionTrack(Parcel parcel) {
        this();
        // The read order must match writeToParcel exactly: type, index, languageCode. A Parcel
        // carries no field names, so reordering either side shifts every later value.
        this.type=parcel.readString();
        this.index=parcel.readInt();
        this.languageCode=parcel.readString();

    }

    /**
     * Copy constructor using JSON.
     * @param jsonObject The JSONObject that contains the ContentClosedCaptionTrack information.
     */
    public ContentClosedCaptionTrack(JSONObject jsonObject) {
        this();
        // For a missing key, optString returns an empty string rather than null. A track parsed
        // from JSON therefore holds "" where a default-constructed track holds null.
        this.type = jsonObject.optString(TYPE_KEY);
        this.index = jsonObject.optInt(INDEX_KEY);
        this.languageCode = jsonObject.optString(LANGUAGE_CODE_KEY);

    }

    //##################################################
    // JSON
    //##################################################
    /**
     * Converts this ContentClosedCaptionTrack information into a JSONObject.
     *
     * @return The JSONObject containing this ContentClosedCaptionTrack information.
     *
     * @throws JSONException
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Android's JSONObject.put drops the key when the value is null. Reading such an object
        // back gives "" for type and language code.
        jsonObject.put(TYPE_KEY, this.type);
        jsonObject.put(INDEX_KEY, this.index);
        jsonObject.put(LANGUAGE_CODE_KEY, this.languageCode);
        return jsonObject;
    }


    //##################################################
    // Parcelable Interface
    //##################################################

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // Keep this order in step with the Parcel constructor.
        out.writeString(this.type);
        out.writeInt(this.index);
        out.writeString(this.languageCode);

    }

    /**
     * The platform finds this field by the name CREATOR when unparcelling, so it must stay public,
     * static and named exactly this.
     */
    public static final Parcelable.Creator<ContentClosedCaptionTrack> CREATOR =
            new Parcelable.Creator<ContentClosedCaptionTrack>() {

                @Override
                public ContentClosedCaptionTrack createFromParcel(Parcel source) {
                    return new ContentClosedCaptionTrack(source);
                }

                @Override
                public ContentClosedCaptionTrack[] newArray(int size) {
                    return new ContentClosedCaptionTrack[size];
                }
            };

    @Override
    public int describeContents() {
        // None of the written fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public ContentClosedCaptionTrack clone() throws CloneNotSupportedException {


            // Sharing the String references is enough because Strings are immutable. The int is
            // copied by value, so the clone never changes when the original does.
            ContentClosedCaptionTrack clone=(ContentClosedCaptionTrack)super.clone();
            clone.type=this.type;
            clone.index=this.index;
            clone.languageCode=this.languageCode;


        return clone;
    }

    //##################################################
    // Public Interface
    //##################################################

    /**
     * Get the Type of the track (CEA608 or CEA708)
     * @return The Type of the Track
     */

    public String getType() {
        return type;
    }
    /**
     * Set the Type of the track (CEA608 or CEA708)
     * @param type The Type of the Track
     *
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets the Index of the CC track.
     * @return The index of the CC track
     */
    public int getIndex() {
        return index;
    }
    /*
     *Set the Index of the CC track.
     *@param index The index of the CC track.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Gets the Language Code of the CC track.
     * @return Language Code of the CC track
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     *Set the Language Code of the CC track.
     * @param languageCode the Language Code of the CC track
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }


}
