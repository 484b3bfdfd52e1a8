/*
 * Media authorization request process that adds to initiateProcess setters for extra URL
 * parameters, cache ignore and update flags and a proxy client, accessors for its MediaItem and
 * RequestType, and cancel.
 */
package com.ixletor.vstb.plugin.process.plugin.mediaauthorization;

import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Map;

public interface MediaAuthorizationProcess extends NetworkRequestProcess {

    void setAdditionalUrlParameters(Map<String, String> additionalUrlParameters);

    void setIgnoreCache(boolean ignoreCache);

    void setUpdateCache(boolean updateCache);

    MediaItem getMediaItem();

    void setProxyClient(ProxyClient proxyClient);

    RequestType getRequestType();

    void cancel();

    /**
     * Kinds of authorization request: pre-playback online and offline, playback, proxy playback,
     * download, download confirmation and content information.
     */
    public enum RequestType {
        PrePlaybackInitialAuthenticationRequest,
        PrePlaybackInitialOfflineAuthenticationRequest,
        PlaybackAuthenticationRequest,
        ProxyPlaybackAuthenticationRequest,
        DownloadAuthenticationRequest,
        DownloadConfirmationRequest,
        ContentInformationRequest;
    }
}
