/*
 * Wraps a cached media entry as a playback item that takes its id, plugin id and media description
 * from the internal cache item and always reports the local file system as its source. The public
 * constructor accepts only MediaCacheItemInternal instances. The JSON constructor lets the base
 * class restore its own fields, then rebuilds the cache item from the nested object that
 * toJSONObject writes. Equality and hash code depend only on the wrapped cache item.
 */
package com.ixletor.vstb.exposed.player.v4.item;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@link PlaybackCacheItem} represents the item stored in the cache. Use this item to resume playback.
 * The underlying {@link MediaCacheItem} can be retrieved from this Item.
 */
public class PlaybackCacheItem extends PlaybackItem {

    public static final String PLAYBACK_CACHE_ITEM_CLASS_TYPE_ID = "PLAYBACK_CACHE";

    private static final String MEDIA_CACHE_ITEM_KEY = "mediaCacheItem";

    private final MediaCacheItemInternal mediaCacheItem;

    /**
     * Creates a playback item for a cached item.
     *
     * @param item the cached item; it must come from the MediaCacheManager
     */
    public PlaybackCacheItem(MediaCacheItem item) {
        // The descriptor is read from the item before the type check, so a null item fails here
        // with a NullPointerException rather than the IllegalArgumentException below.
        super(item.getMediaContainerDescriptor());
        // Any other MediaCacheItem implementation is rejected, so the field always holds the
        // internal type that the getters and serialization below rely on.
        if(item instanceof MediaCacheItemInternal) {
            this.mediaCacheItem = (MediaCacheItemInternal) item;
        } else {
            throw new IllegalArgumentException("MediaCacheItem not from MediaCacheManager");
        }
    }

    public PlaybackCacheItem(JSONObject jsonObject)
    {
        super(jsonObject);
        try {
            // If "mediaCacheItem" is missing or is not an object, optJSONObject returns null, and
            // that null is handed to the internal constructor as is.
            JSONObject cacheItemJSON =
                    jsonObject.optJSONObject(MEDIA_CACHE_ITEM_KEY);
            mediaCacheItem = new MediaCacheItemInternal(cacheItemJSON);
        }
        catch(Exception e){
            // Whatever the internal constructor throws is wrapped in an unchecked
            // RuntimeException, so this constructor declares no exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the Id of the cache item represented by this object.
     *
     * @return Id of the corresponding cache item
     */
    @Override
    public String getId()
    {
        return mediaCacheItem.getId();
    }

    @Override
    public String getEventMediaId() {
        // An event reporting identifier set through setEventMediaDescription takes precedence over
        // the id carried by the cache item.
        if(mEventReportingIdentifier != null) {
            return mEventReportingIdentifier.getEventMediaId();
        }
        return mediaCacheItem.getEventMediaId();
    }

    @Override
    public String getPluginId() {
        return mediaCacheItem.getPluginId();
    }

    @Override
    public String getObjectClassIdentifier() {
        return PLAYBACK_CACHE_ITEM_CLASS_TYPE_ID;
    }

    @Override
    public MediaSource getMediaSource() {
        return MediaSource.LOCAL_FILE_SYSTEM;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return mediaCacheItem.getMediaDescription();
    }

    public MediaCacheItem getMediaCacheItem()
    {
        return mediaCacheItem;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof PlaybackCacheItem))
        {
            return false;
        }

        PlaybackCacheItem that = (PlaybackCacheItem) o;

        // Comparison delegates entirely to the cache item; the base class's descriptor, render
        // mode and custom attributes are ignored, and the instanceof check also accepts
        // subclasses.
        return mediaCacheItem.equals(that.getMediaCacheItem());
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Seeds with 1 and folds in the cache item's hash once, so a cache item hash of 10 gives
        // 31 * 1 + 10 = 41. This stays consistent with equals, which uses the same single field.
        result = 31 * result + mediaCacheItem.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "PlaybackCacheItem{" + "mMediaCacheItem=" + mediaCacheItem + "}";
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();
        // The cache item is nested under "mediaCacheItem", the key the JSON constructor reads
        // back.
        jsonObject.put(
                MEDIA_CACHE_ITEM_KEY,
                mediaCacheItem.toJSONObject());
        return jsonObject;
    }
}
