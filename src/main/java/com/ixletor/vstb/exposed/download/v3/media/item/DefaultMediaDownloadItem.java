/*
 * Holds a downloaded media item's id, plugin id, media description, plugin attributes and
 * container descriptor, and converts the item to and from JSON. The JSON constructor reads the
 * same keys that toJSONObject writes, so a saved item can be rebuilt from its JSON. The copy
 * constructor turns any MediaDownloadItem, such as a URL item, into this storable form. The event
 * reporting identifier is not written to JSON, so a rebuilt item reports its own id and plugin id
 * until one is set again.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link DefaultMediaDownloadItem} represents a download media item that can be stored as JSON.
 */
public class DefaultMediaDownloadItem extends MediaDownloadItem {

    private static final String MEDIA_CONTAINER_DESCRIPTOR_KEY = "mediaContainerDescriptor";
    private static final String MEDIA_DESCRIPTION_KEY = "mediaDescription";
    private static final String PLUGIN_ID_KEY = "pluginId";
    private static final String ID_KEY = "id";
    private static final String PLUGIN_ATTRIBUTES_KEY = "pluginAttributes";

    private String itemId;
    private String pluginId;
    private DefaultMediaDescription mediaDescription;
    private JSONObject pluginAttributes;

    /**
     * Simple copy constructor
     *
     * @param mediaDownloadItem the item to copy
     */
    public DefaultMediaDownloadItem(final MediaDownloadItem mediaDownloadItem) {
        // Copies the fields one by one. The description is rewrapped as a DefaultMediaDescription,
        // while the plugin attributes are stored as returned, with no copy made here.
        super(mediaDownloadItem.getMediaContainerDescriptor());
        this.itemId = mediaDownloadItem.getId();
        this.pluginId = mediaDownloadItem.getPluginId();
        this.mediaDescription = new DefaultMediaDescription(mediaDownloadItem.getMediaDescription());
        this.pluginAttributes = mediaDownloadItem.getPluginAttributes();
    }

    public DefaultMediaDownloadItem(final JSONObject json) {
        super(new MediaContainerDescriptor(json.optJSONObject(MEDIA_CONTAINER_DESCRIPTOR_KEY)));
        // A missing id or plugin id becomes an empty string, and missing plugin attributes become
        // null.
        this.itemId = json.optString(ID_KEY);
        this.pluginId = json.optString(PLUGIN_ID_KEY);
        this.mediaDescription = new DefaultMediaDescription(json.optJSONObject(MEDIA_DESCRIPTION_KEY));
        this.pluginAttributes = json.optJSONObject(PLUGIN_ATTRIBUTES_KEY);
    }

    public JSONObject toJSONObject() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(ID_KEY, this.itemId);
        json.put(PLUGIN_ID_KEY, this.pluginId);
        // Each optional part is written only when present, matching the opt reads in the JSON
        // constructor.
        if (this.mMediaContainerDescriptor != null) {
            json.put(MEDIA_CONTAINER_DESCRIPTOR_KEY, this.mMediaContainerDescriptor.toJSONObject());
        }
        if (this.mediaDescription != null) {
            json.put(MEDIA_DESCRIPTION_KEY, this.mediaDescription.toJSONObject());
        }
        if (this.pluginAttributes != null) {
            json.put(PLUGIN_ATTRIBUTES_KEY, this.pluginAttributes);
        }
        return json;
    }

    @Override
    public String getId() {
        return this.itemId;
    }

    @Override
    public String getEventMediaId() {
        // Uses the event reporting identifier's media id when one has been set, otherwise the item
        // id.
        return (mEventReportingIdentifier != null) ? mEventReportingIdentifier.getEventMediaId() : getId();
    }

    @Override
    public String getPluginId() {
        return this.pluginId;
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        return this.mMediaContainerDescriptor;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return this.mediaDescription;
    }

    @Override
    public JSONObject getPluginAttributes() {
        return this.pluginAttributes;
    }

}
