/*
 * Wraps the FreeWheel ad SDK as a dynamic ad insertion player for on-demand playback. The
 * constructor takes the asset id from VOD playback data. init configures an ad context from the
 * stored ad server configuration and submits an asynchronous ad request. When that request
 * completes, an event fills per-placement slot lists sorted by time position and marks the session
 * initialized. The host then calls start with a placement and playhead; an inner listener turns
 * SDK slot and ad events into FreewheelPlayerEventListener callbacks and drives a ProgressUpdater
 * for per-second progress. Content pause and resume, plus slot start and end, keep the SDK's video
 * state in step, and abort unregisters the listener and disposes the context.
 */
package com.Prilano.OnDemand.common.playback.libraries.advertisement.freewheel;

import com.Prilano.OnDemand.common.casting.CastingResolver;
import android.app.Activity;
import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.playback.libraries.advertisement.DynamicAdInsertionPlayer;
import com.Prilano.OnDemand.domain.data.configuration.AdServerConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.dependency.device.DeviceInfo;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPEmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.WorkerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

public class FreewheelDAIPlayer implements DynamicAdInsertionPlayer {

    private static final String LOG_TAG = "FreewheelDAIPlayer";
    /**
     * Equals 30; passed to submitRequest as the ad request timeout, which takes seconds as a
     * double.
     */
    private static final double TIMEOUT_REQUEST_SECONDS = TimeUnit.SECONDS.toSeconds(30);

    private final Logger logger = Loggers.logger;
    private final WorkerProvider workerProvider;
    private final StartupConfigurationPersister startupConfigurationPersister;
    private final DeviceInfo deviceInfo;

    //data extracted from video
    private String sectionId;
    private String assetId;
    private int duration;

    /**
     * Slots per placement, filled only when an ad request succeeds, with each list sorted by
     * ascending time position; cleared on a new successful request and on abort. A null list can
     * be stored if the SDK returns null for a position class.
     */
    private final Map<Placement, List<ISlot>> currentAdSlots;

    //freewheel objects
    private IAdContext adContext;
    private IConstants adConstants;
    /**
     * Set to true from the SDK request-complete callback and to false only in init's failure path;
     * read through isInitialized.
     */
    private final AtomicBoolean fwAdSessionInitialized;

    /**
     * Slot chosen by the latest start call; stop, pause and resume act on it and do nothing while
     * it is null.
     */
    private ISlot currentAdSlot;
    /**
     * True from a slot-started event with at least one ad until slot ended; while true, content
     * pause and resume are not forwarded to the SDK.
     */
    private boolean isSlotStarted;
    /**
     * Ad matched by id on the latest impression event and cleared on slot end; used for click
     * handling and for the ad id in completion and slot-ended callbacks.
     */
    private IAdInstance currentAd;
    private FwAdSessionListener fwAdSessionEventListener;
    private FrameLayout adLayout;
    private FreewheelPlayerEventListener freewheelEventListener;
    /**
     * Placement from the latest start call, echoed in the listener callbacks and used on slot end
     * to decide whether content goes back to playing.
     */
    private Placement placement;


    /**
     * Data extraction runs here, before init, because init reads assetId, sectionId and duration
     * when configuring the ad context.
     */
    public FreewheelDAIPlayer(
        StartupConfigurationPersister startupConfigurationPersister,
        QPPlaybackData data,
        DeviceInfo deviceInfo) {
        workerProvider = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider();
        currentAdSlots = new HashMap<>();
        fwAdSessionInitialized = new AtomicBoolean(false);
        currentAdSlot = null;
        isSlotStarted = false;
        this.startupConfigurationPersister = startupConfigurationPersister;
        this.deviceInfo = deviceInfo;
        extractDataFromPlayerData(data);
    }

    /**
     * Seeds a new Random from the current time and takes the absolute value; init uses one such
     * value as the numeric site section id passed to both setSiteSection and setVideoAsset.
     */
    private static int random() {
        return Math.abs(new Random(System.currentTimeMillis()).nextInt());
    }

    /**
     * Extract data required for FreeWheel.
     *
     * @param data {@link QPPlaybackData}.
     */
    private void extractDataFromPlayerData(QPPlaybackData data) {
        // Only VOD data fills the asset id, from the id of its content; the data carries no section
        // id or duration, so sectionId stays null and duration 0, and init builds the section from
        // the prefix followed by "null".
        data.accept(new QPPlaybackDataVisitor<Object>() {
            @Override
            public Object visitVod(QPVODPlaybackData vodPlaybackData) {
                // Asset id is the fixed prefix plus the id CastingResolver derives from the VOD
                // source, e.g. a derived id of 123 gives "GMOTT:123".
                assetId = "GMOTT:" + CastingResolver.getDiscoveryID(vodPlaybackData.getSource());
                return null;
            }

            @Override
            public Object visitLive(QPLivePlaybackData livePlaybackData) {
                return null;
            }

            @Override
            public Object visitEmpty(QPEmptyPlaybackData emptyPlaybackData) {
                return null;
            }
        });
    }


    /**
     * Must be set before start and before ad events arrive, since start and the session listener
     * call it without a null check.
     */
    public void setFreewheelEventListener(FreewheelPlayerEventListener freewheelEventListener) {
        this.freewheelEventListener = freewheelEventListener;
    }

    /**
     * Runs from the request-complete event. On failure, or when the context is already null after
     * abort, nothing changes, so the session stays uninitialized and start reports no slots. On
     * success it attaches the ad layout as display base and rebuilds all three placement lists
     * before setting the flag, so isInitialized returning true implies the map is filled.
     */
    private void onAdServerRequestComplete(boolean status) {
        if (status && adContext != null) {
            adContext.registerVideoDisplayBase(adLayout);
            currentAdSlots.clear();
            currentAdSlots.put(Placement.PRE_ROLL,
                sortAdSlots(adContext.getSlotsByTimePositionClass(adConstants.TIME_POSITION_CLASS_PREROLL())));
            currentAdSlots.put(Placement.MID_ROLL,
                sortAdSlots(adContext.getSlotsByTimePositionClass(adConstants.TIME_POSITION_CLASS_MIDROLL())));
            currentAdSlots.put(Placement.POST_ROLL,
                sortAdSlots(adContext.getSlotsByTimePositionClass(adConstants.TIME_POSITION_CLASS_POSTROLL())));
            fwAdSessionInitialized.set(true);
        }
    }

    /**
     * Sorts the given list in place by ascending time position and returns the same list, or null
     * unchanged. The comparator maps the double difference to -1, 0 or 1 rather than casting it,
     * so slots 0.4 seconds apart still order correctly; e.g. positions 600, 0, 300 become 0, 300,
     * 600, making index 0 the earliest slot.
     */
    private List<ISlot> sortAdSlots(List<ISlot> adSlots) {
        Comparator<ISlot> comparator = new Comparator<ISlot>(){
            @Override
            public int compare(ISlot slot1, ISlot slot2) {
                double diff = slot1.getTimePosition() - slot2.getTimePosition();
                return (diff < 0 ? -1 :
                    (diff > 0 ? 1 : 0));
            }
        };
        if (adSlots != null) {
            Collections.sort(adSlots, comparator);
        }
        return adSlots;
    }

    /**
     * Builds and configures the ad context, then returns before any ads are known; results arrive
     * through the request-complete event. adVideoRenderingView is not used, and adLayout is stored
     * for registration once the request succeeds. Any exception is logged and triggers abort,
     * leaving the player uninitialized.
     */
    @Override
    public void init(Activity parent, FrameLayout adLayout, FrameLayout adVideoRenderingView) {
        AdServerConfiguration config = startupConfigurationPersister.load().getAdServerConfiguration();
        IAdManager adMan;
        this.adLayout = adLayout;

        try {
            adMan = AdManager.getInstance(parent.getApplicationContext());
            // A null manager is only logged: no context is built, no request is sent, and
            // isInitialized stays false.
            if (adMan == null) {
                logger.error(LOG_TAG, "Failed to initialize AdManager");
            } else {
                adMan.setServer(config.getMrmServerUrl());
                int network = config.getNetworkId();
                adMan.setNetwork(network);
                adContext = adMan.newContext();
                adContext.setProfile(config.getEnvProfile(), null, null, null);
                adContext.setActivity(parent);
                adConstants = adContext.getConstants();
                int siteSectionId = random();
                // Site section name is the configured prefix followed by sectionId; both section
                // and asset use the custom id type.
                adContext.setSiteSection(config.getSiteSectionPrefix() + sectionId,
                    siteSectionId, network, adConstants.ID_TYPE_CUSTOM(), 0);
                adContext.setVideoAsset(assetId, duration, null, true, siteSectionId, network,
                    adConstants.ID_TYPE_CUSTOM(), 0);
                adContext.setParameter("flag", config.getFlags(), adConstants.PARAMETER_LEVEL_GLOBAL());
                adContext.setParameter("resp", config.getAdRespFormat(), adConstants.PARAMETER_LEVEL_GLOBAL());
                adContext.addKeyValue("_fw_asset_type", "embedded");


                // Sends the literal "optout" in place of the device id when the Nielsen gateway
                // reports opt-out.
                adContext.addKeyValue(
                    "_fw_did_google_advertising_id",
                    CommonDependenciesProviderSupplier.PROVIDER.getNielsenGateway().getOptOutStatus()
                        ? "optout" : deviceInfo.getDeviceId());
                adContext.addKeyValue("_fw_nielsen_app_id", "YOUR_NIELSEN_APP_ID");

                // One listener instance receives every event registered below, and abort removes
                // it from the same sixteen event types.
                fwAdSessionEventListener = new FwAdSessionListener();

                adContext.addEventListener(adConstants.EVENT_REQUEST_COMPLETE(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_SLOT_ENDED(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_SLOT_STARTED(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_ERROR(), fwAdSessionEventListener);

                adContext.addEventListener(adConstants.EVENT_AD_BUFFERING_START(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_BUFFERING_END(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_LOADED(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_STARTED(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_IMPRESSION(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_FIRST_QUARTILE(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_MIDPOINT(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_THIRD_QUARTILE(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_IMPRESSION_END(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_COMPLETE(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_PAUSE(), fwAdSessionEventListener);
                adContext.addEventListener(adConstants.EVENT_AD_RESUME(), fwAdSessionEventListener);
                // The string "false" is set at override level for the video renderer's click
                // detection; clicks are sent explicitly through launchAdLinkUrl.
                adContext.setParameter("renderer.video.clickDetection", "false", adConstants.PARAMETER_LEVEL_OVERRIDE());
                // Asynchronous: success or failure is reported later as EVENT_REQUEST_COMPLETE
                // with a success flag in the event data.
                adContext.submitRequest(TIMEOUT_REQUEST_SECONDS);
            }

        } catch (Exception e) {
            logger.error(LOG_TAG, "Failed to set up ad context: " + e);
            // Cleared before abort so a failed re-init also reports uninitialized.
            fwAdSessionInitialized.set(false);
            abort();
        }
    }

    /**
     * Returns the first slot in list order whose time position equals the playhead or lies
     * strictly within 10 seconds of it on either side, otherwise null. With a slot at 300, a
     * playhead of 295 or 305 matches, but 290 or 310 does not. Because the list is sorted, the
     * earliest slot wins when two are close together.
     */
    private ISlot findSlotByStartTime(List<ISlot> midrollSlots, long playheadTime) {
        ISlot slotToPlay = null;
        for (ISlot slot : midrollSlots) {
            if (slot.getTimePosition() == playheadTime ||
                (slot.getTimePosition() + 10 > playheadTime && playheadTime > slot.getTimePosition()) ||
                (slot.getTimePosition() - 10 < playheadTime && playheadTime < slot.getTimePosition())) {
                slotToPlay = slot;
                logger.debug(LOG_TAG, "Got mid-roll. start time in seconds: " + slot.getTimePosition());
                break;
            }
        }
        if (slotToPlay == null) {
            logger.debug(LOG_TAG, "could not find mid-roll slot to play in requested start time " + playheadTime);
        }
        return slotToPlay;
    }

    /**
     * Calling this before the ad request completes finds no slots and reports an error through the
     * listener.
     */
    @Override
    public void start(Placement placement, long playheadTimeInSeconds) {
        this.placement = placement;
        // When the placement has no slots, currentAdSlot keeps its previous value, so a later stop
        // or pause still targets that slot.
        List<ISlot> slotsList = currentAdSlots.get(placement);
        if (slotsList == null || slotsList.isEmpty()) {
            logger.error(LOG_TAG, "No slots were found for this placement.");
            freewheelEventListener.onAdsSlotError("No slots were found for this placement.");
        } else {
            switch (placement) {
                case PRE_ROLL:
                    // Pre-roll and post-roll always play the earliest slot of their placement.
                    currentAdSlot = slotsList.get(0);
                    break;
                case MID_ROLL:
                    // Content is marked paused only when a matching mid-roll exists; with no
                    // match, currentAdSlot becomes null and the error branch below runs.
                    currentAdSlot = findSlotByStartTime(slotsList, playheadTimeInSeconds);
                    if (adContext != null && currentAdSlot != null) {
                        adContext.setVideoState(adConstants.VIDEO_STATE_PAUSED());
                    }
                    break;
                case POST_ROLL:
                    currentAdSlot = slotsList.get(0);
                    if (adContext != null) {
                        // Marked completed before the slot plays; slot end leaves this state
                        // unchanged for post-roll.
                        adContext.setVideoState(adConstants.VIDEO_STATE_COMPLETED());
                    }
                    break;
            }
            if (currentAdSlot != null) {
                // Playback is asynchronous; slot started, ad impression and slot ended events
                // follow through the session listener.
                currentAdSlot.play();
            } else {
                logger.error(LOG_TAG, "Ad slot is empty.");
                freewheelEventListener.onAdsSlotError("Ad slot is empty.");
            }
        }
    }

    @Override
    public void launchAdLinkUrl() {
        if(currentAd != null) {
            currentAd.getRendererController().processEvent(adConstants.EVENT_AD_CLICK());
        }
    }

    @Override
    public void stop() {
        if(currentAdSlot != null) {
            currentAdSlot.stop();
        }
    }

    @Override
    public void pause() {
        if(currentAdSlot != null) {
            currentAdSlot.pause();
        }
    }

    @Override
    public void resume() {
        if(currentAdSlot != null) {
            currentAdSlot.resume();
        }
    }

    /**
     * Ignored while an ad slot is started, so the state set by start and slot end is not
     * overwritten during ads; also does nothing before init or after abort.
     */
    public void contentPlaybackPaused() {
        if (!isSlotStarted) {
            if (adContext != null) {
                adContext.setVideoState(adConstants.VIDEO_STATE_PAUSED());
            }
        }
    }

    public void contentPlaybackResumed() {
        if (!isSlotStarted) {
            if (adContext != null) {
                adContext.setVideoState(adConstants.VIDEO_STATE_PLAYING());
            }
        }
    }

    /**
     * Callable at any time, including from init's catch before listeners exist, since each step
     * checks its own preconditions. Clears the slots and nulls the context, constants and
     * listener, so a later start reports no slots and content state calls do nothing. The
     * initialized flag is left as it is.
     */
    @Override
    public void abort() {
        logger.error(LOG_TAG, "abort Freewheel");
        currentAdSlots.clear();
        if (adContext != null &&
                adConstants != null &&
                fwAdSessionEventListener != null) {
            adContext.removeEventListener(adConstants.EVENT_REQUEST_COMPLETE(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_SLOT_ENDED(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_SLOT_STARTED(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_ERROR(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_BUFFERING_START(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_BUFFERING_END(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_IMPRESSION(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_IMPRESSION_END(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_PAUSE(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_RESUME(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_LOADED(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_STARTED(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_FIRST_QUARTILE(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_MIDPOINT(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_THIRD_QUARTILE(), fwAdSessionEventListener);
            adContext.removeEventListener(adConstants.EVENT_AD_COMPLETE(), fwAdSessionEventListener);
        }
        if (adContext != null) {
            // Disposed after the listeners are removed, while adConstants is still available for
            // the event names.
            adContext.dispose();
        }
        fwAdSessionEventListener = null;
        adConstants = null;
        adContext = null;
    }

    @Override
    public boolean isInitialized() {
        return fwAdSessionInitialized.get();
    }

    @Override
    public String getPlayerName() {
        return "freewheel";
    }

    @Override
    public String getPlayerVersion() {
        // Empty string before init or after abort.
        return adContext != null ? String.valueOf(adContext.getAdManager().getVersion()) : "";
    }

    @Override
    public String getDRMName() {
        // The DRM and bandwidth figures are fixed values; this player reports none.
        return "";
    }

    @Override
    public String getDRMVersion() {
        return "";
    }

    @Override
    public float getObservedConnectionBandwidth() {
        return 0;
    }

    /**
     * Callback called upon freewheel play/pause/ad events.
     */
    private final class FwAdSessionListener implements ProgressUpdater.Listener, IEventListener {
        /**
         * Ads of the slot named in the latest slot-started or impression event. adIndex counts
         * impression ends in the current slot and is reset to 0 on slot start, so adIndex + 1 is
         * the 1-based position reported to the listener.
         */
        private ArrayList<IAdInstance> adInstances;
        private int adIndex = 0;
        /**
         * Replaced on each impression, sized to that ad's duration, so progress restarts from 1
         * for each ad.
         */
        private ProgressUpdater progressUpdater;

        /**
         * Dispatches on event type by comparing against the SDK constant names; loaded, started,
         * quartile and complete events are registered but only reach the debug log here.
         */
        @Override
        public final void run(IEvent event) {
            if (event != null) {
                String eventType = event.getType();
                logger.debug(LOG_TAG, "eventType=" + eventType);
                if (adConstants.EVENT_REQUEST_COMPLETE().equals(eventType)) {
                    // The success value is read as text: Boolean.valueOf gives true only for
                    // "true" ignoring case, so any other value counts as failure.
                    String status = event.getData().get(adConstants.INFO_KEY_SUCCESS()).toString();
                    onAdServerRequestComplete(Boolean.valueOf(status).booleanValue());
                } else if (adConstants.EVENT_SLOT_STARTED().equals(eventType)) {
                    String slotCustomId =  (String) event.getData().get(adConstants.INFO_KEY_CUSTOM_ID());
                    logger.debug(LOG_TAG, "slot custom ID - " + slotCustomId);
                    // Slot events are matched back to slots by custom id.
                    ISlot slot = adContext.getSlotByCustomId(slotCustomId);
                    adInstances = slot.getAdInstances();
                    adIndex = 0;
                    // An empty slot fires no listener callback and leaves isSlotStarted false, so
                    // content state calls keep reaching the SDK.
                    if (adInstances == null || adInstances.isEmpty()) {
                        logger.debug(LOG_TAG, "no ads in current slot");
                    } else {
                            freewheelEventListener.onAdsSlotStarted(adInstances.size(), slot.getTotalDuration(), slot.getCustomId(), placement, 0);
                            isSlotStarted = true;
                    }
                } else if (adConstants.EVENT_AD_IMPRESSION().equals(eventType)) {
                    String slotCustomId =  (String) event.getData().get(adConstants.INFO_KEY_CUSTOM_ID());
                    ISlot slot = adContext.getSlotByCustomId(slotCustomId);
                    adInstances = slot.getAdInstances();
                    // The impression's ad id selects currentAd from the slot's instances; if none
                    // matches, currentAd keeps its earlier value, which is null only before the
                    // first matched impression of a slot.
                    int currentFwAdId = (int) event.getData().get(adConstants.INFO_KEY_AD_ID());
                    for (int i = 0, totalAds = adInstances.size(); i < totalAds; i++) {
                        IAdInstance ad = adInstances.get(i);
                        if (ad.getAdId() == currentFwAdId) {
                            currentAd = ad;
                            break;
                        }
                    }
                    if (currentAd == null) {
                        logger.error(LOG_TAG, "started ad is invalid");
                        return;
                    }

                    // Duration is truncated to whole seconds; e.g. 15.7 gives 15 progress ticks.
                    progressUpdater = new ProgressUpdater(
                        workerProvider, (int) currentAd.getDuration());

                    // The ad counts as clickable when it has at least one click callback URL.
                    List linkUrl = currentAd.getEventCallbackURLs(adConstants.EVENT_AD_CLICK(), adConstants.EVENT_TYPE_CLICK());
                    boolean isLinkUrl = false;
                    if (linkUrl.isEmpty()) {
                        logger.error(LOG_TAG, "started ad has no link URL");
                    } else {
                        isLinkUrl = true;
                    }
                    // Position comes from adIndex, not from the matched ad. With three ads, the
                    // first impression reports 1 of 3 with the duration of instance 0; after one
                    // impression end, the next reports 2 of 3.
                    freewheelEventListener.onAdStarted(adInstances.size(), adIndex + 1, adInstances.get(adIndex).getDuration(), isLinkUrl, slot.getCustomId(), placement, currentAd.getAdId());
                    progressUpdater.startDeliveringProgressUpdates(this);
                } else if (adConstants.EVENT_AD_BUFFERING_START().equals(eventType)) {
                    // Buffering and pause stop ticks, and the matching end and resume events
                    // restart them. The updater's counter is not reset, so progress continues from
                    // the same count.
                    if (progressUpdater != null) {
                        progressUpdater.stopDeliveringProgressUpdates();
                    }
                } else if (adConstants.EVENT_AD_BUFFERING_END().equals(eventType)) {
                    if (progressUpdater != null) {
                        progressUpdater.startDeliveringProgressUpdates(this);
                    }
                } else if (adConstants.EVENT_AD_PAUSE().equals(eventType)) {
                    if (progressUpdater != null) {
                        progressUpdater.stopDeliveringProgressUpdates();
                    }
                    freewheelEventListener.onAdPaused();
                } else if (adConstants.EVENT_AD_RESUME().equals(eventType)) {
                    if (progressUpdater != null) {
                        progressUpdater.startDeliveringProgressUpdates(this);
                    }
                    String slotCustomId =  (String) event.getData().get(adConstants.INFO_KEY_CUSTOM_ID());
                    logger.debug("FreeWheel", "slot custom ID - " + slotCustomId);
                    ISlot slot = adContext.getSlotByCustomId(slotCustomId);
                    // Resume re-reads the slot from the event so the listener gets its total
                    // duration.
                    freewheelEventListener.onAdResumed(slot.getCustomId(), placement, slot.getTotalDuration());
                } else if (adConstants.EVENT_AD_IMPRESSION_END().equals(eventType)) {
                    if (progressUpdater != null) {
                        progressUpdater.stopDeliveringProgressUpdates();
                    }
                    // Reports the position that just finished, then advances adIndex for the next
                    // impression.
                    freewheelEventListener.onAdCompleted(adInstances.size(), adIndex + 1, currentAd.getAdId());
                    adIndex++;
                } else if (adConstants.EVENT_ERROR().equals(eventType)) {
                    // Errors are only logged, key by key; no listener callback is made.
                    HashMap data = event.getData();
                    logger.error(LOG_TAG, "Freewheel Error");
                    if (data != null) {
                        for (Object errKey : event.getData().keySet()) {
                            logger.error(LOG_TAG, "error data key: " + errKey + ", error data value: " + data.get(errKey));
                        }
                    }
                } else if (adConstants.EVENT_SLOT_ENDED().equals(eventType)) {
                    logger.debug(LOG_TAG, "Slot ended. calling Ad ended");
                    // Reports the last matched ad id, or 0 when no impression matched in the slot,
                    // then clears the ad and slot-started state.
                    freewheelEventListener.onAdsSlotEnded(placement, currentAd != null ? currentAd.getAdId() : 0);
                    currentAd = null;
                    isSlotStarted = false;
                    // Content returns to playing after pre-roll and mid-roll; post-roll has no
                    // case, so the completed state set by start remains.
                    switch (placement) {
                        case PRE_ROLL:
                        case MID_ROLL:
                            if(adContext != null) {
                                adContext.setVideoState(adConstants.VIDEO_STATE_PLAYING());
                            }
                            break;
                      }
                }
            }
        }

        @Override
        public final void onProgressUpdate(int progressSeconds, int durationSeconds) {
            freewheelEventListener.onAdProgress(progressSeconds, durationSeconds);
        }
    }


    /**
     * Callbacks raised by the session listener on SDK events. parentId carries the FreeWheel ad id
     * where one is known, and onAdsSlotStarted always receives 0. onAdsSlotError comes from start,
     * not from SDK error events.
     */
    public interface FreewheelPlayerEventListener {
        /**
         * Called when an ad becomes the current ad.
         */
        void onAdStarted(int assetTotal, int assetIndex, double duration, boolean clickable, String slotCustomId, Placement placement, int parentId);

        /**
         * Called when an ad finishes
         */
        void onAdCompleted(int assetTotal, int assetIndex, int parentId);

        /**
         * Called periodically to update listeners on the progress of the resource.
         */
        void onAdProgress(int progressSeconds, int durationSeconds);

        /**
         * Called when a slot (pre-roll, post-roll ,mid_roll) is starting
         */
        void onAdsSlotStarted(int assetTotal, double totalDuration, String slotCustomId, Placement placement, int parentId);

        /**
         * Called when a slot (pre-roll, post-roll ,mid_roll) has finished playing its ads
         */
        void onAdsSlotEnded(Placement placement, int parentId);

        /**
         * Called when a slot (pre-roll, post-roll ,mid_roll) threw an error
         */
        void onAdsSlotError(String message);

        /**
         * Callback occurs when ads or pods is paused
         */
        void onAdPaused();

        /**
         * Callback occurs when ads or pods is resumed
         */
        void onAdResumed(String slotCustomId, Placement placement, double totalDuration);

    }
}
