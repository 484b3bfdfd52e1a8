package com.ixletor.vstb.exposed.player.v4.preview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/**
 * Shared fetch, queue and throttle logic for image previews. Subclasses only map a time to an
 * index and decode the frame for that index.
 */
abstract class AbstractImageStrategy implements PreviewStrategy {

    private static final int FRAME_RATE = 30;

    /**
     * Update interval based on the max frame rate.
     */
    private static final int UPDATE_INTERVAL_MS = 1000 / FRAME_RATE;

    ImageView imageView;

    ImageCache imageCache;
    PreviewConfiguration configuration;

    private PreviewControllerListener listener;

    private boolean ready;

    /**
     * Index of the one on-demand request now running, or -1 when none is. At most one such request
     * runs at a time.
     */
    private int inFlightIndex;
    /**
     * Holds only the newest waiting request. A later seek overwrites both this index and
     * pendingTime.
     */
    private int queuedIndex;
    private long pendingTime;

    /**
     * Cleared by close, which stops prefetch chains and queued requests from sending more
     * downloads. A request already sent still completes.
     */
    private boolean active;

    private long lastUpdateTime;

    AbstractImageStrategy() {
        imageCache = new ImageCache();

        // intialize variables
        ready = false;
        inFlightIndex = -1;
        queuedIndex = -1;
        active = true;
        lastUpdateTime = 0;
    }

    @Override
    public void setListener(PreviewControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return this.imageView;
    }

    @Override
    public void configure(PreviewConfiguration configuration, long videoDuration) {
        this.configuration = configuration;
        startLoading(videoDuration);
    }

    @Override
    public void seekToTime(long timeMs) {
        // Ready is set only by markReady. With prefetching, that happens after the last prefetch
        // request has finished or failed.
        if (!ready) {
            throw new IllegalStateException();
        }

        loadFrameAt(timeMs);
    }

    @Override
    public void close() {
        active = false;
    }

    private void startLoading(long videoDuration) {
        if (configuration.isPrefetchEnabled()) {
            int startIndex = 0;
            // The range includes the frame holding the video end. For example, a 60000 ms video
            // with 10000 ms per index gives index 6, so seven requests for 0..6.
            int endIndex = indexForTime(videoDuration);
            fetchFrames(startIndex, endIndex);
        } else {
            // no prefetching, we're ready immediately
            markReady();
        }
    }

    /**
     * Recursively fetch frames with index from [startIndex...endIndex].
     *
     * @param startIndex Index of the first image to fetch
     * @param endIndex Index of the last image to fetch
     */
    private void fetchFrames(final int startIndex, final int endIndex) {
        String url = buildUrl(startIndex);

        NetworkRequest request = new NetworkRequest(url);
        // Prefetch requests are chained: the next index is requested only from the previous one's
        // callback, so one prefetch request runs at a time.
        request.setResponseListener(new NetworkResponseListenerModel() {
            @Override
            public void onFinished(NetworkRequest networkRequest, NetworkResponse networkResponse) {
                imageCache.putFrame(startIndex, networkResponse.getResponseBytes());
                advance();
            }

            @Override
            public void onError(NetworkRequest networkRequest, NetworkErrorInfo networkErrorInfo) {
                // A failed frame is reported and skipped, and the chain goes on.
                reportError(networkErrorInfo, startIndex);
                advance();
            }

            private void advance() {
                if ((startIndex + 1) > endIndex) {
                    // done, mark ready
                    CoreManager.aCore().getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            markReady();
                        }
                    });
                } else if (active) {
                    // still active, keep fetching frames
                    fetchFrames((startIndex + 1), endIndex);
                }
            }
        });

        CoreManager.aCore().getNetworkManager().get(request);
    }

    private void markReady() {
        this.ready = true;
        // The listener must be set before configure, since markReady calls it.
        listener.onReady();
    }

    String buildUrl(int index) {
        // Every occurrence of each placeholder is replaced. The interval is sent in whole seconds
        // and truncated: 2500 ms becomes "2".
        String url = configuration.getURLPattern().replace("<index>", Integer.toString(index))
                .replace("<interval>", Integer.toString(configuration.getFrameInterval() / 1000))
                .replace("<res-width>", Integer.toString(configuration.getResolution().x))
                .replace("<res-height>", Integer.toString(configuration.getResolution().y))
                .replace("<matrix-width>", Integer.toString(configuration.getAtlasMatrixSize().x))
                .replace("<matrix-height>", Integer.toString(configuration.getAtlasMatrixSize().y));
        return url;
    }

    /**
     * A frame arriving within UPDATE_INTERVAL_MS of the last shown one is dropped, not deferred.
     */
    void showBitmap(Bitmap bitmap, long time) {
        // A null bitmap comes from a missing cache entry or a failed decode. The current image
        // stays.
        if (bitmap == null) {
            // bitmap not loaded
            CoreManager.aLog();
            return;
        }

        long sinceLast = System.currentTimeMillis() - lastUpdateTime;

        // lastUpdateTime starts at 0, so the first frame always shows. The test is strict, so
        // exactly 33 ms later is skipped.
        if (sinceLast > UPDATE_INTERVAL_MS) {
            // okay to update
            CoreManager.aLog();
            new StringBuilder("update for image: ").append(bitmap);

            imageView.setImageBitmap(bitmap);
            lastUpdateTime = System.currentTimeMillis();
        } else {
            // update must wait
            CoreManager.aLog();
            new StringBuilder("skipping update for image: ").append(bitmap);
        }
    }

    private void loadFrameAt(long time) {
        int index = this.indexForTime(time);

        // LRU eviction can remove prefetched data, so a frame may be downloaded again here.
        if (imageCache.hasFrame(index)) {
            // got image data for this index, just load the frame
            CoreManager.aLog();
            this.loadFrame(index, time);
        } else {
            // no image data, request image
            CoreManager.aLog();
            this.requestFrame(index, time);
        }
    }

    private void requestFrame(final int index, final long time) {
        String url = buildUrl(index);

        NetworkRequest request = new NetworkRequest(url);
        request.setResponseListener(new NetworkResponseListenerModel() {
            @Override
            public void onFinished(NetworkRequest networkRequest, NetworkResponse networkResponse) {
                // update cache
                imageCache.putFrame(index, networkResponse.getResponseBytes());

                // load frame
                loadFrame(index, time);

                advance();
            }

            @Override
            public void onError(NetworkRequest networkRequest, NetworkErrorInfo networkErrorInfo) {
                reportError(networkErrorInfo, index);
                advance();
            }

            private void advance() {
                // Cleared before dequeuing so the requestFrame call below sees nothing in flight
                // and sends at once.
                inFlightIndex = -1;

                if (queuedIndex >= 0 && active) {
                    int nextIndex = queuedIndex;
                    queuedIndex = -1;
                    // Uses the time of the latest seek that queued this index.
                    requestFrame(nextIndex, pendingTime);
                }
            }
        });

        if (inFlightIndex < 0) {
            // not waiting on any other requests, start the new request immediately.
            inFlightIndex = index;
            CoreManager.aCore().getNetworkManager().get(request);
        } else {
            // waiting for another request to finish, enqueue this request
            queuedIndex = index;
            pendingTime = time;
        }
    }

    /**
     * Given a video time, returns the frame/index
     * of the corresponding image.
     *
     * @param timeMs Time in milliseconds to convert to
     * an index.
     * @return Index of the corresponding preview frame.
     */
    abstract int indexForTime(long timeMs);

    /**
     * Invoked to load the frame image with the provided index at the
     * provided video time for the show bitmap callback.
     *
     * @param index The index of the frame to decode and display
     * @param time The video time in milliseconds used for the
     * show bitmap callback.
     */
    abstract void loadFrame(int index, long time);

    private VSTBErrorCode downloadFailureCode() {
        // Any mode other than IMAGE_ATLAS reports a frame download failure.
        return ((this.configuration.getMode() == PreviewConfigurationMode.IMAGE_ATLAS)
                ? VSTBErrorCode.PREVIEW_ATLAS_DOWNLOAD_FAILED
                : VSTBErrorCode.PREVIEW_FRAME_DOWNLOAD_FAILED);
    }

    private void reportError(NetworkErrorInfo networkErrorInfo, int index) {
        VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(this.downloadFailureCode())
                .setErrorDescription("error requesting a preview image")
                .setInternalError(networkErrorInfo)
                .build();

        CoreManager.aLog();
        new StringBuilder("error requesting image(").append(index).append("): ").append(errorInfo);
        // Called once per failed index, so one prefetch pass can report several errors.
        listener.onError(errorInfo);
    }
}
