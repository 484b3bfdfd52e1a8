/*
 * Starts, tracks and cancels Widevine license fetches, one per content id. Every read and write of
 * the fetchers map happens in tasks posted to serialPool, while each fetcher's blocking execute()
 * runs on fetchPool. The caller's listener is wrapped in WeakManagerFetchListener, which posts
 * removal of the map entry back to serialPool before forwarding the outcome. cancel and shutdown
 * post their work and then block the calling thread on a latch until that task has run or the
 * timeout passes.
 */
package com.ixletor.vstb.exoplayer.service.download;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exoplayer.service.drm.DrmDataFetcherListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Keeps track of the pending Widevine DRM init data fetchers, keyed by content id. All access to the fetchers runs
 * on a serial thread pool.
 */
public class ExoDrmInitDataFetcherManager {
    /**
     * Upper bound on how long cancel and shutdown block their caller. When it passes, await
     * returns false, that result is ignored, and the method returns while the posted task may
     * still be pending.
     */
    private final static long AWAIT_TIMEOUT_SECONDS = 10L;

    private final Postable serialPool = CoreManager.aCore().newSerialThreadPool();
    /** Runs the fetches one at a time, off serialPool, so that cancel and shutdown need not wait for them. */
    private final Postable fetchPool = CoreManager.aCore().newSerialThreadPool();
    /**
     * Maps content id to its pending fetcher and is only touched from tasks posted to serialPool.
     * A second request with the same content id replaces the entry, so cancel(key) then reaches
     * only the newest fetcher.
     */
    private Map<String, WidevineDrmInitDataFetcher> fetchers = new HashMap<String, WidevineDrmInitDataFetcher>();

    public void requestWidevineDrmInitData(final Context context, final String contentId, final String manifestUrl,
            final String licenseUrl, final DrmDataFetcherListener listener) {
        // execute() loads the manifest and license inline, so it runs on fetchPool. Cancel,
        // shutdown and remove tasks do not queue behind it.
        serialPool.post(new WeakRunnable<ExoDrmInitDataFetcherManager>(this) {
            @Override
            public void safeRun(ExoDrmInitDataFetcherManager thiz) {
                startFetch(thiz);
            }

            public void startFetch(ExoDrmInitDataFetcherManager thiz) {
                // The wrapper holds the manager only weakly, so a pending fetch does not keep the
                // manager alive. It keeps contentId for the later removal.
                WeakManagerFetchListener managerListener = new WeakManagerFetchListener(thiz, contentId, listener);
                WidevineDrmInitDataFetcher fetcher;

                fetcher = new WidevineDrmInitDataFetcher(context, contentId, manifestUrl,licenseUrl, managerListener);
                // Registered before execute() is posted, so a cancel queued on serialPool after
                // this task finds the fetcher even if the fetch has not begun.
                fetchers.put(contentId, fetcher);
                fetchPool.post(new Runnable() {
                    @Override
                    public void run() {
                        fetcher.execute();
                    }
                });
            }
        });
    }

    /** Cancels all pending fetchers and waits up to {@link #AWAIT_TIMEOUT_SECONDS} seconds for that to finish. */
    public void shutdown() {
        // Counted down once the map is cleared, so a normal return from await means every fetcher
        // known at that point has been cancelled.
        final CountDownLatch latch = new CountDownLatch(1);
        serialPool.post(new WeakRunnable<ExoDrmInitDataFetcherManager>(this) {
            @Override
            public void safeRun(ExoDrmInitDataFetcherManager thiz) {
                cancelAllFetchers(thiz);
            }

            public void cancelAllFetchers(ExoDrmInitDataFetcherManager thiz) {
                for (Map.Entry<String, WidevineDrmInitDataFetcher> entry : thiz.fetchers.entrySet()) {
                    // Each cancel reports a cancel error unless the fetch already finished. The
                    // wrapper then queues removal of a key that clear() below drops anyway, which
                    // is a no-op on the HashMap.
                    entry.getValue().cancel();
                }
                thiz.fetchers.clear();
                latch.countDown();
            }
        });
        try {
            latch.await(AWAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CoreManager.aLog().e("Timed out waiting for shutdown of fetchers", e);
            // Restores the interrupt flag that await cleared, so callers further up can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }

    /** Cancel the specified fetch, if pending. */
    public void cancel(final String key) {
        final CountDownLatch latch = new CountDownLatch(1);
        serialPool.post(new WeakRunnable<ExoDrmInitDataFetcherManager>(this) {
            @Override
            public void safeRun(ExoDrmInitDataFetcherManager thiz) {
                cancelFetcherByKey(thiz);
            }

            public void cancelFetcherByKey(ExoDrmInitDataFetcherManager thiz) {
                WidevineDrmInitDataFetcher fetcher = thiz.fetchers.get(key);
                // An unknown or already removed key leaves the map unchanged, but the latch is
                // still counted down so the caller does not wait for the full timeout.
                if (fetcher != null) {
                    fetcher.cancel();
                    // The wrapper's own removal, queued through cancel()'s onError, runs later on
                    // serialPool and finds the key already gone.
                    fetchers.remove(key);
                }
                latch.countDown();
            }
        });
        try {
            latch.await(AWAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            CoreManager.aLog().e("ExoDrmInitDataFetcherManager Timed out waiting for cancellation of fetcher, mediaId=%s", key, e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The listener fires on the fetch pool's thread, so the removal is posted to the pool that
     * owns the fetchers.
     */
    private void removeFetcher(final String key) {
        serialPool.post(new Runnable() {
            @Override
            public void run() {
                fetchers.remove(key);
            }
        });
    }

    /**
     * Sits between a fetcher and the caller's listener. Each of the three callbacks first queues
     * removal of its map entry, then forwards the same arguments unchanged.
     */
    private static final class WeakManagerFetchListener implements DrmDataFetcherListener {
        private WeakReference<ExoDrmInitDataFetcherManager> managerRef;
        private String fetchKey;
        private DrmDataFetcherListener listener;

        private WeakManagerFetchListener(ExoDrmInitDataFetcherManager manager, String fetchKey, DrmDataFetcherListener listener) {
            super();
            this.managerRef = new WeakReference<ExoDrmInitDataFetcherManager>(manager);
            this.fetchKey = fetchKey;
            this.listener = listener;
        }

        @Override
        public final void onCompleteFetching(byte[] licenseKeyData) {
            removeFromManager();
            listener.onCompleteFetching(licenseKeyData);
        }

        @Override
        public final void onCompleteFromCache() {
            removeFromManager();
            listener.onCompleteFromCache();
        }

        @Override
        public final void onError(ErrorInfo error) {
            removeFromManager();
            listener.onError(error);
        }

        private void removeFromManager() {
            // Once the manager has been collected there is no map to clean, so only the forwarding
            // happens.
            ExoDrmInitDataFetcherManager manager = managerRef.get();
            if (manager != null) {
                manager.removeFetcher(fetchKey);
            }
        }
    }
}
