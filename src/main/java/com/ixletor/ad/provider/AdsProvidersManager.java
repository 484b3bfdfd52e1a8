/*
 * Owns the ad providers built at init, picks one per media as the active provider, and relays
 * playback and system events to it. init creates the providers and, only if at least one was
 * created, registers the noisy-audio receiver, the call-state listener and the app
 * foreground/background listener; shutdown removes them again. setPlaybackController adds an
 * internal listener to the given listener model and installs a cue-point handler. When playback
 * reaches PREPARED, that listener chooses the active provider and then maps controller states to
 * ad player states. Call and app-state events share mIsAdInterrupted, so an ad is paused once per
 * interruption and handled once, by the configured interrupt rule, when it ends.
 */
package com.ixletor.ad.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixletor.ad.AdSessionPlaybackStateChangeListener;
import com.ixletor.ad.AdSessionRequestExecutor;
import com.ixletor.ad.AdsPlugin;
import com.ixletor.ad.AdsPluginConfiguration;
import com.ixletor.ad.player.AdVideoPlayer;
import com.ixletor.ad.player.MetaTagInformationListener;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.appstate.ApplicationStateListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal component which orchestrates all the {@link AdsProvider}s registered with the {@link AdsPlugin}. It also
 * implements listener to listen to Playback events and forward them consistently to the active
 * {@link AdsProvider}.
 * <p/>
 * The listeners internally registered are,
 * <ol>
 * <li><code>PlaybackControllerListener</code> to be in-sync with the state of the Playback.</li>
 * <li><code>CuePointHandler</code> to listen to Cue-point related events (like: Start, End, Skip, Error etc.)</li>
 * <li>Register/Unregister <code>BroadcastReceiver</code> such as,
 * <ol>
 * <li><code>PhoneStateListener</code> to interrupt Ad when Phone state changes (like: ringing, hang-up, reject etc).</li>
 * <li><code>BroadcastReceiver</code> to listen for audio becoming noisy (headset unplugged).</li>
 * </ol>
 * <li>Register {@link CustomApplicationStateListener}, which listens for application background and foreground event.
 * </li>
 * <p/>
 */
public final class AdsProvidersManager {

    /**
     * Keyed by provider type, so a type listed twice in init keeps only the later instance,
     * although both had init called. HashMap iteration order decides which provider
     * selectMediaAdsProvider checks first.
     */
    private final Map<AdsProvider.Type, AdsProvider> mAdsProviders = new HashMap<>();

    /**
     * Held weakly. The internal listener reads it on PREPARED and only logs if the controller has
     * already been collected.
     */
    private WeakReference<PlaybackController> mPlaybackControllerRef;
    /**
     * Written only by selectMediaAdsProvider, which sets it to null before each selection. Every
     * forwarding path checks it for null, so events before a supported media is prepared are
     * dropped.
     */
    private AdsProvider mActiveAdsProvider;

    private NoisyAudioReceiver mNoisyAudioReceiver;
    private CustomPhoneStateListener mCustomPhoneStateListener;
    /**
     * True from the pause caused by a ringing call or by the app going to the background until
     * that interruption ends. It stops a second interruption from pausing again, and stops an end
     * without a prior interruption from skipping, resuming or restarting.
     */
    private final AtomicBoolean mIsAdInterrupted = new AtomicBoolean(false);
    private PlaybackControllerInternalListener mPlaybackControllerListener;
    private CustomApplicationStateListener mCustomApplicationStateListener;

    /**
     * Create an {@link AdsProvider} for each given type and initialize it with the {@link AdsPlugin}'s
     * {@link AdsPluginConfiguration}.
     *
     * @param adsProviderTypes provider Ids registered with the {@link AdsPlugin}.
     * @param configuration    {@link AdsPluginConfiguration} used by the {@link AdsPlugin}.
     */
    public void init(final List<AdsProvider.Type> adsProviderTypes, final AdsPluginConfiguration configuration) {
        // A type for which the factory returns null is skipped. Each created provider is stored in
        // the map before its init runs with the shared configuration.
        AdsProvider adsProvider;

        final AdsProviderFactory adsProviderFactory = new AdsProviderFactory();
        for (final AdsProvider.Type adsProviderType : adsProviderTypes) {
            adsProvider = adsProviderFactory.createAdsProvider(adsProviderType);
            if (adsProvider != null) {
                mAdsProviders.put(adsProviderType, adsProvider);
                adsProvider.init(configuration);
            }
        }

        // With no provider created, nothing listens for calls, noisy audio or app state, and
        // shutdown's unregister steps find nothing to remove.
        if (!mAdsProviders.isEmpty()) {
            final Context context = LibraryManager.getInstance().getRegisteredContext();
            // Without a registered context, the receiver and call-state listener are skipped. The
            // app-state listener is still added because it goes through CoreManager, not the
            // context.
            if (context != null) {
                registerNoisyAudioReceiver(context);
                registerCustomPhoneStateListener(context);
            }
            registerCustomApplicationStateListener();
        }
    }

    /**
     * Reverses init and clears the interruption flag so a later session starts uninterrupted.
     * resetPlayer then releases the playback listener, which ends any session on the active
     * provider with the error flag set.
     */
    public void shutdown() {
        final Context context = LibraryManager.getInstance().getRegisteredContext();

        if (context != null) {
            unregisterNoisyAudioReceiver(context);
            unregisterCustomPhoneStateListener(context);
        }
        unregisterCustomApplicationStateListener();
        mIsAdInterrupted.set(false);
        resetPlayer();
    }

    /**
     * Set {@link PlaybackController} with the {@link AdsProvidersManager}. This method also registers with the
     * {@link PlaybackController} to listen various events.
     */
    public void setPlaybackController(final WeakReference<PlaybackController> activePlaybackControllerRef,
                                      final PlaybackControllerListenerModel playbackControllerListenerModel) {
        CoreManager.aLog();

        // Releasing the previous listener first ends the active provider's session and detaches
        // that listener from its model, so it stops forwarding events before the new one is added.
        resetPlayer();

        // The reference is stored even when its controller is already gone; in that case neither a
        // listener nor a cue-point handler is installed.
        mPlaybackControllerRef = activePlaybackControllerRef;
        final PlaybackController activePlaybackController = mPlaybackControllerRef.get();
        if (activePlaybackController == null) {
            CoreManager.aLog();
            return;
        }

        // Listen to important playback events
        mPlaybackControllerListener = new PlaybackControllerInternalListener(this, playbackControllerListenerModel);
        // The listener keeps this model so releaseResources can remove it from the same model
        // later.
        playbackControllerListenerModel.addListener(mPlaybackControllerListener);

        CoreManager.aLog();

        // Set our AdPlugin cue-point handler with the current playback controller
        activePlaybackController.setCuePointHandler(new AdsPluginCuePointHandler());
    }

    /**
     * Leaves the mPlaybackControllerListener and mActiveAdsProvider fields set. The next
     * setPlaybackController replaces the listener, and the next PREPARED selection replaces the
     * provider.
     */
    private void resetPlayer() {
        CoreManager.aLog();

        if (mPlaybackControllerListener != null) {
            mPlaybackControllerListener.releaseResources();
        }

        if (mPlaybackControllerRef != null) {
            final PlaybackController activePlaybackController = mPlaybackControllerRef.get();
            if (activePlaybackController != null) {
                activePlaybackController.removeListener(mPlaybackControllerListener);
            }
        }
    }

    /**
     * A type that init did not create is ignored, and so is the executor.
     */
    public void setAdSessionRequestExecutor(
            final AdsProvider.Type providerType,
            final AdSessionRequestExecutor adSessionRequestExecutor) {
        final AdsProvider adsProvider = mAdsProviders.get(providerType);
        if (adsProvider != null) {
            adsProvider.registerAdSessionRequestExecutor(adSessionRequestExecutor);
        }
    }

    /**
     * As with the executor, the listener goes only to a provider of that type created in init.
     */
    public void setAdSessionPlaybackStateChangeListener(final AdsProvider.Type providerType,
                                                        final AdSessionPlaybackStateChangeListener adTrackingListener) {
        final AdsProvider adsProvider = mAdsProviders.get(providerType);
        if (adsProvider != null) {
            adsProvider.registerAdSessionPlaybackStateChangeListener(adTrackingListener);
        }
    }

    // ==================================================================================================================

    private void selectMediaAdsProvider(final PlaybackController activePlaybackController) {
        // Cleared first, so media that no provider supports leaves no provider active and a
        // provider from earlier media gets no further events. The first provider in map order that
        // accepts the item and its properties wins. Its session context is prepared before it is
        // given the controller.
        mActiveAdsProvider = null;
        // Select provider for the current media
        for (AdsProvider adsProvider : mAdsProviders.values()) {
            // Check if the provider supports the media
            if (adsProvider.isMediaSupported(activePlaybackController.getPlaybackItem(), activePlaybackController.getPlaybackProperties())) {
                mActiveAdsProvider = adsProvider;
                mActiveAdsProvider.prepareAdSessionContext();
                mActiveAdsProvider.setPlaybackController(activePlaybackController);
                break;
            }
        }
        CoreManager.aLog();
    }

    private void startAdSession(final AdSession adSession) {
        if (mActiveAdsProvider != null) {
            mActiveAdsProvider.startAdSession(adSession);
        }
    }

    /**
     * error is false for a normal end, and true for an aborted session or a playback error.
     */
    private void endAdSession(final AdSession adSession, boolean error) {
        if (mActiveAdsProvider != null) {
            mActiveAdsProvider.endAdSession(adSession, error);
        }
    }

    /**
     * The null check means repeated calls register one receiver. Unregistering clears the field so
     * a later init can register again.
     */
    private void registerNoisyAudioReceiver(final Context context) {
        if (mNoisyAudioReceiver == null) {
            final IntentFilter noisyAudioIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            mNoisyAudioReceiver = new NoisyAudioReceiver(this);
            context.registerReceiver(mNoisyAudioReceiver, noisyAudioIntentFilter);
        }
    }

    private void unregisterNoisyAudioReceiver(final Context context) {
        if (mNoisyAudioReceiver != null) {
            context.unregisterReceiver(mNoisyAudioReceiver);
            mNoisyAudioReceiver = null;
        }
    }

    private void registerCustomPhoneStateListener(final Context context) {
        // Devices without telephony get no call-state listener, and the matching unregister skips
        // them the same way.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            final TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Register telephony listener on UI thread
                CoreManager.aCore().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mCustomPhoneStateListener = new CustomPhoneStateListener(AdsProvidersManager.this);
                        telephonyManager.listen(mCustomPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                });
            }
        }
    }

    private void unregisterCustomPhoneStateListener(final Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            final TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Unregister telephony listener on UI thread
                CoreManager.aCore().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCustomPhoneStateListener != null) {
                            telephonyManager.listen(mCustomPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * The listener holds the manager only weakly, so it does not keep the manager alive.
     */
    private void registerCustomApplicationStateListener() {
        mCustomApplicationStateListener = new CustomApplicationStateListener(this);
        CoreManager.aCore().getAppBackgroundStateManager().addListener(mCustomApplicationStateListener);
    }

    private void unregisterCustomApplicationStateListener() {
        if (mCustomApplicationStateListener != null) {
            CoreManager.aCore().getAppBackgroundStateManager().removeListener(mCustomApplicationStateListener);
            mCustomApplicationStateListener = null;
        }
    }

    private void onHeadsetUnplugged() {
        // No special action is taken when the headset is unplugged during an Ad
    }

    /**
     * Ringing and moving to the background both interrupt. A call ending and returning to the
     * foreground both end the interruption, so either source can end an interruption that the
     * other began.
     */
    private void onCallRinging() {
        interruptAdPlayback();
    }

    private void onCallRejectedOrIgnoredOrHungUp() {
        handleAdPostInterruptCondition();
    }

    private void onAdVisible() {
        handleAdPostInterruptCondition();
    }

    private void onAdInvisible() {
        interruptAdPlayback();
    }

    /**
     * Only the first interruption pauses. For example, ringing and then backgrounding set the flag
     * once and call pauseAdSession once.
     */
    private void interruptAdPlayback() {
        if (mActiveAdsProvider != null && !mIsAdInterrupted.get()) {
            mIsAdInterrupted.set(true);
            mActiveAdsProvider.pauseAdSession();
        }
    }

    /**
     * The flag is cleared before acting. The rule comes from the registered plugin's
     * configuration. Any rule other than SKIP, RESUME or RESTART, such as PLAY_ALL, only clears
     * the flag and makes no further provider call.
     */
    private void handleAdPostInterruptCondition() {
        if (mActiveAdsProvider != null && mIsAdInterrupted.get()) {
            mIsAdInterrupted.set(false);
            final CuePointSelectorRule cuePointSelectorRule = AdsPlugin.getRegisteredPlugin()
                    .getConfiguration().getInterruptCuePointSelectorRule();
            switch (cuePointSelectorRule) {
                case SKIP:
                    mActiveAdsProvider.skipAdSession();
                    break;
                case RESUME:
                    mActiveAdsProvider.resumeAdSession();
                    break;
                case RESTART:
                    mActiveAdsProvider.restartAdSession();
                    break;
                default:
                    break;
            }
        }
    }

    // ==================================================================================================================

    private static class PlaybackControllerInternalListener extends PlaybackControllerListenerModel {

        private AdsProvidersManager mAdsProvidersManager;
        private PlaybackControllerListenerModel mPlaybackControllerListenerModel;

        /**
         * Last state seen while a provider was active. onPlaybackStopped and onError use it to
         * report PLAYBACK_COMPLETED only when playback had reached FINISHED.
         */
        private PlaybackControllerState mLastState;
        /**
         * Tells a first STARTED from one after PAUSED: PAUSED then STARTED reports RESUMED, while
         * PREPARED then STARTED reports STARTED. FINISHED and NOT_RUNNING reset it.
         */
        private boolean mIsPlaybackPaused;

        PlaybackControllerInternalListener(AdsProvidersManager adsProvidersManager,
                                           PlaybackControllerListenerModel playbackControllerListenerModel) {
            mAdsProvidersManager = adsProvidersManager;
            mPlaybackControllerListenerModel = playbackControllerListenerModel;
        }

        /**
         * Each ad-session callback goes through the manager, which forwards it only when an active
         * provider exists.
         */
        @Override
        public void onAdSessionStarted(AdSession adSession) {
            super.onAdSessionStarted(adSession);
            CoreManager.aLog();

            // Notify active AdProvider about current AdSession play
            mAdsProvidersManager.startAdSession(adSession);
        }

        @Override
        public void onAdSessionEnded(AdSession adSession) {
            super.onAdSessionEnded(adSession);
            CoreManager.aLog();

            // Notify active AdProvider that AdSession has ended
            mAdsProvidersManager.endAdSession(adSession, false);
        }

        /**
         * An aborted session is ended with the error flag set, unlike onAdSessionEnded.
         */
        @Override
        public void onAdSessionAborted(AdSession adSession) {
            super.onAdSessionAborted(adSession);
            CoreManager.aLog();

            // Notify the AdsProvidersManager that AdSession was interrupted/aborted
            mAdsProvidersManager.endAdSession(adSession, true);
        }

        @Override
        public void onStateChanged(PlaybackControllerState state) {
            super.onStateChanged(state);
            CoreManager.aLog();
            // Selection runs before the mapping below, so the provider chosen here receives the
            // PREPARED notification. If no provider supports the media, the state is not
            // forwarded.
            if (state == PlaybackControllerState.PREPARED) {
                final PlaybackController activePlaybackController = mAdsProvidersManager.mPlaybackControllerRef.get();
                if (activePlaybackController != null) {
                    mAdsProvidersManager.selectMediaAdsProvider(activePlaybackController);
                } else {
                    CoreManager.aLog();
                }
            }
            // States not listed in the switch are only recorded in mLastState.
            AdsProvider adsProvider = mAdsProvidersManager.mActiveAdsProvider;
            if (adsProvider != null) {
                mLastState = state;
                switch (state) {
                    case PREPARED:
                        adsProvider.notifyPlayerStateChanged(AdVideoPlayer.State.PREPARED, null);
                        break;
                    case STARTED:
                        if (mIsPlaybackPaused) {
                            adsProvider
                                    .notifyPlayerStateChanged(AdVideoPlayer.State.RESUMED, null);
                        } else {
                            adsProvider
                                    .notifyPlayerStateChanged(AdVideoPlayer.State.STARTED, null);
                        }
                        mIsPlaybackPaused = false;
                        break;
                    case PAUSED:
                        adsProvider.notifyPlayerStateChanged(AdVideoPlayer.State.PAUSED, null);
                        mIsPlaybackPaused = true;
                        break;
                    case FINISHED:
                    case NOT_RUNNING:
                        adsProvider.notifyPlayerStateChanged(AdVideoPlayer.State.STOPPED, null);
                        mIsPlaybackPaused = false;
                        break;
                }
            }
        }

        /**
         * A stop after FINISHED is reported as PLAYBACK_COMPLETED. Any other stop is not
         * forwarded.
         */
        @Override
        public void onPlaybackStopped(PlaybackStopReason stopReason, long position) {
            final AdsProvider adsProvider = mAdsProvidersManager.mActiveAdsProvider;
            if (adsProvider == null) {
                CoreManager.aLog();
            } else {
                if (mLastState == PlaybackControllerState.FINISHED) {
                    adsProvider.notifyPlayerStateChanged(AdVideoPlayer.State.PLAYBACK_COMPLETED, null);
                }
            }
        }

        /**
         * true maps to BUFFERING_START and false to BUFFERING_END.
         */
        @Override
        public void onBufferingStateChanged(boolean isBuffering) {
            super.onBufferingStateChanged(isBuffering);
            AdsProvider adsProvider = mAdsProvidersManager.mActiveAdsProvider;
            if (adsProvider != null) {
                if (isBuffering) {
                    adsProvider.notifyPlayerStateChanged(AdVideoPlayer.State.BUFFERING_START, null);
                } else {
                    adsProvider.notifyPlayerStateChanged(AdVideoPlayer.State.BUFFERING_END, null);
                }
            }
        }

        @Override
        public void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation) {
            super.onTimedMetaDataAvailable(metaTagInformation);
            AdsProvider adsProvider = mAdsProvidersManager.mActiveAdsProvider;

            // Only providers that also implement MetaTagInformationListener receive timed
            // metadata.
            if (adsProvider != null && adsProvider instanceof MetaTagInformationListener) {
                CoreManager.aLog();
                MetaTagInformationListener listener = (MetaTagInformationListener) adsProvider;

                listener.onMetaTagInformationAvailable(metaTagInformation);
            }
        }

        /**
         * Order matters here. A pending completion is reported before ERROR, and then the listener
         * releases itself so no further playback events reach the provider. Without an active
         * provider, the listener stays attached.
         */
        @Override
        public void onError(ErrorInfo errorInfo) {
            super.onError(errorInfo);
            CoreManager.aLog();

            AdsProvider adsProvider = mAdsProvidersManager.mActiveAdsProvider;

            if (adsProvider != null) {
                if (mLastState == PlaybackControllerState.FINISHED) {
                    adsProvider.notifyPlayerStateChanged(AdVideoPlayer.State.PLAYBACK_COMPLETED, null);
                }
                adsProvider.notifyPlayerStateChanged(AdVideoPlayer.State.ERROR, errorInfo);
                releaseResources();
            }
        }

        /**
         * Ends any ad session with a null session and the error flag set, then detaches from the
         * model it was built with. It is reached from onError and from the manager's resetPlayer.
         */
        private void releaseResources() {
            CoreManager.aLog();

            final AdsProvider adsProvider = mAdsProvidersManager.mActiveAdsProvider;
            if (adsProvider != null) {
                // End tracking as playback has aborted/errored
                adsProvider.endAdSession(null, true);
            }

            // Remove itself
            mPlaybackControllerListenerModel.removeListener(this);
        }
    }

    /**
     * Holds the manager weakly, so broadcasts arriving after the manager is collected are ignored.
     */
    private static class NoisyAudioReceiver extends BroadcastReceiver {

        final WeakReference<AdsProvidersManager> mAdsProvidersManagerRef;

        public NoisyAudioReceiver(AdsProvidersManager adsProvidersManager) {
            mAdsProvidersManagerRef = new WeakReference<>(adsProvidersManager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final AdsProvidersManager adsProvidersManager = mAdsProvidersManagerRef.get();
            if (adsProvidersManager != null) {
                // The action is checked even though the registered filter admits only this action.
                if (intent != null && intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                    adsProvidersManager.onHeadsetUnplugged();
                }
            }
        }
    }

    /**
     * Turns raw call-state callbacks into ringing and call-ended events for the manager, using the
     * previous state held in mCallState.
     */
    private static class CustomPhoneStateListener extends PhoneStateListener {

        final WeakReference<AdsProvidersManager> mAdsProvidersManagerRef;
        // Last state of the TelephonyManager
        private int mCallState = TelephonyManager.CALL_STATE_IDLE;

        private CustomPhoneStateListener(AdsProvidersManager adsProvidersManager) {
            this.mAdsProvidersManagerRef = new WeakReference<>(adsProvidersManager);
        }

        @Override
        public void onCallStateChanged(final int state, final String incomingNumber) {
            final AdsProvidersManager adsProvidersManager = mAdsProvidersManagerRef.get();

            if (adsProvidersManager != null) {
                // Track call state transitions; going idle after ringing or off-hook ends the interruption
                switch (state) {
                    // Example: RINGING interrupts the ad, and OFFHOOK only records the state. A
                    // later IDLE sees OFFHOOK and ends the interruption, while IDLE after IDLE
                    // does nothing.
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mCallState == TelephonyManager.CALL_STATE_RINGING || mCallState
                                == TelephonyManager.CALL_STATE_OFFHOOK) {
                            adsProvidersManager.onCallRejectedOrIgnoredOrHungUp();
                        }
                        mCallState = TelephonyManager.CALL_STATE_IDLE;
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        mCallState = TelephonyManager.CALL_STATE_RINGING;
                        adsProvidersManager.onCallRinging();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        mCallState = TelephonyManager.CALL_STATE_OFFHOOK;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Moving to the background maps to onAdInvisible, which interrupts the ad; returning to the
     * foreground maps to onAdVisible, which ends the interruption.
     */
    private static class CustomApplicationStateListener extends ApplicationStateListenerModel {

        final WeakReference<AdsProvidersManager> mAdsProvidersManagerRef;

        CustomApplicationStateListener(final AdsProvidersManager adsProvidersManager) {
            super();
            mAdsProvidersManagerRef = new WeakReference<>(adsProvidersManager);
        }

        @Override
        public void onAppMovedToForeground() {
            final AdsProvidersManager adsProvidersManager = mAdsProvidersManagerRef.get();
            if (adsProvidersManager != null) {
                adsProvidersManager.onAdVisible();
            }
        }

        @Override
        public void onAppPushedToBackground() {
            final AdsProvidersManager adsProvidersManager = mAdsProvidersManagerRef.get();
            if (adsProvidersManager != null) {
                adsProvidersManager.onAdInvisible();
            }
        }
    }
}
