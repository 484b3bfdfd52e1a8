/*
 * Describes a media download given by a URL plus credentials, and builds a fresh authorization
 * object from them on each getMediaAuthorizationObject call.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.model.media.MediaCredentials;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import org.json.JSONObject;

public class MediaDownloadAuthenticationUrlItem extends MediaDownloadUrlItem {

    private final String contentUrl;
    private final MediaCredentials credentials;

    /**
     * Instantiates {@link MediaDownloadAuthenticationUrlItem} instance.
     *
     * @param mediaUrl             the media URL
     * @param mediaCredentials     the media credentials, must NOT be null
     */
    public MediaDownloadAuthenticationUrlItem(final String mediaUrl, final MediaCredentials mediaCredentials) {
        // The credentials are dereferenced here, so null credentials throw before any field is
        // set.
        super(mediaUrl, mediaCredentials.getMediaContainerDescriptor(), null);
        this.contentUrl = mediaUrl;
        this.credentials = mediaCredentials;
    }

    public MediaAuthorizationObject getMediaAuthorizationObject() {
        // Combines the stored URL with the credentials' license URL and container descriptor; each
        // call returns a new object.
        DefaultMediaAuthorizationObject mediaAuthorizationObject = new DefaultMediaAuthorizationObject();
        mediaAuthorizationObject.setContentUrl(this.contentUrl);
        mediaAuthorizationObject.setLicenseUrl(this.credentials.getLicenseUrl());
        mediaAuthorizationObject.setMediaContainerDescriptor(this.credentials.getMediaContainerDescriptor());
        return mediaAuthorizationObject;
    }

    @Override
    public JSONObject getPluginAttributes() {
        // The credentials' JSON serves as the plugin attributes, so DefaultMediaDownloadItem's
        // copy constructor stores it when copying this item.
        return this.credentials.toJSONObject();
    }
}
