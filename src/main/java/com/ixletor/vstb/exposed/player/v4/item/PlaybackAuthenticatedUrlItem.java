package com.ixletor.vstb.exposed.player.v4.item;

import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaCredentials;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@link PlaybackItem} represents a single playable URL. It is a specific implementation of its parent, the {@link PlaybackUrlItem} class,
 * in that it maintains the media credentials in order to take the credentials (provided to it by either {@link MediaCredentials} instance or an
 * a custom {@link MediaAuthorizationObject} implementation) and use those to connect to the provided URL.
 *
 * If you wish to provide credentials to the player for an unprotected (non-DRM) URL, simply provide a blank {@link MediaCredentials} or {@link MediaAuthorizationObject}.
 */
public class PlaybackAuthenticatedUrlItem extends PlaybackUrlItem
{
    /**
     * This represents this item as opposed to {@link PlaybackUrlItem}.
     */
    public final static String PLAYBACK_AUTHENTICATED_ITEM_CLASS_TYPE_ID = "PLAYBACK_AUTHENTICATED_ITEM";


    /**
     * Keys written by toJSONObject and read back by the JSON constructor; both sides must change
     * together.
     */
    private final static String CONTENT_URL_KEY = "contentUrl";
    private final static String MEDIA_CREDENTIALS_KEY = "mediaCredentials";


    /**
     * Kept apart from the URL stored by the parent, so getMediaAuthorizationObject can rebuild
     * from it; null only after reading JSON that lacks the key.
     */
    private final String contentUrl;
    /**
     * Never null: every constructor assigns an instance, with an empty one when none is given.
     */
    private final MediaCredentials mediaCredentials;

    /**
     * Creates an instance of {@link PlaybackAuthenticatedUrlItem} from a base URL (provided by the String) and
     * a License Url (provided by the String).
     *
     * If a non-protected (or clear) URL is provided, then the license URL should be an empty string.
     *
     * You also provide a {@link MediaContainerDescriptor} that is used to describe the URL further.
     *
     * @param contentUrl The base content URL. This is used by VSTB to play the {@link PlaybackAuthenticatedUrlItem} instance.
     * @param licenseUrl The license URL. This is only required by the Player if the contentURL itself is a protected URL.
     * @param description The content description. This is so VSTB can know the nature of the media within the URL(see {@link MediaContainerDescriptor}).
     */
    public PlaybackAuthenticatedUrlItem(String contentUrl, String licenseUrl, MediaContainerDescriptor description)
    {
        // No MediaDescription is available here, so the parent receives null for it.
        super(contentUrl, description, null);
        this.contentUrl = contentUrl;
        // A fresh instance owned by this item, so caller changes to other credentials do not
        // affect it.
        this.mediaCredentials = new MediaCredentials();

        this.mediaCredentials.setLicenseUrl(licenseUrl);
        this.mediaCredentials.setMediaContainerDescriptor(description);
    }

    /**
     * Creates an instance of {@link PlaybackAuthenticatedUrlItem} using a URL and corresponding {@link MediaCredentials} instance. Use this instance
     * to easily authenticate a {@link PlaybackAuthenticatedUrlItem} if you plan to use the same credentials for multiple URLs.
     *
     * If the URL's to be played are non-protected, then one can just supply an empty {@link MediaCredentials} instance. Alternatively, one may also specify
     * a license URL, but it will not be used for playback.
     *
     * @param contentUrl The base content URL. This is used by VSTB to play the {@link PlaybackAuthenticatedUrlItem} instance.
     * @param credentials The credentials used for the URL; they also carry its {@link MediaContainerDescriptor}.
     */
    public PlaybackAuthenticatedUrlItem(String contentUrl, MediaCredentials credentials)
    {
        // credentials must be non-null; its descriptor is read before anything is stored, so null
        // throws here.
        super(contentUrl, credentials.getMediaContainerDescriptor(), null);
        this.contentUrl = contentUrl;
        // The caller's instance is kept as is, not copied, so later changes to it by the caller
        // show through in this item.
        this.mediaCredentials = credentials;
    }

    /**
     * Creates an instance of {@link PlaybackAuthenticatedUrlItem} using a custom object that implements the {@link MediaAuthorizationObject} interface.
     *
     * For easily authenticated playback, you can simply provide {@link PlaybackAuthenticatedUrlItem(String, MediaCredentials)} a {@link MediaCredentials}
     * instance which contains the license Url. If the URL to be played is non-protected, then just play an empty {@link MediaCredentials} instance.
     * Alternatively, one may also specify a license URL, but it will not be used for playback.
     *
     *
     * @param authObject The object that implements {@link MediaAuthorizationObject} and contains the credentials Vstb needs to authenticate this item.
     */
    public PlaybackAuthenticatedUrlItem(MediaAuthorizationObject authObject)
    {
        // Only this constructor passes the caller's MediaDescription on to the parent; the others
        // pass null.
        super(authObject.getContentUrl(), authObject.getMediaContainerDescription(), authObject.getMediaDescription());
        this.contentUrl = authObject.getContentUrl();
        // Only the license URL and container descriptor are taken from authObject; its media
        // description lives in the parent's attributes.
        this.mediaCredentials = new MediaCredentials();

        this.mediaCredentials.setLicenseUrl(authObject.getLicenseUrl());
        this.mediaCredentials.setMediaContainerDescriptor(authObject.getMediaContainerDescription());
    }



    public PlaybackAuthenticatedUrlItem(JSONObject jsonObject)
    {
        super(jsonObject);
        // Falls back to null, not the empty string, so an absent key stays absent when written
        // again.
        this.contentUrl = jsonObject.optString(CONTENT_URL_KEY, null);

        // A missing or non-object value yields empty credentials rather than null, keeping the
        // non-null rule.
        JSONObject credentialsJson = jsonObject.optJSONObject(MEDIA_CREDENTIALS_KEY);
        if (credentialsJson != null)
        {
            this.mediaCredentials = new MediaCredentials(credentialsJson);
        }
        else
        {
            this.mediaCredentials = new MediaCredentials();
        }
    }

    /**
     * Returns the held instance, so changes made through it alter this item.
     */
    public MediaCredentials getMediaCredentials()
    {
        return mediaCredentials;
    }

    /**
     *
     * @return an instance of {@link MediaAuthorizationObject} built from this item's content URL and credentials
     */
    public MediaAuthorizationObject getMediaAuthorizationObject()
    {
        // A new object on every call, carrying only content URL, license URL and descriptor; the
        // media description is not set.
        DefaultMediaAuthorizationObject returnValue = new DefaultMediaAuthorizationObject();

        returnValue.setContentUrl(contentUrl);
        returnValue.setLicenseUrl(mediaCredentials.getLicenseUrl());
        returnValue.setMediaContainerDescriptor(mediaCredentials.getMediaContainerDescriptor());

        return returnValue;
    }

    @Override
    public String getObjectClassIdentifier()
    {
        return PLAYBACK_AUTHENTICATED_ITEM_CLASS_TYPE_ID;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject returnValue = super.toJSONObject();

        // Skipped when null so the JSON constructor reads it back as null, not the string "null".
        if (contentUrl != null)
        {
            returnValue.put(CONTENT_URL_KEY, contentUrl);
        }

        if (mediaCredentials != null)
        {
            returnValue.put(MEDIA_CREDENTIALS_KEY, mediaCredentials.toJSONObject());
        }

        return returnValue;
    }


}
