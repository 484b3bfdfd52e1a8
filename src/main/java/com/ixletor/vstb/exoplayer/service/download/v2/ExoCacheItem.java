/*
 * Drives the Dash download of one media cache item and tells registered listeners about its
 * lifecycle. The item's track ids are parsed once into representation keys. start() runs
 * mDownloadTask on a new thread, which builds a DashDownloader and registers it with the shared
 * ExoDownloaderHelper under the item's remote URL. pause(), remove() and the progress getters look
 * that downloader up again through the helper, so they act on it only once a download task has
 * registered one. remove() deletes the local files on a serial pool.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

import android.net.Uri;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.offline.DashSegmentHelper;
import com.ixletor.google.android.exoplayer.offline.DownloaderConstructorHelper;
import com.ixletor.google.android.exoplayer.source.dash.manifest.RepresentationKey;
import com.ixletor.google.android.exoplayer.source.dash.offline.DashDownloader;
import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoCacheItem {
    private final static int MAX_DOWNLOAD_ATTEMPTS = 3;

    /**
     * Copy-on-write, so the download thread can iterate while other threads add or remove
     * listeners; each loop sees a snapshot.
     */
    private final CopyOnWriteArrayList<ExoMediaDownloadListener> mListeners
            = new CopyOnWriteArrayList<ExoMediaDownloadListener>();
    private final MediaCacheItemPluginInterface mItem;
    /**
     * Filled only by parseRepresentationKeys from the constructor, and passed to every
     * DashDownloader and every downloader lookup.
     */
    private final List<RepresentationKey> mRepresentationKeys = new ArrayList<>();
    private Thread mDownloadThread;
    private SerialThreadPool mSerialPool;
    private ExoDownloaderHelper mDownloaderHelper;
    Runnable mDownloadTask = new Runnable() {
        @Override
        public void run() {
            Throwable finalError = null;

            // Attempt download.
            DownloaderConstructorHelper constructorHelper = mDownloaderHelper
                    .getDownloaderConstructorHelper(mItem.getRemoteUrl());
            DashDownloader dashDownloader = new DashDownloader(
                    Uri.parse(mItem.getRemoteUrl()),
                    mRepresentationKeys,
                    constructorHelper);
            CoreManager.aLog().v("ExoCacheItem store DashDownloader");
            // Registered before downloading, so pause(), remove() and the progress getters can
            // find it while download() blocks this thread.
            mDownloaderHelper.updateDownloader(mItem.getRemoteUrl(), dashDownloader);

            try {
                // Thread.interrupted() also clears the interrupt flag it reads.
                if (!Thread.interrupted()) {
                    try {
                        CoreManager.aLog().v("ExoCacheItem start download");
                        for (ExoMediaDownloadListener listener : mListeners) {
                            listener.onDownloadStarted(ExoCacheItem.this);
                        }
                        dashDownloader.download();
                        CoreManager.aLog().v("ExoCacheItem onDownloadFinished");
                    } catch (IOException e) {
                        long downloadedBytes = dashDownloader.getDownloadedBytes();
                        // C.LENGTH_UNSET means the count is unknown, so the partial count is
                        // logged only when known. The exception is rethrown to become finalError.
                        if (downloadedBytes != C.LENGTH_UNSET) {
                            CoreManager.aLog().v("ExoCacheItem download failed partial downloadedBytes = %d task = %s",
                                    downloadedBytes, this);
                        }
                        throw e;
                    }
                }

            } catch (Throwable e) {
                // Catching Throwable means runtime exceptions, including those from listeners'
                // onDownloadStarted, also end up as finalError.
                finalError = e;
            }

            // Handle the completion or failure.
            if (finalError != null) {
                CoreManager.aLog().v("ExoCacheItem download failed =%s", finalError);
                // An interrupted download (pause or remove) is not reported as a failure
                if (!(finalError instanceof InterruptedException)) {
                    for (ExoMediaDownloadListener listener : mListeners) {
                        // Listeners receive the stack trace as text, not the Throwable itself.
                        listener.onDownloadFailed(ExoCacheItem.this, android.util.Log.getStackTraceString(finalError));
                    }
                }

            } else {
                CoreManager.aLog().v("ExoCacheItem download finished no error");
                for (ExoMediaDownloadListener listener : mListeners) {
                    listener.onDownloadFinished(ExoCacheItem.this);
                }

            }
        }
    };

    /**
     * Keys are parsed here, so a track id with a non-numeric field makes Integer.parseInt throw
     * out of the constructor.
     */
    public ExoCacheItem(MediaCacheItemPluginInterface item) {
        mItem = item;
        mDownloaderHelper = ExoDownloaderHelper.getInstance();
        mSerialPool = CoreManager.aCore().newSerialThreadPool();
        parseRepresentationKeys();
    }

    public final void addListener(ExoMediaDownloadListener listener) {
        mListeners.add(listener);
    }

    public final void removeListener(ExoMediaDownloadListener listener) {
        mListeners.remove(listener);
    }

    public final CacheFileState getCacheStatus() {
        final String url = mItem.getRemoteUrl();
        final DownloaderConstructorHelper constructorHelper = mDownloaderHelper
                .getDownloaderConstructorHelper(url);
        DashSegmentHelper dashSegmentHelper = new DashSegmentHelper(Uri.parse(url), constructorHelper);
        // Converts between the two enums by constant name. CacheFileState must therefore have a
        // constant for every state DashSegmentHelper returns, or valueOf throws
        // IllegalArgumentException.
        final CacheFileState cacheState = CacheFileState.valueOf(dashSegmentHelper.getCacheState(mDownloaderHelper.getCache(url)).name());

        CoreManager.aLog().v("ExoCacheItem getCacheStatus = %s", cacheState.name());
        return cacheState;
    }

    public final void start() {
        CoreManager.aLog().v("ExoCacheItem start() %d listeners", mListeners.size());
        // Each call starts a fresh thread and overwrites mDownloadThread, so pause and remove
        // interrupt only the most recent one.
        startDownloadThread();
    }

    /**
     * Track ids are dot-separated numbers read as the three RepresentationKey indices, and fields
     * past the third are ignored. For example, "0.1.2" gives (0, 1, 2). The video key comes first,
     * then the audio keys in list order.
     */
    private void parseRepresentationKeys() {
        mRepresentationKeys.clear();
        List<MediaDownloadAudioTrack> mediaDownloadAudioTrackList = mItem.getAudioTracks();

        String[] videoFields = mItem.getVideoTrack().getId().split("[.]");
        // With fewer than three video fields, no key at all is added, including the audio keys.
        if (videoFields.length >= 3) {
            mRepresentationKeys.add(new RepresentationKey(Integer.parseInt(videoFields[0]),
                    Integer.parseInt(videoFields[1]), Integer.parseInt(videoFields[2])));

            for (MediaDownloadAudioTrack audioTrack : mediaDownloadAudioTrackList) {
                String id = audioTrack.getId();
                String[] fields = id.split("[.]");
                if (fields.length < 3) {
                    CoreManager.aLog().e("ExoCacheItem could not parse audio track id");
                    // Stops at the first unparseable audio id, keeping the video key and any audio
                    // keys parsed before it.
                    return;
                }
                mRepresentationKeys.add(new RepresentationKey(Integer.parseInt(fields[0]),
                        Integer.parseInt(fields[1]), Integer.parseInt(fields[2])));
            }
        } else {
            CoreManager.aLog().e("ExoCacheItem could not parse video track id");
        }
    }

    public final void pause() {
        CoreManager.aLog().v("ExoCacheItem pause %s " + mItem.getRemoteUrl());
        DashDownloader dashDownloader = mDownloaderHelper.getDownloader(mItem.getRemoteUrl(),
                mRepresentationKeys);

        // Without a registered downloader, nothing is cancelled and listeners get no
        // onDownloadPaused.
        if (dashDownloader != null) {
            dashDownloader.cancel();
            if (mDownloadThread != null) {
                mDownloadThread.interrupt();
            }
            for (ExoMediaDownloadListener listener : mListeners) {
                listener.onDownloadPaused(ExoCacheItem.this);
            }
        }
    }

    public final void remove() {
        final DashDownloader dashDownloader = mDownloaderHelper.getDownloader(mItem.getRemoteUrl(),
                mRepresentationKeys);
        // Runs later on mSerialPool, so remove() returns before the files are deleted. Any
        // exception is only logged, and then no onDownloadRemoved is sent.
        Runnable removeTask = new Runnable() {
            @Override
            public void run() {
                try {
                    File localRootPath = mDownloaderHelper.getLocalFilePath(mItem.getRemoteUrl());
                    CoreManager.aLog().v("ExoCacheItem remove url = %s path = %s",
                            mItem.getRemoteUrl(), localRootPath.getAbsolutePath());
                    ExoCacheItem.deleteFolder(localRootPath);

                    // Cleanup.
                    mDownloaderHelper.removeDownloader(mItem.getRemoteUrl());
                    for (ExoMediaDownloadListener listener : mListeners) {
                        listener.onDownloadRemoved(ExoCacheItem.this);
                    }
                } catch (Exception e) {
                    CoreManager.aLog().e("ExoCacheItem exception while removing DashDownloader %s", e);
                }

            }
        };

        if (dashDownloader != null) {
            // The thread is interrupted only when a downloader is registered; otherwise only the
            // file removal below happens.
            if (mDownloadThread != null) {
                mDownloadThread.interrupt();
                dashDownloader.cancel();
            }
        } else {
            CoreManager.aLog().v("ExoCacheItem could not find DashDownloader");
        }
        mSerialPool.post(removeTask);
    }

    /**
     * Deletes only the files directly inside dir, then dir itself, and ignores the result of each
     * delete.
     */
    public static void deleteFolder(File dir) {
        CoreManager.aLog().v("ExoCacheItem deleteFolder %s", dir.getAbsoluteFile());
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
        dir.delete();
    }

    public final float getDownloadPercentage() {
        DashDownloader dashDownloader = mDownloaderHelper.getDownloader(mItem.getRemoteUrl(),
                mRepresentationKeys);
        // DashDownloader reports a percentage, which is scaled here to a fraction, so 45 becomes
        // 0.45. -1 means no downloader is registered.
        return (dashDownloader != null)
                ? dashDownloader.getDownloadPercentage() / 100f
                : -1f;
    }

    public final long getDownloadedBytes() {
        DashDownloader dashDownloader = mDownloaderHelper.getDownloader(mItem.getRemoteUrl(),
                mRepresentationKeys);
        // Returns 0 rather than a sentinel when no downloader is registered, so that case looks
        // the same as nothing downloaded yet.
        return (dashDownloader != null)
                ? dashDownloader.getDownloadedBytes()
                : 0;
    }

    private void startDownloadThread() {
        CoreManager.aLog().v("ExoCacheItem startDownloadThread");
        mDownloadThread = new Thread(mDownloadTask);
        mDownloadThread.start();
    }
}
