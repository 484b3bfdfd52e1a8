/*
 * Base class shared by the playback items, holding a media container descriptor, a
 * PlaybackItemCore, an optional event reporting identifier, a render mode and a map of string
 * player attributes. Id, plugin id, source and class identifier are left to subclasses. The
 * descriptor and media description are looked up first on the media authorization object held by
 * the core, and the descriptor falls back to the one given at construction. DRM type, format and
 * protection are derived through MediaItemUtil. toJSONObject writes the container, type tag,
 * attributes and render mode that the JSON constructor reads back, and subclasses add their own
 * keys on top.
 */
package com.ixletor.vstb.exposed.player.v4.item;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.EventReportingIdentifier;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.util.JsonUtil;
import com.ixletor.vstb.hidden.model.media.MediaItemUtil;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlaybackItem implements MediaItem
{
    public static final String JSON_ATTR_PLUGIN_ID_KEY = "pluginId";
    public static final String JSON_ATTR_TYPE_KEY = "type";

    public static final String JSON_ATTR_MEDIA_CONTAINER_DESCRIPTION_KEY = "mediaContainer";

    private static final String RENDER_MODE_KEY = "renderMode";
    private static final String CUSTOM_PLAYER_ATTRIBUTE_KEY = "customPlayerAttribute";

    private final PlaybackItemCore playbackItemCore;
    private final MediaContainerDescriptor mediaContainerDescriptor;
    /**
     * Public and mutable. When it is non-null it overrides getPluginId in getEventMediaSource, and
     * in the subclasses shown it overrides their own event media id.
     */
    public EventReportingIdentifier mEventReportingIdentifier = null;

    @PlayerInterface.RenderMode
    private int renderMode = 0;
    /**
     * Callers only ever receive a copy of this map; entries change only through
     * setCustomPlayerAttribute or the JSON constructor.
     */
    private final Map<String, String> customPlayerAttributes = new HashMap<>();

    public PlaybackItem(MediaContainerDescriptor mediaContainerDescriptor)
    {
        this.mediaContainerDescriptor = mediaContainerDescriptor;
        this.playbackItemCore = new PlaybackItemCore();
    }

    public PlaybackItem(JSONObject jsonObject)
    {
        // optJSONObject yields null when "mediaContainer" is absent, and that null is passed on to
        // the MediaContainerDescriptor constructor. The delegated constructor creates a new
        // PlaybackItemCore, and nothing from the JSON is put into it here.
        this(new MediaContainerDescriptor(jsonObject.optJSONObject(JSON_ATTR_MEDIA_CONTAINER_DESCRIPTION_KEY)));
        // Entries stored as a nested object under "customPlayerAttribute" are added to the map
        // created at field initialization.
        customPlayerAttributes.putAll(JsonUtil.convertToMap(jsonObject.optJSONObject(CUSTOM_PLAYER_ATTRIBUTE_KEY)));
        renderMode = jsonObject.optInt(RENDER_MODE_KEY, 0);
    }

    @Override
    public String getEventMediaSource() {
        return mEventReportingIdentifier != null ?
                mEventReportingIdentifier.getEventSource() : getPluginId();
    }

    public void setEventMediaDescription(EventReportingIdentifier eventReportingIdentifier) {
        this.mEventReportingIdentifier = eventReportingIdentifier;
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor()
    {
        // When an authorization object exists and supplies a non-null descriptor, that descriptor
        // wins; in every other case the descriptor from construction is returned.
        MediaAuthorizationObject mediaAuthorizationObject = this.playbackItemCore.getMediaAuthorizationObject();
        MediaContainerDescriptor returnValue = null;
        if (mediaAuthorizationObject != null) {
            returnValue = this.playbackItemCore.getMediaAuthorizationObject().getMediaContainerDescription();
        }
        return returnValue != null ? returnValue : mediaContainerDescriptor;
    }

    @Override
    public MediaDescription getMediaDescription() {
        MediaAuthorizationObject mediaAuthorizationObject = this.playbackItemCore.getMediaAuthorizationObject();

        // Without an authorization object the description is null; subclasses override this with
        // their own source.
        return mediaAuthorizationObject != null
                ? mediaAuthorizationObject.getMediaDescription()
                : null;
    }

    @Override
    public DRMType getDRMType() {
        return MediaItemUtil.extractDRMType(this);
    }

    @Override
    public MediaFormat getMediaFormat() {
        return MediaItemUtil.extractMediaFormat(this);
    }

    @Override
    public boolean isProtected() {
        DRMType drmType = getDRMType();
        // Protection is decided from the DRM type alone.
        return MediaItemUtil.extractIsProtected(drmType);
    }

    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject returnObject = new JSONObject();

        returnObject.put(JSON_ATTR_PLUGIN_ID_KEY, getPluginId());
        // Serializes the field rather than getMediaContainerDescriptor(), so a descriptor supplied
        // by the authorization object is not written. A null field throws a NullPointerException
        // here.
        returnObject.put(JSON_ATTR_MEDIA_CONTAINER_DESCRIPTION_KEY, mediaContainerDescriptor.toJSONObject());
        // The "type" value is the subclass's class identifier, for example "PLAYBACK_CACHE" for a
        // cache item. "pluginId" is written but the JSON constructor does not read it back.
        returnObject.put(JSON_ATTR_TYPE_KEY, getObjectClassIdentifier());
        returnObject.put(CUSTOM_PLAYER_ATTRIBUTE_KEY, JsonUtil.convertFrom(customPlayerAttributes));
        returnObject.put(RENDER_MODE_KEY, renderMode);

        return returnObject;
    }

    public abstract MediaSource getMediaSource();

    public abstract String getObjectClassIdentifier();

    public PlaybackItemCore getPlaybackItemCore()
    {
        return playbackItemCore;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Because of the getClass comparison, items of different subclasses are never equal;
        // within one class only the descriptor field is compared.
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackItem that = (PlaybackItem) o;

        return mediaContainerDescriptor != null ? mediaContainerDescriptor.equals(that.mediaContainerDescriptor) : that.mediaContainerDescriptor == null;
    }

    @Override
    public int hashCode()
    {
        return mediaContainerDescriptor != null ? mediaContainerDescriptor.hashCode() : 0;
    }

    public Map<String, String> getCustomPlayerAttributes() {
        // Returns a copy, so changes made by the caller do not affect this item.
        return new HashMap<>(customPlayerAttributes);
    }

    public String getCustomPlayerAttribute(String key) {
        // A null or empty key, or a key that is absent, logs and returns null. A present key
        // mapped to null also returns null, so a null result alone does not tell the cases apart.
        if (TextUtils.isEmpty(key)) {
            CoreManager.aLog();

        } else if (!customPlayerAttributes.containsKey(key)) {
            CoreManager.aLog();
        } else {
            return customPlayerAttributes.get(key);
        }
        return null;
    }

    public void setCustomPlayerAttribute(String key, String value) {
        // A null or empty key is logged and ignored. A null value is stored as is, since HashMap
        // accepts it, and an existing key is overwritten.
        if (TextUtils.isEmpty(key)) {
            CoreManager.aLog();
        } else {
            customPlayerAttributes.put(key, value);
        }
    }

    /**
     * Returns Render mode for the player usage
     * @return int
     */
    @PlayerInterface.RenderMode
    public int getRenderMode() {
        return renderMode;
    }

    /**
     * Define render mode for the player usage
     * @param mode render mode of the player
     */
    public void setRenderMode(@PlayerInterface.RenderMode int mode) {
        this.renderMode = mode;
    }

}
