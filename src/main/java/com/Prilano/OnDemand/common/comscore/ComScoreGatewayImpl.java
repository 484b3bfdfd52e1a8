/*
 * Reports playback and app lifecycle events to the comScore SDK. A dedicated HandlerThread runs
 * every SDK call: each public method wraps its work in a Runnable and posts it, so calls run one
 * at a time in posting order. Playback metering depends on a StreamingTag that
 * reportPlaybackPrepared replaces; content, advertisement and stop calls only log an error while
 * no tag exists. The expected order is reportPlaybackPrepared, then play calls, then stop.
 * Exceptions from the SDK are logged and never rethrown.
 */
package com.Prilano.OnDemand.common.comscore;

import android.os.Handler;
import android.os.HandlerThread;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.comscore.abstraction.ComScoreGateway;
import com.Prilano.OnDemand.domain.reporting.event.EnterBackgroundEvent;
import com.Prilano.OnDemand.domain.reporting.event.EnterForegroundEvent;
import com.Prilano.infras.logging.Loggers;
import com.comscore.analytics.comScore;
import com.comscore.streaming.AdType;
import com.comscore.streaming.ContentType;
import com.comscore.streaming.StreamingTag;

import java.util.HashMap;

public class ComScoreGatewayImpl implements ComScoreGateway{

    private static final String TAG = ComScoreGatewayImpl.class.getName();

    /**
     * These are passed to comScore in init, and only when isComScoreEnabled returns true.
     */
    public static final String C2_ID = "YOUR_COMSCORE_C2_ID";
    public static final String PUBLISHER_SECRET = "YOUR_COMSCORE_PUBLISHER_SECRET";

    /**
     * Bound to mWorkerThread's looper; posting here puts a Runnable into that thread's single
     * queue.
     */
    private Handler mWorkerThreadHandler;
    private HandlerThread mWorkerThread;

    /**
     * Read and replaced only inside Runnables on the worker thread, so it needs no locking. It
     * stays null until the first reportPlaybackPrepared runs.
     */
    private StreamingTag streamingTag = null;

    public ComScoreGatewayImpl() {
        Loggers.logger.debug(TAG, "creating ComScoreGatewayImpl");
        try {
            // Creating Handle thread for init and content metering calls.
            mWorkerThread = new HandlerThread("ComScore_worker_thread");
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive.
            mWorkerThread.start();
            mWorkerThreadHandler = new Handler(mWorkerThread.getLooper());
            init();
        } catch (Exception e) {
            Loggers.logger.error(TAG, "Error initilizing the ComScore SDK GatewayImpl. " + e.getMessage());
        }
    }

    @Override
    public void init() {
        // Runs on the worker thread; when comScore is disabled, only the warning is logged.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug(TAG, "init ComScore()");

                //Confirm that ComScore is enabled or not
                if (isComScoreEnabled()) {
                    comScore.setAppContext(CommonApplication.getApplication().getApplicationContext());
                    comScore.setCustomerC2(C2_ID);
                    comScore.setPublisherSecret(PUBLISHER_SECRET);
                } else {
                    Loggers.logger.warn(TAG, "ComScore is not enabled. Shutting down the SDK init process!!!");
                }
            }
        };

        //init() handle thread
        mWorkerThreadHandler.post(r);
    }

    /**
     * Called from reportPlaybackPrepared, so a new tag replaces the previous one for each prepared
     * playback.
     */
    private void createNewStremingTagInstace() {
        Loggers.logger.debug(TAG, "ComScore - creating new stremingTag Instance");
        streamingTag = new StreamingTag();
        if (streamingTag == null) {}
    }


    /**
     * Queued behind any earlier reportPlaybackPrepared, so posting prepare first guarantees the
     * tag exists when this runs.
     */
    @Override
    public void playVideoContent(final HashMap<String, String> metadata, final ContentType c) {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (streamingTag == null) {
                    Loggers.logger.error(TAG, "ComScore SDK was not initialized. will not call playVideoContent()");
                } else {
                    // Call the track method to Comscore API.
                    Loggers.logger.debug(TAG, "ComScore - playVideoContent() metadata : " + metadata.toString());

                    try {
                        streamingTag.playVideoContentPart(metadata, c);
                    } catch (Exception e) {
                        Loggers.logger.error(TAG, "Error starting metering Content for ComScore: " + e.getMessage());
                    }

                }
            }
        };

        //media call handle thread
        mWorkerThreadHandler.post(r);
    }

    /**
     * Follows the same queueing and null-tag rules as playVideoContent, but for ad segments.
     */
    @Override
    public void playVideoAdvertisement(final HashMap<String, String> metadata, final AdType a) {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (streamingTag == null) {
                    Loggers.logger.error(TAG, "ComScore SDK was not initialized. will not call playVideoAdvertisement()");
                } else {
                    // Call the track method to Comscore API.
                    Loggers.logger.debug(TAG, "ComScore - playVideoAdvertisement() metadata : " + metadata.toString());

                    try {
                        streamingTag.playVideoAdvertisement(metadata, a);
                    } catch (Exception e) {
                        Loggers.logger.error(TAG, "Error starting metering Advertisement for ComScore: " + e.getMessage());
                    }
                }
            }
        };

        //media call handle thread
        mWorkerThreadHandler.post(r);
    }

    /**
     * Ends metering on the current tag but keeps it, so later play calls reuse it until the next
     * reportPlaybackPrepared.
     */
    @Override
    public void stop() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (streamingTag == null) {
                    Loggers.logger.error(TAG, "ComScore SDK was not initialized. will not call stop()");
                } else {
                    // Call the track method to Comscore API.
                    Loggers.logger.debug(TAG, "ComScore - stop()");

                    try {
                        streamingTag.stop();
                    } catch (Exception e) {
                        Loggers.logger.error(TAG, e.toString());
                    }
                }
            }
        };

        //media call handle thread
        mWorkerThreadHandler.post(r);

    }

    /**
     * Returns a constant false, so init only logs the warning and never configures the SDK.
     */
    @Override
    public boolean isComScoreEnabled() {
        return false;
    }

    /**
     * Uses the static comScore API and does not need streamingTag. It shares the worker queue, so
     * it stays ordered with the playback calls.
     */
    @Override
    public void reportAppForeground(EnterForegroundEvent event) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Call the track method to Comscore API.
                Loggers.logger.debug(TAG, "ComScore - onEnterForeground()");

                try {
                    comScore.onEnterForeground();
                } catch (Exception e) {
                    Loggers.logger.error(TAG, e.toString());
                }
            }
        };

        //Background handle thread
        mWorkerThreadHandler.post(r);

    }

    @Override
    public void reportAppBackground(EnterBackgroundEvent event) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Call the track method to Comscore API.
                Loggers.logger.debug(TAG, "ComScore - onExitForeground()");

                try {
                    comScore.onExitForeground();
                } catch (Exception e) {
                    Loggers.logger.error(TAG, e.toString());
                }
            }
        };
        //Background handle thread
        mWorkerThreadHandler.post(r);
    }

    @Override
    public void reportPlaybackPrepared() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Call the track method to Comscore API.
                Loggers.logger.debug(TAG, "ComScore - reportPlaybackPrepared()");

                try {
                    // Every time a video is prepared to play, a new StreamingTag instance will be used.
                    streamingTag = null;
                    createNewStremingTagInstace();
                } catch (Exception e) {
                    Loggers.logger.error(TAG, e.toString());
                }
            }
        };

        //media call handle thread
        mWorkerThreadHandler.post(r);
    }
}
