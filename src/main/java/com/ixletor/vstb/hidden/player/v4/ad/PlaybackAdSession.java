package com.ixletor.vstb.hidden.player.v4.ad;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.AdSessionListenerModel;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.model.ad.CuePointHelper;
import com.ixletor.vstb.hidden.player.v4.ad.handler.BaseAdCuePointHandler;
import com.ixletor.vstb.hidden.player.v4.ad.handler.BaseAdCuePointHandlerListener;
import com.ixletor.vstb.hidden.player.v4.ad.handler.DynamicAdCuePointHandler;
import com.ixletor.vstb.hidden.player.v4.ad.handler.StitchedAdCuePointHandler;
import com.ixletor.vstb.hidden.player.v4.ad.handler.UnmanagedAdCuePointHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PlaybackAdSession implements AdSession {

    private static final int SYNC_THRESHOLD_SECONDS = 15;
    public static final String AD_VIDEO_RANDOM_ID_KEY = "";
    public static final String AD_DISABLE_COUNTDOWN_KEY = "";
    public static final String AD_EXTENDED_ATTRIBUTES_KEY = "";
    // Tables and keys of the encoded strings used by this class.
    private static long stringKey = 6157538433472110238L;
    private static char[] encodedStrings = new char[359];
    private static char keyedCharMask = '\ueb3b';
    private static long keyedLongMask = 0L;
    private static int keyedIntMask = 0;
    private static short[] tableShorts;
    private static byte[] tableBytes = new byte[65];
    private static int tableCharBase = -1471494257;
    private static int tableIndexBase = -1636840342;
    private static int tableLengthOffset = 34;
    private final List<CuePoint> cuePoints;
    private final List<CuePoint> cuePointHistory;
    private final JSONObject adAttributes;
    private final AdContentPlayerInterface contentPlayer;
    private final List<CuePoint> pendingCuePoints;
    private final List<CuePoint> completedCuePoints = new ArrayList<CuePoint>();
    private final List<CuePoint> failedCuePoints = new ArrayList<CuePoint>();
    private final AdPlacement placement;
    private final PlaybackAdSessionListener sessionListener;
    private ManagementMode managementMode;
    private boolean hasError;
    private long contentResumeTime;
    private AdSessionListenerModel listenerModel;
    private long lastProgressTime;
    private SerialThreadPool threadPool;
    BaseAdCuePointHandler currentHandler;

    /**
     * Constructs the PlaybackAdSession object for the given context and listener.
     * @param contentPlayer the parent content player that owns this ad.
     * @param cuePointHistory the cue points stored in the cue point history when the session completes.
     * @param pendingCuePoints the cue points that will be represented by this session.
     * @param sessionListener the listener to be notified of session events.
     */
    public PlaybackAdSession(AdContentPlayerInterface contentPlayer, List<CuePoint> cuePointHistory,
                             List<CuePoint> pendingCuePoints, JSONObject adAttributes, AdPlacement placement,
                             PlaybackAdSessionListener sessionListener) {
        this.listenerModel = new AdSessionListenerModel();
        this.sessionListener = sessionListener;
        this.cuePointHistory = new ArrayList<CuePoint>(cuePointHistory);
        this.cuePoints = new ArrayList<CuePoint>(pendingCuePoints);
        this.adAttributes = adAttributes == null ? new JSONObject() : adAttributes;
        this.pendingCuePoints = new ArrayList<CuePoint>(pendingCuePoints);
        this.currentHandler = null;
        this.placement = placement;
        this.contentPlayer = contentPlayer;
        this.contentResumeTime = 0;
        this.managementMode = ManagementMode.AUTOMATIC;
        this.threadPool = CoreManager.aCore().newSerialThreadPool();
        this.hasError = false;
    }

    /**
     * Returns the mode used to manage the ad that is represented by this session.
     * @return the mode used to manage the ad that is represented by this session.
     */
    @Override
    public ManagementMode getManagementMode() {
        return this.managementMode;
    }

    /**
     * Sets the mode used to manage the ad that is represented by this session.
     * @param managementMode the mode used to manage the ad that is represented by this session.
     */
    @Override
    public void setManagementMode(ManagementMode managementMode) {
        this.managementMode = managementMode;
    }

    /**
     * Returns the placement for the ad that is represented by this session (pre or post-roll).
     * @return the placement for the ad that is represented by this session (pre or post-roll).
     */
    @Override
    public AdPlacement getAdSessionPlacement() {
        return this.placement;
    }

    /**
     * Returns a list of cue points that are represented by this session.
     * @return a list of cue points that are represented by this session.
     */
    @Override
    public List<CuePoint> getCuePoints() {
        return new ArrayList<CuePoint>(this.cuePoints);
    }

    /**
     * Adds a listener to be notified when ad events occur.
     * @param listener the listener to notify of ad events.
     */
    @Override
    public void addListener(AdSession.Listener listener) {
        this.listenerModel.addListener(listener);
    }

    /**
     * Removes a listener to be notified when ad events occur.
     * @param listener the listener to stop notifying of ad events.
     */
    @Override
    public void removeListener(AdSession.Listener listener) {
        this.listenerModel.removeListener(listener);
    }

    /**
     * Returns the ad session's randomized ID.
     * @return the ad session's randomized ID.
     */
    @Override
    public long getAdRandomID() {
        return this.adAttributes.optLong(decodeString(15, '\0', 0).intern(), 0);
    }

    /**
     * Returns a flag determining if the ad countdown is disabled.
     * @return a flag determining if the ad countdown is disabled.
     */
    @Override
    public boolean getAdCountdownDisabled() {
        boolean optBoolean = this.adAttributes.optBoolean(decodeString(18, '\0', 15).intern(), false);
        return optBoolean;
    }

    /**
     * Returns a JSONObject containing the internal ad attributes.
     * @return a JSONObject containing the internal ad attributes.
     */
    @Override
    public JSONObject getAdAttributes() {
        return this.adAttributes;
    }

    /**
     * Returns a JSONObject containing the internal extended ad attributes.
     * @return a JSONObject containing the internal extended ad attributes.
     */
    @Override
    public JSONObject getAdExtendedAttributes() {
        JSONObject optJSONObject = this.adAttributes.optJSONObject(decodeString(18, '\0', 33).intern());
        return optJSONObject;
    }

    /**
     * Returns the content resume time used when content playback resumes after the session.
     * @return the content resume time.
     */
    @Override
    public long getContentResumeTime() {
        return this.contentResumeTime;
    }

    /**
     * Sets the content resume time used when content playback resumes after the session.
     * @param contentResumeTime the content resume time.
     */
    @Override
    public void setContentResumeTime(long contentResumeTime) {
        this.contentResumeTime = contentResumeTime;
    }

    /**
     * Begins executing the handler for the currently active cue point.
     */
    @Override
    public void startActiveCuePoint() {
        CoreManager.aLog();
        decodeString(24, '\0', 51).intern();
        this.threadPool.submit(new WeakRunnable<PlaybackAdSession>(this) {
            @Override
            protected void safeRun(PlaybackAdSession target) {
                if (target.currentHandler != null) {
                    target.currentHandler.startCuePoint();
                } else {
                    throw new IllegalStateException(decodeKeyedString("", new String(new char[1]), new String(new char[3]), 1389543236, '\uda96').intern());
                }
            }
        });
    }

    /**
     * Completes the execution of the currently active cue point.
     */
    @Override
    public void finishActiveCuePoint() {
        CoreManager.aLog();
        decodeString(25, '\u69de', 75).intern();
        this.threadPool.submit(new WeakRunnable<PlaybackAdSession>(this) {
            @Override
            protected void safeRun(PlaybackAdSession target) {
                if (target.currentHandler == null) {
                    CoreManager.aLog();
                    decodeTableString(32, (byte) -67, 1471494324, (short) 111, 1636840342).intern();
                }
                else{
                    target.currentHandler.completeCuePoint();
                }
            }
        });
    }

    /**
     * Aborts execution of the currently active cue point.
     */
    @Override
    public void skipActiveCuePoint() {
        CoreManager.aLog();
        decodeString(24, '\u48cf', 100).intern();
        this.threadPool.submit(new WeakRunnable<PlaybackAdSession>(this) {
            @Override
            protected void safeRun(PlaybackAdSession target) {
                if (target.currentHandler != null) {
                    target.currentHandler.abortCuePoint();
                } else {
                    PlaybackAdSession.this.startNextCuePoint();
                }
            }
        });
    }

    /**
     * Starts processing the active cue points until they are all exhausted or the session is aborted.
     */
    protected void startSession() {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(32, '\0', 124).intern())
                .append(this.contentPlayer.getPlaybackItem());
        this.threadPool.submit(new WeakRunnable<PlaybackAdSession>(this) {
            @Override
            protected void safeRun(PlaybackAdSession target) {
                target.beginAdSession();
                target.startNextCuePoint();
            }
        });
    }

    /**
     * Immediately aborts processing of the session's active cue point.
     */
    @Override
    public void abortSession() {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(32, '\u35a1', 156).intern()).append(this.contentPlayer.getPlaybackItem());
        threadPool.submit(new WeakRunnable<PlaybackAdSession>(this) {
            @Override
            protected void safeRun(PlaybackAdSession target) {
                if (target.currentHandler != null) {
                    target.hasError = true;
                    target.currentHandler.abortCuePoint();
                } else {
                    target.resumeAfterSession();
                }
            }
        });
    }

    /**
     * Helper method which notifies the listeners on the active cue point when progress is made on the ad.
     * @param progress the playback progress of the active cue point.
     */
    @Override
    public void notifyAdPlaybackProgress(final long progress) {
        this.threadPool.submit(new WeakRunnable<PlaybackAdSession>(this) {
            @Override
            protected void safeRun(PlaybackAdSession target) {
                if (target.lastProgressTime == 0) {
                    target.lastProgressTime = progress;
                }
                if (target.currentHandler != null &&
                        TimeUnit.MILLISECONDS.toSeconds(Math.abs(target.lastProgressTime - progress)) > SYNC_THRESHOLD_SECONDS) {
                    target.lastProgressTime = progress;
                    long normalizedProgress = progress;
                    if (target.currentHandler.getCuePoint().getType() == AdType.STITCHED_IN) {
                        long startTime = target.currentHandler.getCuePoint().getStartTime();
                        normalizedProgress = (progress - startTime) / 1000; // Convert to seconds.
                    }
                    CuePoint activeCuePoint = PlaybackAdSession.this.currentHandler.getCuePoint();
                    if (activeCuePoint != null) {
                        target.listenerModel.onCuePointProgress(target, activeCuePoint, normalizedProgress);
                    }
                }
            }
        });
    }

    /**
     * Starts the next pending cue point handler or calls completeAdSession() if there are no more handlers.
     * After an error the content is resumed instead.
     */
    private void startNextCuePoint() {
        if (this.hasError) {
            CoreManager.aLog();
            decodeString(59, '\0', 188).intern();
            resumeAfterSession();
        } else {
            CuePoint nextCuePoint = null;
            if (!this.pendingCuePoints.isEmpty()) {
                nextCuePoint = this.pendingCuePoints.get(0);
                this.pendingCuePoints.remove(nextCuePoint);
            }

            this.lastProgressTime = 0;
            if (nextCuePoint != null) {
                this.currentHandler = createHandler(nextCuePoint);
                this.currentHandler.initiateHandler();
            } else {
                this.currentHandler = null;
                completeAdSession();
            }
        }
    }

    /**
     * Creates a new ad cue point handler for the specified ad, or null if a handler could not be created.
     * @param cuePoint the ad to create a handler for.
     * @return a new ad cue point handler for the specified ad, or null if a handler could not be created.
     */
    private BaseAdCuePointHandler createHandler(CuePoint cuePoint) {
        BaseAdCuePointHandler handler = null;
        switch (this.getManagementMode()) {
            case AUTOMATIC:
                if (cuePoint.getType() == AdType.DYNAMIC) {
                    handler = new DynamicAdCuePointHandler(cuePoint, contentPlayer);
                    break;
                }
                handler = new StitchedAdCuePointHandler(cuePoint, contentPlayer);
                break;
            case MANAGED_STITCHED_ONLY:
                if (cuePoint.getType() == AdType.DYNAMIC) {
                    handler = new UnmanagedAdCuePointHandler(cuePoint, contentPlayer);
                    break;
                }
                handler = new StitchedAdCuePointHandler(cuePoint, contentPlayer);
                break;
            case OFF:
                handler = new UnmanagedAdCuePointHandler(cuePoint, contentPlayer);
                break;
            default:
        }
        if (handler != null) {
            handler.setListener(new CuePointHandlerListenerImpl(new WeakReference<PlaybackAdSession>(this)));
        }
        return handler;
    }

    /**
     * Starts the ad session.
     */
    private void beginAdSession() {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(29, '\0', 247).intern()).append(this.getManagementMode().name())
                .append(decodeString(13, '\uc857', 276).intern()).append(this.contentPlayer.getPlaybackItem());
        if (this.sessionListener != null) {
            this.sessionListener.onAdSessionStarting();
        }

        if (this.placement != AdPlacement.POST) {
            switch (this.getManagementMode()) {
                case AUTOMATIC:
                    this.contentPlayer.pause();
                    this.contentPlayer.hideContent();
                    break;
                case MANAGED_STITCHED_ONLY:
                    this.contentPlayer.pause();
                    this.contentPlayer.hideContent();
                    break;
                case OFF:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the content and starts playback again after the ad session was aborted.
     */
    private void resumeAfterSession() {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(28, '\u309d', 289).intern()).append(this.getManagementMode().name())
                .append(decodeString(13, '\uc857', 276).intern()).append(this.contentPlayer.getPlaybackItem());
        if (this.placement == AdPlacement.POST) {
            if (sessionListener != null) {
                sessionListener.onAdSessionAborted();
            }
        } else {
            switch (this.getManagementMode()) {
                case AUTOMATIC:
                    if (this.shouldResumeContent()) {
                        contentPlayer.play(getContentResumeTime());
                    } else {
                        contentPlayer.play();
                    }
                    contentPlayer.showContent();
                    break;
                case MANAGED_STITCHED_ONLY:
                    if (this.shouldResumeContent()) {
                        contentPlayer.play(getContentResumeTime());
                    } else {
                        contentPlayer.play();
                    }
                    contentPlayer.showContent();
                    break;
                case OFF:
                    break;
                default:
                    break;
            }

            if (this.sessionListener != null) {
                this.sessionListener.onAdSessionAborted();
            }
        }
    }

    /**
     * Completes the ad session after all of the pending ads have been processed.
     */
    private void completeAdSession() {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(30, '\0', 317).intern()).append(this.getManagementMode().name())
                .append(decodeString(12, '\u3a1c', 347).intern()).append(this.contentPlayer.getPlaybackItem());
        String userId = LibraryManager.getInstance().getAssociation().getUser().getId();
        CuePointHelper.storeCuePointHistory(this.cuePointHistory, this.contentPlayer.getPlaybackItem(), userId);
        if (this.placement == AdPlacement.POST) {
            if (this.sessionListener != null) {
                this.sessionListener.onAdSessionCompleted();
            }
        } else {
            switch (this.getManagementMode()) {
                case AUTOMATIC:
                    if (this.shouldResumeContent()) {
                        contentPlayer.play(getContentResumeTime());
                    } else {
                        contentPlayer.play();
                    }
                    contentPlayer.showContent();
                    break;
                case MANAGED_STITCHED_ONLY:
                    if (this.shouldResumeContent()) {
                        contentPlayer.play(getContentResumeTime());
                    } else {
                        contentPlayer.play();
                    }
                    contentPlayer.showContent();
                    break;
                case OFF:
                    break;
                default:
                    break;
            }
            if (sessionListener != null) {
                this.sessionListener.onAdSessionCompleted();
            }
        }
    }

    private boolean shouldResumeContent() {
        List<CuePoint> endedCuePoints = hasError ? failedCuePoints : completedCuePoints;
        if (endedCuePoints.isEmpty()) {
            endedCuePoints = cuePoints;
        }
        CuePoint lastCuePointOfSession = endedCuePoints.get(endedCuePoints.size() - 1);
        return (AdPlacement.PRE != lastCuePointOfSession.getPlacement() && (lastCuePointOfSession.getEndTime() != lastCuePointOfSession
                .getStartTime()));
    }

    /**
     * Notifies the entire listener collective that a cue point has hit and is about to start.
     * @param cuePoint the cue point that has hit.
     */
    private void notifyCuePointHit(CuePoint cuePoint) {
        this.listenerModel.onCuePointHit(this, cuePoint);
    }

    /**
     * Notifies the entire listener collective that a cue point has started.
     * @param cuePoint the cue point that has started.
     */
    private void notifyCuePointStarted(CuePoint cuePoint, boolean isSessionActive) {
        this.listenerModel.onCuePointStarted(this, cuePoint, isSessionActive);
    }

    /**
     * Helper method that handles data cleanup and model notification when the cue point has completed.
     * @param cuePoint the cue point that has completed.
     */
    private void finishCuePoint(CuePoint cuePoint, boolean isSessionActive) {
        currentHandler = null;
        listenerModel.onCuePointFinished(this, cuePoint, isSessionActive);
        completedCuePoints.add(cuePoint);
        startNextCuePoint();
    }

    /**
     * Helper method that handles data cleanup when the cue point has been aborted.
     * @param cuePoint the cue point that has been aborted.
     */
    private void skipCuePoint(CuePoint cuePoint, boolean isSessionActive) {
        currentHandler = null;
        failedCuePoints.add(cuePoint);
        startNextCuePoint();
    }

    /**
     * Helper method which handles data cleanup, abort and notification when a cue point has failed in processing.
     * @param cuePoint the cue point that has failed.
     * @param errorInfo info for the internal error that occurred.
     */
    private void notifyCuePointFailed(CuePoint cuePoint, boolean isSessionActive, ErrorInfo errorInfo, boolean originatedFromAdView) {
        currentHandler = null;
        listenerModel.onCuePointError(this, cuePoint, errorInfo, isSessionActive);
        if (originatedFromAdView) {
            hasError = true;
            failedCuePoints.add(cuePoint);
        }
        startNextCuePoint();
    }

    /**
     * Decodes a string from the encoded string table.
     */
    private static String decodeString(int length, char mask, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedStrings[offset + i] ^ i * stringKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Decodes a string with a key that is mixed for every character.
     */
    private static String decodeKeyedString(String data, String key, String seed, int seedShift, char keyMask) {
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] mixKey = keyChars.clone();
        char[] mixSeed = seedChars.clone();
        mixKey[0] ^= keyMask;
        mixSeed[2] += (char) seedShift;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            CharArrayMixer.mix(mixKey, mixSeed, i);
            result[i] = (char) (dataChars[i] ^ mixKey[(i + 3) % 4] ^ keyedLongMask ^ keyedIntMask ^ keyedCharMask);
        }
        return new String(result);
    }

    /**
     * Decodes a string whose characters are stored as differences in a byte or short table.
     */
    private static String decodeTableString(int length, byte mask, int charOffset, short shift, int index) {
        StringBuilder builder = new StringBuilder();
        int count = length + tableLengthOffset;
        boolean countFromTable = count == -1;
        if (countFromTable) {
            if (tableBytes != null) {
                count = (byte) (tableBytes[tableIndexBase + index] + tableLengthOffset);
            } else {
                count = (short) (tableShorts[tableIndexBase + index] + tableLengthOffset);
            }
        }
        if (count > 0) {
            int position = tableIndexBase + (index + count - 2) + (countFromTable ? 1 : 0);
            char c = (char) (tableCharBase + charOffset);
            builder.append(c);
            for (int n = 1; n < count; n++) {
                if (tableBytes != null) {
                    c += (byte) (tableBytes[position] + shift) ^ mask;
                } else {
                    c += (short) (tableShorts[position] + shift) ^ mask;
                }
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Handler implementation that proxies cue point handler events to their parent session.
     */
    static final class CuePointHandlerListenerImpl implements BaseAdCuePointHandlerListener {
        private static int charShift = 107;
        private final WeakReference<PlaybackAdSession> sessionRef;
        private boolean sessionActive;

        private CuePointHandlerListenerImpl(WeakReference<PlaybackAdSession> sessionRef) {
            this.sessionRef = sessionRef;
            this.sessionActive = true;
        }

        /**
         * Called when the cue point handler is ready and can execute instructions.
         * @param handler the handler that emitted the event.
         * @param cuePoint the cue point that is associated with the handler.
         */
        @Override
        public final void onCuePointHandlerReady(BaseAdCuePointHandler handler, final CuePoint cuePoint) {
            final PlaybackAdSession session = sessionRef.get();
            if (session == null) {
                CoreManager.aLog();
                decodeRotatedString(204, 7, false, 38, new String(new char[38])).intern();
                return;
            }
            this.sessionActive = false;
            session.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    session.notifyCuePointHit(cuePoint);
                }
            });
        }

        /**
         * Called when the cue point handler has started executing instructions for the specified cue point.
         * @param handler the handler that emitted the event.
         * @param cuePoint the cue point that the handler has started on.
         */
        @Override
        public final void onCuePointStarted(BaseAdCuePointHandler handler, final CuePoint cuePoint) {
            final PlaybackAdSession session = sessionRef.get();

            if (session == null) {
                CoreManager.aLog();
                decodeRotatedString(205, 16, true, 40, new String(new char[40])).intern();
                return;
            }

            session.threadPool.submit(new WeakRunnable<CuePointHandlerListenerImpl>(this) {
                @Override
                protected void safeRun(final CuePointHandlerListenerImpl target) {
                    session.notifyCuePointStarted(cuePoint, target.sessionActive);
                }
            });
        }

        /**
         * Called when the cue point handler completes executing all instructions for the specified cue point.
         * @param handler the handler that emitted the event.
         * @param cuePoint the cue point that the handler has finished on.
         */
        @Override
        public final void onCuePointComplete(BaseAdCuePointHandler handler, final CuePoint cuePoint) {
            final PlaybackAdSession session = sessionRef.get();

            if (session == null) {
                CoreManager.aLog();
                decodeRotatedString(205, 1, false, 42, new String(new char[42])).intern();
                return;
            }

            session.threadPool.submit(new WeakRunnable<CuePointHandlerListenerImpl>(this) {
                @Override
                protected void safeRun(final CuePointHandlerListenerImpl target) {
                    session.finishCuePoint(cuePoint, target.sessionActive);
                }
            });
        }

        /**
         * Called when the cue point handler aborts execution for the specified cue point.
         * @param handler the handler that emitted the event.
         * @param cuePoint the cue point that the handler has been aborted on.
         */
        @Override
        public final void onCuePointAborted(BaseAdCuePointHandler handler, final CuePoint cuePoint) {
            final PlaybackAdSession session = sessionRef.get();

            if (session == null) {
                CoreManager.aLog();
                decodeRotatedString(204, 20, true, 40, new String(new char[40])).intern();
                return;
            }

            handler.setListener(null);

            session.threadPool.submit(new WeakRunnable<CuePointHandlerListenerImpl>(this) {
                @Override
                protected void safeRun(final CuePointHandlerListenerImpl target) {
                    session.skipCuePoint(cuePoint, target.sessionActive);
                }
            });
        }

        /**
         * Called when the cue point handler fails executing the specified cue point.
         * @param handler the handler that emitted the event.
         * @param cuePoint the cue point that the handler has failed on.
         * @param errorInfo an ErrorInfo object containing information about what went wrong.
         * @param originatedFromAdView whether the failure marks the session as failed.
         */
        @Override
        public final void onCuePointFailed(BaseAdCuePointHandler handler, final CuePoint cuePoint, final ErrorInfo errorInfo, final boolean originatedFromAdView) {
            final PlaybackAdSession session = sessionRef.get();

            if (session == null) {
                CoreManager.aLog();
                decodeRotatedString(203, 8, false, 39, new String(new char[39])).intern();
                return;
            }

            session.threadPool.submit(new WeakRunnable<CuePointHandlerListenerImpl>(this) {
                @Override
                protected void safeRun(final CuePointHandlerListenerImpl target) {
                    session.notifyCuePointFailed(cuePoint, target.sessionActive, errorInfo, originatedFromAdView);
                }
            });
        }

        @Override
        public final void onCuePointProgress(final BaseAdCuePointHandler handler, final CuePoint cuePoint, final long progress, long duration) {
            final PlaybackAdSession session = sessionRef.get();
            if (session == null) {
                CoreManager.aLog();
                decodeRotatedString(206, 7, false, 48, new String(new char[48])).intern();
                return;
            }
            session.notifyAdPlaybackProgress(progress);
        }

        /**
         * Decodes a string by shifting, rotating and optionally reversing its characters.
         */
        private static String decodeRotatedString(int offset, int rotation, boolean reverse, int length, String data) {
            char[] source = data != null ? data.toCharArray() : null;
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (source[i] + offset);
                chars[i] -= charShift;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = chars[length - i - 1];
                }
            } else {
                result = chars;
            }
            return new String(result);
        }
    }
}
