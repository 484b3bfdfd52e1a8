/*
 * Adapts a ContentItem to the MediaDescription interface, reading name, media type and extended
 * attributes from the item on each call rather than caching them.
 */
package com.ixletor.vstb.openvideoservice.hidden;

import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of {@link MediaDescription} for OpenVideo Media.
 */
public class OpenVideoMediaDescription implements MediaDescription {

    //////////////////////////
    // Member Fields
    //////////////////////////

    private final ContentItem mContentItem;


    //////////////////////////
    // Constructor
    //////////////////////////

    public OpenVideoMediaDescription(ContentItem contentItem) {
        mContentItem = contentItem;
    }


    //////////////////////////
    // Media Description Implementation
    //////////////////////////

    @Override
    public String getName() {
        return mContentItem.getName();
    }


    @Override
    public MediaType getMediaType() {
        // The item's numeric type is mapped through ContentType to a MediaType on every call.
        return ContentType.getContentType(mContentItem.getType()).getMediaType();
    }


    @Override
    public JSONObject getExtendedAttributes() {
        JSONObject extendedAttributes = new JSONObject();
        try {
            // putOpt skips the key when the value is null, so an item without extended attributes
            // yields an empty object rather than a "payload" entry.
            extendedAttributes.putOpt("payload", mContentItem.getExtendedAttributes());
        } catch (JSONException ex) {
            // Rethrown unchecked, so a JSON failure ends the call instead of returning a partial
            // object.
            throw new RuntimeException(ex);
        }

        return extendedAttributes;
    }
}
