/*
 * Builds the ExoPlayer objects needed to play a PlaybackItem. buildDrmSessionManager maps the
 * item's DRM description to a scheme UUID and creates either a CachedDrmSessionManager or a
 * DefaultDrmSessionManager. buildMediaSource creates the content source that matches the item's
 * media format and merges it with one single-sample source per side-loaded text track. Every HTTP
 * factory it builds shares the instance's bandwidth meter, timeouts, user agent, request
 * properties and player listener, and each one is recorded in a SparseArray until clear empties
 * it. DRM and media source listeners are all registered on one main-looper Handler.
 */
package com.ixletor.vstb.exoplayer.service.drm;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.drm.DefaultDrmSessionEventListener;
import com.ixletor.google.android.exoplayer.drm.DefaultDrmSessionManager;
import com.ixletor.google.android.exoplayer.drm.DrmSessionManager;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaDrm;
import com.ixletor.google.android.exoplayer.drm.UnsupportedDrmException;
import com.ixletor.google.android.exoplayer.extractor.DefaultExtractorsFactory;
import com.ixletor.google.android.exoplayer.offline.FilteringManifestParser;
import com.ixletor.google.android.exoplayer.source.BaseMediaSource;
import com.ixletor.google.android.exoplayer.source.ExtractorMediaSource;
import com.ixletor.google.android.exoplayer.source.MediaSource;
import com.ixletor.google.android.exoplayer.source.MergingMediaSource;
import com.ixletor.google.android.exoplayer.source.SingleSampleMediaSource;
import com.ixletor.google.android.exoplayer.source.dash.DashMediaSource;
import com.ixletor.google.android.exoplayer.source.dash.DefaultDashChunkSource;
import com.ixletor.google.android.exoplayer.source.dash.QPDashMediaSource;
import com.ixletor.google.android.exoplayer.source.dash.manifest.RepresentationKey;
import com.ixletor.google.android.exoplayer.source.hls.HlsMediaSource;
import com.ixletor.google.android.exoplayer.source.smoothstreaming.DefaultSsChunkSource;
import com.ixletor.google.android.exoplayer.source.smoothstreaming.SsMediaSource;
import com.ixletor.google.android.exoplayer.upstream.DataSource;
import com.ixletor.google.android.exoplayer.upstream.DataSpec;
import com.ixletor.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.ixletor.google.android.exoplayer.upstream.DefaultDataSourceFactory;
import com.ixletor.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.ixletor.google.android.exoplayer.upstream.DefaultHttpDataSourceFactory;
import com.ixletor.google.android.exoplayer.upstream.FileDataSourceFactory;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.google.android.exoplayer.upstream.TransferListener;
import com.ixletor.google.android.exoplayer.upstream.cache.CacheDataSourceFactory;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbConfiguration;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbPlugin;
import com.ixletor.vstb.exoplayer.exposed.drm.WidevineUtil;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgent;
import com.ixletor.vstb.exoplayer.service.download.v2.ExoDownloaderHelper;
import com.ixletor.vstb.exoplayer.service.exoplayer.CustomDashManifestParser;
import com.ixletor.vstb.exoplayer.service.exoplayer.ExoPlayerMediaSourceEventListener;
import com.ixletor.vstb.exoplayer.service.exoplayer.QPHttpDataSourceFactory;
import com.ixletor.vstb.exoplayer.service.exoplayer.renderer.text.SideLoadedTextTracksExtractor;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerConverter;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerUtils;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;
import com.ixletor.vstb.plugin.license.acquirer.AuthorizedLicenseAcquirer;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterfaceListenerModel;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This class is handling the creation of DrmSession and builds MediaSource based on the type of media.
 */
public final class MediaSessionManager {
    /**
     * Zero sets no selection flag bits, so side-loaded text track formats built below carry no
     * default or forced selection flag.
     */
    public static final @C.SelectionFlags
    int TEXT_TRACK_SELECTION_FLAG_DEFAULT = 0;
    /**
     * One meter per instance, seeded with the constructor's initial bitrate estimate. It is the
     * transfer listener for every factory built with useBandwidthMeter true, and getBandwidthMeter
     * exposes it.
     */
    private final DefaultBandwidthMeter bandwidthMeter;
    /**
     * Each QPHttpDataSourceFactory created by this instance, keyed by its hashCode, so two
     * factories with equal hash codes leave only the later one; clear empties it.
     */
    private final SparseArray<HttpDataSource.Factory> factories;
    private final Context context;
    private final long livePresentationDelayMs;
    /**
     * Built once in the constructor with the bandwidth meter. It is shared by SmoothStreaming
     * chunk loading, HLS, extractor sources and side-loaded text tracks.
     */
    private final DataSource.Factory dataSourceFactory;
    private final String userAgent;
    /**
     * Holds a copy of the caller's map, or null when none was given; clear sets it back to null.
     */
    private Map<String, String> requestProperties;

    /**
     * Main-looper handler on which every DRM session and media source listener in this class is
     * registered.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int connectTimeoutMs = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS;
    private int readTimeoutMs = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS;
    private int minBufferMs = 16000;

    private PlayerInterfaceListenerModel playerListener;

    private MediaSessionManager(Context context, int connectTimeoutMs, int readTimeoutMs, int minBufferMs,
                                int initialBitrateEstimate, long livePresentationDelayMs,
                                Map<String, String> requestProperties, PlayerInterfaceListenerModel playerListener) {
        // The meter must exist before createDataSourceFactory runs at the end of the constructor,
        // because the HTTP factory wraps it.
        bandwidthMeter = new DefaultBandwidthMeter.Builder().setInitialBitrateEstimate(initialBitrateEstimate).build();
        factories = new SparseArray<>();

        this.context = context;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.minBufferMs = minBufferMs;
        this.livePresentationDelayMs = livePresentationDelayMs;
        // The user agent is read once here and reused by every HTTP factory built afterwards.
        userAgent = ExoPlayerConverter.getUserAgent(this.context);
        if (requestProperties != null) {
            // The map is copied so that clear can empty it without touching the caller's map, and
            // so that later changes by the caller do not reach this instance.
            this.requestProperties = new HashMap<>(requestProperties);
        }
        this.playerListener = playerListener;
        // This must stay last: createHttpDataSourceFactory reads the timeouts, user agent, request
        // properties and player listener assigned above.
        dataSourceFactory = createDataSourceFactory(true);
    }

    public static MediaSessionManager newInstance(Context context, int connectTimeoutMs, int readTimeoutMs,
                                                  int minBufferMs, int initialBitrateEstimate, long livePresentationDelayMs,
                                                  Map<String, String> requestProperties, PlayerInterfaceListenerModel playerListener) {
        return new MediaSessionManager(context, connectTimeoutMs, readTimeoutMs, minBufferMs, initialBitrateEstimate, livePresentationDelayMs, requestProperties, playerListener);
    }

    /**
     * Returns null when the item has no Widevine or PlayReady DRM, when
     * AndroidApiLevelUtils.isApi18() is false, or when UnsupportedDrmException is thrown. Callers
     * must accept a null manager.
     */
    public final DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManager(PlaybackItem playbackItem,
                                                                                DRMAgentService.MediaAuthorizationRequester mediaAuthorizationRequester,
                                                                                DefaultDrmSessionEventListener drmSessionEventListener) {

        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;

        UUID drmUuid = getDrmUuid(playbackItem);
        // getDrmUuid returns null when the descriptor, DRM description or type is missing, and
        // returns the C.UUID_NIL constant itself for other DRM types. The identity check therefore
        // catches both cases, and neither gets a manager.
        if (drmUuid != null && drmUuid != C.UUID_NIL) {

            // On the cached path with license caching on, this id becomes the store key in
            // KeysActionsListenerImpl. A null or empty id there throws IllegalArgumentException,
            // which the catch below does not handle.
            String drmKeySetId = ExoDRMAgent.getDrmKeySetId(playbackItem);

            try {
                // Create the Drm Session Manager
                drmSessionManager = createDrmSessionManager(drmUuid, drmKeySetId, playbackItem, mediaAuthorizationRequester,
                        drmSessionEventListener);

            } catch (UnsupportedDrmException e) {
                // Only UnsupportedDrmException is caught; the manager stays null and the method
                // returns null.
                CoreManager.aLog();
                new StringBuilder("Unsupported DRM:\n").append(Log.getStackTraceString(e));
            }

            if (drmSessionManager != null) {
                C.WIDEVINE_UUID.equals(drmUuid);
                // Check the desired security level
                verifySecurityLevel(drmSessionManager, playbackItem);
            }
        }
        return drmSessionManager;
    }

    /**
     * The content source always sits at index 0, followed by one source per side-loaded track. For
     * example, two text tracks give an array of three sources wrapped in a MergingMediaSource.
     * With no tracks, the content source is returned on its own.
     */
    public final MediaSource buildMediaSource(PlaybackItem playbackItem,
                                              ExoPlayerMediaSourceEventListener mediaSourceEventListener) {
        SideLoadedTextTrack[] sideLoadedTextTracks = SideLoadedTextTracksExtractor.newInstance().getTracks(playbackItem);
        int textTracksSize = sideLoadedTextTracks.length;      // get the number of side loaded text tracks

        CoreManager.aLog();
        // The array has room for the content source plus one entry per side-loaded text track.
        MediaSource[] mediaSources = new MediaSource[textTracksSize + 1];
        // Builds the mediaSource MUST be index 0 !!!
        mediaSources[0] = createContentMediaSource(playbackItem, mediaSourceEventListener);
        // Integrates Side-Loaded text tracks, if any
        for (int i = 0; i < textTracksSize; i++) {
            SideLoadedTextTrack sideLoadedTextTrack = sideLoadedTextTracks[i];

            // Each track becomes a text sample format: its numeric id as a string is the format
            // id, its type is the MIME type, and its language string is built from its name and
            // language code. It loads through the shared metered dataSourceFactory with gzip
            // allowed.
            mediaSources[i + 1] = new SingleSampleMediaSource.Factory(dataSourceFactory)
                    .setAllowGzipEncoding(true)
                    .createMediaSource(Uri.parse(sideLoadedTextTrack.getUri()),
                            Format.createTextSampleFormat(String.valueOf(sideLoadedTextTrack.getId()),
                            sideLoadedTextTrack.getType(),
                            null, Format.NO_VALUE, TEXT_TRACK_SELECTION_FLAG_DEFAULT,
                            ExoPlayerUtils.getEncodedLanguageNameString(sideLoadedTextTrack.getName(), sideLoadedTextTrack.getLanguageCode()),
                            null, 0L), -2L);
        }
        // Merging is skipped when there is nothing to merge.
        return (mediaSources.length == 1) ? mediaSources[0] : new MergingMediaSource(mediaSources);
    }

    public final DefaultBandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }

    /**
     * After clear, factories built later get null request properties and no player listener.
     * Factories created earlier, including dataSourceFactory, remain in use by any sources already
     * built.
     */
    public final void clear() {
        // Clear up Request Properties
        if (requestProperties != null) {
            requestProperties.clear();
        }
        // Clear up Factories
        CoreManager.aLog();
        new StringBuilder("Clear ").append(factories.size()).append(" factories");
        // Only the bookkeeping array is emptied; the factory objects themselves are not shut down
        // here.
        factories.clear();
        // Clear up the rest
        requestProperties = null;
        playerListener = null;
    }

    /**
     * Returns null unless AndroidApiLevelUtils.isApi18() is true. By default, license caching is
     * on and the cached session manager is off. When a plugin with a configuration is registered,
     * both values come from its runtime parameters instead.
     */
    private DrmSessionManager<FrameworkMediaCrypto> createDrmSessionManager(UUID uuid, String drmKeySetId,
                                                                            PlaybackItem playbackItem,
                                                                            DRMAgentService.MediaAuthorizationRequester mediaAuthorizationRequester,
                                                                            DefaultDrmSessionEventListener drmSessionEventListener)
            throws UnsupportedDrmException {
        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
        if (AndroidApiLevelUtils.isApi18()) {
            boolean licenseCaching = true;  // License caching is enabled by default
            boolean useCachedSessionManager = false; // The cached DRM session manager is not used by default

            // The code below allow to disable DRM Key caching or to use a different DRM Session Manager
            ExoPlayerVstbPlugin plugin = ExoPlayerVstbPlugin.getRegisteredPlugin();

            if (plugin != null) {
                ExoPlayerVstbConfiguration exoPlayerConfiguration = plugin.getConfiguration();

                if (exoPlayerConfiguration != null) {
                    licenseCaching = exoPlayerConfiguration.getRuntimeParameterBoolean(ExoPlayerVstbConfiguration.RuntimeKey.PLAYBACK_LICENSE_CACHING);
                    useCachedSessionManager = exoPlayerConfiguration.getRuntimeParameterBoolean(ExoPlayerVstbConfiguration.RuntimeKey.USE_CACHED_DRM_SESSION_MANAGER);
                }
            }

            CoreManager.aLog();
            // Items played from the local file system always take the cached manager, whatever the
            // configuration says.
            if (useCachedSessionManager || playbackItem.getMediaSource() == com.ixletor.vstb.exposed.model.media.MediaSource.LOCAL_FILE_SYSTEM) {
                // DRM Configuration
                MediaAuthorizationDrmCallback mediaAuthorizationDrmCallback = new MediaAuthorizationDrmCallback(playbackItem,
                        mediaAuthorizationRequester);
                // With license caching off, the cached manager gets no key listener, so no key set
                // id is loaded, saved or deleted.
                CachedDrmSessionManager.KeysActionsListener keysActionsListener = (licenseCaching) ?
                        KeysActionsListenerImpl.newInstance(drmKeySetId) : null;
                // Create the DRM Session Manager
                drmSessionManager = new CachedDrmSessionManager<>(uuid,
                        FrameworkMediaDrm.newInstance(uuid),
                        mediaAuthorizationDrmCallback,
                        null, handler, drmSessionEventListener, keysActionsListener);
            } else { // Use the default DRM Session Manager
                // Http Data Source Factory
                DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("QPExoPlayer");
                // DRM Configuration
                QPHttpMediaDrmCallback qpHttpMediaDrmCallback = new QPHttpMediaDrmCallback(
                        new AuthorizedLicenseAcquirer(playbackItem, mediaAuthorizationRequester), httpDataSourceFactory);
                // Create the DRM Session Manager
                drmSessionManager = new DefaultDrmSessionManager<FrameworkMediaCrypto>(uuid,
                        FrameworkMediaDrm.newInstance(uuid),
                        qpHttpMediaDrmCallback,
                        null);
                ((DefaultDrmSessionManager<FrameworkMediaCrypto>) drmSessionManager)
                        .addListener(handler, drmSessionEventListener);
            }
        }
        return drmSessionManager;
    }

    /**
     * Create a {@link HttpDataSource.Factory} with the given {@link DefaultBandwidthMeter} and adds it to the list of created factories.
     */
    private HttpDataSource.Factory createHttpDataSourceFactory(boolean useBandwidthMeter) {
        // The wrapper holds the meter and the player listener weakly, so the factory does not keep
        // them reachable. With useBandwidthMeter false, the wrapped listener is null, and only the
        // HTTP response-header report remains.
        WeakTransferListener weakTransferListener =
                new WeakTransferListener<>((useBandwidthMeter ? bandwidthMeter : null), playerListener);

        QPHttpDataSourceFactory qpHttpDataSourceFactory = new QPHttpDataSourceFactory(userAgent, weakTransferListener,
                connectTimeoutMs, readTimeoutMs, minBufferMs, requestProperties);

        // Each call adds an entry, so every createDataSourceFactory or
        // createCachedDataSourceFactory call grows this array by one.
        factories.put(qpHttpDataSourceFactory.hashCode(), qpHttpDataSourceFactory);
        return qpHttpDataSourceFactory;
    }

    /**
     * Returns a new {@link DataSource} factory.
     */
    private DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        // DefaultDataSourceFactory sends HTTP(S) URIs to the QP factory and serves non-network
        // schemes such as file, asset and content itself.
        return new DefaultDataSourceFactory(context, useBandwidthMeter ? bandwidthMeter : null,
                createHttpDataSourceFactory(useBandwidthMeter));
    }

    /**
     * Reads go through the download cache that ExoDownloaderHelper returns for this URI string,
     * with FileDataSource reading cached data and the metered or unmetered network factory as
     * upstream. No cache write sink or event listener is passed.
     */
    private DataSource.Factory createCachedDataSourceFactory(boolean useBandwidthMeter, Uri uri) {
        DataSource.Factory upstreamFactory = createDataSourceFactory(useBandwidthMeter);
        return new CacheDataSourceFactory(ExoDownloaderHelper.getInstance().getCache(uri.toString()),
                upstreamFactory,
                new FileDataSourceFactory(),
                null,
                2,
                null);
    }

    /**
     * The item's media format selects which source is built. Each branch registers
     * mediaSourceEventListener on the main-looper handler before the source is returned.
     */
    private MediaSource createContentMediaSource(PlaybackItem playbackItem,
                                                 ExoPlayerMediaSourceEventListener mediaSourceEventListener) {
        BaseMediaSource mediaSource;
        Uri contentUri = Uri.parse(getPlaybackUrl(playbackItem));
        int adaptiveType = getMediaType(playbackItem);

        switch (adaptiveType) {
            case C.TYPE_SS:
                // Chunks load through the shared metered factory. The manifest loads through a
                // fresh unmetered factory, which also adds an entry to factories.
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), createDataSourceFactory(false))
                        .createMediaSource(contentUri);
                mediaSource.addEventListener(handler, mediaSourceEventListener);
                break;
            case C.TYPE_DASH:
                // The keys stay null unless the item plays from the local file system and the data
                // store holds a cache item for the content URL. When present, they are handed to
                // FilteringManifestParser together with the custom DASH parser.
                List<RepresentationKey> representationKeys = null;
                if (playbackItem.getMediaSource() == com.ixletor.vstb.exposed.model.media.MediaSource.LOCAL_FILE_SYSTEM) {
                    MediaCacheItemInternal mediaCacheItem = new VstbDataStore().getMediaCacheItem(contentUri.toString());
                    representationKeys = toRepresentationKeys(mediaCacheItem);
                }
                // The USE_LENIENT_DASH_DURATION runtime flag defaults to false when no plugin or
                // configuration is registered.
                ExoPlayerVstbPlugin plugin = ExoPlayerVstbPlugin.getRegisteredPlugin();
                boolean useLenientDuration = false;
                if (plugin != null) {
                    ExoPlayerVstbConfiguration exoPlayerConfiguration = plugin.getConfiguration();
                    if (exoPlayerConfiguration != null) {
                        useLenientDuration = exoPlayerConfiguration.getRuntimeParameterBoolean(
                                ExoPlayerVstbConfiguration.RuntimeKey.USE_LENIENT_DASH_DURATION);
                    }
                }
                if (useLenientDuration) {
                    // Both branches configure the source the same way and differ only in the
                    // factory class. Chunks read through a metered cached factory and the manifest
                    // through an unmetered one, both keyed by the content URI. Each builds with a
                    // minimum loadable retry count of 3 and the constructor's live presentation
                    // delay.
                    mediaSource = new QPDashMediaSource.Factory(
                            new DefaultDashChunkSource.Factory(createCachedDataSourceFactory(true, contentUri)),
                            createCachedDataSourceFactory(false, contentUri)
                    )
                            .setMinLoadableRetryCount(3)
                            .setLivePresentationDelayMs(livePresentationDelayMs)
                            .setManifestParser(new FilteringManifestParser<>(new CustomDashManifestParser(), representationKeys))
                            .createMediaSource(contentUri);
                    mediaSource.addEventListener(handler, mediaSourceEventListener);
                } else {
                    mediaSource = new DashMediaSource.Factory(
                            new DefaultDashChunkSource.Factory(createCachedDataSourceFactory(true, contentUri)),
                            createCachedDataSourceFactory(false, contentUri)
                    )
                            .setMinLoadableRetryCount(3)
                            .setLivePresentationDelayMs(livePresentationDelayMs)
                            .setManifestParser(new FilteringManifestParser<>(new CustomDashManifestParser(), representationKeys))
                            .createMediaSource(contentUri);
                    mediaSource.addEventListener(handler, mediaSourceEventListener);
                }
                break;
            case C.TYPE_HLS:
                // HLS and extractor sources read through the shared metered dataSourceFactory with
                // no cache layer.
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(contentUri);
                mediaSource.addEventListener(handler, mediaSourceEventListener);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                        .setExtractorsFactory(new DefaultExtractorsFactory())
                        .createMediaSource(contentUri);
                mediaSource.addEventListener(handler, mediaSourceEventListener);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + adaptiveType);
        }
        return mediaSource;
    }

    /**
     * A missing descriptor, DRM description or type yields null. Widevine and PlayReady map to
     * their scheme UUIDs, and any other type maps to C.UUID_NIL.
     */
    private UUID getDrmUuid(PlaybackItem playbackItem) {
        UUID drmUuid = null;

        MediaContainerDescriptor mediaContainerDescriptor = playbackItem.getMediaContainerDescriptor();

        if (mediaContainerDescriptor == null) {
            CoreManager.aLog();
            return drmUuid;
        }

        DRMDescription drmDescription = mediaContainerDescriptor.getDrmDescription();
        if (drmDescription == null) {
            CoreManager.aLog();
            return drmUuid;
        }

        DRMType drmType = drmDescription.getType();
        if (drmType == null) {
            CoreManager.aLog();
            return drmUuid;
        }

        switch (drmType) {
            case WIDEVINE:
                drmUuid = C.WIDEVINE_UUID;
                break;
            case PLAYREADY:
                drmUuid = C.PLAYREADY_UUID;
                break;
            default:
                drmUuid = C.UUID_NIL;
                break;
        }
        return drmUuid;
    }

    /**
     * Each track id is split on dots, and only ids with exactly three parts become keys, in part
     * order. For example, "0.1.2" gives RepresentationKey(0, 1, 2), while "3.4" is skipped. A
     * non-numeric part throws NumberFormatException. A null item yields null; an item with no
     * usable ids yields an empty list.
     */
    private List<RepresentationKey> toRepresentationKeys(MediaCacheItemInternal item) {
        List<RepresentationKey> keys = null;
        if (item != null) {
            keys = new ArrayList<>();
            String[] videoItemIds = item.getVideoTrack().getId().split("[.]");
            if (videoItemIds.length == 3) {
                keys.add(new RepresentationKey(Integer.parseInt(videoItemIds[0]), Integer.parseInt(videoItemIds[1]), Integer.parseInt(videoItemIds[2])));
            }
            for (MediaDownloadAudioTrack track : item.getAudioTracks()) {
                String[] audioItemIds = track.getId().split("[.]");
                if (audioItemIds.length == 3) {
                    keys.add(new RepresentationKey(Integer.parseInt(audioItemIds[0]), Integer.parseInt(audioItemIds[1]), Integer.parseInt(audioItemIds[2])));
                }
            }
        }
        return keys;
    }

    /**
     * The result defaults to C.TYPE_OTHER, which also covers a null descriptor, MP4, PIFF and any
     * unlisted format. A null media format makes the switch throw NullPointerException.
     */
    private int getMediaType(PlaybackItem playbackItem) {
        MediaContainerDescriptor mediaContainerDescriptor = playbackItem.getMediaContainerDescriptor();
        int type = C.TYPE_OTHER;
        if (mediaContainerDescriptor == null) {
            CoreManager.aLog();
        } else {
            MediaFormat mediaFormat = mediaContainerDescriptor.getMediaFormat();
            switch (mediaFormat) {
                case MPEGDASH:
                    type = C.TYPE_DASH;
                    break;
                case SMOOTHSTREAM:
                    type = C.TYPE_SS;
                    break;
                case HLS:
                    type = C.TYPE_HLS;
                    break;
                case MP4:
                case PIFF: {
                    type = C.TYPE_OTHER;
                    break;
                }
                default:
                    CoreManager.aLog();
                    new StringBuilder("Unknown media format:").append(mediaFormat);
                    break;
            }
        }

        return type;
    }

    private String getPlaybackUrl(PlaybackItem playbackItem) {
        return playbackItem.getPlaybackItemCore().getPlaybackUrl();
    }

    private void verifySecurityLevel(DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, PlaybackItem playbackItem) {

        // Only the "securityLevel" custom player attribute is read; the session manager passed in
        // is not used or changed here.
        String securityLevel = playbackItem.getCustomPlayerAttribute("securityLevel");

        if (TextUtils.isEmpty(securityLevel) || !WidevineUtil.isSecurityLevel(securityLevel)) {
            CoreManager.aLog();
            (new Object[1])[0] = securityLevel;
        }
    }

    /**
     * Forwards transfer callbacks to a weakly held inner listener, which is the bandwidth meter or
     * null. On transfer start, it also reports the URL and response headers to a weakly held
     * player listener. Once either referent has been collected, its part of each call is skipped.
     */
    private static final class WeakTransferListener<T> implements TransferListener<T> {

        private WeakReference<TransferListener<T>> listenerRef;
        private WeakReference<PlayerInterfaceListenerModel> modelRef;

        private WeakTransferListener(TransferListener<T> listener, PlayerInterfaceListenerModel playerListener) {
            listenerRef = new WeakReference<>(listener);
            modelRef = new WeakReference<>(playerListener);
        }

        @Override
        public final void onTransferStart(T source, DataSpec dataSpec) {
            TransferListener<T> listener = listenerRef.get();
            if (listener != null) {
                listener.onTransferStart(source, dataSpec);
            }
            PlayerInterfaceListenerModel model = modelRef.get();

            // Only a DefaultHttpDataSource source gives access to the response headers and URI
            // read here. For other source types, only the inner listener is called.
            if (model != null && source instanceof DefaultHttpDataSource) {
                DefaultHttpDataSource dataSource = (DefaultHttpDataSource) source;
                Map<String, List<String>> responseHeaders = dataSource.getResponseHeaders();
                String urlString = dataSource.getUri().toString();
                String headers = headersToString(responseHeaders);

                CoreManager.aLog();
                new StringBuilder("HTTP response headers:").append(headers).append(" \nfor url:").append(urlString);
                model.onHttpResponse(urlString, headers);
            }
        }

        @Override
        public final void onBytesTransferred(T source, int bytesTransferred) {
            TransferListener<T> listener = listenerRef.get();
            if (listener != null) {
                listener.onBytesTransferred(source, bytesTransferred);
            }
        }

        @Override
        public final void onTransferEnd(T source) {
            TransferListener<T> listener = listenerRef.get();
            if (listener != null) {
                listener.onTransferEnd(source);
            }
        }

        /**
         * Writes one "key: v1, v2" line per header and joins the lines with newlines. For example,
         * {Cache-Control=[no-cache, max-age=0], Server=[x]} gives "Cache-Control: no-cache,
         * max-age=0\nServer: x". A null key, which HttpURLConnection uses for the status line,
         * prints as "null". A null or empty map yields an empty string.
         */
        private String headersToString(Map<String, List<String>> headers) {
            StringBuilder sb = new StringBuilder();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    List<String> list = headers.get(key);
                    // Appends all headers into a single line separated by commas
                    StringBuilder values = new StringBuilder();
                    // A null or empty value list leaves the values empty, producing a line such as
                    // "key: ".
                    if (list != null && !list.isEmpty()) {
                        for (String header : list) {
                            values.append(header).append(", ");
                        }
                        // Remove last trailing ", "
                        int length = values.length();
                        // Once at least one value has been appended, the builder holds at least
                        // two characters, so this always removes the final ", ".
                        if (length > 1) {
                            values.delete(length - 2, length);
                        }
                    }
                    // Next
                    sb.append(key).append(": ").append(values.toString()).append("\n");
                }
                // Removes last trailing line return (\n)
                int length = sb.length();
                // Only the final newline is removed, leaving the lines joined by single newlines.
                if (length > 0) {
                    sb.delete(length - 1, length);
                }
            }
            return sb.toString();
        }
    }
}
