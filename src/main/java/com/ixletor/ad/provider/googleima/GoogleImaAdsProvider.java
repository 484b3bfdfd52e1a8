/*
 * Connects the player's ad-session framework to the Google IMA SDK for client-side video ads.
 * isMediaSupported fills a shared GoogleImaAdSessionContext with the playback item and cue points,
 * and the app's request executor completes it. prepareAdSessionContext then creates
 * AdsFlowProcessor, a main-looper Handler that owns the IMA loader, display container and ads
 * manager, and most IMA calls are posted to it as messages. When the AdSession hits a cue point,
 * its listener posts an ad request with the cue point's tag URL. The loaded manager asks the
 * session to start the active cue point, and onCuePointStarted posts the manager init. IMA events
 * then pause main content, play ads through the provider's ImaAdPlayer wrapped as a VideoAdPlayer,
 * and report progress and state to the registered listener. Per-break state (active ad, session
 * info, current session) lives on the provider and is reset on end, abort, skip or error.
 */
package com.ixletor.ad.provider.googleima;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.ixletor.ad.AdInfo;
import com.ixletor.ad.AdPlaybackController;
import com.ixletor.ad.AdSessionContext;
import com.ixletor.ad.AdSessionPlaybackStateChangeListener;
import com.ixletor.ad.AdSessionRequestExecutor;
import com.ixletor.ad.AdsPluginConfiguration;
import com.ixletor.ad.InvalidContextException;
import com.ixletor.ad.error.AdsProviderError;
import com.ixletor.ad.error.AdsProviderErrorCode;
import com.ixletor.ad.player.AdVideoPlayer;
import com.ixletor.ad.provider.AdsProvider;
import com.ixletor.ad.provider.DefaultAdSessionInfo;
import com.ixletor.ad.provider.googleima.player.ImaAdPlayer;
import com.ixletor.ad.provider.googleima.player.ImaAdPlayerImpl;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.model.ad.CuePointHelper;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackHistoryManager;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class implements an {@link AdsProvider} using Google IMA.
 * <p/>
 * An advertising request executor, {@link GoogleImaAdSessionRequestExecutor}, is provided by the app to this plugin.
 */
@Exposed
public final class GoogleImaAdsProvider implements AdsProvider {

    /**
     * Returned unchanged by getVersion.
     */
    private static final String VERSION = "3-3.9.0";

    private static final String ERROR_MSG_PROVIDER_INSTANCE_NOT_VALID = "GoogleImaAdsProvider is null";

    /**
     * Keys read from the ad data map of an IMA LOG event. The presence of errorCode marks the
     * event as an error, and the other three values only fill in the message handed to
     * onAdPlaybackError, so they may be null in it.
     */
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_TYPE = "type";
    private static final String KEY_ERROR_MESSAGE = "errorMessage";
    private static final String KEY_INNER_ERROR = "innerError";

    /**
     * Set to true in startActiveCuePoint once an ads manager has loaded, and back to false at the
     * start of every releaseCurrentSession call, even when there is no session to release.
     */
    private final AtomicBoolean mImaAdSessionInitialized = new AtomicBoolean(false);
    private final AtomicBoolean mImaAdSessionContextValid = new AtomicBoolean(false);

    /**
     * IMA's own callbacks, added and removed through VideoAdPlayerConnector.
     * GoogleImaAdPlayerCallbackListener forwards each ImaAdPlayer event to every entry in list
     * order.
     */
    private final List<VideoAdPlayer.VideoAdPlayerCallback> mAdPlayerCallbacks = new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>(1);


    /**
     * One context instance for the provider's lifetime. isMediaSupported writes the item and cue
     * points, the executor completes the rest when it is registered, and startAdSession validates
     * it before any session is accepted.
     */
    private GoogleImaAdSessionContext mImaAdSessionContext = new GoogleImaAdSessionContext();
    /**
     * Held weakly and starts as an empty reference, so every use calls get() and skips its work
     * when no executor is registered, has been collected or was cleared by
     * notifyPlayerStateChanged.
     */
    private WeakReference<AdSessionRequestExecutor> mAdSessionRequestExecutor = new WeakReference<AdSessionRequestExecutor>(null);
    /**
     * Main-content controller: paused when an ad break takes over, played again afterwards, and
     * read by AdContentProgressProvider so IMA can see content time.
     */
    private PlaybackController mPlaybackController;

    /**
     * Created only by initAdPlayer when the context has a holder view; without one it keeps its
     * previous value, which may be null.
     */
    private ImaAdPlayer mImaAdPlayer;
    /**
     * Last URL passed to VideoAdPlayerConnector.loadAd; setActiveAdInfo copies it into each
     * GoogleImaAdInfo.
     */
    private String mCurrentAdUrl;

    /**
     * Null until prepareAdSessionContext first runs and replaced on each call; the session methods
     * post to it without a null check, so that call must come first.
     */
    private AdsFlowProcessor mAdsFlowProcessor;
    /**
     * Written on each IMA STARTED event and cleared by resetActiveAdSessionState; volatile so
     * readers such as progress polling see the latest write.
     */
    private volatile AdInfo mActiveAdInfo;
    /**
     * Created once per ad break on the first STARTED event when a playback listener exists. While
     * it is null, endAdSession only logs and the playback controller methods do nothing.
     */
    private DefaultAdSessionInfo mActiveAdSessionInfo;


    /**
     * Created per session in startAdSession and attached to the AdSession; it also holds the
     * active cue point that setActiveAdInfo and createActiveAdSessionInfo read.
     */
    private AdSessionInternalListener mAdSessionInternalListener;
    /**
     * Null when no session is active, which sends resume, skip and restart to
     * restoreMainContentPlayback instead of IMA.
     */
    private AdSession mCurrentAdSession;

    /**
     * Stays null until a listener is registered. reportActiveAdSessionInfo, onAdPlaybackError,
     * getAdProgress and the AdsFlowProcessor constructor call get() on it directly, so
     * registration must happen before those paths run; endAdSession checks for null.
     */
    private WeakReference<AdSessionPlaybackStateChangeListener> mAdSessionPlaybackStateChangeListener;

    /**
     * Set by pauseAdSession and cleared on resume; restoreMainContentPlayback uses it to decide
     * whether main content has to be played again.
     */
    private boolean mIsAdPaused;

    /**
     * The player that already has a GoogleImaAdPlayerCallbackListener. startAdSession compares
     * against it, so repeated sessions on one player add one listener, while a player recreated by
     * setPlaybackController gets its own.
     */
    private ImaAdPlayer mCallbackAdPlayer;

    @SuppressWarnings("unused")
    @Override
    public final void init(AdsPluginConfiguration pluginConfig) {
        CoreManager.aLog();
    }

    @Override
    public final void setPlaybackController(PlaybackController playbackController) {
        // initAdPlayer needs the holder view from the context and displayAdCuePoints needs the cue
        // points and a registered executor, so both the executor registration and isMediaSupported
        // must run before this call for either step to take effect.
        mPlaybackController = playbackController;

        initAdPlayer();
        displayAdCuePoints();
    }

    @Override
    public final void registerAdSessionPlaybackStateChangeListener(AdSessionPlaybackStateChangeListener playbackStateChangeListener) {
        // Replaces any earlier listener. Held weakly, so the caller must keep its own reference
        // for callbacks to continue.
        mAdSessionPlaybackStateChangeListener = new WeakReference<AdSessionPlaybackStateChangeListener>(playbackStateChangeListener);
    }

    @Override
    public final void registerAdSessionRequestExecutor(AdSessionRequestExecutor requestExecutor) {
        // Only the IMA executor type is kept; for any other type the previous executor stays
        // registered. Registering at once hands the shared context to the executor to complete.
        if (requestExecutor instanceof GoogleImaAdSessionRequestExecutor) {
            mAdSessionRequestExecutor = new WeakReference<AdSessionRequestExecutor>(requestExecutor);
            ((GoogleImaAdSessionRequestExecutor) requestExecutor).onAdSessionContextCompletionRequested(mImaAdSessionContext);
        } else {
            CoreManager.aLog();
        }
    }

    @Override
    public final boolean isMediaSupported(PlaybackItem playbackItem, MediaPlaybackProperties mediaPlaybackProperties) {
        // check media (MediaDescription)

        if (MediaType.VIDEO != playbackItem.getMediaDescription().getMediaType()) {
            return false;
        }

        // Stored before the cue-point checks, so a video item rejected for its cue points still
        // replaces the context's playback item.
        mImaAdSessionContext.setPlaybackItem(playbackItem);

        // check ad cue-points (MediaPlaybackProperties)

        final List<CuePoint> adCuePoints = mediaPlaybackProperties.getAdCuePoints();
        if (adCuePoints == null || adCuePoints.isEmpty()) {
            CoreManager.aLog();
            return false;
        } else if (adCuePoints.get(0).getType() == AdType.STITCHED_IN) {
            CoreManager.aLog();
            return false;
        }

        // Cue points are stored only when the item is accepted, so a rejection leaves the earlier
        // list in place.
        mImaAdSessionContext.setCuePoints(adCuePoints);

        return true;
    }

    @Override
    public final void prepareAdSessionContext() {
        // Each call builds a new processor with no loader or ads manager. The prepare work is
        // posted, so it runs on the main looper as a later message rather than inside this call.
        mAdsFlowProcessor = new AdsFlowProcessor(this);
        mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_PREPARE_AD_CONTEXT);
    }

    @Override
    public final void startAdSession(AdSession adSession) {
        try {
            // validate throws InvalidContextException when the context is incomplete. In that case
            // the session is never stored or listened to, and the error is reported without
            // session info.
            mImaAdSessionContext.validate();
            mCurrentAdSession = adSession;
            mActiveAdSessionInfo = null;
            mCurrentAdSession.setManagementMode(AdSession.ManagementMode.MANAGED_STITCHED_ONLY);
            logAdEvent("Ad session started");
            // A fresh internal listener per session, so the cue-point state of an earlier session
            // is not carried over.
            mAdSessionInternalListener = new AdSessionInternalListener(this);
            mCurrentAdSession.addListener(mAdSessionInternalListener);
            // Callbacks are attached at most once per player instance; this assumes mImaAdPlayer
            // was created by setPlaybackController.
            if (mCallbackAdPlayer != mImaAdPlayer) {
                mImaAdPlayer.addPlayerCallback(new GoogleImaAdPlayerCallbackListener(this));
                mCallbackAdPlayer = mImaAdPlayer;
            }
        } catch (InvalidContextException e) {
            CoreManager.aLog();
            final AdSessionRequestExecutor requestExecutor = mAdSessionRequestExecutor.get();
            if (requestExecutor != null) {
                final AdsProviderError error = new AdsProviderError.Builder(AdsProviderErrorCode.GOOGLE_IMA_PLAYBACK_ERROR)
                        .setErrorDescription(e.getMessage()).build();
                requestExecutor.onAdSessionErrorLoggingRequested(null, error);
            }
        }
    }

    @Override
    public final void resumeAdSession() {
        // With no session, releaseCurrentSession only clears its flag, and main content is played
        // only if it was left paused by an ad pause.
        if (mCurrentAdSession == null) {
            restoreMainContentPlayback();
        } else {
            // The flag is cleared before posting, so a later restoreMainContentPlayback does not
            // restart content that the ad resume already handles.
            mIsAdPaused = false;
            logAdEvent("Ad session resumed");
            // The handler resumes the ads manager only if one exists; the STARTED state then comes
            // back through the RESUMED event.
            mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_AD_RESUME);
        }
    }

    @Override
    public final void pauseAdSession() {
        // Without a session the pause is ignored entirely and mIsAdPaused is left as it was.
        if (mCurrentAdSession != null) {
            logAdEvent("Ad session paused");
            mIsAdPaused = true;
            mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_AD_PAUSE);
        }
    }

    @Override
    public final void skipAdSession() {
        // With no session, skipping falls back to restoring main content.
        if (mCurrentAdSession == null) {
            restoreMainContentPlayback();
        } else {
            logAdEvent("Ad session skipped");
            // The session is released first, which detaches the listener and aborts it, so no
            // further cue-point callbacks reach this provider for the skipped break.
            releaseCurrentSession();
            // Queued on the current processor before prepareAdSessionContext replaces it, so the
            // discard still reaches the processor that owns the running ads manager.
            mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_ADBREAK_SKIP);
            // The new processor starts a fresh loader for the next cue point.
            prepareAdSessionContext();
        }
    }

    @Override
    public final void skipCurrentAd() {
        if (mCurrentAdSession == null) {
            restoreMainContentPlayback();
        } else {
            logAdEvent("Ad skipped");
            // IMA is asked to skip only the current ad; the session stays active.
            mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_AD_SKIP);
        }
    }

    @Override
    public final void restartAdSession() {
        if (mCurrentAdSession == null) {
            restoreMainContentPlayback();
        } else {
            logAdEvent("Ad session restarted");
            // Restart does nothing unless a controller, the internal listener and its active cue
            // point all exist.
            if (mPlaybackController != null && mAdSessionInternalListener != null && mAdSessionInternalListener.mActiveCuePoint != null) {
                // Content resumes one second before the break's cue point; for a cue point
                // starting at 60000 ms the resume time is 59000 ms.
                long contentResumeTime = mAdSessionInternalListener.mActiveCuePoint.getStartTime() - TimeUnit.SECONDS.toMillis(1);
                // As in skipAdSession, the discard is queued on the old processor before the new
                // one replaces it.
                mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_ADBREAK_SKIP);
                prepareAdSessionContext();
                // Set before releaseCurrentSession, which sets mCurrentAdSession to null.
                mCurrentAdSession.setContentResumeTime(contentResumeTime);
                releaseCurrentSession();
            }
        }
    }

    @Override
    public final void endAdSession(AdSession adSession, boolean aborted) {
        // Without session info no break was reported, so there is nothing to end and nothing is
        // torn down.
        if (mActiveAdSessionInfo == null) {
            CoreManager.aLog();
        } else {
            if (mAdSessionPlaybackStateChangeListener != null) {
                final AdSessionPlaybackStateChangeListener playbackListener = mAdSessionPlaybackStateChangeListener.get();
                if (playbackListener != null && mActiveAdSessionInfo != null) {
                    // The listener hears about a break only if the session info holds ads,
                    // matching the check made before onAdSessionStarted was sent.
                    if (!mActiveAdSessionInfo.getAds().isEmpty()) {
                        if (aborted) {
                            CoreManager.aLog();
                            playbackListener.onAdSessionAborted(mActiveAdSessionInfo);
                        } else {
                            CoreManager.aLog();
                            playbackListener.onAdSessionEnded(mActiveAdSessionInfo);
                        }
                    } else {
                        CoreManager.aLog();
                    }
                }
            }

            // An abort goes through releaseCurrentSession, which also aborts the AdSession. A
            // normal end only clears per-break state and detaches the listener from the session
            // that was passed in, keeping the internal listener object.
            if (aborted) {
                releaseCurrentSession();
            } else {
                resetActiveAdSessionState();
                adSession.removeListener(mAdSessionInternalListener);
                mCurrentAdSession = null;
            }
            logAdEvent("Ad session ended");
            // The destroy waits in the handler queue, while main content rendering is re-enabled
            // in the calling thread.
            mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_ADS_MANAGER_DESTROY);
            enableMainContentVideoRendering();
        }

    }

    private void resetActiveAdSessionState() {
        // Clears the three pieces of per-break state; the session and its listener stay attached.
        mActiveAdSessionInfo = null;
        if (mAdSessionInternalListener != null) {
            mAdSessionInternalListener.mActiveCuePoint = null;
        }
        mActiveAdInfo = null;
    }

    @Override
    public final void notifyPlayerStateChanged(AdVideoPlayer.State state, ErrorInfo stateError) {
        CoreManager.aLog();

        // STOPPED and ERROR clear the cue points and drop the internal listener, executor and
        // playback listener, each replaced by an empty weak reference so later get() calls return
        // null. PLAYBACK_COMPLETED removes the stored cue-point history for the context's item.
        // Other states only log.
        switch (state) {
            case STOPPED:
            case ERROR:
                mImaAdSessionContext.setCuePoints(Collections.<CuePoint>emptyList());
                mAdSessionInternalListener = null;
                mAdSessionRequestExecutor = new WeakReference<AdSessionRequestExecutor>(null);
                mAdSessionPlaybackStateChangeListener = new WeakReference<AdSessionPlaybackStateChangeListener>(null);
                break;
            case PLAYBACK_COMPLETED:
                CoreManager.aLog();
                final PlaybackHistoryManager historyManager = new PlaybackHistoryManager();
                historyManager.removePlaybackCuePointHistory(mImaAdSessionContext.getPlaybackItem());
                break;
        }
    }

    @Override
    public final AdSessionContext getAdSessionContext() {
        // Returns the same shared, mutable context that was handed to the executor.
        return mImaAdSessionContext;
    }

    @Override
    public final AdSessionRequestExecutor getAdSessionRequestExecutor() {
        return mAdSessionRequestExecutor.get();
    }

    @Override
    public final AdsProvider.Type getType() {
        return AdsProvider.Type.GOOGLE_IMA;
    }

    @Override
    public final String getVersion() {
        return VERSION;
    }

    /**
     * Chosen at compile time when the caller's argument has the IMA executor type. Null is ignored
     * and keeps the current executor; otherwise it registers and requests context completion like
     * the interface method.
     */
    public final void registerAdSessionRequestExecutor(GoogleImaAdSessionRequestExecutor adSessionRequestExecutor) {
        if (adSessionRequestExecutor != null) {
            mAdSessionRequestExecutor = new WeakReference<AdSessionRequestExecutor>(adSessionRequestExecutor);
            adSessionRequestExecutor.onAdSessionContextCompletionRequested(mImaAdSessionContext);
        }
    }

    private void initAdPlayer() {
        // The player is built from the holder view's Context and anchored to that view.
        final ViewGroup adRenderingContainer = mImaAdSessionContext.getAdVideoPlayerHolderView();
        if (adRenderingContainer != null) {
            mImaAdPlayer = new ImaAdPlayerImpl(adRenderingContainer.getContext());
            mImaAdPlayer.setAnchorView(adRenderingContainer);
        }
    }

    private void displayAdCuePoints() {
        // Nothing is sent when there are no cue points or no executor.
        final List<CuePoint> cuePoints = mImaAdSessionContext.getCuePoints();
        if (cuePoints != null && cuePoints.size() > 0) {
            // Only cue points kept by CuePointHelper for the MID placement become markers, each
            // one its cue point's start time, in the filtered order.
            List<CuePoint> filteredCuePoints = CuePointHelper.filter(cuePoints, AdPlacement.MID);
            List<Long> markerTimes = new ArrayList<Long>();
            for (CuePoint cuePoint : filteredCuePoints) {
                markerTimes.add(cuePoint.getStartTime());
            }
            final AdSessionRequestExecutor executor = mAdSessionRequestExecutor.get();
            if (executor != null) {
                executor.onDisplayAdCuePointsRequested(markerTimes);
            }
        }
    }

    public final void setActiveAdInfo(Ad ad) {
        // IMA reports the pod offset and ad duration in seconds.
        final double relativeStartTime = ad.getAdPodInfo().getTimeOffset();
        final double duration = ad.getDuration();

        // Requires the internal listener and its active cue point to be set; the STARTED handler
        // calls this without checking.
        final CuePoint activeCuePoint = mAdSessionInternalListener.mActiveCuePoint;
        // Start and end are truncated to whole seconds, while duration is converted to
        // milliseconds after truncation. Offset 30.0 and duration 15.5 give start 30, end 45 and
        // duration 15000 ms.
        mActiveAdInfo =
                new GoogleImaAdInfo(ad.getAdId(),
                        ad.getAdPodInfo().getAdPosition(),
                        ad.getTitle(),
                        mCurrentAdUrl,
                        ad.getAdvertiserName(),
                        ad.getDescription(),
                        (long) relativeStartTime,
                        (long) (relativeStartTime + duration),
                        TimeUnit.SECONDS.toMillis((long) duration),
                        null,
                        activeCuePoint.getPlacement());
    }

    private ViewGroup getAdVideoRenderingView() {
        // Used by prepareAdContext as the IMA ad container.
        return mImaAdSessionContext.getAdVideoRenderingView();
    }


    private void startActiveCuePoint() {
        // The flag is set at once, but the session call is posted to the UI handler; the null
        // check inside the runnable covers a session released before the post runs.
        mImaAdSessionInitialized.set(true);
        CoreManager.aCore().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentAdSession != null) {
                    mCurrentAdSession.startActiveCuePoint();
                }
            }
        });
    }

    private void finishActiveCuePoint() {
        // Posted to the UI handler like startActiveCuePoint, with the same null check at run time.
        CoreManager.aCore().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentAdSession != null) {
                    mCurrentAdSession.finishActiveCuePoint();
                }
            }
        });
    }

    private void enableMainContentVideoRendering() {
        // With no executor registered nothing happens, including resuming content and removing the
        // ad video view.
        final AdSessionRequestExecutor executor = mAdSessionRequestExecutor.get();
        if (executor != null) {
            // Content is played only from PAUSED, so content that was stopped or never started is
            // left alone.
            if (mPlaybackController != null && mPlaybackController.getState() == PlaybackControllerState.PAUSED)
            {
                mPlaybackController.play();
            }

            // Requires mImaAdPlayer, which exists only if initAdPlayer found a holder view.
            mImaAdPlayer.removeVideoView();

            executor.onMainContentVideoRenderingEnableRequested();
        }
    }

    private void disableMainContentVideoRendering() {
        final AdSessionRequestExecutor executor = mAdSessionRequestExecutor.get();
        if (executor != null) {
            // Pauses content only if it is STARTED, then shows the ad video view before asking the
            // executor to hide main content.
            if (mPlaybackController != null && mPlaybackController.getState() == PlaybackControllerState.STARTED)
                mPlaybackController.pause();

            mImaAdPlayer.addVideoView();

            executor.onMainContentVideoRenderingDisableRequested();
        }
    }

    private void reportActiveAdSessionInfo(Ad ad) {
        final AdSessionPlaybackStateChangeListener playbackListener = mAdSessionPlaybackStateChangeListener.get();
        // The first STARTED event of a break creates the session info; later ads in the same break
        // only update the current ad. If no listener is registered, no info is created and the
        // break is never reported.
        if (playbackListener != null && mActiveAdSessionInfo == null) {
            CoreManager.aLog();
            mActiveAdSessionInfo = createActiveAdSessionInfo(ad);
            if (mActiveAdSessionInfo instanceof GoogleImaAdSessionInfo) {
                ((GoogleImaAdSessionInfo) mActiveAdSessionInfo).setAdCount(ad.getAdPodInfo().getTotalAds());
            }
            mActiveAdSessionInfo.setAd(mActiveAdInfo);

            // The listener hears of the session start only if setting the ad left it non-empty; a
            // new playback controller is attached first so the listener can use it at once.
            if (mActiveAdSessionInfo.getAds().isEmpty()) {
                CoreManager.aLog();
            } else {
                // report ad start
                final GoogleImaAdPlaybackController adPlaybackController = new GoogleImaAdPlaybackController(this);
                mActiveAdSessionInfo.setAdPlaybackController(adPlaybackController);
                playbackListener.onAdSessionStarted(mActiveAdSessionInfo);
            }
        } else if (mActiveAdSessionInfo != null) {
            mActiveAdSessionInfo.setAd(mActiveAdInfo);
        }
    }

    private DefaultAdSessionInfo createActiveAdSessionInfo(Ad ad) {
        // Id, start and end come from the active cue point; the pod's maximum duration is
        // converted from seconds, so 30.0 becomes 30000 ms.
        final CuePoint activeCuePoint = mAdSessionInternalListener.mActiveCuePoint;
        final String id = activeCuePoint.getId();
        final long startTime = activeCuePoint.getStartTime();
        final long maxDuration = TimeUnit.SECONDS.toMillis((long) ad.getAdPodInfo().getMaxDuration());
        final long nextRuntime = activeCuePoint.getEndTime();

        DefaultAdSessionInfo adSessionInfo = new GoogleImaAdSessionInfo(id, startTime, nextRuntime, maxDuration,
                mCurrentAdSession.getAdSessionPlacement());
        // The cue point itself is stored as the native instance for listeners.
        adSessionInfo.setAdSessionNativeInstance(activeCuePoint);

        return adSessionInfo;
    }

    private void releaseCurrentSession() {
        // Cleared even when no session exists.
        mImaAdSessionInitialized.set(false);
        if (mCurrentAdSession == null) {
            CoreManager.aLog();
        } else {
            // Per-break state is cleared and the listener detached before abortSession, so the
            // abort's own callbacks no longer reach this provider.
            resetActiveAdSessionState();
            mCurrentAdSession.removeListener(mAdSessionInternalListener);
            mAdSessionInternalListener = null;
            mCurrentAdSession.abortSession();
            mCurrentAdSession = null;
        }
    }

    private void handleError(String msg, AdsProviderErrorCode errorCode) {
        logAdEvent(msg);
        // Captured before releaseCurrentSession clears it, so the error report still carries the
        // failed break's info.
        final DefaultAdSessionInfo adSessionInfo = mActiveAdSessionInfo;
        releaseCurrentSession();
        enableMainContentVideoRendering();
        final AdSessionRequestExecutor executor = mAdSessionRequestExecutor.get();
        if (executor != null) {
            final AdsProviderError error = new AdsProviderError.Builder(errorCode)
                    .setErrorDescription(msg).build();
            executor.onAdSessionErrorLoggingRequested(adSessionInfo, error);
        }
    }

    private void restoreMainContentPlayback() {
        // Always releases; main content is restarted only if an ad pause left the controller in
        // PAUSED.
        releaseCurrentSession();
        if (mIsAdPaused) {
            if (mPlaybackController != null && PlaybackControllerState.PAUSED == mPlaybackController.getState()) {
                enableMainContentVideoRendering();
                mPlaybackController.play();
            }
            mIsAdPaused = false;
        }
    }

    private void logAdEvent(String msg) {
        CoreManager.aLog();
        // Every event message goes to the executor only if one is registered.
        final AdSessionRequestExecutor executor = mAdSessionRequestExecutor.get();
        if (executor != null) {
            executor.onAdSessionEventLoggingRequested(msg);
        }
    }

    private void updateAdPlaybackState(AdPlaybackController.AdState state) {
        // Pushes the processor's latest state into the session's controller, whose resume and
        // pause checks rely on it.
        if (mActiveAdSessionInfo != null) {
            AdPlaybackController apc = mActiveAdSessionInfo.getAdPlaybackController();
            if (apc != null) {
                if (apc instanceof GoogleImaAdPlaybackController) {
                    ((GoogleImaAdPlaybackController) apc).setAdState(state);
                }
            }
        }
    }

    private void incrementViewCount() {
        // Adds one view to the active cue point, if a listener and cue point exist.
        if (mAdSessionInternalListener != null) {
            if (mAdSessionInternalListener.mActiveCuePoint != null) {
                mAdSessionInternalListener.mActiveCuePoint.incrementUserViewCount(1);
            }
        }
    }

    private void onAdPlaybackError(String errorMsg) {
        final AdSessionPlaybackStateChangeListener playbackListener = mAdSessionPlaybackStateChangeListener.get();
        if (playbackListener != null) {
            final AdsProviderError error = new AdsProviderError.Builder(AdsProviderErrorCode.GOOGLE_IMA_PLAYBACK_ERROR)
                    .setErrorDescription(errorMsg).build();
            // The active ad may be null here, for example when the error comes before the first
            // STARTED event.
            playbackListener.onAdPlaybackError(mActiveAdInfo, error);
        }
    }


    //region Listeners
    private static class GoogleImaAdPlayerCallbackListener implements ImaAdPlayer.PlayerCallback {

        /**
         * Relays ImaAdPlayer events to every IMA callback registered through the connector;
         * completion maps to onEnded, and an error is first reported to the playback listener.
         */
        private WeakReference<GoogleImaAdsProvider> mAdsProviderRef;

        GoogleImaAdPlayerCallbackListener(GoogleImaAdsProvider provider) {
            mAdsProviderRef = new WeakReference<GoogleImaAdsProvider>(provider);
        }

        @Override
        public void onPlay() {

            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider != null) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : adsProvider.mAdPlayerCallbacks) {
                    callback.onPlay();
                }
            }
        }

        @Override
        public void onPause() {

            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider != null) {
                final AdSessionPlaybackStateChangeListener playbackListener = adsProvider.mAdSessionPlaybackStateChangeListener.get();
                for (VideoAdPlayer.VideoAdPlayerCallback callback : adsProvider.mAdPlayerCallbacks) {
                    callback.onPause();
                }
            }
        }

        @Override
        public void onResume() {

            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider != null) {

                for (VideoAdPlayer.VideoAdPlayerCallback callback : adsProvider.mAdPlayerCallbacks) {
                    callback.onResume();
                }

            }
        }

        @Override
        public void onCompleted() {

            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider != null) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : adsProvider.mAdPlayerCallbacks) {
                    callback.onEnded();
                }
            }
        }

        @Override
        public void onError(String errorMessage) {

            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider != null) {
                // The playback listener is told before the IMA callbacks run.
                adsProvider.onAdPlaybackError(errorMessage);

                for (VideoAdPlayer.VideoAdPlayerCallback callback : adsProvider.mAdPlayerCallbacks) {
                    callback.onError();
                }
            }
        }
    }

    /**
     * Controller handed to the playback listener with each reported session. Its commands reach
     * the provider only while session info is active, and the state gates which commands apply.
     */
    private static final class GoogleImaAdPlaybackController implements AdPlaybackController {

        private WeakReference<GoogleImaAdsProvider> mAdsProviderRef;

        /**
         * Mirrors the processor's state through setAdState.
         */
        private AdState mAdState = AdState.NOT_RUNNING;

        GoogleImaAdPlaybackController(GoogleImaAdsProvider adsProvider) {
            mAdsProviderRef = new WeakReference<GoogleImaAdsProvider>(adsProvider);
        }

        @Override
        public final void resume() {
            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider == null) {
                CoreManager.aLog();
            } else if (adsProvider.mActiveAdSessionInfo == null) {
                CoreManager.aLog();
            } else if (mAdState == AdState.PAUSED) {
                adsProvider.resumeAdSession();
            }
        }

        @Override
        public final void pause() {
            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider == null) {
                CoreManager.aLog();
            } else if (adsProvider.mActiveAdSessionInfo == null) {
                CoreManager.aLog();
            } else if (mAdState == AdState.STARTED) {
                adsProvider.pauseAdSession();
            }
        }

        @Override
        public final void stop() {
            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider == null) {
                CoreManager.aLog();
            } else if (adsProvider.mActiveAdSessionInfo == null) {
                CoreManager.aLog();
            } else {
                // Stop has no state check and skips the whole ad session, not just the current ad.
                adsProvider.skipAdSession();
            }
        }

        @Override
        public final void mute() {
            // Mute and unmute only log.
            CoreManager.aLog();
        }

        @Override
        public final void unmute() {
            CoreManager.aLog();
        }

        @Override
        public final AdState getAdState() {
            return mAdState;
        }

        @Override
        public final void skipCurrentAd() {
            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider == null) {
                CoreManager.aLog();
            } else if (adsProvider.mActiveAdSessionInfo == null) {
                CoreManager.aLog();
            } else {
                // Skips only the current ad through IMA; the session remains.
                adsProvider.skipCurrentAd();
            }
        }

        public final void setAdState(AdState adState) {
            mAdState = adState;
        }
    }



    /**
     * VideoAdPlayer given to IMA's display container. It forwards play, load, pause and stop to
     * the provider's ImaAdPlayer, stores IMA's callbacks on the provider, and on each progress
     * poll detects stalled playback and reports progress to the playback listener.
     */
    private static final class VideoAdPlayerConnector implements VideoAdPlayer {

        private WeakReference<GoogleImaAdsProvider> mAdsProviderRef;
        private ImaAdPlayer mVideoView;
        /**
         * Stall detection: the last position read with a known duration, and how many polls in a
         * row returned that same position.
         */
        private int mOldPosition = 0;
        private int mSamePositionCount = 0;

        public VideoAdPlayerConnector(GoogleImaAdsProvider adsProvider) {
            mAdsProviderRef = new WeakReference<GoogleImaAdsProvider>(adsProvider);
            // The player is captured once here, so a player recreated later on the provider is not
            // seen by this connector; the provider must be alive at construction.
            mVideoView = mAdsProviderRef.get().mImaAdPlayer;
        }

        @Override
        public final void playAd() {
            CoreManager.aLog();
            if (mVideoView == null) {
                CoreManager.aLog();
            } else {
                mVideoView.play();
            }
        }

        @Override
        public final void loadAd(String adUrl) {
            CoreManager.aLog();
            if (mVideoView == null) {
                CoreManager.aLog();
            } else {
                final GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
                if (adsProvider != null) {
                    // Stored so the next STARTED event can record the media URL in the ad info.
                    adsProvider.mCurrentAdUrl = adUrl;
                }
                mVideoView.setVideoPath(adUrl);
            }
        }

        @Override
        public final void stopAd() {
            CoreManager.aLog();
            if (mVideoView == null) {
                CoreManager.aLog();
            } else {
                mVideoView.stop();
            }
        }

        @Override
        public final void pauseAd() {
            CoreManager.aLog();
            if (mVideoView == null) {
                CoreManager.aLog();
            } else {
                mVideoView.pause();
            }
        }

        @Override
        public final void resumeAd() {
            CoreManager.aLog();
            // Resuming is the same call as playing.
            this.playAd();
        }

        @Override
        public final void addCallback(final VideoAdPlayerCallback iVideoPlayerCallback) {
            final GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider != null) {
                // Callbacks are kept on the provider, so they survive only as long as the provider
                // does.
                adsProvider.mAdPlayerCallbacks.add(iVideoPlayerCallback);
            }
        }

        @Override
        public final void removeCallback(final VideoAdPlayerCallback iVideoPlayerCallback) {
            final GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider != null) {
                adsProvider.mAdPlayerCallbacks.remove(iVideoPlayerCallback);
            }
        }

        @Override
        public final VideoProgressUpdate getAdProgress() {

            VideoProgressUpdate videoProgressUpdate;

            // Not playing, or no player, reports time not ready and leaves the stall counters as
            // they are.
            if (mVideoView != null && mVideoView.isAdPlaying()) {
                int currentPosition = mVideoView.getCurrentPosition();
                int duration = mVideoView.getDuration();

                // The counter grows whenever the position equals the last stored one. It is reset
                // when the position changes or a skip is sent, so three equal readings in a row
                // trigger a skip. Example: polls at 1000, 1000, 1000, 1000 ms give counts 0, 1,
                // 2, 3, and the fourth poll sends AD_SKIP.
                if (currentPosition == mOldPosition) {
                    mSamePositionCount++;
                } else {
                    mSamePositionCount = 0;
                }

                // With an unknown duration the counter still changes, but the stored position is
                // not updated and no skip check runs.
                if (duration <= 0) {
                    videoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                } else {
                    mOldPosition = currentPosition;

                    GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();

                    // skip the ad when its position has not advanced for several progress polls
                    if (mSamePositionCount == 3) {
                        // If the provider has been collected, the poll returns not ready and the
                        // counter stays at 3, so the skip is not sent.
                        if (adsProvider == null) {
                            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                        } else {
                            // Both counters are reset before the skip, so the next ad starts its
                            // stall count from zero.
                            mOldPosition = 0;
                            mSamePositionCount = 0;
                            adsProvider.mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_AD_SKIP);
                        }
                    }

                    if (adsProvider != null) {
                        AdSessionPlaybackStateChangeListener adsPlaybackListener = adsProvider.mAdSessionPlaybackStateChangeListener.get();
                        // Progress is reported only while both the session info and the active ad
                        // are set.
                        if (adsProvider.mActiveAdSessionInfo != null && adsProvider.mActiveAdInfo != null) {

                            adsProvider.mActiveAdInfo.getPosition();
                            adsProvider.mActiveAdSessionInfo.getAdCount();

                            if (adsPlaybackListener != null) {
                                DefaultAdSessionInfo adsSessionInfo = adsProvider.mActiveAdSessionInfo;

                                if (adsSessionInfo instanceof GoogleImaAdSessionInfo) {
                                    ((GoogleImaAdSessionInfo) adsSessionInfo).updateAdProgress(currentPosition);
                                    long adSessionProgress = ((GoogleImaAdSessionInfo) adsSessionInfo).getAdSessionProgress();
                                    adsPlaybackListener.onAdSessionPlaybackProgress(adsProvider.mActiveAdInfo.getPosition(), adsSessionInfo.getAdCount(), adSessionProgress, adsProvider.mActiveAdSessionInfo);
                                }
                                // Per-ad progress is reported for any session info type.
                                adsPlaybackListener.onAdPlaybackProgress(currentPosition, adsProvider.mActiveAdInfo);

                            }
                        }
                    }

                    // Position and duration come from the player as read, without rounding.
                    videoProgressUpdate = new VideoProgressUpdate(currentPosition, duration);
                }
            } else {
                videoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                CoreManager.aLog();
            }

            return videoProgressUpdate;
        }


        public final int getVolume() {
            // Returns the music stream volume as a percentage, truncated; 7 of 15 gives 46, and a
            // maximum of 0 or less gives 0.
            int volume = 0;

            final Context context = LibraryManager.getInstance().getRegisteredContext();

            final AudioManager audioManager = SystemServiceUtils.getAudioManager(context);
            if (audioManager != null) {
                double currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                volume = maxVolume <= 0 ? 0 : (int) ((currentVolume / maxVolume) * 100);
            }

            return volume;
        }
    }

    /**
     * Handler on the main looper that runs the IMA calls in message order and also receives IMA
     * error, event and loaded callbacks. It holds the provider strongly.
     */
    private static final class AdsFlowProcessor extends Handler implements AdErrorEvent.AdErrorListener,
            AdEvent.AdEventListener, AdsLoader.AdsLoadedListener {

        /**
         * Message codes handled by handleMessage; REQUEST_ADS carries the ad tag URL as msg.obj.
         */
        public static final int MSG_WHAT_PREPARE_AD_CONTEXT = 1;
        public static final int MSG_WHAT_REQUEST_ADS = 2;
        public static final int MSG_WHAT_ADS_MANAGER_INIT = 3;
        public static final int MSG_WHAT_ADS_MANAGER_DESTROY = 4;
        public static final int MSG_WHAT_CONTENT_PAUSE = 5;
        public static final int MSG_WHAT_CONTENT_RESUME = 6;
        public static final int MSG_WHAT_AD_SKIP = 7;
        public static final int MSG_WHAT_AD_PAUSE = 8;
        public static final int MSG_WHAT_AD_RESUME = 9;
        public static final int MSG_WHAT_ADBREAK_SKIP = 11;

        /**
         * Latest ad playback state derived from IMA events, pushed to the provider after every
         * event.
         */
        private AdPlaybackController.AdState mAdState;

        private GoogleImaAdsProvider mAdsProvider;
        private AdDisplayContainer mAdDisplayContainer;
        private AdsLoader mAdsLoader;
        private AdsManager mAdsManager;
        /**
         * Captured once at construction, so a listener registered later reaches only processors
         * created after it.
         */
        AdSessionPlaybackStateChangeListener mAdsessionPlaybackListener;
        private ImaSdkFactory mSdkFactory;

        public AdsFlowProcessor(GoogleImaAdsProvider adsProvider) {
            super(Looper.getMainLooper());
            mAdsProvider = adsProvider;
            mAdState = AdPlaybackController.AdState.NOT_RUNNING;
            mAdsessionPlaybackListener = mAdsProvider.mAdSessionPlaybackStateChangeListener.get();
        }

        @Override
        @SuppressWarnings("all")
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Pause, resume, skip and break-discard are ignored while no ads manager exists.
            switch (msg.what) {
                case MSG_WHAT_PREPARE_AD_CONTEXT:
                    prepareAdContext();
                    break;
                case MSG_WHAT_REQUEST_ADS:
                    requestAds((String) msg.obj);
                    break;
                case MSG_WHAT_ADS_MANAGER_INIT:
                    initAdsManager();
                    break;
                case MSG_WHAT_ADS_MANAGER_DESTROY:
                    destroyAdsManagerAndLoader();
                    break;
                case MSG_WHAT_CONTENT_PAUSE:
                    mAdsProvider.disableMainContentVideoRendering();
                    break;
                case MSG_WHAT_CONTENT_RESUME:
                    mAdsProvider.enableMainContentVideoRendering();
                    break;
                case MSG_WHAT_AD_PAUSE:
                    if (mAdsManager != null) {
                        mAdsManager.pause();
                    }
                    break;
                case MSG_WHAT_AD_RESUME:
                    if (mAdsManager != null) {
                        mAdsManager.resume();
                    }
                    break;
                case MSG_WHAT_AD_SKIP:
                    if (mAdsManager != null) {
                        mAdsManager.skip();
                    }
                    break;
                case MSG_WHAT_ADBREAK_SKIP:
                    if (mAdsManager != null) {
                        mAdsManager.discardAdBreak();
                    }
                    CoreManager.aLog();
                    break;
            }
        }

        @SuppressWarnings("all")
        private void prepareAdContext() {
            if (mAdsProvider != null) {
                mSdkFactory = ImaSdkFactory.getInstance();

                ImaSdkSettings sdkSettings = mSdkFactory.createImaSdkSettings();
                // With automatic ad breaks off, IMA waits for the AD_BREAK_READY event, which
                // onAdEvent answers by starting the manager.
                sdkSettings.setAutoPlayAdBreaks(false);

                Locale locale = Locale.getDefault();
                // IMA is set to the language of the device's default locale.
                sdkSettings.setLanguage(locale.getLanguage());

                Context context = LibraryManager.getInstance().getRegisteredContext();
                // The loader is built with the app Context registered with the library.
                mAdsLoader = mSdkFactory.createAdsLoader(context, sdkSettings);
                mAdsLoader.addAdErrorListener(this); // sdk: onAdError
                mAdsLoader.addAdsLoadedListener(this); // sdk: onAdsManagerLoaded

                mAdDisplayContainer = mSdkFactory.createAdDisplayContainer();
                // IMA plays ads through the connector, inside the provider's rendering view.
                mAdDisplayContainer.setPlayer(new VideoAdPlayerConnector(mAdsProvider));
                mAdDisplayContainer.setAdContainer(mAdsProvider.getAdVideoRenderingView());
            } else {
                CoreManager.aLog();
            }
        }

        private void requestAds(String cuePointAdTagUrl) {
            // destroy previously initialized adsManager
            destroyAdsManager();

            if (mAdsProvider != null) {
                // Requires prepareAdContext to have run, since it creates the loader and factory.
                mAdsLoader.contentComplete();

                AdsRequest adsRequest = mSdkFactory.createAdsRequest();
                // The cue point's ad tag URL is passed to the request.
                adsRequest.setAdTagUrl(cuePointAdTagUrl);
                adsRequest.setAdDisplayContainer(mAdDisplayContainer);

                // IMA polls this provider to track main-content time for the request.
                ContentProgressProvider contentProgressProvider = new AdContentProgressProvider(mAdsProvider);
                adsRequest.setContentProgressProvider(contentProgressProvider);

                mAdsLoader.requestAds(adsRequest);
            }
        }

        private void initAdsManager() {
            // Preloading is enabled only when the context asks for it. Both branches need a loaded
            // manager, so the cue point must start after onAdsManagerLoaded.
            if (mAdsProvider != null && mAdsProvider.mImaAdSessionContext != null && mAdsProvider.mImaAdSessionContext.isPreloadEnabled()) {
                AdsRenderingSettings adsRenderingSettings = mSdkFactory.createAdsRenderingSettings();
                adsRenderingSettings.setEnablePreloading(true);
                mAdsManager.init(adsRenderingSettings);
            } else {
                mAdsManager.init();
            }
        }

        private void destroyAdsManager() {
            if (mAdsManager != null) {
                mAdsManager.destroy();
                mAdsManager = null;
            }
        }

        private void destroyAdsManagerAndLoader() {
            // Only the ads manager is torn down, after its listeners are removed; the loader and
            // its listeners stay.
            if (mAdsManager != null) {
                mAdsManager.removeAdErrorListener(this); // sdk: onAdError
                mAdsManager.removeAdEventListener(this); // sdk: onAdEvent
                mAdsManager.destroy();
                mAdsManager = null;

            }
        }

        // region AdErrorLister
        //======================

        @Override
        public final void onAdError(AdErrorEvent event) {
            AdError error = event.getError();
            final int errorCode = error.getErrorCodeNumber();
            final String errorMessage = error.getMessage();
            CoreManager.aLog();
            CoreManager.aLog();

            // LOAD errors map to the request error code and all others to playback; the message
            // reads like "NAME - 1009: text". handleError then ends the session and restores main
            // content.
            final AdsProviderErrorCode apErrorCode = error.getErrorType() == AdError.AdErrorType.LOAD ?
                    AdsProviderErrorCode.GOOGLE_IMA_REQUEST_ERROR : AdsProviderErrorCode.GOOGLE_IMA_PLAYBACK_ERROR;
            mAdsProvider.handleError(error.getErrorCode().name() + " - " + (errorCode) + ": " + errorMessage, apErrorCode);
        }
        //======================
        // endregion

        // region AdEventListener
        //======================

        @Override
        public final void onAdEvent(AdEvent event) {
            AdEvent.AdEventType type = event.getType();
            switch (type) {
                case CONTENT_PAUSE_REQUESTED:
                    // AdsManager will request the video player to pause in order to show the ad.
                    sendEmptyMessage(MSG_WHAT_CONTENT_PAUSE);
                    break;

                case CONTENT_RESUME_REQUESTED:
                // A skipped ad restores main content the same way as a resume request.
                case SKIPPED:
                    // AdsManager will request the video player to resume playback.
                    sendEmptyMessage(MSG_WHAT_CONTENT_RESUME);
                    break;

                case ALL_ADS_COMPLETED:
                    if (mAdsProvider != null) {
                        // A completed break adds one view to its cue point before the session is
                        // told to finish it.
                        mAdsProvider.incrementViewCount();
                        mAdsProvider.finishActiveCuePoint();
                    }
                    break;

                case LOG:
                    // Requires a manager, since LOG events are read from it.
                    Ad ad = mAdsManager.getCurrentAd();
                    if (ad != null) {
                        CoreManager.aLog();
                    }

                    final Map<String, String> adData = event.getAdData();
                    // Only LOG events that carry an errorCode are reported as playback errors; the
                    // others only log.
                    final String errorCode = adData != null ? adData.get(KEY_ERROR_CODE) : null;
                    if (errorCode != null) {
                        final String errorType = adData.get(KEY_ERROR_TYPE);
                        final String errorMessage = adData.get(KEY_ERROR_MESSAGE);
                        final String innerError = adData.get(KEY_INNER_ERROR);
                        final String errorMsg = "\nErrorType: " + errorType +
                                "\nErrorCode: " + errorCode +
                                "\nErrorMessage: " + errorMessage +
                                "\nInnerError: " + innerError;
                        mAdsProvider.onAdPlaybackError(errorMsg);
                    }
                    break;

                case PAUSED:
                    mAdState = AdPlaybackController.AdState.PAUSED;
                    if (mAdsProvider != null && mAdsessionPlaybackListener != null) {
                        mAdsessionPlaybackListener.onAdPlaybackPaused(mAdsProvider.mActiveAdInfo);
                    }
                    break;

                case RESUMED:
                    mAdState = AdPlaybackController.AdState.STARTED;
                    if (mAdsProvider != null && mAdsessionPlaybackListener != null) {
                        mAdsessionPlaybackListener.onAdPlaybackResumed(mAdsProvider.mActiveAdInfo);
                    }
                    break;

                case AD_BREAK_READY:
                    // Needed because automatic ad breaks are off.
                    mAdsManager.start();
                    break;

                case STARTED:
                    mAdState = AdPlaybackController.AdState.STARTED;
                    if (mAdsProvider != null) {
                        // The active ad is set first, because reportActiveAdSessionInfo and the
                        // listener call both read it.
                        mAdsProvider.setActiveAdInfo(mAdsManager.getCurrentAd());

                        if (mAdsProvider.mAdSessionInternalListener != null && mAdsProvider.mCurrentAdSession != null) {
                            mAdsProvider.reportActiveAdSessionInfo(mAdsManager.getCurrentAd());
                        }

                        if (mAdsessionPlaybackListener != null) {
                            mAdsessionPlaybackListener.onAdPlaybackStarted(mAdsProvider.mActiveAdInfo);
                        }
                    }

                    break;
                case COMPLETED:
                    mAdState = AdPlaybackController.AdState.FINISHED;
                    if (mAdsProvider != null) {
                        if (mAdsessionPlaybackListener != null) {

                            DefaultAdSessionInfo adsSessionInfo = mAdsProvider.mActiveAdSessionInfo;
                            if (adsSessionInfo instanceof GoogleImaAdSessionInfo) {
                                ((GoogleImaAdSessionInfo) adsSessionInfo).updateAdSessionProgress(mAdsProvider.mActiveAdInfo.getDuration());
                            }

                            mAdsessionPlaybackListener.onAdPlaybackEnded(mAdsProvider.mActiveAdInfo);

                        }
                    }
                    break;
            }
            // Runs after every event, including types not handled above, so the state may stay
            // unchanged.
            mAdsProvider.updateAdPlaybackState(mAdState);

            mAdsProvider.logAdEvent(type.toString());

        }
        //======================
        // endregion

        // region AdsLoaderListener
        //====================================

        @Override
        public final void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
            // The manager gets listeners here but is not initialised until the cue point starts.
            mAdsManager = event.getAdsManager();
            mAdsManager.addAdErrorListener(this); // sdk: onAdError
            mAdsManager.addAdEventListener(this); // sdk: onAdEvent

            if (mAdsProvider != null) {
                // Asks the session to start the active cue point; that path reaches
                // onCuePointStarted, which posts the manager init.
                mAdsProvider.startActiveCuePoint();
            }
        }
        //====================================
        // endregion
    }
//endregion

    // region Helpers
//==========================

    private final static class AdContentProgressProvider implements ContentProgressProvider {
        /**
         * Polled by IMA during requests. The provider must still be alive, because get() is
         * dereferenced directly.
         */
        private WeakReference<GoogleImaAdsProvider> mAdsProviderRef;

        public AdContentProgressProvider(GoogleImaAdsProvider adsProvider) {
            mAdsProviderRef = new WeakReference<GoogleImaAdsProvider>(adsProvider);
        }

        @Override
        public final VideoProgressUpdate getContentProgress() {
            PlaybackController controller = mAdsProviderRef.get().mPlaybackController;
            return controller != null ?
                    new VideoProgressUpdate(controller.getCurrentTime(), controller.getDuration()) :
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
    }

    /**
     * Receives cue-point callbacks from the current AdSession and drives the ad request and
     * manager init; it also holds the active cue point shared with the provider.
     */
    private static final class AdSessionInternalListener implements AdSession.Listener {

        /**
         * Set when a cue point starts, and cleared when it finishes and by
         * resetActiveAdSessionState.
         */
        private CuePoint mActiveCuePoint;
        private String mCurrentAdTagUrl;
        private WeakReference<GoogleImaAdsProvider> mAdsProviderRef;

        public AdSessionInternalListener(GoogleImaAdsProvider adsProvider) {
            mAdsProviderRef = new WeakReference<GoogleImaAdsProvider>(adsProvider);
        }

        @Override
        public void onCuePointHit(AdSession adSession, CuePoint cuePoint) {
            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider == null) {
                CoreManager.aLog();
            } else {
                adsProvider.logAdEvent("Cue point hit - " + cuePoint.getPlacement());
                mCurrentAdTagUrl = cuePoint.getAdUrl();
                // A cue point without a tag URL is reported with the current session info, and the
                // session is released, so no request is made.
                if (TextUtils.isEmpty(mCurrentAdTagUrl)) {
                    CoreManager.aLog();
                    final AdSessionRequestExecutor requestExecutor = adsProvider.mAdSessionRequestExecutor.get();
                    if (requestExecutor != null) {
                        final AdsProviderError error = new AdsProviderError.Builder(AdsProviderErrorCode.GOOGLE_IMA_PLAYBACK_ERROR)
                                .setErrorDescription("No VAST ad tag URL specified in cue point").build();
                        requestExecutor.onAdSessionErrorLoggingRequested(adsProvider.mActiveAdSessionInfo, error);
                    }

                    // cancel this ad session
                    adsProvider.releaseCurrentSession();
                } else {
                    // The tag URL travels as msg.obj to requestAds.
                    Message requestAdsMsg = adsProvider.mAdsFlowProcessor.obtainMessage(AdsFlowProcessor.MSG_WHAT_REQUEST_ADS, mCurrentAdTagUrl);
                    adsProvider.mAdsFlowProcessor.sendMessage(requestAdsMsg);
                }
            }

        }

        @Override
        public void onCuePointStarted(AdSession adSession, CuePoint cuePoint, boolean canBeManaged) {
            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider == null) {
                CoreManager.aLog();
            } else {
                adsProvider.logAdEvent("Cue point started");
                CoreManager.aLog();
                // Stored before the init message is posted, so the STARTED event can read it.
                mActiveCuePoint = cuePoint;
                adsProvider.mAdsFlowProcessor.sendEmptyMessage(AdsFlowProcessor.MSG_WHAT_ADS_MANAGER_INIT);
            }
        }

        @Override
        public void onCuePointFinished(AdSession adSession, CuePoint cuePoint, boolean canBeManaged) {
            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider == null) {
                CoreManager.aLog();
            } else {
                adsProvider.logAdEvent("Cue point finished");
                mActiveCuePoint = null;
            }

        }

        @Override
        public void onCuePointError(AdSession adSession, CuePoint cuePoint, ErrorInfo errorInfo, boolean canBeManaged) {
            CoreManager.aLog();

            GoogleImaAdsProvider adsProvider = mAdsProviderRef.get();
            if (adsProvider == null) {
                CoreManager.aLog();
                return;
            }

            CoreManager.aLog();
            CoreManager.aLog();
            // The cue point's error is reported to the executor as it is given.
            adsProvider.logAdEvent("Cue point error - " + errorInfo.getErrorCode() + ": " + errorInfo.getErrorDescription());
            AdSessionRequestExecutor requestExecutor = adsProvider.mAdSessionRequestExecutor.get();
            if (requestExecutor != null) {
                requestExecutor.onAdSessionErrorLoggingRequested(adsProvider.mActiveAdSessionInfo, errorInfo);
            } else {
                CoreManager.aLog();
            }
            // Main content is restored and per-break state cleared, while the session and this
            // listener stay attached.
            adsProvider.enableMainContentVideoRendering();
            adsProvider.resetActiveAdSessionState();
        }

        /**
         * Cue-point progress is ignored.
         */
        @Override
        public void onCuePointProgress(AdSession adSession, CuePoint cuePoint, long latestPreviewTime) {
        }
    }
//==========================
    // endregion
}
