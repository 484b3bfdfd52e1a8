package com.ixletor.vstb.exposed.player.v4.item;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@link PlaybackItem} represents a single playable URL.
 *
 */
public class PlaybackUrlItem extends PlaybackItem
{

    /**
     * This represents this item as opposed to {@link PlaybackAuthenticatedUrlItem}.
     */
    public final static String PLAYBACK_URL_ITEM_CLASS_TYPE_ID = "PLAYBACK_URL";

    /**
     * Keys inside the attributes object; they are not top-level keys of the item's JSON.
     */
    private final static String URL_KEY = "url";

    /**
     * Prefix of the event media id generated when none is given.
     */
    private static final String PLAYBACK_URL_EVENT_ID_PREFIX = "PLAYBACK-URL-";

    private static final String ATTRIBUTES_KEY = "JSON_ATTR_URL_PLAYBACK_ITEM_ATTRIBUTES";

    /**
     * Key of the "MediaDescription" stored in the attributes.
     */
    private static final String MEDIA_DESCRIPTION_KEY = "mediaDescription";

    /**
     * Key of the event media id stored in the attributes.
     */
    private static final String EVENT_MEDIA_ID_KEY = "eventMediaId";

    /**
     * Holds url, event media id, plugin id and media description, and is written whole under
     * ATTRIBUTES_KEY.
     */
    private final JSONObject attributes;

    /**
     * Creates an instance of the {@link PlaybackUrlItem} from a provided URL. This instance
     * will not use DRM. In the case where the URL is encrypted, it will default to an unencrypted
     * {@link MediaContainerDescriptor}. To play an encrypted URL, either use the {@link MediaContainerDescriptor} constructor,
     * or {@link PlaybackAuthenticatedUrlItem}.
     *
     * @param url The Url to be used by the {@link PlaybackUrlItem}
     */
    public PlaybackUrlItem(String url)
    {
        this(url, DRMDescription.clearDrmDescription());
    }

    /**
     * Creates an instance of the {@link PlaybackUrlItem} from a provided URL. This instance
     * can, in addition, specify a particular type of DRM to be used by the {@link PlaybackUrlItem}.
     * However, in cases where an additional process is required to retrieve the corresponding credentials
     * required to play the URL (such as a License Server URL for DRM), or one wishes to play a URL's
     * unencrypted version, then use the {@link PlaybackAuthenticatedUrlItem} object.
     *
     * @param url The URL to be used by the {@link PlaybackUrlItem}
     * @param drmDescription The {@link DRMDescription} that will be used to play the default URL.
     */
    public PlaybackUrlItem(String url, DRMDescription drmDescription)
    {
        this(url, drmDescription, null);
    }

    /**
     * Creates an instance of the {@link PlaybackUrlItem} from a provided URL. This instance
     * can, in addition, specify a particular type of DRM to be used by the {@link PlaybackUrlItem}
     * (using {@link DRMDescription}) and also a {@link MediaDescription} that can be used
     * to provide additional information about the media used by the {@link PlaybackUrlItem}.
     *
     * @param url The URL to be used by the {@link PlaybackUrlItem}
     * @param drmDescription The {@link DRMDescription} that will be used to play the default URL.
     * @param mediaDescription The {@link MediaDescription} that provides additional information about the URL.
     */
    public PlaybackUrlItem(String url, DRMDescription drmDescription, MediaDescription mediaDescription)
    {
        //attempt to extract the Media Format type from URL.
        this(url, new MediaContainerDescriptor(
                MediaFormat.getMediaFormatTypeFromUrl(url),drmDescription), mediaDescription);
    }

    /**
     * Creates an instance of the {@link PlaybackUrlItem} from a provided URL. This instance
     * allows you to specify a particular type of DRM to be used by the {@link PlaybackUrlItem}
     * (using {@link MediaContainerDescriptor}) and also a {@link MediaDescription} that can be used
     * to provide additional information about the media used by the {@link PlaybackUrlItem}.
     *
     * @param url The URL to be used by the {@link PlaybackUrlItem}
     * @param mediaContainerDescriptor The {@link MediaContainerDescriptor} that represents
     *                                 the DRM/Container type of the URL.
     * @param mediaDescription The {@link MediaDescription} that provides additional information about the URL.
     */
    public PlaybackUrlItem(String url, MediaContainerDescriptor mediaContainerDescriptor, MediaDescription mediaDescription)
    {
        // A null event media id lets the next constructor derive one from the URL.
        this(null, url, mediaContainerDescriptor, mediaDescription);
    }

    /**
     * Creates an instance of the {@link PlaybackUrlItem} from a provided URL, an event
     * media id, and a media description.
     *
     * The {@link PlaybackUrlItem} allows one to specify the media container and DRM type
     * (specified by the {@link MediaContainerDescriptor}).
     *
     * @param eventMediaId The eventMediaId to be used by the eventing for this item. If this is not
     *                     specified, then the "PLAYBACK-URL-{hashcode-of-the-url}" would be used instead
     *                     as the Id.
     * @param url The URL to be used by the {@link PlaybackUrlItem}
     * @param mediaContainerDescriptor The {@link MediaContainerDescriptor} that represents
     *                                 the DRM/Container type of the URL.
     * @param mediaDescription The {@link MediaDescription} that provides additional information about the URL.
     */
    public PlaybackUrlItem(String eventMediaId, String url, MediaContainerDescriptor mediaContainerDescriptor, MediaDescription mediaDescription)
    {
        // The parent keeps the descriptor; the URL and the rest go into attributes.
        super(mediaContainerDescriptor);

        attributes = new JSONObject();
        String eventId = eventMediaId;
        // The fallback needs a non-null url; e.g. url "a" has hashCode 97, giving
        // "PLAYBACK-URL-97", and a negative hash gives a double dash.
        if ( StringUtils.isEmpty((CharSequence) eventId) ) {
            eventId = PLAYBACK_URL_EVENT_ID_PREFIX + url.hashCode();
        }
        try
        {
            attributes.put(URL_KEY, url);
            attributes.put(EVENT_MEDIA_ID_KEY, eventId);
            // Stored for JSON readers only; getPluginId returns the constant.
            attributes.put(PlaybackItem.JSON_ATTR_PLUGIN_ID_KEY, "vstb");
            // Always stored, so getMediaDescription finds an object even when null was passed.
            DefaultMediaDescription defaultMediaDescription = new DefaultMediaDescription(mediaDescription);
            attributes.put(MEDIA_DESCRIPTION_KEY, defaultMediaDescription.toJSONObject());
        }
        catch (JSONException jsonException)
        {
            // org.json throws only for invalid values; it is rethrown unchecked so constructors
            // need no throws clause.
            throw new RuntimeException(jsonException);
        }
    }

    public PlaybackUrlItem(JSONObject jsonObject)
    {
        super(jsonObject);
        JSONObject attributesJson = jsonObject.optJSONObject(ATTRIBUTES_KEY);
        // A missing attributes object gives an empty one, so getUrl and getEventMediaId return
        // empty strings, not null.
        if(attributesJson == null) {
            CoreManager.aLog();
            new StringBuilder("Warning: Missing URL Attributes in PlaybackUrlItem JSON Object: ")
                    .append(!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                            : JSONObjectInstrumentation.toString(jsonObject));
            attributes = new JSONObject();
        } else {
            attributes = attributesJson;
        }
    }

    /**
     * Returns the live object; changes to it alter getUrl, equals and hashCode.
     */
    public JSONObject getAttributes()
    {
        return attributes;
    }

    public String getUrl()
    {
        // The empty string when the key is absent.
        return attributes.optString(URL_KEY);
    }

    public DRMDescription getDrmDescription()
    {
        // May come from an authorization object rather than the constructor descriptor.
        return getMediaContainerDescriptor().getDrmDescription();
    }

    @Override
    public String getId()
    {
        return getUrl();
    }

    @Override
    public String getEventMediaId() {
        if(mEventReportingIdentifier != null) {
            return mEventReportingIdentifier.getEventMediaId();
        }
        return attributes.optString(EVENT_MEDIA_ID_KEY);
    }

    @Override
    public String getPluginId()
    {
        return "vstb";
    }

    @Override
    public String getObjectClassIdentifier()
    {
        return PLAYBACK_URL_ITEM_CLASS_TYPE_ID;
    }

    @Override
    public MediaSource getMediaSource()
    {
        return MediaSource.HTTP_STREAMING;
    }

    @Override
    public MediaDescription getMediaDescription() {
        JSONObject mediaDescriptionJSON = attributes.optJSONObject(MEDIA_DESCRIPTION_KEY);
        // A new object on every call, built from the stored JSON.
        return new DefaultMediaDescription(mediaDescriptionJSON);
    }

    @Override
    public String toString()
    {
        return "PlaybackUrlItem{" +
                "mUrl='" + getUrl() +
                '\'' +
                '}';
    }

    @Override
    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject returnValue = super.toJSONObject();
        if (attributes != null)
        {
            returnValue.put(ATTRIBUTES_KEY, attributes);
        }
        return returnValue;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackUrlItem that = (PlaybackUrlItem) o;

        // Equal only when class, URL and DRM description all match; event id and media description
        // are ignored.
        boolean result = getUrl() != null ? getUrl().equals(that.getUrl()) : that.getUrl() == null;
        if (result)
        {
            result = getDrmDescription() != null ? getDrmDescription().equals(that.getDrmDescription()) : that.getDrmDescription() == null;
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        int result = getUrl() != null ? getUrl().hashCode() : 0;
        // Combined like equals; e.g. URL hash 10 and DRM hash 3 give 31 * 10 + 3 = 313.
        result = 31 * result + (getDrmDescription() != null ? getDrmDescription().hashCode() : 0);
        return result;
    }
}
