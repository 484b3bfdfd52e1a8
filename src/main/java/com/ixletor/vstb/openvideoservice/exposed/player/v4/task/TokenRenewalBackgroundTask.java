/*
 * Keeps a token-based streaming right alive during playback. On a timeout, network-state or manual
 * trigger it requests a fresh rights token for the current Open Video catalog item. On success it
 * passes the token's renewal TTL to the PlaybackController and arms a one-shot timer at the expiry
 * time that reports STOP unless a later renewal re-arms it first. Failed requests and non-catalog
 * items report NONE. The response callback and the timer helpers share mExpiredTimerFuture and
 * mRenewalTimeoutTime, and cancelTask disarms the timer.
 */
package com.ixletor.vstb.openvideoservice.exposed.player.v4.task;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.task.AbstractPlaybackBackgroundTask;
import com.ixletor.vstb.exposed.player.v4.task.BackgroundTaskTrigger;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoRightsTokenRequestAction;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.TokenRightsObject;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TokenRenewalBackgroundTask extends AbstractPlaybackBackgroundTask {

    //////////////////////////
    // Member Fields
    //////////////////////////

    private PlaybackController mPlaybackController;
    /**
     * Pending expiry timer; it stays null until the first successful renewal arms it.
     */
    private Future<?>         mExpiredTimerFuture;
    /**
     * Last TTL handed to the controller, in milliseconds; starting at 0 means the first positive
     * TTL always triggers an update.
     */
    private long              mRenewalTimeoutTime = 0;

    //////////////////////////
    // Constructor
    //////////////////////////

    public TokenRenewalBackgroundTask(PlaybackController playbackController) {
        mPlaybackController = playbackController;
    }

    //////////////////////////
    // AbstractBackgroundTask Methods
    //////////////////////////

    @Override
    public boolean shouldHandleTrigger(BackgroundTaskTrigger backgroundTaskTrigger) {
        // Any trigger not listed here is declined.
        switch (backgroundTaskTrigger) {
            case TIMEOUT:
            case NETWORK_STATE:
            case MANUAL:
                return true;

            default:
                return false;
        }
    }


    @Override
    public void performBackgroundTask(BackgroundTaskTrigger backgroundTaskTrigger, Map<String, Object> data) {

        // A missing "playbackItem" entry gives null, which fails the instanceof check and leads to
        // the NONE branch; a value that is not a PlaybackItem throws ClassCastException here.
        PlaybackItem playbackItem = (PlaybackItem) data.get("playbackItem");

        ContentItem contentItem = null;

        // Only catalog items carry the ContentItem that the rights request needs.
        if (playbackItem instanceof PlaybackOpenVideoCatalogItem) {
            contentItem = ((PlaybackOpenVideoCatalogItem) playbackItem).getContentItem();
        }

        if (contentItem != null) {
            OpenVideoRightsTokenRequestAction.newRightsTokenRequest(new RightsItem(playbackItem, contentItem))
                    .initiateRequest(new ActionResponseListener<RightsRequestActionResponse>() {
                @Override
                public void onComplete(RightsRequestActionResponse actionResponse) {

                    ErrorInfo errorInfo = actionResponse.getError();

                    // A failed request leaves any armed expiry timer running, so STOP still
                    // arrives at the previous expiry unless a later renewal succeeds.
                    if (errorInfo != null) {
                        CoreManager.aLog();
                        new StringBuilder("TokenRenewal: Live License Renewal Request Failed ").append(errorInfo);

                        notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
                    } else {
                        // The cast assumes the right object in a successful response is a
                        // TokenRightsObject.
                        TokenRightsObject tokenRightsObject = (TokenRightsObject) actionResponse.getRightObject();
                        // renewalPeriod holds the token's expiry time and timeoutPeriod its
                        // renewal TTL; both are used as milliseconds below.
                        long renewalPeriod = tokenRightsObject.getExpiryTime();
                        long timeoutPeriod = tokenRightsObject.getRenewalTTL();

                        CoreManager.aLog();
                        new StringBuilder("TokenRenewal: Renewal Period: ").append(renewalPeriod)
                                .append(" - Timeout Period:").append(timeoutPeriod);

                        // Renewal continues only if both values are positive and the TTL falls
                        // before expiry. For example, a TTL of 60000 with an expiry of 300000
                        // renews each minute and sets STOP five minutes out. A TTL of 300000 with
                        // an expiry of 60000, or either value at 0, stops playback at once.
                        if ((timeoutPeriod > 0) && (renewalPeriod > 0) && (renewalPeriod > timeoutPeriod)) {
                            updateRenewalTimeoutTime(timeoutPeriod);
                            // Each success moves the expiry deadline forward from now.
                            resetExpiredTimer(renewalPeriod);

                            notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);

                        } else {
                            cancelExpiredTimer();

                            notifyBackgroundOperationComplete(PlaybackRefreshAction.STOP);
                        }
                    }
                }
            });
        } else {
            CoreManager.aLog();

            notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
        }
    }


    @Override
    public void cancelTask() {
        cancelExpiredTimer();
    }


    /**
     * Only a future that is still pending is cancelled; cancel(true) may interrupt the runnable if
     * it is already running.
     */
    private void cancelExpiredTimer() {
        if (mExpiredTimerFuture != null) {
            if (!mExpiredTimerFuture.isCancelled() && !mExpiredTimerFuture.isDone()) {
                if (!mExpiredTimerFuture.cancel(true)) {
                    CoreManager.aLog();
                }
            }
        }
    }


    /**
     * The argument received here is the token's expiry time. Cancelling first keeps at most one
     * expiry timer pending per task.
     */
    private void resetExpiredTimer(long timeoutPeriod) {
        CoreManager.aLog();
        cancelExpiredTimer();
        Runnable notifyBackgroundTaskCompleteRunnable = new Runnable() {
            @Override
            public void run() {
                // Notify the completion of this task, the same task that was threaded out
                CoreManager.aLog();
                // Reached only if no later renewal or cancelTask cancelled this timer first.
                notifyBackgroundOperationComplete(PlaybackRefreshAction.STOP);
            }
        };

        // The delay is measured from now in milliseconds.
        mExpiredTimerFuture = CoreManager.aCore().getScheduledThreadPool().schedule(notifyBackgroundTaskCompleteRunnable, timeoutPeriod, TimeUnit.MILLISECONDS);
    }


    private void updateRenewalTimeoutTime(long renewalTtl) {
        // Skips the controller call when the TTL is unchanged, so two renewals that both return
        // 60000 call updateBackgroundTask only once.
        if (renewalTtl != mRenewalTimeoutTime) {
            CoreManager.aLog();

            mPlaybackController.updateBackgroundTask(this, renewalTtl, TimeUnit.MILLISECONDS);

            mRenewalTimeoutTime = renewalTtl;
        }
    }
}
