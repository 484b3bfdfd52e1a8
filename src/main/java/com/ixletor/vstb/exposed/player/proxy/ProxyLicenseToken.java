package com.ixletor.vstb.exposed.player.proxy;

import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

/**
 * The interface Proxy license token.
 */
public interface ProxyLicenseToken {
    /**
     * Gets proxy client.
     *
     * @return the proxy client
     */
    ProxyClient getProxyClient();

    /**
     * Gets media authorization object.
     *
     * @return the media authorization object
     */
    MediaAuthorizationObject getMediaAuthorizationObject();

    /**
     * Gets playback url.
     *
     * @return the playback url
     */
    String getPlaybackUrl();

    /**
     * Gets license url.
     *
     * @return the license url
     */
    String getLicenseUrl();

    /**
     * Gets license verification data.
     *
     * @return the license verification data
     */
    String getLicenseVerificationData();
}
