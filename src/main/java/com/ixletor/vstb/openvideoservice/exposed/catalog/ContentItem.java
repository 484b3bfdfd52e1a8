/*
 * Models one playable catalog entry on top of CatalogItem's shared fields. It adds dates,
 * duration, seek time, a list of ContentEncoding objects and optional caption and subtitle track
 * info. An item moves between three forms: a JSONObject read by one constructor and written by
 * toJSONObject, an Android Parcel read by the Parcel constructor and written by writeToParcel, and
 * a deep copy made by clone. The Parcel reader and writer must keep the same field order, because
 * a Parcel carries no keys. The guid and overrideExpiryDate fields appear in neither the JSON nor
 * the Parcel form, so a round trip through either leaves them unset.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentItem extends CatalogItem implements Parcelable {

    /**
     * The JSON constructor and toJSONObject both use these keys, so renaming one changes both the
     * accepted and the emitted format.
     */
    private static final String JSON_ATTR_ID_KEY = "id";
    private static final String JSON_ATTR_NAME_KEY = "name";
    private static final String JSON_ATTR_DESCRIPTION_KEY = "description";
    private static final String JSON_ATTR_ICON_URL_KEY = "iconUrl";
    private static final String JSON_ATTR_ICON_CREATION_DATETIME_KEY = "iconCreatedDatetime";
    private static final String JSON_ATTR_LOCALE_KEY= "locale";
    private static final String JSON_ATTR_GROUP_TYPE_KEY = "groupType";
    private static final String JSON_ATTR_CONTEXT_PATH_KEY = "contextPath";
    private static final String JSON_ATTR_EXTENDED_ATTR_KEY = "extendedAttributes";
    private static final String JSON_ATTR_EXPIRY_DATE_KEY = "expiryDate";
    private static final String JSON_ATTR_PUBLICATION_DATE_KEY = "publicationDate";
    private static final String JSON_ATTR_DURATION_KEY = "duration";
    private static final String JSON_ATTR_ENCODING_KEY = "encodings";
    private static final String JSON_ATTR_GEO_RESTRICTION_KEY = "geoRestricted";
    private static final String JSON_ATTR_SEEK_TIME_KEY = "seekTime";
    private static final String JSON_ATTR_CONTENT_PROVIDER_EXPIRY_KEY = "contentProviderExpiryDate";
    private static final String JSON_ATTR_AVAILABILITY_DATE_KEY = "availabilityDate";
	private static final String JSON_ATTR_PREVIOUSLY_VIEWED_KEY = "previouslyViewedByUser";
	private static final String JSON_ATTR_VISUAL_TRACK_INFO_KEY = "visualTrackInfo";
    private static final String JSON_ATTR_TYPE_KEY = "type";

    protected long expiryDate;
    protected long publicationDate;
    protected double duration;
    /**
     * Each constructor first runs this(), which sets this to an empty list. After that,
     * setEncodings can replace it with any list the caller passes, and the caller may go on
     * changing that list.
     */
    protected List<ContentEncoding> encodings;
    protected boolean geoRestricted;
    protected int seekTime;
    protected long contentProviderExpiryDate;;
    protected long availabilityDate;
    protected boolean previouslyViewedByUser;
    protected int type;
    /**
     * Boxed so that null can mean no override is set.
     */
    protected Long overrideExpiryDate;
    
    /**
     * The GUID associated with this content item
     */
    private String guid;
    
    /**
     * Stays null when the JSON has no visualTrackInfo object. toJSONObject then omits the key, and
     * writeToParcel writes a null marker that the Parcel constructor reads back as null.
     */
    protected ContentVisualTrackInfo visualTrackInfo;
    
    /**
     * Constructs a new empty ContentItem
     */
    public ContentItem() {
        // Every other constructor calls this() first, so encodings is a usable empty list before
        // any parsing adds to it.
        encodings = new ArrayList<ContentEncoding>();
    }
    
    /**
     * Constructs a new ContentItem with the provided objectID
     * 
     * @param objectID The ObjectID of the content item
     */
    public ContentItem(String objectID) {
        this();
        this.id = objectID;
    }
    
    /**
     * Constructs a new ContentItem with the provided context path
     * 
     * @param objectID The ObjectID of this content item
     * @param contextPath The context path to associate with this content item
     */
    public ContentItem(String objectID, String contextPath) {
        this();
        
        this.id = objectID;
        super.addContextPath(contextPath);
    }
    
    /**
     * Constructs a new ContentItem with the provided objectID and OBJECTTYPE
     * 
     * @param objectID The ObjectID of this content item
     * @param type The content item type
     */
    public ContentItem(String objectID, int type) {
        this();
        
        this.id = objectID;
        this.type = type;
    }
    
    /**
     * Constructs a new ContentItem from the provided JSON representation
     * 
     * @param jsonObject The JSONObject to build a ContentItem
     */
    public ContentItem(JSONObject jsonObject) {
        this();
        
        // Missing keys fall back to org.json defaults: "" for strings, 0 for numbers, false for
        // booleans. A missing duration is read as 0 as well.
        id = jsonObject.optString(JSON_ATTR_ID_KEY);
        name = jsonObject.optString(JSON_ATTR_NAME_KEY);
        description = jsonObject.optString(JSON_ATTR_DESCRIPTION_KEY);
        iconUrl = jsonObject.optString(JSON_ATTR_ICON_URL_KEY);
        iconCreatedDatetime = jsonObject.optLong(JSON_ATTR_ICON_CREATION_DATETIME_KEY);
        locale = jsonObject.optString(JSON_ATTR_LOCALE_KEY);
        groupType = jsonObject.optString(JSON_ATTR_GROUP_TYPE_KEY);
        // Context paths travel as one string, both here and in toJSONObject. CatalogItem's
        // setContextPathsFromString and getContextPathsAsString convert between that string and
        // the stored paths.
        setContextPathsFromString(jsonObject.optString(JSON_ATTR_CONTEXT_PATH_KEY));
        // optJSONArray gives null when the key is missing or holds something other than an array.
        // toJSONObject then leaves the key out again.
        extendedAttributes = jsonObject.optJSONArray(JSON_ATTR_EXTENDED_ATTR_KEY);
        expiryDate = jsonObject.optLong(JSON_ATTR_EXPIRY_DATE_KEY);
        publicationDate = jsonObject.optLong(JSON_ATTR_PUBLICATION_DATE_KEY);
        duration = jsonObject.optDouble(JSON_ATTR_DURATION_KEY, 0);
        // A missing or non-array encodings value leaves the empty list from this(). See
        // setContentEncodingFromJsonArray for which entries are kept.
        setContentEncodingFromJsonArray(jsonObject.optJSONArray(JSON_ATTR_ENCODING_KEY));
        geoRestricted = jsonObject.optBoolean(JSON_ATTR_GEO_RESTRICTION_KEY);
        seekTime = jsonObject.optInt(JSON_ATTR_SEEK_TIME_KEY);
        contentProviderExpiryDate = jsonObject.optLong(JSON_ATTR_CONTENT_PROVIDER_EXPIRY_KEY);
        availabilityDate = jsonObject.optLong(JSON_ATTR_AVAILABILITY_DATE_KEY);
        setPreviouslyViewedByUser(jsonObject.optBoolean(JSON_ATTR_PREVIOUSLY_VIEWED_KEY));
        type = jsonObject.optInt(JSON_ATTR_TYPE_KEY);
        // Parsed only when the value is a JSON object; any other value, such as a string, leaves
        // visualTrackInfo null.
        JSONObject visualTrackInfoObj = jsonObject.optJSONObject(JSON_ATTR_VISUAL_TRACK_INFO_KEY);
        if (visualTrackInfoObj != null)
        {
        	visualTrackInfo = new ContentVisualTrackInfo(visualTrackInfoObj);
        }
    }
    
    /**
     * Builds the inverse of the JSON constructor with the same keys. In org.json, putting a null
     * value removes the key, so a null extendedAttributes, an empty encodings list or a null
     * visualTrackInfo produce no entry rather than a JSON null. Reading the result back then
     * yields the same defaults. Putting a NaN or infinite duration throws JSONException.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        
        jsonObject.put(JSON_ATTR_ID_KEY, id);
        jsonObject.put(JSON_ATTR_NAME_KEY, name);
        jsonObject.put(JSON_ATTR_DESCRIPTION_KEY, description);
        jsonObject.put(JSON_ATTR_ICON_URL_KEY, iconUrl);
        jsonObject.put(JSON_ATTR_ICON_CREATION_DATETIME_KEY, iconCreatedDatetime);
        jsonObject.put(JSON_ATTR_LOCALE_KEY, locale);
        jsonObject.put(JSON_ATTR_GROUP_TYPE_KEY, groupType);
        jsonObject.put(JSON_ATTR_CONTEXT_PATH_KEY, getContextPathsAsString());
        jsonObject.put(JSON_ATTR_EXTENDED_ATTR_KEY, extendedAttributes);
        jsonObject.put(JSON_ATTR_EXPIRY_DATE_KEY, expiryDate);
        jsonObject.put(JSON_ATTR_PUBLICATION_DATE_KEY, publicationDate);
        jsonObject.put(JSON_ATTR_DURATION_KEY, duration);
        jsonObject.put(JSON_ATTR_ENCODING_KEY, getContentEncodingsJsonArray());
        jsonObject.put(JSON_ATTR_GEO_RESTRICTION_KEY, isGeoRestricted());
        jsonObject.put(JSON_ATTR_SEEK_TIME_KEY, seekTime);
        jsonObject.put(JSON_ATTR_CONTENT_PROVIDER_EXPIRY_KEY, contentProviderExpiryDate);
        jsonObject.put(JSON_ATTR_AVAILABILITY_DATE_KEY, availabilityDate);
        jsonObject.put(JSON_ATTR_PREVIOUSLY_VIEWED_KEY, isPreviouslyViewedByUser());
        jsonObject.put(JSON_ATTR_TYPE_KEY, type);
        if (this.visualTrackInfo != null)
        {
        	jsonObject.put(JSON_ATTR_VISUAL_TRACK_INFO_KEY, visualTrackInfo.toJSONObject());
        }
        
        return jsonObject;
    }
    
    /**
     * Deep-copies the parts this class owns: a fresh encodings list filled with clones of each
     * encoding, and a cloned visualTrackInfo or null. Every other field comes from super.clone(),
     * so anything CatalogItem does not copy stays shared between the two objects.
     */
    @Override
    public ContentItem clone() throws CloneNotSupportedException {
        ContentItem cloned = (ContentItem)super.clone();
        
        // Without a new list, super.clone() would leave both objects holding the same encodings
        // list, and addEncoding on the copy would change the original.
        cloned.encodings = new ArrayList<ContentEncoding>();
        
        for (ContentEncoding encoding: encodings) {
            cloned.addEncoding(encoding.clone());
        }
        
        cloned.visualTrackInfo = visualTrackInfo != null ? visualTrackInfo.clone() : null;
        
        // Logs on every clone, and the message includes the string form of the copy.
        CoreManager.aLog().d(ContentItem.class.getSimpleName(), "contentItem.clone() returning " + cloned);
        
        return cloned;
    }
    
    // Parcelable implementation
    public ContentItem(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Adding, removing or
        // reordering a field on one side but not the other shifts every later read.
        this();
        
        id = in.readString();
        name = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        iconCreatedDatetime = in.readLong();
        locale = in.readString();
        groupType = in.readString();
        setContextPathsFromString(in.readString());
        
        // writeToParcel writes an empty string when extendedAttributes is null, so length 0 means
        // no array was written and the field is left as it is.
        String jsonString = in.readString();
        
        try {
            if (jsonString.length() > 0) {
                // If the string does not parse as a JSON array, the error is logged and
                // extendedAttributes stays unchanged, rather than failing the whole read.
                extendedAttributes = JSONArrayInstrumentation.init(jsonString);
            }
        } catch (Exception e) {
            CoreManager.aLog().e(ContentItem.class.getSimpleName(), e.getMessage());
        }
        
        // Unused slot, always written as an empty string
        in.readString();
        
        expiryDate = in.readLong();
        publicationDate = in.readLong();
        duration = in.readDouble();
        
        encodings = getContentEncodingsFromParcel(in);
        

        // Any value other than 1 reads as false, matching the 1 or 0 that writeToParcel writes.
        geoRestricted = in.readInt() == 1 ? true : false;
        seekTime = in.readInt();
        contentProviderExpiryDate = in.readLong();
        availabilityDate = in.readLong();

        previouslyViewedByUser = in.readInt() == 1 ? true : false;
        
        type = in.readInt();
        
        // readParcelable returns null when writeToParcel wrote a null visualTrackInfo.
        this.visualTrackInfo = in.readParcelable(ContentVisualTrackInfo.class.getClassLoader());
    }

    /**
     * Reads the array written by writeContentEncodingsToParcel and casts each element back to
     * ContentEncoding. The ContentEncoding class loader is passed so the element class can be
     * found. Order is kept: a written pair A, B comes back as A, B, and an empty array gives an
     * empty list.
     */
    private static ArrayList<ContentEncoding> getContentEncodingsFromParcel(Parcel in) {
        ArrayList<ContentEncoding> result = new ArrayList<ContentEncoding>();
        
        Parcelable[] parcelableArray = in.readParcelableArray(ContentEncoding.class.getClassLoader());
        
        for (Parcelable parcel: parcelableArray) {
            result.add((ContentEncoding)parcel);
        }
        
        return result;
    }

    /**
     * Required by the Parcelable contract, which looks up this static field by name to rebuild a
     * ContentItem. createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ContentItem> CREATOR = new Parcelable.Creator<ContentItem>() {


        @Override
        public ContentItem createFromParcel(Parcel source) {
            return new ContentItem(source);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };

    /**
     * The field order here is the wire format, and it must match the Parcel constructor step for
     * step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeLong(iconCreatedDatetime);
        dest.writeString(locale);
        dest.writeString(groupType);
        dest.writeString(getContextPathsAsString());
        
        // A null extendedAttributes is sent as an empty string, because the reader treats length 0
        // as absent.
        String extendedAttributesStr = "";
        if (extendedAttributes != null) {
            extendedAttributesStr = JSONArrayInstrumentation.toString(extendedAttributes);
        }
        
        dest.writeString(extendedAttributesStr);

        // Keeps the placeholder slot that the Parcel constructor skips. Removing it would shift
        // every field that follows.
        dest.writeString("");
        dest.writeLong(expiryDate);
        dest.writeLong(publicationDate);
        dest.writeDouble(duration);
        
        writeContentEncodingsToParcel(dest);
        
        dest.writeInt(geoRestricted ? 1 : 0);
        dest.writeInt(seekTime);
        dest.writeLong(contentProviderExpiryDate);
        dest.writeLong(availabilityDate);
        dest.writeInt(previouslyViewedByUser ? 1 : 0);
        dest.writeInt(type);
        // When visualTrackInfo is null, writeParcelable records a null marker instead of failing.
        dest.writeParcelable(this.visualTrackInfo, 0);
    }

    /**
     * Copies the list into an array because writeParcelableArray takes an array. The encodings
     * list must not be null here, so a setEncodings(null) call would make this throw.
     */
    private void writeContentEncodingsToParcel(Parcel dest) {
        ContentEncoding[] contentEncoding = new ContentEncoding[encodings.size()];
        
        for (int i = 0; i < contentEncoding.length; i++) {
            contentEncoding[i] = encodings.get(i);
        }
        
        dest.writeParcelableArray(contentEncoding, 0);
    }

    /**
     * Returns null rather than an empty array when there are no encodings, so toJSONObject leaves
     * the encodings key out. The array is created only when the first element arrives.
     */
    private JSONArray getContentEncodingsJsonArray() throws JSONException {
        JSONArray result = null;
        
        for (int i = 0, size = encodings.size(); i < size; i++) {
            if (result == null) {
                result = new JSONArray();
            }
            
            result.put(encodings.get(i).toJSONObject());
        }
        
        
        return result;
    }
    
    /**
     * Replaces the encodings with those parsed from the array, in array order. Elements that are
     * not JSON objects, or are empty objects, are skipped. For example, [{}, "x", {"a":1}] yields
     * one ContentEncoding built from {"a":1}. A null array leaves the current list untouched.
     */
    private void setContentEncodingFromJsonArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            List<ContentEncoding> encodingList = new ArrayList<ContentEncoding>();
            
            for (int i = 0, size = jsonArray.length(); i <size; i++) {
                JSONObject contentEncodingJson = jsonArray.optJSONObject(i);
                
                if (contentEncodingJson != null && contentEncodingJson.length() > 0) {
                    ContentEncoding contentEncoding = new ContentEncoding(contentEncodingJson);
                    
                    encodingList.add(contentEncoding);
                }
            }
            
            setEncodings(encodingList);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }
    
	/**
	 * Parses a {@link JSONObject} in order to construct a {@link ContentItem}. See
	 * {@link com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser#getContentItem(JSONObject)}
	 * for the expected JSONObject Structure.
	 * 
	 * @param jsonObject
	 *            The {@link JSONObject} to parse.
	 * @return A {@link ContentItem} representation of the provided JSON.
	 * @throws Exception The JSON may be invalid and be unable to be parsed
	 */
	public static ContentItem fromJSON(JSONObject jsonObject) throws Exception {
		// Delegates to CatalogObjectParser instead of the JSON constructor, so that parser defines
		// the JSON shape accepted here.
		return CatalogObjectParser.getContentItem(jsonObject);
	}

    public long getExpiryDate() {
        return expiryDate;
    }

    /**
     * Sets the expiry date of this content
     * 
     * @param expiryDate The expiry date to set
     */
    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public void setType(int type) {
        // Stores type in this class, where the constructors and the JSON and Parcel readers also
        // set it. This override replaces CatalogItem's version.
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Returns the duration of this content
     * 
     * @return The duration
     */
    public double getDuration() {
        return duration;
    }

    /**
     * Sets the duration of this content
     * 
     * @param duration The duration
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    public long getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(long publicationDate) {
        this.publicationDate = publicationDate;
    }

    /**
     * Sets only one content encoding for this item. Any other existing content encodings will be stripped out.
     * To associate more than one content encoding with this ContentItem, use setEncodings()
     *  
     * @param encoding The content encoding to associate with this content
     */
    public void setEncoding(ContentEncoding encoding) {
        // Builds a new one-element list rather than clearing the old one, so a list passed earlier
        // to setEncodings is not modified. A null argument becomes a single null element.
        List<ContentEncoding> newEncodings = new ArrayList<ContentEncoding>();
        
        newEncodings.add(encoding);
        
        encodings = newEncodings;
    }

    public void setEncodings(List<ContentEncoding> encodings) {
        // Stores the caller's list itself, not a copy. Later changes by the caller show through,
        // and addEncoding or removeEncoding change the caller's list. If the list is unmodifiable,
        // those two methods throw UnsupportedOperationException.
        this.encodings = encodings;
    }

    public List<ContentEncoding> getEncodings() {
        // Returns a read-only snapshot. Changes made afterwards through addEncoding do not appear
        // in it, and trying to modify it throws UnsupportedOperationException.
        return Collections.unmodifiableList(new ArrayList<ContentEncoding>(encodings));
    }
    
    public void addEncoding(ContentEncoding encoding) {
        encodings.add(encoding);
    }
    
    public void removeEncoding(ContentEncoding encoding) {
        // Removes only the first element equal to the argument by equals, and does nothing when
        // none matches.
        encodings.remove(encoding);
    }

    public boolean isGeoRestricted() {
        return geoRestricted;
    }

    /**
     * Sets geo-restriction for this content.
     */
    public void setGeoRestricted(boolean geoRestricted) {
        this.geoRestricted = geoRestricted;
    }

    public int getSeekTime() {
        return seekTime;
    }

    /**
     * Sets the seek time of this content
     * 
     * @param seekTime The seek time
     */
    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public long getContentProviderExpiryDate() {
        return contentProviderExpiryDate;
    }

    public void setContentProviderExpiryDate(long contentProviderExpiryDate) {
        this.contentProviderExpiryDate = contentProviderExpiryDate;
    }

    public long getAvailabilityDate() {
        return availabilityDate;
    }

    /**
     * Sets the availability date.
     */
    public void setAvailabilityDate(long availabilityDate) {
        this.availabilityDate = availabilityDate;
    }
    
    public boolean isPreviouslyViewedByUser() {
    	return previouslyViewedByUser;
    }
    
    public void setPreviouslyViewedByUser(boolean previouslyViewedByUser) {
    	this.previouslyViewedByUser = previouslyViewedByUser;
    }
    
    public String getGuid() {
    	return guid;
    }
    
    public void setGuid(String guid) {
    	this.guid = guid;
    }
    
    /**
     * 
     * @return A boolean indicating whether this {@link ContentItem} contains any {@link ContentClosedCaptionTrack}
     * or {@link ContentSubtitleTrack} information
     */
    public boolean hasVisualTracks()
    {
    	// A null track info counts as having no tracks; otherwise the answer comes from
    	// ContentVisualTrackInfo.
    	if (visualTrackInfo != null)
    	{
    		return visualTrackInfo.hasVisualTracks();
    	}
    	
    	return false;
    }
    
    
    /**
     * Associates a {@link ContentVisualTrackInfo} with this {@link ContentItem}
     * @param contentTrackInfo
     */
    public void setVisualTrackInfo(ContentVisualTrackInfo contentTrackInfo)
    {
    	// Stores the given object by reference, so later changes to it are seen through this item
    	// and through toJSONObject.
    	this.visualTrackInfo = contentTrackInfo;
    }
    
    
    /**
     * @return The {@link ContentVisualTrackInfo} associated with this {@link ContentItem}. Will be null if no
     * visual track information was received
     */
    public ContentVisualTrackInfo getVisualTrackInfo()
    {
    	return this.visualTrackInfo;
    }


    public Long getOverrideExpiryDate() {
        // Null means no override has been set.
        return overrideExpiryDate;
    }


    public void setOverrideExpiryDate(Long overrideExpiryDate) {
        this.overrideExpiryDate = overrideExpiryDate;
    }
}
