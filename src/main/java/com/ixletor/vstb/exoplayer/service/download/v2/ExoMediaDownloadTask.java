/*
 * Adapts an ExoCacheItem download to the plugin's media download task. Start, pause and cancel go
 * to the cache item, and its callbacks come back through a listener that holds the task weakly and
 * relays them to the registered plugin listener through a serial thread pool. While a download
 * runs, a handler on a dedicated HandlerThread reports bytes and percentage every second. Pause,
 * removal and failure stop that thread, and a delayed completion message sends the final callbacks
 * and stops it. License requests branch on protection: Widevine items fetch DRM init data with a
 * listener that reports back through the same pool, supported clear items complete at once, and
 * anything else throws.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgent;
import com.ixletor.vstb.exoplayer.service.download.ExoDrmInitDataFetcherManager;
import com.ixletor.vstb.exoplayer.service.download.MediaDrmInitDataFetcherListenerBaseImpl;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerDrmTypeNotSupportedException;
import com.ixletor.vstb.exoplayer.service.exception.ExoPlayerMediaItemNotSupportedException;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadTaskPluginInterface;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class ExoMediaDownloadTask implements MediaDownloadTaskPluginInterface {

    /**
     * Handler message codes: MSG_PROGRESS reschedules itself while a listener is set, and
     * MSG_COMPLETE ends the loop and shuts the thread down.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_COMPLETE = 3;

    /**
     * startProgressThread recreates both together, and the handler runs on this thread's looper;
     * stopProgressThread quits the thread and drops the reference so a later start builds a new
     * one.
     */
    private HandlerThread progressThread;
    private Handler handler;

    private final ExoDrmInitDataFetcherManager drmInitDataFetcherManager;
    private ExoCacheItem cacheItem;

    private final MediaCacheItemPluginInterface mediaCacheItem;
    /**
     * Every listener callback in this class, for downloads and licenses alike, is posted to this
     * pool rather than invoked directly.
     */
    private final SerialThreadPool threadPool = CoreManager.aCore().newSerialThreadPool();

    /**
     * Set through setListener; the download callbacks dereference it without a null check, so it
     * must be set before the cache item reports any event.
     */
    private DownloadTaskPluginInterface.DownloaderTaskPluginListener listener;

    /**
     * Private, so instances come from newInstance; the cache item and its listener are wired up
     * only here, so each task drives exactly one cache item.
     */
    private ExoMediaDownloadTask(MediaCacheItemPluginInterface item) {
        mediaCacheItem = item;
        drmInitDataFetcherManager = new ExoDrmInitDataFetcherManager();
        setupCacheItem();

    }

    private void setupCacheItem() {
        cacheItem = new ExoCacheItem(mediaCacheItem);
        // The listener holds the task only weakly, so the cache item does not keep the task alive;
        // callbacks that arrive after the task is collected do nothing.
        final ExoMediaDownloadListener taskListener = new WeakTaskDownloadListener(new WeakReference<ExoMediaDownloadTask>(this));
        cacheItem.addListener(taskListener);
    }

    private void startProgressThread() {
        // A new thread is made only when none exists or the old one has ended, so a repeated start
        // reuses the running thread and its handler.
        if (progressThread == null || !progressThread.isAlive()) {
            progressThread = new HandlerThread("Progress updater");
            progressThread.start();
            createHandler(progressThread.getLooper());
        }
    }

    private void stopProgressThread() {
        CoreManager.aLog();
        // Pending progress ticks are dropped and the thread is quit; the handler also calls this
        // from its own thread when it handles MSG_COMPLETE.
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS);
        }
        if (progressThread != null) {
            progressThread.quit();
            progressThread = null;
        }
    }

    public static MediaDownloadTaskPluginInterface newInstance(MediaCacheItemPluginInterface item) {
        return new ExoMediaDownloadTask(item);
    }

    @Override
    public void requestLicense(MediaAuthorizationObject parameterObject, DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> drmLicenseListener) {
        // Started is reported before any check, so an unsupported DRM type or media format reaches
        // the caller as an exception after this callback, not as onLicenseRequestFailed.
        drmLicenseListener.onLicenseRequestStarted();
        if (mediaCacheItem.isProtected()) {
            final String licenseUrl = parameterObject.getLicenseUrl();
            final String contentUrl = parameterObject.getContentUrl();
            // The stored key set ID is passed on as the media item ID, both for the Widevine fetch
            // and for the status later built from it.
            final String drmKeySetId = ExoDRMAgent.getDrmKeySetId(mediaCacheItem);
            UUID drmUuid = ExoDRMAgent.getDrmUuid(mediaCacheItem);
            // Only Widevine is handled; any other DRM UUID throws.
            if (ExoDRMAgent.isWidevineUuid(drmUuid)) {
                requestWidevineLicense(drmKeySetId, contentUrl, licenseUrl, drmLicenseListener);
            } else {
                throw ExoPlayerDrmTypeNotSupportedException.newInstance(drmUuid);
            }
        } else {
            if (ExoDRMAgent.isSupportedMediaFormat(mediaCacheItem)) {
                // Clear media needs no license, so completion is reported synchronously on the
                // caller's thread with the cached flag false.
                drmLicenseListener.onLicenseRequestComplete(ExoPlayerClearMediaCacheItemStatus.newInstance(cacheItem), false );
            } else {
                throw ExoPlayerMediaItemNotSupportedException.newInstance(mediaCacheItem);
            }
        }
    }

    @Override
    public void setListener(DownloadTaskPluginInterface.DownloaderTaskPluginListener downloaderTaskPluginListener) {
        this.listener = downloaderTaskPluginListener;
    }

    @Override
    public DownloadTaskPluginInterface.DownloaderTaskPluginListener getListener() {
        return this.listener;
    }

    /**
     * Both this getter and getCachedBytes read the cache item live, and the progress handler calls
     * them on every tick.
     */
    @Override
    public float getProgress() {
        return cacheItem.getDownloadPercentage();
    }

    @Override
    public long getCachedBytes() {
        return cacheItem.getDownloadedBytes();
    }

    @Override
    public void start() {
        CoreManager.aLog();
        cacheItem.start();
    }

    @Override
    public void pause() {
        CoreManager.aLog();
        cacheItem.pause();
    }

    @Override
    public void cancel() {
        CoreManager.aLog();
        // Progress updates are stopped directly here, not only when the cache item reports the
        // removal.
        cacheItem.remove();
        stopProgressThread();
    }

    @Override
    public void cleanup() {
        CoreManager.aLog();
        stopProgressThread();
    }

    /**
     * Each callback resolves the weak task reference and does nothing if the task is gone;
     * otherwise it starts or stops the progress thread and posts the matching plugin listener call
     * to the task's pool.
     */
    private static final class WeakTaskDownloadListener implements ExoMediaDownloadListener {

        WeakReference<ExoMediaDownloadTask> taskRef;

        WeakTaskDownloadListener(WeakReference<ExoMediaDownloadTask> ref) {
            this.taskRef = ref;
        }

        @Override
        public final void onDownloadStarted(ExoCacheItem item) {
            CoreManager.aLog();
            final ExoMediaDownloadTask downloadTask = taskRef.get();

           if ( downloadTask != null ) {

                // Must come first, because it creates the handler that the first progress message
                // below is sent to; that message is handled at once and then reschedules itself
                // every 1000 ms.
                downloadTask.startProgressThread();

                final WeakRunnable activeRun = new WeakRunnable(downloadTask) {

                    @Override
                    protected void safeRun(Object object) {
                        notifyActive((ExoMediaDownloadTask) object);
                    }

                    protected void notifyActive(ExoMediaDownloadTask dt) {
                        dt.listener.onActive();
                    }
                };
                downloadTask.threadPool.post(activeRun);
                //update the downloaded percentage every second
                downloadTask.handler.obtainMessage(MSG_PROGRESS).sendToTarget();
            }
        }

        @Override
        public final void onDownloadPaused(ExoCacheItem item) {
            CoreManager.aLog();
            final ExoMediaDownloadTask downloadTask = taskRef.get();
            if (downloadTask != null) {
                // Progress stops, then onNotActive is sent with a null error, which tells a pause
                // apart from a failure that carries an error.
                downloadTask.stopProgressThread();
                final WeakRunnable pausedRun = new WeakRunnable( downloadTask) {
                    @Override
                    protected void safeRun(Object object) {
                        notifyPaused((ExoMediaDownloadTask) object);
                    }

                    protected void notifyPaused(ExoMediaDownloadTask dt) {
                        dt.listener.onNotActive(null);
                    }
                };
                downloadTask.threadPool.post(pausedRun);
            }

        }


        @Override
        public final void onDownloadRemoved(ExoCacheItem item) {
            CoreManager.aLog();
            final ExoMediaDownloadTask downloadTask = taskRef.get();
            if (downloadTask != null) {
                downloadTask.stopProgressThread();
                final WeakRunnable removeRun = new WeakRunnable(downloadTask) {
                    @Override
                    protected void safeRun(Object object) {
                        notifyRemoved((ExoMediaDownloadTask) object);
                    }

                    // A removal is reported to the plugin as a cancellation.
                    protected void notifyRemoved(ExoMediaDownloadTask dt) {
                        dt.listener.onCancelled();
                    }
                };
                downloadTask.threadPool.post(removeRun);
            }
        }

        @Override
        public final void onDownloadFailed(ExoCacheItem item, final String errorMessage) {
            final ExoMediaDownloadTask downloadTask = taskRef.get();
            CoreManager.aLog();
            if (downloadTask != null) {
                downloadTask.stopProgressThread();
                final WeakRunnable removeRun = new WeakRunnable(downloadTask) {
                    @Override
                    protected void safeRun(Object object) {
                        notifyFailed((ExoMediaDownloadTask) object);
                    }

                    protected void notifyFailed(ExoMediaDownloadTask dt) {
                        // The failure text becomes the description of a chunk error, delivered
                        // through the same onNotActive call a pause uses.
                        final PluginDownloaderErrorInfo error = new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode
                                .PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR)
                                .setErrorDescription(errorMessage)
                                .build();
                        dt.listener.onNotActive(error);
                    }
                };
                downloadTask.threadPool.post(removeRun);
            }
        }

        @Override
        public final void onDownloadFinished(ExoCacheItem item) {
            ExoMediaDownloadTask downloadTask = taskRef.get();
            CoreManager.aLog();
            if (downloadTask != null) {
                // Completion is not reported directly: MSG_COMPLETE is queued 1000 ms later on the
                // progress handler, which needs a handler created by an earlier onDownloadStarted.
                final Message msg = downloadTask.handler.obtainMessage(MSG_COMPLETE);
                downloadTask.handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    /**
     * Receives the Widevine init data fetch results for one license request, holds the task weakly
     * and forwards outcomes to the DRM license listener through the task's pool; results for a
     * collected task are dropped.
     */
    private static final class WidevineLicenseFetchListener extends MediaDrmInitDataFetcherListenerBaseImpl {

        private final WeakReference<ExoMediaDownloadTask> taskRef;
        private final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> licenseListener;


        private WidevineLicenseFetchListener(UUID drmUuid, ExoMediaDownloadTask task, DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener, String licenseUrl, String mediaItemId) {
            super(drmUuid, licenseUrl, mediaItemId);
            this.taskRef = new WeakReference<ExoMediaDownloadTask>(task);
            this.licenseListener = listener;
        }

        @Override
        public final void onError(final ErrorInfo errorInfo) {
            final ExoMediaDownloadTask downloadTask = taskRef.get();
            if (downloadTask == null) CoreManager.aLog();
            else {
                final WeakRunnable licenseErrorRun = new WeakRunnable(downloadTask) {
                    @Override
                    protected void safeRun(Object object) {
                        notifyError((ExoMediaDownloadTask) object);
                    }

                    protected void notifyError(ExoMediaDownloadTask dt) {
                        String msg = "License Request Error occurred";
                        // Falls back to the fixed message when there is no error info or its
                        // description is empty; the original error is still attached as the
                        // internal error.
                        if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getErrorDescription())) {
                            msg = errorInfo.getErrorDescription();
                        }
                        CoreManager.aLog();
                        final PluginDownloaderErrorInfo pluginError = new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode
                                .PLUGIN_DOWNLOADER_DOWNLOAD_LICENSE_FAILURE_ERROR)
                                .setInternalError(errorInfo)
                                .setErrorDescription(msg)
                                .build();
                        if (WidevineLicenseFetchListener.this.licenseListener != null) {
                            WidevineLicenseFetchListener.this.licenseListener.onLicenseRequestFailed(pluginError);
                        }
                    }

                };
                downloadTask.threadPool.post(licenseErrorRun);
            }
        }

        @Override
        public final void onCompleteFetching(byte[] responseBuffer) {

            // The base handling runs only while the task is still alive; otherwise the response is
            // ignored.
            ExoMediaDownloadTask downloadTask = taskRef.get();
            if (downloadTask != null) {
                CoreManager.aLog();
                super.onCompleteFetching(responseBuffer);
            }
        }

        @Override
        public final void onCompleteFromCache() {
            final ExoMediaDownloadTask downloadTask = taskRef.get();
            if (downloadTask != null) {
                CoreManager.aLog();
                super.onCompleteFromCache();
            }
        }

        @Override
        protected final MediaCacheItemPluginStatusInterface getItemStatus() {
            return ExoPlayerProtectedMediaCacheItemStatus.newInstance(mDrmUuid, mMediaItemId);
        }

        @Override
        public final void validateLicense(final boolean isCached) {
            final ExoMediaDownloadTask downloadTask = taskRef.get();
            if (downloadTask != null) {
                final WeakRunnable licenseCompleteRun = new WeakRunnable(downloadTask) {
                    @Override
                    protected void safeRun(Object object) {
                        notifyLicenseComplete((ExoMediaDownloadTask) object);
                    }

                    protected void notifyLicenseComplete(ExoMediaDownloadTask dt) {
                        CoreManager.aLog();
                        if (licenseListener != null) {
                            licenseListener.onLicenseRequestComplete(getItemStatus(), isCached);
                        }
                    }
                };
                downloadTask.threadPool.post(licenseCompleteRun);
            }
        }
    }

    private void requestWidevineLicense(final String mediaItemId, final String contentUrl, final String licenseUrl, DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> drmLicenseListener) {
        // The scheme is fixed to the library's Widevine UUID, and the first parameter here
        // receives the key set ID from requestLicense.
        WidevineLicenseFetchListener licenseFetcher = new WidevineLicenseFetchListener(C.WIDEVINE_UUID, this, drmLicenseListener, licenseUrl, mediaItemId);
        drmInitDataFetcherManager.requestWidevineDrmInitData(LibraryManager.getInstance().getRegisteredContext(), mediaItemId, contentUrl, licenseUrl, licenseFetcher);
    }

    private void createHandler(Looper looper) {
        // Runs on the progress thread, so every listener call below comes from that thread, not
        // the pool.
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                CoreManager.aLog();
                switch (msg.what) {
                    case MSG_PROGRESS: {
                        // With no listener, nothing is reported and no next tick is scheduled, so
                        // the loop stops until the next download start sends MSG_PROGRESS again.
                        if (listener != null) {
                            listener.onProgressUpdated( getCachedBytes(), getProgress());
                            // If a second start sends another MSG_PROGRESS, handling it removes
                            // the tick already pending, so only one delayed tick is ever queued.
                            removeMessages(MSG_PROGRESS);
                            Message message = obtainMessage(MSG_PROGRESS);
                            sendMessageDelayed(message, 1000);
                        }
                        break;
                    }
                    case MSG_STOP: {
                        removeMessages(MSG_PROGRESS);
                        break;
                    }
                    case MSG_COMPLETE: {
                        removeMessages(MSG_PROGRESS);
                        if (listener != null) {
                            // onComplete goes out before a final progress update with the finished
                            // figures; stopping the thread afterwards quits this handler's own
                            // looper.
                            listener.onComplete();
                            listener.onProgressUpdated(getCachedBytes(), getProgress());
                        }
                        stopProgressThread();
                        break;
                    }
                }
            }
        };
    }

}
