package com.ixletor.vstb.openvideoservice.exposed.player.v4.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.hidden.OpenVideoMediaDescription;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>PlaybackOpenVideoCatalogItem</code> class is a subclass of {@link PlaybackItem} dedicated to Open Video <i>Catalog</i> playback by content id.
 */
public class PlaybackOpenVideoCatalogItem extends PlaybackItem {

    //////////////////////////
    // Constants
    //////////////////////////

    /**
     * Standard <code>PlaybackItem</code> object class type definition field key.
     */
    public static final String PLAYBACK_OPENVIDEO_CATALOG_ITEM_TYPE_KEY = "playbackOpenVideoCatalogItem";
    /**
     * These keys are written by toJSONObject and read by the JSON constructor. Renaming one means
     * earlier saved items no longer restore that field.
     */
    private static final String JSON_ATTR_USE_SERVER_DEFAULTS_KEY = "useServerDefaults";
    private static final String JSON_ATTR_CONTENT_ITEM = "contentItem";


    //////////////////////////
    // Member Fields
    //////////////////////////

    // Data members that are persistent in-memory across instance lifecycle
    private final ContentItem mContentItem;
    private final boolean mUsesServerDefaults;

    //////////////////////////
    // Public Constructors
    //////////////////////////

    /**
     * Constructor.
     *
     * @param contentItem
     *            A {@link ContentItem} which describes the properties of the Video Content Item and Asset content metadata to playback.
     */
    public PlaybackOpenVideoCatalogItem(ContentItem contentItem) {
        // The item still gets an explicit HLS container with unknown DRM, so it is not marked as
        // using server defaults.
        this(contentItem, DRMDescription.unknownDrmDescription());
    }


    /**
     * Constructor
     *
     * @param contentItem    A {@link ContentItem} which describes the properties of the Video Content Item and Asset content metadata to playback.
     * @param drmDescription A {@link DRMDescription} which describes the properties of the DRM scheme to use for playback.
     */
    public PlaybackOpenVideoCatalogItem(ContentItem contentItem, DRMDescription drmDescription) {
        this(contentItem, new MediaContainerDescriptor(MediaFormat.HLS, drmDescription));
    }


    public PlaybackOpenVideoCatalogItem(String contentId, MediaType mediaType, DRMDescription drmDescription) {
        // The ContentItem is built from the id and the content type mapped from mediaType.
        this(new ContentItem(contentId, ContentType.getContentType(mediaType).getType()), drmDescription);
    }


    /**
     * Constructor.
     *
     * @param contentItem
     *            A {@link ContentItem} which describes the properties of the Video Content Item and Asset content metadata to playback.
     */
    public PlaybackOpenVideoCatalogItem(ContentItem contentItem, MediaContainerDescriptor mediaContainerDescriptor) {
        // A null descriptor is the only way to set mUsesServerDefaults. The superclass then
        // receives the unknown descriptor instead of null.
        super((mediaContainerDescriptor == null) ? MediaContainerDescriptor.unknownMediaContainerDescriptor() : mediaContainerDescriptor);

        mContentItem = contentItem;
        mUsesServerDefaults = (mediaContainerDescriptor == null);
    }


    /**
     * Constructs a new <code>PlaybackOpenVideoCatalogItem</code> instance from the provided <code>JSONObject</code> data.
     *
     * @param jsonObject
     *            {@link JSONObject} describing the <code>PlaybackOpenVideoCatalogItem</code>.
     */
    public PlaybackOpenVideoCatalogItem(JSONObject jsonObject) {
        // The superclass reads its own fields from the same object first. The fields of this class
        // are read afterwards.
        super(jsonObject);

        // Parse other class type specific fields
        mContentItem = new ContentItem(jsonObject.optJSONObject(JSON_ATTR_CONTENT_ITEM));
        // A missing key reads as false, the same as an item built with an explicit descriptor.
        mUsesServerDefaults = jsonObject.optBoolean(JSON_ATTR_USE_SERVER_DEFAULTS_KEY, false);
    }


    //////////////////////////
    // Accessor Methods
    //////////////////////////

    public MediaType getMediaType() {
        // A type of 0 returns UNKNOWN without a ContentType lookup.
        return (mContentItem.getType() != 0) ? ContentType.getContentType(mContentItem.getType()).getMediaType() : MediaType.UNKNOWN;
    }


    public boolean isConfiguredByServerDefaults() {
        return mUsesServerDefaults;
    }


    public ContentItem getContentItem() {
        return mContentItem;
    }


    //////////////////////////
    // MediaItem Methods
    //////////////////////////

    @Override
    public String getId() {
        return mContentItem.getId();
    }


    @Override
    public String getEventMediaId() {
        // Event reporting falls back to the content id unless a separate reporting identifier is
        // set.
        return (mEventReportingIdentifier != null) ? mEventReportingIdentifier.getEventMediaId() : getId();
    }


    @Override
    public String getPluginId() {
        // Every item of this class reports the same fixed plugin identifier.
        return "OPENVIDEO_SERVICE";
    }


    @Override
    public String getObjectClassIdentifier() {
        return PLAYBACK_OPENVIDEO_CATALOG_ITEM_TYPE_KEY;
    }


    @Override
    public MediaSource getMediaSource() {
        return MediaSource.HTTP_STREAMING;
    }


    @Override
    public MediaDescription getMediaDescription() {
        return new OpenVideoMediaDescription(mContentItem);
    }


    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();
        // Fields of this class are added on top of the superclass JSON, under the keys the JSON
        // constructor reads back.
        jsonObject.put(JSON_ATTR_CONTENT_ITEM, getContentItem().toJSONObject());
        jsonObject.put(JSON_ATTR_USE_SERVER_DEFAULTS_KEY, mUsesServerDefaults);
        return jsonObject;
    }


    ///////////////////////////////
    // Object Class Helper Methods
    ///////////////////////////////

    @Override
    public String toString() {
        return "PlaybackCatalogItem{" + "mContentItem=" + mContentItem + ", mUsesServerDefaults=" + mUsesServerDefaults + '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaybackOpenVideoCatalogItem that = (PlaybackOpenVideoCatalogItem) o;

        // Equality compares only the content item and the server-defaults flag. Superclass state,
        // such as the container descriptor, is not compared.
        if (mUsesServerDefaults != that.mUsesServerDefaults) {
            return false;
        }
        if (mContentItem != null ? !mContentItem.equals(that.mContentItem) : that.mContentItem != null) {
            return false;
        }

        return true;
    }


    @Override
    public int hashCode() {
        int result = (mContentItem != null) ? mContentItem.hashCode() : 0;
        // Uses the same two fields as equals. Boolean hashes are 1231 for true and 1237 for false,
        // so a null content item with true gives 1231.
        result = 31 * result + Boolean.valueOf(mUsesServerDefaults).hashCode();
        return result;
    }
}
