/*
 * Placeholder playback item with an unknown container descriptor, an unknown media source, a fixed
 * "unsupported" id and type, plugin id "vstb" and no media description. Its JSON form is an empty
 * object built without the base serialization, so no "type" or "mediaContainer" key is written.
 */
package com.ixletor.vstb.exposed.player.v4.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;

import org.json.JSONObject;

/**
 * The {@link PlaybackUnsupportedItem} represents an item whose media source is unknown
 * and that has no supported media container.
 */
public class PlaybackUnsupportedItem extends PlaybackItem {

    public static final String UNSUPPORTED_ID = "unsupported";

    public PlaybackUnsupportedItem(JSONObject jsonObject) {
        super(jsonObject);
    }

    public PlaybackUnsupportedItem()
    {
        super(MediaContainerDescriptor.unknownMediaContainerDescriptor());
    }

    @Override
    public String getId() {
        return UNSUPPORTED_ID;
    }

    @Override
    public String getEventMediaId() {
        // A set event reporting identifier overrides the fixed id.
        if(mEventReportingIdentifier != null) {
            return mEventReportingIdentifier.getEventMediaId();
        }
        return getId();
    }

    @Override
    public String getPluginId() {
        return "vstb";
    }

    @Override
    public String getObjectClassIdentifier() {
        return UNSUPPORTED_ID;
    }

    @Override
    public MediaSource getMediaSource() {
        return MediaSource.UNKNOWN;
    }

    @Override
    public MediaDescription getMediaDescription() {
        return null;
    }

    @Override
    public JSONObject toJSONObject()
    {
        // Since the output is empty, passing it back to the JSON constructor gives the base class
        // no "mediaContainer" object to read.
        return new JSONObject();
    }

}
