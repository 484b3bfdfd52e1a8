/*
 * Works out, when it is built, the authorization object for one media item, and hands it back to
 * the listener as the process response. The constructor picks a Command by the item's exact
 * runtime class and runs it. The result is wrapped in a DefaultMediaAuthorizationProcessResponse,
 * which initiateProcess passes to the listener unchanged. Nothing is fetched over the network, so
 * the cache, URL-parameter and proxy setters and cancel have nothing to act on. A second
 * constructor takes a response that is already built and skips the resolution step.
 */
package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadAuthenticationUrlItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadUrlItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaCredentials;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackAuthenticatedUrlItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Default implementation of the {@link MediaAuthorizationProcess} process
 */
public class DefaultMediaAuthorizationProcess implements MediaAuthorizationProcess {

    /**
     * Turns one concrete MediaItem type into the MediaAuthorizationObject that the response will
     * carry.
     */
    interface Command<T> {
        MediaAuthorizationObject execute(T t);
    }

    final MediaItem mediaItem;
    final MediaAuthorizationProcessResponse response;
    final RequestType requestType;
    final ProcessResponseListener<MediaAuthorizationProcessResponse> listener;
    /**
     * Keys are Class.toString() of exact classes, so a lookup matches only that class and never a
     * subclass. The raw Command type lets one map hold commands with different type arguments. The
     * constructor fills the map, and only resolveAuthorization reads it.
     */
    final Map<String, Command> commandMap = new HashMap<>();

    public DefaultMediaAuthorizationProcess(RequestType requestType, MediaItem mediaItem, ProcessResponseListener<MediaAuthorizationProcessResponse> listener) {
        commandMap.put(PlaybackAuthenticatedUrlItem.class.toString(), new PlaybackAuthenticatedUrlItemCommand());
        commandMap.put(PlaybackUrlItem.class.toString(), new PlaybackUrlItemCommand());
        commandMap.put(PlaybackCacheItem.class.toString(), new PlaybackCacheItemCommand());
        commandMap.put(MediaDownloadAuthenticationUrlItem.class.toString(), new MediaDownloadAuthenticationUrlItemCommand());
        commandMap.put(MediaDownloadUrlItem.class.toString(), new MediaDownloadUrlItemCommand());
        commandMap.put(MediaCacheItemInternal.class.toString(), new MediaCacheItemCommand());

        this.listener = listener;
        // Authorization is resolved once, eagerly, on the caller's thread. mediaItem must be
        // non-null because resolveAuthorization calls getClass() on it.
        MediaAuthorizationObject authorizationObject = resolveAuthorization(mediaItem);
        this.response = new DefaultMediaAuthorizationProcessResponse(authorizationObject);
        this.requestType = requestType;
        this.mediaItem = mediaItem;
    }

    /**
     * Constructor for default media authorization process with response as parameter
     *
     * @param response response sent to client
     * @param listener listener to listen for response
     */
    public DefaultMediaAuthorizationProcess(MediaAuthorizationProcessResponse response, ProcessResponseListener<MediaAuthorizationProcessResponse> listener) {
        // requestType and mediaItem stay null here, so getRequestType and getMediaItem return null
        // for a process built this way.
        this.listener = listener;
        this.response = response;
        this.requestType = null;
        this.mediaItem = null;
    }

    @Override
    public void setIgnoreCache(boolean ignoreCache) {
        // The argument is not stored anywhere, so the response built in the constructor is the
        // same whatever value is passed. The same holds for the three setters below.
        CoreManager.aLog();
        Class clazz = DefaultMediaAuthorizationProcess.class;
        new StringBuilder("Ignoring set cache to ")
                .append(ignoreCache)
                .append(" in ")
                .append(clazz.getSimpleName());
    }

    @Override
    public void setUpdateCache(boolean updateCache) {
        CoreManager.aLog();
        Class clazz = DefaultMediaAuthorizationProcess.class;
        new StringBuilder("Ignoring update cache to ")
                .append(updateCache)
                .append(" in ")
                .append(clazz.getSimpleName());
    }

    @Override
    public void setAdditionalUrlParameters(Map<String, String> additionalUrlParameters) {
        CoreManager.aLog();
        Class clazz = DefaultMediaAuthorizationProcess.class;
        new StringBuilder("Ignoring setAdditionalUrlParameters to ")
                .append(additionalUrlParameters)
                .append(" in ")
                .append(clazz.getSimpleName());
    }

    @Override
    public void setProxyClient(ProxyClient proxyClient) {
        CoreManager.aLog();
        Class clazz = DefaultMediaAuthorizationProcess.class;
        new StringBuilder("Ignoring setProxyClient to ")
                .append(proxyClient)
                .append(" in ")
                .append(clazz.getSimpleName());
    }

    @Override
    public RequestType getRequestType() {
        return requestType;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public void initiateProcess() {
        // The listener is called synchronously with the response built at construction. Calling
        // this more than once delivers the same response object each time.
        listener.onComplete(response);
    }

    @Override
    public void cancel() {
        // intentionally left blank
    }

    private MediaAuthorizationObject resolveAuthorization(MediaItem mediaItem) {
        // The key is the exact class, so a command only ever receives an instance of the class it
        // was registered under, and the cast hidden in the raw execute call succeeds. For example,
        // a MediaCacheItemInternal goes to MediaCacheItemCommand, while an unregistered subclass
        // of PlaybackUrlItem gets the default command.
        Command command = commandMap.get(mediaItem.getClass().toString());
        if (command == null) {
            command = new MediaItemDefaultCommand();
        }
        return command.execute(mediaItem);
    }

    /**
     * An authenticated playback item already holds its authorization object, and it is returned as
     * is.
     */
    private static class PlaybackAuthenticatedUrlItemCommand implements Command<PlaybackAuthenticatedUrlItem> {
        @Override
        public MediaAuthorizationObject execute(PlaybackAuthenticatedUrlItem playbackAuthenticatedUrlItem) {
            return playbackAuthenticatedUrlItem.getMediaAuthorizationObject();
        }
    }

    private static class PlaybackUrlItemCommand implements Command<PlaybackUrlItem> {
        @Override
        public MediaAuthorizationObject execute(PlaybackUrlItem playbackUrlItem) {
            // Format fallback: when the descriptor says UNKNOWN, the format is guessed from
            // getUrl(); any known format is kept. A new descriptor is then built with that format
            // and the original DRM description.
            MediaFormat mediaFormat = playbackUrlItem.getMediaContainerDescriptor().getMediaFormat();
            if (mediaFormat == MediaFormat.UNKNOWN) {
                mediaFormat = MediaFormat.getMediaFormatTypeFromUrl(playbackUrlItem.getUrl());
            }
            MediaContainerDescriptor mediaContainer = new MediaContainerDescriptor(mediaFormat, playbackUrlItem.getMediaContainerDescriptor().getDrmDescription());
            DefaultMediaAuthorizationObject mediaAuthorizationObject = new DefaultMediaAuthorizationObject(playbackUrlItem.getUrl(), mediaContainer);
            mediaAuthorizationObject.setMediaDescription(playbackUrlItem.getMediaDescription());
            return mediaAuthorizationObject;
        }

    }

    private static class PlaybackCacheItemCommand implements Command<PlaybackCacheItem> {
        @Override
        public MediaAuthorizationObject execute(PlaybackCacheItem playbackCacheItem) {
            // Uses the cached item's remote URL and its descriptor unchanged. Unlike the URL
            // commands, there is no format fallback here.
            DefaultMediaAuthorizationObject mediaAuthorizationObject = new DefaultMediaAuthorizationObject(playbackCacheItem.getMediaCacheItem().getRemoteUrl(), playbackCacheItem.getMediaContainerDescriptor());
            mediaAuthorizationObject.setMediaDescription(playbackCacheItem.getMediaDescription());
            return mediaAuthorizationObject;
        }
    }

    private static class MediaDownloadAuthenticationUrlItemCommand implements Command<MediaDownloadAuthenticationUrlItem> {
        @Override
        public MediaAuthorizationObject execute(MediaDownloadAuthenticationUrlItem mediaDownloadAuthenticationUrlItem) {
            return mediaDownloadAuthenticationUrlItem.getMediaAuthorizationObject();
        }
    }

    private static class MediaDownloadUrlItemCommand implements Command<MediaDownloadUrlItem> {
        @Override
        public MediaAuthorizationObject execute(MediaDownloadUrlItem mediaDownloadUrlItem) {
            // Same steps as PlaybackUrlItemCommand, applied to a download URL item: the format is
            // guessed from the URL only when it is UNKNOWN, and the DRM description is carried
            // over.
            MediaFormat mediaFormat = mediaDownloadUrlItem.getMediaContainerDescriptor().getMediaFormat();
            if (mediaFormat == MediaFormat.UNKNOWN) {
                mediaFormat = MediaFormat.getMediaFormatTypeFromUrl(mediaDownloadUrlItem.getUrl());
            }
            MediaContainerDescriptor mediaContainer = new MediaContainerDescriptor(mediaFormat, mediaDownloadUrlItem.getMediaContainerDescriptor().getDrmDescription());
            DefaultMediaAuthorizationObject mediaAuthorizationObject = new DefaultMediaAuthorizationObject(mediaDownloadUrlItem.getUrl(), mediaContainer);
            mediaAuthorizationObject.setMediaDescription(mediaDownloadUrlItem.getMediaDescription());
            return mediaAuthorizationObject;
        }
    }

    private static class MediaCacheItemCommand implements Command<MediaCacheItem> {
        @Override
        public MediaAuthorizationObject execute(MediaCacheItem mediaCacheItem) {
            // The format worked out here, with its remote-URL fallback, is only used in the first
            // branch below.
            MediaFormat mediaFormat = mediaCacheItem.getMediaContainerDescriptor().getMediaFormat();
            if (mediaFormat == MediaFormat.UNKNOWN) {
                mediaFormat = MediaFormat.getMediaFormatTypeFromUrl(mediaCacheItem.getRemoteUrl());
            }

            MediaAuthorizationObject authObject = null;
            JSONObject pluginAttributes = mediaCacheItem.getPluginAttributes();
            // Without plugin attributes, or when the plugin id differs from "vstb", a plain object
            // is built from the remote URL. Otherwise the stored attributes are read as
            // credentials.
            if (pluginAttributes == null || !mediaCacheItem.getPluginId().equals("vstb")) {
                MediaContainerDescriptor mediaContainer = new MediaContainerDescriptor(mediaFormat, mediaCacheItem.getMediaContainerDescriptor().getDrmDescription());
                DefaultMediaAuthorizationObject mediaAuthorizationObject = new DefaultMediaAuthorizationObject(mediaCacheItem.getRemoteUrl(), mediaContainer);
                mediaAuthorizationObject.setMediaDescription(mediaCacheItem.getMediaDescription());
                authObject = mediaAuthorizationObject;
            } else {
                // Credentials are rebuilt from the stored plugin attributes. The object is then
                // taken from a MediaDownloadAuthenticationUrlItem wrapping the remote URL, the
                // same source MediaDownloadAuthenticationUrlItemCommand reads from.
                MediaCredentials mediaCredentials = new MediaCredentials(pluginAttributes);
                authObject = new MediaDownloadAuthenticationUrlItem(mediaCacheItem.getRemoteUrl(), mediaCredentials).getMediaAuthorizationObject();
            }
            return authObject;
        }
    }

    private static class MediaItemDefaultCommand implements Command<MediaItem> {
        @Override
        public MediaAuthorizationObject execute(MediaItem mediaItem) {
            // Fallback for any class without a registered command: an empty
            // DefaultMediaAuthorizationObject, built with no URL or descriptor.
            return new DefaultMediaAuthorizationObject();
        }
    }
}
