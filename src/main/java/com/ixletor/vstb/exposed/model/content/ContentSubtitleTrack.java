package com.ixletor.vstb.exposed.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates the Subtitle Track information that is part of the content metadata.
 */

public class ContentSubtitleTrack implements Parcelable, Cloneable {

    //##################################################
    // Public constants
    //##################################################

    /**
     * Track type value indicating that track is of type WebVtt
     */
    public static final String WEBVTT="webvtt";

    /**
     * Track type value indicating that track is of type TTML
     */
    public static final String TTML="ttml";

    /**
     * Track type value indicating that track is of type DXFP
     */
    public static final String DXFP="dxfp";

    //##################################################
    // Private constants
    //##################################################
    private static final String URI_KEY = "uri";
    private static final String NAME_KEY = "name";
    private static final String FORCED_KEY = "forced";
    private static final String LANGUAGE_CODE_KEY = "languageCode";
    private static final String TYPE_KEY = "type";
    private static final String AUTO_SELECTED_KEY = "autoSelected";

    //##################################################
    // Private params
    //##################################################

    private String type;
    /**
     * Each string field stays null until it is set. The JSON constructor gives "" instead of null
     * for any missing key.
     */
    private String name = null;
    private String languageCode = null;
    private boolean autoSelected=false;
    private boolean forced=false;
    private String uri=null;

    //##################################################
    // Constructors
    //##################################################

    /**
     * Constructs an empty ContentSubtitleTrack object
     */
    public ContentSubtitleTrack() {
        // Default constructor for java bean style.
    }

    /**
     * Constructs a ContentSubtitleTrack from a Parcel
     * @param parcel The Parcel that contains the ContentSubtitleTrack information.
     */
    public ContentSubtitleTrack(Parcel parcel) {
        this();
        // The read order must match writeToParcel: type, name, languageCode, autoSelected, forced,
        // uri. Booleans sit between strings, so adding or moving a field on only one side breaks
        // every later read.
        this.type=parcel.readString();
        this.name=parcel.readString();
        this.languageCode=parcel.readString();
        // Each boolean travels as one byte. Any nonzero byte reads as true, matching the 1 or 0
        // written below.
        this.autoSelected=parcel.readByte() != 0;
        this.forced=parcel.readByte() != 0;
        this.uri=parcel.readString();

    }

    /**
     * Copy constructor using JSON.
     * @param jsonObject The JSONObject that contains the ContentSubtitleTrack information.
     */
    public ContentSubtitleTrack(JSONObject jsonObject) {
        this();

        // If a key is missing, the strings become "" and the booleans become false, because
        // optString and optBoolean fall back to these values.
        this.type = jsonObject.optString(TYPE_KEY);
        this.name = jsonObject.optString(NAME_KEY);
        this.languageCode = jsonObject.optString(LANGUAGE_CODE_KEY);
        this.autoSelected = jsonObject.optBoolean(AUTO_SELECTED_KEY);
        this.forced = jsonObject.optBoolean(FORCED_KEY);
        this.uri = jsonObject.optString(URI_KEY);

    }

    //##################################################
    // JSON
    //##################################################

    /**
     * Converts this ContentSubtitleTrack information into a JSONObject.
     *
     * @return The JSONObject containing this ContentSubtitleTrack information.
     *
     * @throws JSONException
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null string field leaves its key out of the output, because put with null drops the
        // key. Parsing the output again yields "" for that field.
        jsonObject.put(TYPE_KEY, this.type);
        jsonObject.put(NAME_KEY, this.name);
        jsonObject.put(LANGUAGE_CODE_KEY, this.languageCode);
        jsonObject.put(AUTO_SELECTED_KEY, this.autoSelected);
        jsonObject.put(FORCED_KEY, this.forced);
        jsonObject.put(URI_KEY, this.uri);
        return jsonObject;
    }

    //##################################################
    // Parcelable Interface
    //##################################################
    public static final Parcelable.Creator<ContentSubtitleTrack> CREATOR = new Parcelable.Creator<ContentSubtitleTrack>() {

        // This hands off to the Parcel constructor, so the field order only has to agree between
        // that constructor and writeToParcel.
        @Override
        public ContentSubtitleTrack createFromParcel(Parcel source) {
            return new ContentSubtitleTrack(source);
        }

        @Override
        public ContentSubtitleTrack[] newArray(int size) {
            return new ContentSubtitleTrack[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // Keep this order identical to the Parcel constructor.
        out.writeString(this.type);
        out.writeString(this.name);
        out.writeString(this.languageCode);
        // This writes 1 for true and 0 for false, one byte per flag.
        out.writeByte( (byte) (this.autoSelected ? 1 :0));
        out.writeByte( (byte) (this.forced ? 1 :0));
        out.writeString(this.uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ContentSubtitleTrack clone() throws CloneNotSupportedException {


        // A shallow copy gives a clone that does not change with the original. The Strings are
        // immutable and the flags are primitives.
        ContentSubtitleTrack clone=(ContentSubtitleTrack)super.clone();
        clone.type=this.type;
        clone.name=this.name;
        clone.languageCode=this.languageCode;
        clone.autoSelected=this.autoSelected;
        clone.forced=this.forced;
        clone.uri=this.uri;

        return clone;

    }

    //##################################################
    // Public Interface
    //##################################################

    /**
     * Gets the Type of the Subtitle Track {WEBVTT, TTML, DFXP}
     * @return the Type of the Subtitle track
     */
    public String getType() {
        return type;
    }
    /**
     * Sets the Type of the Subtitle Track {WEBVTT, TTML, DFXP}
     * @param type the subtitle track type
     *
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets the Name of the Subtitle Track
     * @return the Name of the Subtitle track
     */
    public String getName() {
        return name;
    }
    /**
     * Sets the Name of the Subtitle Track
     * @param name the subtitle track name
     *
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the Language Code of the subtitle Track.
     * @return the subtitle's Language Code
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Sets the Language Code of the subtitle Track.
     * @param languageCode the subtitle's Language Code
     *
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     *Determines whether the subtitle is to be shown or hidden by default.
     * @return true if the subtitle is to be shown by default, false otherwise.
     */
    public boolean isAutoSelected() {
        return autoSelected;
    }
    /**
     *Sets whether the subtitle is to be shown or hidden by default.
     * @param autoSelected whether the subtitle is to be shown by default.
     *
     */
    public void setAutoSelected(boolean autoSelected) {
        this.autoSelected = autoSelected;
    }

    /**
     * Returns {@code true} if the Subtitle Track contains forced subtitle that must be displayed regardless of the user
     * selected subtitle language.
     * @return {@code true} if the subtitle contains forced subtitile
     *
     */
    public boolean isForced() {
        return forced;
    }

    /**
     * Sets whether the Subtitle Track contains forced subtitle that must be displayed regardless of the user
     * selected subtitle language.
     * *@param forced specifies whether it contains forced subtitle .
     *
     */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * Gets the URI of the Subtitle Track
     * @return the URI of the Subtitle Track.
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the URI of the Subtitle Track
     * @param uri the URI of the Subtitle Track.
     *
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, because StringBuilder appends
        // "null" for a null String.
        final StringBuilder sb = new StringBuilder("ContentSubtitleTrack{");
        sb.append("mAutoSelected=").append(autoSelected);
        sb.append(", mType='").append(type).append('\'');
        sb.append(", mName='").append(name).append('\'');
        sb.append(", mLanguageCode='").append(languageCode).append('\'');
        sb.append(", mForced=").append(forced);
        sb.append(", mUri='").append(uri).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
