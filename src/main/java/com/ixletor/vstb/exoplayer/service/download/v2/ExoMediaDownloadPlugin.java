/*
 * Implements a media download plugin for DASH content using ExoPlayer's offline download helper.
 * It creates download tasks for media cache items, prepares a manifest to list its audio, video
 * and text tracks, reports the status of cached items, and removes cached files and DRM keys.
 * Widevine licenses are fetched through a per-instance init-data fetcher manager, whose listener
 * checks the cached files again before reporting. PlayReady license requests throw. Removal
 * methods cancel or shut down fetchers before deleting keys and then files. Status, removal and
 * purge results go to the caller's listener before the method returns, while track details and
 * licenses arrive later through callbacks.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

import android.content.Context;
import android.net.Uri;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.util.NativeDrmConstants;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.offline.DownloadHelper;
import com.ixletor.google.android.exoplayer.source.TrackGroup;
import com.ixletor.google.android.exoplayer.source.TrackGroupArray;
import com.ixletor.google.android.exoplayer.source.dash.manifest.RepresentationKey;
import com.ixletor.google.android.exoplayer.source.dash.offline.QpDashDownloadHelper;
import com.ixletor.google.android.exoplayer.util.MimeTypes;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbPlugin;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgent;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgentPlugin;
import com.ixletor.vstb.exoplayer.service.download.ExoDrmInitDataFetcherManager;
import com.ixletor.vstb.exoplayer.service.download.MediaDrmInitDataFetcherListenerBaseImpl;
import com.ixletor.vstb.exoplayer.service.drm.RemoveKeyResult;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerDrmTypeNotImplException;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerDrmTypeNotSupportedException;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerMediaItemNotSupportedException;
import com.ixletor.vstb.exoplayer.service.exoplayer.ExoPlayerVstbImpl;
import com.ixletor.vstb.exoplayer.service.exoplayer.renderer.text.SideLoadedTextTracksExtractor;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderFutureListenerModel;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadTaskPluginInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ExoMediaDownloadPlugin.
 * <p>
 * Plug-in used to download DASH assets based on the offline
 * downloading capabilities given by ExoPlayer.
 */

@SuppressWarnings( {"WeakerAccess", "unused"} )
public class ExoMediaDownloadPlugin implements MediaDownloadPluginInterface {
  // Identifier returned by getId.
  public static final String PLUGIN_ID = "EXO_PLAYER_V2";

  // Shared by all instances and set only by the first constructor call. buildTrack dereferences
  // it, so at least one plugin must have been constructed before tracks are built.
  private static TrackNameProvider trackNameProvider = null;

  // Each plugin instance has its own manager, so cancel and shutdown here only affect fetches
  // started through this instance.
  private final ExoDrmInitDataFetcherManager drmInitDataFetcherManager = new ExoDrmInitDataFetcherManager();

  // Reachable only through newInstance. The first construction needs LibraryManager to already
  // hold a registered context, because that context supplies the resources for track names.
  private ExoMediaDownloadPlugin() {
    if (trackNameProvider == null) {
      trackNameProvider = new TrackNameProvider(LibraryManager.getInstance().getRegisteredContext().getResources());
    }
  }

  /**
   * Create a new instance of ExoMediaDownloadPlugin.
   */
  public static MediaDownloadPluginInterface newInstance() {
    // Every call yields a separate instance with its own fetcher manager.
    return new ExoMediaDownloadPlugin();
  }

  /**
   * @return A new download task, or null if the cache item is not a media cache item.
   */
  @Override
  public MediaDownloadTaskPluginInterface createDownloadTask(final CacheItemPluginInterface cacheItem) {
    CoreManager.aLog();
    MediaDownloadTaskPluginInterface task;

    // Check input is media cache item and support by this plugin.
    if (!(cacheItem instanceof MediaCacheItemPluginInterface)) {
      // not supported, leave task null.
      task = null;
    } else {
      final MediaCacheItemPluginInterface mediaCacheItem = (MediaCacheItemPluginInterface) cacheItem;
      // Non-media items give a null task, but media items the DRM agent rejects raise an
      // exception. Callers can therefore tell "not a media item" apart from "media item this
      // plugin cannot handle".
      if (!ExoDRMAgent.isSupportedMediaItem(mediaCacheItem)) {
        throw ExoPlayerMediaItemNotSupportedException.newInstance(mediaCacheItem);
      }

      // supported, instantiate the download task
      task = ExoMediaDownloadTask.newInstance(mediaCacheItem);
    }

    return task;
  }

  @Override
  public List<MediaContainerDescriptor> getSupportedMediaContainers() {
    // Delegates to the player plugin, so download and playback report the same container list.
    return ExoPlayerVstbPlugin.getSupportedMediaContainers();
  }

  // Classifies a format by trying, in order: the sample MIME type, the codecs string, the video
  // dimensions, and the audio parameters. The first one that gives an answer wins. Example: an
  // unknown MIME type with no recognised codec, width 1280 and height NO_VALUE is classed as
  // video, since either dimension is enough.
  private static int getTrackType(Format format) {
    int trackType = MimeTypes.getTrackType(format.sampleMimeType);
    if (trackType == C.TRACK_TYPE_UNKNOWN) {
      if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
        trackType = C.TRACK_TYPE_VIDEO;
      } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
        trackType = C.TRACK_TYPE_AUDIO;
      } else if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
        trackType = C.TRACK_TYPE_VIDEO;
      } else if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
        trackType = C.TRACK_TYPE_AUDIO;
      } else {
        // Stays unknown, which makes buildTrack return null and the track be dropped.
        trackType = C.TRACK_TYPE_UNKNOWN;
      }
    }
    return trackType;
  }

  // Turns one format into an audio, video or text download track, described by a JSON object. The
  // id encodes the period, group and track indices given by onPrepared's loops. Any other track
  // type returns null.
  private static MediaDownloadTrack buildTrack(Format format, int periodIndex, int groupIndex, int trackIndex) {

    int trackType = getTrackType(format);

    JSONObject jsonObject = new JSONObject();
    MediaDownloadTrack track = null;
    switch (trackType) {
      case C.TRACK_TYPE_AUDIO:
        try {
          // The RepresentationKey string is built from the helper's period, group and track
          // positions of this format.
          jsonObject.put("id", new RepresentationKey(periodIndex, groupIndex, trackIndex).toString());
          jsonObject.put("name", trackNameProvider.getTrackName(format));
          jsonObject.put("languageCode", format.language);
          // The bitrate is stored as is, so a format without a known bitrate carries
          // Format.NO_VALUE.
          jsonObject.put("bitrate", format.bitrate);

          CoreManager.aLog();
        } catch (JSONException e) {
          // Only logged. The partly filled JSON object below is still used to build the track.
          CoreManager.aLog();
        }

        // the track is built even when the description is incomplete
        track = new DefaultMediaDownloadAudioTrack(jsonObject);

        break;

      case C.TRACK_TYPE_VIDEO:
        try {
          // Same id scheme as the audio case, so ids are unique across types within one manifest.
          jsonObject.put("id", new RepresentationKey(periodIndex, groupIndex, trackIndex).toString());
          jsonObject.put("name", trackNameProvider.getTrackName(format));
          jsonObject.put("bitrate", format.bitrate);

          // set values to compute resolutions later
          jsonObject.put("height", format.height);
          // Width and height are stored raw and may be Format.NO_VALUE when the manifest omits
          // them.
          jsonObject.put("width", format.width);

          CoreManager.aLog();
        } catch (JSONException e) {
          CoreManager.aLog();
        }

        track = new DefaultMediaDownloadVideoTrack(jsonObject);

        break;

      // Text tracks carry only id, name and language, with no bitrate or dimensions.
      case C.TRACK_TYPE_TEXT:
        try {
          jsonObject.put("id", new RepresentationKey(periodIndex, groupIndex, trackIndex).toString());
          jsonObject.put("name", trackNameProvider.getTrackName(format));
          jsonObject.put("languageCode", format.language);
        } catch (JSONException e) {
          // As in the other cases, a failed put still yields a track from whatever fields were
          // set.
          CoreManager.aLog();
        }

        track = new DefaultMediaDownloadVisualTextTrack(jsonObject);

        break;

      // Any other type leaves track null, which onPrepared filters out.
      default:
        // unsupported track type, no track is built
        CoreManager.aLog();
    }

    return track;
  }


  /**
   * Checks if the download task of the specified cache item has been completed and returns the status of it.
   *
   * @param listener The result listener.
   */
  @Override
  public void requestCachedItemStatus(CacheItemPluginInterface cacheItem, final GenericFutureListener<CacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener) {
      // Requires a media cache item: the cast at the end has no type check and raises
      // ClassCastException for any other kind of item.
      CoreManager.aLog();

      // Forwards both outcomes unchanged, since a media status is accepted where a general cache
      // item status is expected.
      final GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> mediaListener = new GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo>() {
          @Override
          public void onSuccess(final Object sender, final MediaCacheItemPluginStatusInterface result) throws Exception {
              listener.onSuccess(sender, result);
          }

          @Override
          public void onError(Object sender, PluginDownloaderErrorInfo errorInfo) {
              listener.onError(sender, errorInfo);
          }
      };
      // The cast selects the media overload below at compile time, so this is not a recursive
      // call.
      requestCachedItemStatus((MediaCacheItemPluginInterface) cacheItem, mediaListener);
  }

  @Override
  public void requestItemDetails(final MediaDownloadItem mediaDownloadItem, final MediaAuthorizationObject authorizationObject, final GenericFutureListener<MediaDownloadRequestInformation, PluginDownloaderErrorInfo> listener) {
      // Runs once the helper has loaded the manifest. It walks periods, then track groups, then
      // formats, turning each format into a track.
      final DownloadHelper.Callback callback = new DownloadHelper.Callback() {
          @Override
          public void onPrepared(DownloadHelper helper) {
              // Tracks are gathered across all periods. Example: two periods, each with one group
              // of three audio formats, give six audio tracks with ids from (0,0,0..2) and
              // (1,0,0..2).
              List<MediaDownloadTrack> tracks = new ArrayList<>();
              for (int i = 0; i < helper.getPeriodCount(); i++) {
                  TrackGroupArray trackGroups = helper.getTrackGroups(i);
                  for (int j = 0; j < trackGroups.length; j++) {
                      TrackGroup trackGroup = trackGroups.get(j);

                      for (int k = 0; k < trackGroup.length; k++) {
                          Format format = trackGroup.getFormat(k);
                          MediaDownloadTrack track = buildTrack(format, i, j, k);
                          // A null track means the format's type is not audio, video or text.
                          if (track != null) {
                              tracks.add(track);
                          }
                      }
                  }
              }
              // Any exception from the side-loaded text track extraction or from
              // listener.onSuccess is logged and reported to the listener through onError.
              try {
                  // Side-loaded text tracks come from the authorization object, not from the
                  // manifest, and are reported alongside the manifest tracks.
                  SideLoadedTextTrack[] textTracks = SideLoadedTextTracksExtractor.newInstance().getTracks(authorizationObject);
                  listener.onSuccess(mediaDownloadItem, ExoPlayerDownloadRequestInformation.newInstance(mediaDownloadItem, authorizationObject, tracks, textTracks));
              } catch (Exception e) {
                  CoreManager.aLog();
                  // Every failure is reduced to the generic unknown error, and the exception is
                  // not attached.
                  PluginDownloaderErrorInfo errorInfo = new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR).build();
                  listener.onError(mediaDownloadItem, errorInfo);
              }
          }

          @Override
          public void onPrepareError(DownloadHelper helper, IOException e) {
              // A manifest loading failure is reported with the same generic error code as a
              // failure in onPrepared.
              CoreManager.aLog();
              PluginDownloaderErrorInfo errorInfo = new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR).build();
              listener.onError(mediaDownloadItem, errorInfo);
          }
      };

      // The manifest address is the authorization object's content URL, not anything taken from
      // the download item itself.
      QpDashDownloadHelper downloadHelper = QpDashDownloadHelper.getNewHelper(Uri.parse(authorizationObject.getContentUrl()), null);
      // This method returns nothing and reports nothing on its own; the listener hears back only
      // through the callback above.
      downloadHelper.prepare(callback);

  }

  @Override
  public void requestCachedItemStatus(final MediaCacheItemPluginInterface cacheItem,
                                      final GenericFutureListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener) {

    // Build a immediate response object
    PluginDownloaderFutureListenerModel<MediaCacheItemPluginStatusInterface> model =
      new PluginDownloaderFutureListenerModel<MediaCacheItemPluginStatusInterface>(cacheItem, listener);

    // Wraps the cache item to give access to its downloaded files and their state.
    ExoCacheItem exoCacheItem = new ExoCacheItem(cacheItem);

    MediaCacheItemPluginStatusInterface status = null;
    // Protected items get a status that also carries the DRM scheme UUID and key set id read by
    // the DRM agent.
    if (cacheItem.isProtected()) {
      UUID uuid = ExoDRMAgent.getDrmUuid(cacheItem);
      String keySetId = ExoDRMAgent.getDrmKeySetId(cacheItem);
      status = ExoPlayerProtectedMediaCacheItemStatus.newInstance(uuid, keySetId, exoCacheItem);
    } else {
      status = ExoPlayerClearMediaCacheItemStatus.newInstance(exoCacheItem);
    }
    // There is no error path here: a status is always built and reported as success before the
    // method returns.
    model.onSuccess(cacheItem, status);
  }

  /**
   * Removes the download and its cached data.
   *
   * @param listener The result listener.
   */
  @Override
  public void removeCachedItem(CacheItemPluginInterface cacheItem, GenericFutureListener<CacheItemPluginInterface, PluginDownloaderErrorInfo> listener) {
    CoreManager.aLog();

    // Wraps the listener so results can be reported straight away.
    PluginDownloaderFutureListenerModel<CacheItemPluginInterface> futureListenerModel
            = new PluginDownloaderFutureListenerModel<CacheItemPluginInterface>(cacheItem, listener);

    // Extract actual cache item plugin interface type expected for Exoplayer
    if (!(cacheItem instanceof MediaCacheItemPluginInterface)) {
      // For a non-media item only a log entry is written, and the listener gets neither success
      // nor error.
      CoreManager.aLog();
    } else {
      // Requesting actual cache item plugin interface type.
      final MediaCacheItemPluginInterface mediaCacheItem = (MediaCacheItemPluginInterface) cacheItem;

      // if the download is protected
      if (mediaCacheItem.isProtected()) {

        // Extract the Drm Uuid and KeySet ID (also used as identifier)
        UUID uuid = ExoDRMAgent.getDrmUuid(mediaCacheItem);
        // The key set id serves both as the fetcher identifier and as the id of the keys to
        // delete.
        String identifier = ExoDRMAgent.getDrmKeySetId(mediaCacheItem);

        // stop fetching the Init Data
        drmInitDataFetcherManager.cancel(identifier);

        // Without a DRM UUID key removal is skipped, but the files are still deleted below. The
        // removal result is not checked here.
        if (uuid != null) {

          // delete the DRM keys
          removeKey2(uuid, identifier);
        }
      }

      // Files are deleted whether or not key removal succeeded.
      ExoCacheItem exoCacheItem = new ExoCacheItem((MediaCacheItemPluginInterface) cacheItem);

      // delete the downloaded elements from the file system
      exoCacheItem.remove();

      // Success is reported regardless of the outcome of key removal.
      futureListenerModel.onSuccess(cacheItem);
    }
  }

  /**
   * Removes all downloads and its cached data, indifferent of its current state.
   *
   * @param listener The result listener.
   */
  @Override
  public void removeAllCachedItems(List<CacheItemPluginInterface> cacheItems, GenericFutureListener<Void, PluginDownloaderErrorInfo> listener) {
    // Order: shut down all fetchers, remove every key of each supported DRM type, then delete the
    // files of each media item.
    CoreManager.aLog();

    // stop all fetchers
    drmInitDataFetcherManager.shutdown();

    // The key removal results from collectRemoveAllKeyResults are not inspected, so this method
    // always ends in success.
    PluginDownloaderFutureListenerModel<Void> futureListenerModel
            = new PluginDownloaderFutureListenerModel<Void>(cacheItems, listener);

    // remove all DRM keys of every supported DRM type
    collectRemoveAllKeyResults();

    // remove all downloaded files
    // All remaining ExoCacheItem will be removed here
    for (CacheItemPluginInterface cacheItem : cacheItems) {
      // Extract actual cache item plugin interface type expected for Exoplayer
      if (!(cacheItem instanceof MediaCacheItemPluginInterface)) {
        // Non-media items are skipped one by one, so the remaining items are still cleared.
        CoreManager.aLog();
        continue;
      }

      // Requesting actual cache item plugin interface type.
      final MediaCacheItemPluginInterface mediaCacheItem = (MediaCacheItemPluginInterface) cacheItem;


      ExoCacheItem exoCacheItem = new ExoCacheItem(mediaCacheItem);

      // delete the downloaded elements from the file system
      exoCacheItem.remove();

    }
    // Reported once after every item has been processed, with no result value.
    futureListenerModel.onSuccess(cacheItems, null);
  }

  /**
   * Fetches and saves the license for the specified cache item.
   *
   * @param cacheItem          The cache item to request the license for.
   * @param authorizationObject The authorization used to get a license.
   * @param listener           The result listener.
   */
  @Override
  public void requestCachedItemLicense(final MediaCacheItemPluginInterface cacheItem,
                                       MediaAuthorizationObject authorizationObject,
                                       DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener) {
    // Picks the license path by the item's DRM UUID. The authorization's content URL doubles as
    // the source of the DRM init data.
    CoreManager.aLog();

    // Read drm data
    final String licenseServerUrl = authorizationObject.getLicenseUrl();
    final String drmInitDataUrl = authorizationObject.getContentUrl();
    final String drmContentId = cacheItem.getRemoteUrl();
    final String drmKeySetId = ExoDRMAgent.getDrmKeySetId(cacheItem);
    final UUID drmUuid = ExoDRMAgent.getDrmUuid(cacheItem);

    // Widevine completes asynchronously through the listener. PlayReady throws a not-implemented
    // exception, and any other scheme throws a not-supported exception, so neither of those
    // reaches the listener.
    if (ExoDRMAgent.isWidevineUuid(drmUuid)) {
      requestWidevineLicense(drmKeySetId, drmInitDataUrl, cacheItem, licenseServerUrl, listener);
    } else if (ExoDRMAgent.isPlayreadyUuid(drmUuid)) {
      rejectPlayReadyLicense();
    } else {
      throw ExoPlayerDrmTypeNotSupportedException.newInstance(drmUuid);
    }
  }

  private void requestWidevineLicense(String drmKeySetId, String drmInitDataUrl, MediaCacheItemPluginInterface cacheItem, String licenseServerUrl, DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener) {
    // Fixed to the Widevine UUID, matching the only branch that calls this method.
    final WidevineLicenseListener drmLicenseListener = new WidevineLicenseListener(C.WIDEVINE_UUID, listener, licenseServerUrl, drmKeySetId, cacheItem);

    Context context = LibraryManager.getInstance().getRegisteredContext();
    // The fetch is registered under the key set id, which is the identifier that cancel later uses
    // in the remove and purge paths.
    drmInitDataFetcherManager.requestWidevineDrmInitData(context,
            drmKeySetId,
            drmInitDataUrl,
            licenseServerUrl,
            drmLicenseListener);
  }

  private void rejectPlayReadyLicense() {
    // Always throws, so requestCachedItemLicense never returns normally for PlayReady.
    throw ExoPlayerDrmTypeNotImplException.newInstance(C.PLAYREADY_UUID);
  }

  /**
   * Master method to purge the license of given cache item.
   *
   * @param cacheItem The cache item for which the license has to be purged.
   * @param listener  The result listener.
   */
  @Override
  public void purgeCachedItemLicense(MediaCacheItemPluginInterface cacheItem,
                                     GenericFutureListener<Void, PluginDownloaderErrorInfo> listener) {
    CoreManager.aLog();

    // Build a immediate response object
    PluginDownloaderFutureListenerModel<Void> futureListenerModel
            = new PluginDownloaderFutureListenerModel<Void>(cacheItem, listener);

    // An item without a DRM UUID has no keys to purge and is reported as success at once.
    UUID drmUuid = ExoDRMAgent.getDrmUuid(cacheItem);

    if (drmUuid == null) {
      futureListenerModel.onSuccess(this, null);
    } else {
      // In-flight init-data fetches are cancelled before the keys are removed.
      String identifier = ExoDRMAgent.getDrmKeySetId(cacheItem);
      // stop tasks which are fetching the DRM initialization data
      drmInitDataFetcherManager.cancel(identifier);
      // Remove the keys from the offline cache
      RemoveKeyResult removeKeyResult = removeKey2(drmUuid, identifier);
      // Only this key's result decides the outcome; on failure the error description includes the
      // identifier and the agent's message.
      if (removeKeyResult.isSuccess()) {
        futureListenerModel.onSuccess(this, null);
      } else {
        PluginDownloaderErrorInfo errorInfo = new PluginDownloaderErrorInfo
                .Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
                .setErrorDescription("Could not purge license for '" + identifier + "', reason:" + removeKeyResult.getErrorMessage())
                .build();
        futureListenerModel.onError(this, errorInfo);
      }
    }
  }

  // Builds a new DRM agent for the given scheme on each call and returns its result for a single
  // key set.
  private RemoveKeyResult removeKey2(UUID drmUuid, String identifier) {
    RemoveKeyResult removeKeyResult;

    ExoDRMAgent exoDRMAgent = ExoDRMAgent.newInstance(drmUuid);
    removeKeyResult = exoDRMAgent.removeKey(identifier);
    return removeKeyResult;
  }

  // Same as removeKey2, but removes every stored key of one scheme, giving one result per removal.
  private RemoveKeyResult[] removeAllKeys2(UUID drmUuid) {
    RemoveKeyResult[] removeKeyResults;
    ExoDRMAgent exoDRMAgent = ExoDRMAgent.newInstance(drmUuid);
    removeKeyResults = exoDRMAgent.removeAllKeys();
    return removeKeyResults;
  }

  // Builds a fresh map from each supported DRM UUID to its removal results. Example: two supported
  // schemes give a two-entry map. removeAllCachedItems discards it, while
  // purgeAllCachedItemLicenses inspects it.
  private Map<UUID, RemoveKeyResult[]> collectRemoveAllKeyResults() {
    Map<UUID, RemoveKeyResult[]> allResults = null;

    // lists all supported drm types
    UUID[] drmTypesArray = ExoDRMAgent.getSupportedUuids();

    allResults = new HashMap<>();

    // delete all keys for each supported DRM type.
    for (UUID drmUuid : drmTypesArray) {
      RemoveKeyResult[] result = removeAllKeys2(drmUuid);
      allResults.put(drmUuid, result);
    }
    return allResults;
  }

  /**
   * Purges all licenses in overall storage.
   *
   * @param listener The result listener.
   */
  @Override
  public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginDownloaderErrorInfo> listener) {
    // Shuts fetchers down first, then removes the keys of every scheme, and answers with one
    // combined result.
    CoreManager.aLog();

    //stop all DRM license fetching tasks
    drmInitDataFetcherManager.shutdown();

    // build a immediate response object
    PluginDownloaderFutureListenerModel<Void> futureListenerModel =
            new PluginDownloaderFutureListenerModel<Void>(null,
                    listener);

    // remove all keys of every supported DRM type
    Map<UUID, RemoveKeyResult[]> allResultsMap = collectRemoveAllKeyResults();

    // based on the results, generate a unique response
    if (!RemoveKeyResult.isAnyErrorObjectInResults(allResultsMap)) {
      // Success only when RemoveKeyResult finds no error in any scheme's results.
      futureListenerModel.onSuccess(this, null);
    } else {
      // Gathers the messages from all schemes into a single error description.
      String errorMessage = RemoveKeyResult.collectResults(allResultsMap);
      PluginDownloaderErrorInfo errorInfo = new PluginDownloaderErrorInfo
              .Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
              .setErrorDescription("Could not purge licenses for all items, reason:" + errorMessage)
              .build();
      futureListenerModel.onError(this, errorInfo);
    }
  }

  /**
   * @return {@link ExoMediaDownloadPlugin#PLUGIN_ID}.
   */
  @Override
  public String getId() {
    // Constant, so every instance reports the same id.
    return PLUGIN_ID;
  }

  /**
   * @return The version of the plugin.
   */
  @Override
  public String getVersion() {
    return "2.8.2";
  }

  // Depends only on the player's minimum-level flag, not on any DRM capability.
  public static boolean isSupportedDevice() {
    return ExoPlayerVstbImpl.IS_MIN_EXO_PLAYER_LEVEL;
  }

  public static boolean isNativeWidevineSupported() {
    // The level check short-circuits, so the DRM agent is only queried when the native DRM level
    // is met.
    return NativeDrmConstants.IS_MIN_NATIVE_DRM_LEVEL
            && ExoDRMAgentPlugin.isNativeDrmSupported(C.WIDEVINE_UUID);
  }

  public static boolean isNativePlayReadySupported() {
    // Same checks as the Widevine variant, applied to the PlayReady UUID.
    return NativeDrmConstants.IS_MIN_NATIVE_DRM_LEVEL
            && ExoDRMAgentPlugin.isNativeDrmSupported(C.PLAYREADY_UUID);
  }

  // Receives the results of a Widevine DRM init data fetch and reports them to the license listener
  private static final class WidevineLicenseListener extends MediaDrmInitDataFetcherListenerBaseImpl {
    /**
     * Kept so validateLicense can re-check the files of this item after the license step.
     */
    private final MediaCacheItemPluginInterface cacheItem;
    private final String remoteUrl;
    private final String keySetId;
    private final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> licenseListener;

    private WidevineLicenseListener(final UUID widevineUuid,
                                    final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> licenseListener,
                                    String licenseUrl,
                                    String keySetId,
                                    MediaCacheItemPluginInterface cacheItem) {
      // The superclass receives the scheme UUID, license URL and key set id; mDrmUuid, used below,
      // comes from it.
      super(widevineUuid, licenseUrl, keySetId);
      this.licenseListener = licenseListener;
      this.keySetId = keySetId;
      this.cacheItem = cacheItem;
      this.remoteUrl = cacheItem.getRemoteUrl();
    }

    @Override
    protected final MediaCacheItemPluginStatusInterface getItemStatus() {
      // Unlike validateLicense, this status is built without the cache item wrapper.
      return ExoPlayerProtectedMediaCacheItemStatus.newInstance(mDrmUuid, keySetId);
    }

    @Override
    public final void onError(final ErrorInfo errorInfo) {
      // Fetch errors are reported as license download failures, with the original error kept as
      // the internal error.
      PluginDownloaderErrorInfo pluginErrorInfo = new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR)
              .setInternalError(errorInfo)
              .setErrorDescription("Error while fetch DRM Init Data. id=" + keySetId)
              .build();

      // With no license listener the error is dropped.
      if (licenseListener != null) {
        licenseListener.onLicenseRequestFailed(pluginErrorInfo);
      }
    }

    @Override
    public final void validateLicense(final boolean skipRequest) {


      // Nothing happens without a listener. Otherwise the item's files are checked again: with no
      // data the request fails, and if any data is present the request completes.
      if (this.licenseListener != null) {

        CoreManager.aLog();
        // re-validate the availability of the cached item (after license download)
        ExoCacheItem exoCacheItem = new ExoCacheItem(this.cacheItem);

        if (exoCacheItem.getCacheStatus() == CacheFileState.NO_DATA) {
          PluginDownloaderErrorInfo.Builder errorBuilder = (PluginDownloaderErrorInfo.Builder) new PluginDownloaderErrorInfo
                  .Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
                  .setErrorDescription("Cached item '" + keySetId + "' not available");

          licenseListener.onLicenseRequestFailed(errorBuilder.build());
        } else {
          // The skipRequest flag is passed through unchanged to the completion callback.
          MediaCacheItemPluginStatusInterface status = ExoPlayerProtectedMediaCacheItemStatus.newInstance(C.WIDEVINE_UUID, keySetId, exoCacheItem);
          licenseListener.onLicenseRequestComplete(status, skipRequest);
        }
      }
    }
  }
}
