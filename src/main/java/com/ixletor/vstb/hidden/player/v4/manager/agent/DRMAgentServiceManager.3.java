package com.ixletor.vstb.hidden.player.v4.manager.agent;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DRMAgentServiceManager {

    static int indexStart = 0;
    static int currentIndex = 1;
    private static char[] charTable;
    private final DRMAgentPluginInterface pluginInterface;
    /**
     * A tracker moves through these sets in order. activeTrackers is the queue of requests waiting
     * for a slot. pendingStateTrackers holds those whose service has been requested.
     * activeStateTrackers holds those whose service is associated. trackers holds those being
     * closed. disassociateTracker picks its branch by which set holds the tracker, so a tracker
     * should sit in only one set at a time.
     */
    private final Set<DRMAgentServiceStateTracker> pendingStateTrackers;
    private final Set<DRMAgentServiceStateTracker> activeStateTrackers;
    private final Set<DRMAgentServiceStateTracker> activeTrackers;
    private final Set<DRMAgentServiceStateTracker> trackers;
    final SerialThreadPool threadPool;
    /**
     * drainPendingTrackers and disassociateTracker call this without a null check, so it must be
     * set before any tracker is processed; only checkForShutdown tolerates null.
     */
    DRMAgentServiceManagerListener listener = null;
    /**
     * When false, a finished closure leads to a shutdown check instead of refilling freed slots
     * from the queue.
     */
    private boolean accepting;

    private void drainPendingTrackers() {
        List<DRMAgentServiceStateTracker> drainingTrackers = new ArrayList<DRMAgentServiceStateTracker>();

        /*
       * Drain all of the closed items from the waiting list
       */
        for (DRMAgentServiceStateTracker tracker : trackers) {
            DRMAgentService service = tracker.getService();

            if (service == null || (service.getState() == DRMAgentService.State.Closed)) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(23, '\0', 1330).intern()).append(tracker)
                        .append(decodeString(45, '\ufe16', 1353).intern());

                // Closed trackers are collected first and removed after the loop, so the set is
                // not changed while it is being iterated.
                drainingTrackers.add(tracker);
            }
        }

        /*
       * Fail every drained tracker.
       */
        for (DRMAgentServiceStateTracker tracker : drainingTrackers) {
            VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(66, '\0', 1398).intern()
                + tracker + decodeString(72, '\0', 1464).intern() + tracker.getRequest()).build();

            // A tracker that was associated reports a disassociation; one that never got that far
            // reports a failed association.
            if (tracker.isAssociated()) {
                listener.onDrmAgentDisassociated(tracker.getRequest(), error);
            }
            else {
                listener.onDrmAgentAssociationFailed(tracker.getRequest(), error);
            }
        }

        trackers.removeAll(drainingTrackers);

        /*
       * Drain (if necessary) active trackers list to the number of simultaneous slots.
       */
        int simultaneousSlots = this.getAgentPluginInterface().getNumberOfSimultaneousServicesAllowed();

        // If the plugin allows fewer slots than there are queued requests, the surplus is failed
        // with the max-player-count error. Which trackers go depends on the set's iteration order.
        // For example, with 2 slots and 5 queued, 3 are failed here.
        while (activeTrackers.size() > simultaneousSlots) {
            DRMAgentServiceStateTracker tracker = activeTrackers.iterator().next();

            activeTrackers.remove(tracker);

            CoreManager.aLog();
            new StringBuilder().append(decodeString(27, '\u3742', 1536).intern()).append(tracker.getRequest())
                    .append(decodeString(32, '\0', 1563).intern());

            VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED).setErrorDescription(
                decodeString(124, '\u6651', 1595).intern()).build();

            listener.onDrmAgentAssociationFailed(tracker.getRequest(), error);
        }

        /*
       * Request services for queued active trackers while slots remain.
       */
        CoreManager.aLog();
        new StringBuilder().append(decodeString(35, '\0', 1719).intern()).append(countAvailableSlots())
                .append(decodeString(13, '\0', 1754).intern()).append(activeTrackers.size())
                .append(decodeString(1, '\ue527', 1115).intern());

        dumpState();

        // Services are requested one at a time until no slot is free or the queue is empty.
        while (true) {
            if (countAvailableSlots() <= 0) {
                break;
            }

            if (activeTrackers.isEmpty()) {
                break;
            }

            DRMAgentServiceStateTracker tracker = activeTrackers.iterator().next();

            // The tracker leaves the queue before any check, so a tracker skipped below is dropped
            // rather than retried.
            activeTrackers.remove(tracker);

            Context context = tracker.getRequest().getContext();
            PlaybackItem playbackItem = tracker.getRequest().getPlaybackItem();

            if (playbackItem == null) {

                CoreManager.aLog();
                new StringBuilder().append(decodeString(9, '\0', 1767).intern())
                        .append(tracker.getRequest()).append(decodeString(78, '\0', 1776).intern());

                listener.onDrmAgentAssociationFailed(tracker.getRequest(), new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(
                    decodeString(175, '\uce5a', 1854).intern()).build());
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(45, '\0', 2029).intern()).append(tracker);

                if (pendingStateTrackers.contains(tracker)) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(9, '\ucc20', 2074).intern())
                            .append(tracker.getRequest()).append(decodeString(64, '\0', 2083).intern());

                    // This tracker already has a request in flight, so no second request is made.
                    continue;
                }

                // The tracker is marked pending before the request is made. prepareTracker
                // disassociates any tracker that is not pending, so a reply that arrives before
                // this line would be rejected.
                pendingStateTrackers.add(tracker);
                pluginInterface.requestDRMAgentService(context, playbackItem, new DRMAgentPluginServiceListenerImpl(tracker, this));
            }
        }
    }

    private void checkForShutdown() {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(33, '\0', 2147).intern()).append(pendingStateTrackers.size())
                .append(decodeString(10, '\0', 1094).intern()).append(activeStateTrackers.size())
                .append(decodeString(11, '\uc9fc', 1104).intern()).append(trackers.size())
                .append(decodeString(1, '\ue527', 1115).intern());

        // Shutdown is reported only when no service is requested, associated or closing. Requests
        // still waiting in the queue do not hold it back.
        if (!pendingStateTrackers.isEmpty()) {
            return;
        }

        if (!activeStateTrackers.isEmpty()) {
            return;
        }

        if (!trackers.isEmpty()) {
            return;
        }

        if (this.listener != null) {
            CoreManager.aLog();
            decodeString(17, '\ud4c9', 2180).intern();

            this.listener.onShutdown();
        }
    }

    private void dumpState() {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(25, '\u8a40', 2197).intern()).append(pluginInterface)
                .append(decodeString(18, '\0', 2222).intern()).append(this.countAvailableSlots())
                .append(decodeString(2, '\0', 2240).intern());

        CoreManager.aLog();
        new StringBuilder().append(decodeString(14, '\u6b25', 2242).intern()).append(activeTrackers.size());

        for (DRMAgentServiceStateTracker tracker : this.activeTrackers) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(14, '\u7f6c', 2256).intern()).append(tracker);
        }

        CoreManager.aLog();
        new StringBuilder().append(decodeString(20, '\0', 2270).intern()).append(pendingStateTrackers.size());

        for (DRMAgentServiceStateTracker tracker : this.pendingStateTrackers) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(20, '\ubf4f', 2290).intern()).append(tracker);
        }

        CoreManager.aLog();
        new StringBuilder().append(decodeString(14, '\u756a', 2310).intern()).append(activeStateTrackers.size());

        for (DRMAgentServiceStateTracker tracker : this.activeStateTrackers) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(14, '\0', 2324).intern()).append(tracker);
        }

        CoreManager.aLog();
        new StringBuilder().append(decodeString(15, '\ua15e', 2338).intern()).append(trackers.size());

        for (DRMAgentServiceStateTracker tracker : this.trackers) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(15, '\0', 2353).intern()).append(tracker);
        }
    }

    /**
     * A tracker in the queue fails straight away. A pending tracker is moved to the closing set,
     * where it waits for its service. An associated or closing tracker is removed only once its
     * service is closed or missing; after that either the shutdown check or the queue drain runs.
     */
    final void disassociateTracker(DRMAgentServiceStateTracker tracker) {
        if (activeTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(53, '\0', 2368).intern()).append(tracker.getRequest());

            // An error set earlier is kept, and a generic one is filled in only when none exists.
            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(106, '\uffc9', 2421).intern()
                        + tracker.getRequest()).build());
            }

            activeTrackers.remove(tracker);

            listener.onDrmAgentAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
        } else if (pendingStateTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(59, '\u513f', 2527).intern()).append(tracker.getRequest());

            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(115, '\0', 2586).intern()
                        + tracker.getRequest()).build());
            }

            pendingStateTrackers.remove(tracker);

            // No listener call is made here. The tracker is reported when it later passes through
            // the closing branch.
            if (!trackers.contains(tracker)) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(20, '\0', 2701).intern()).append(tracker.getRequest())
                        .append(decodeString(39, '\0', 2721).intern());

                trackers.add(tracker);
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(22, '\u53b4', 2760).intern()).append(tracker.getRequest())
                        .append(decodeString(51, '\0', 2782).intern());
            }

        } else if (activeStateTrackers.contains(tracker) || trackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(64, '\0', 2833).intern()).append(tracker.getRequest());

            DRMAgentService service = tracker.getService();

            if (activeStateTrackers.contains(tracker)) {
                activeStateTrackers.remove(tracker);

                if (!trackers.contains(tracker)) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(14, '\uc123', 2897).intern()).append(tracker.getRequest())
                            .append(decodeString(39, '\0', 2721).intern());

                    trackers.add(tracker);
                } else {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(16, '\0', 2911).intern()).append(tracker.getRequest())
                            .append(decodeString(51, '\0', 2782).intern());
                }
            }

            DRMAgentService.State state = null;

            if (service != null) {
                state = service.getState();
            }
            // A service that is still open or in transition is not removed yet
            if ((state != null) && (state != DRMAgentService.State.Closed)) {
                switch (service.getState()) {
                    case Opened: {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(78, '\ub147', 3017).intern()).append(tracker);

                        // The listener gets the chance to finish before the service closes. Its
                        // completion re-enters this method with the tracker now in the closing
                        // set.
                        listener.onDrmAgentWillClose(tracker.getRequest(), tracker.getDisassociationError(), new DRMAgentCompletionHandler() {
                            @Override
                            public boolean onDRMAgentCompletion() {
                                disassociateTracker(tracker);

                                return false;
                            }
                        });
                        return;
                    }
                    // The tracker stays in the closing set until another call finds the service in
                    // a final state.
                    case Opening: {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(90, '\0', 2927).intern()).append(tracker);

                        return;
                    }
                    case Closing: {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(56, '\0', 3095).intern()).append(tracker.getRequest());

                        return;
                    }
                    default: {
                        return;
                    }
                }
            }

            CoreManager.aLog();
            new StringBuilder().append(decodeString(28, '\u86c2', 3151).intern()).append(accepting)
                    .append(decodeString(1, '\0', 3179).intern()).append(tracker)
                    .append(decodeString(34, '\u43c2', 3180).intern());

            // From here the service is closed or missing, so the tracker is released and reported
            // once.
            trackers.remove(tracker);

            if (tracker.isAssociated()) {
                listener.onDrmAgentDisassociated(tracker.getRequest(), tracker.getDisassociationError());
            } else {
                if (tracker.getDisassociationError() == null) {
                    tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                        decodeString(60, '\0', 3214).intern(), String.valueOf(tracker.getRequest())).build());
                }

                listener.onDrmAgentAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
            }

            // A freed slot is refilled only while requests are still accepted.
            if (!accepting) {
                checkForShutdown();
            } else {
                drainPendingTrackers();
            }
        } else {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(49, '\u7e65', 3274).intern()).append(tracker.getRequest());

            // An unknown tracker is still reported, so the caller does not wait for an answer that
            // never comes.
            listener.onDrmAgentDisassociated(tracker.getRequest(),
                new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(26, '\ube72', 3323).intern()).build());
        }
    }

    /**
     * This runs on a tracker whose service has been handed back. It needs a playback item, a
     * player plugin and pending membership. Otherwise the tracker is moved to the closing set and
     * disassociated.
     */
    private void prepareTracker(DRMAgentServiceStateTracker tracker) {
        DRMAgentService service = tracker.getService();
        PlayerPluginInterface pluginInterface = tracker.getRequest().getPlayerPluginInterface();
        PlaybackItem playbackItem = tracker.getRequest().getPlaybackItem();

        if ((playbackItem == null) || (pluginInterface == null) || !pendingStateTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(18, '\0', 3349).intern()).append(tracker.getRequest())
                    .append(decodeString(44, '\0', 3367).intern());

            pendingStateTrackers.remove(tracker);

            if (!trackers.contains(tracker)) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(19, '\u5cc0', 3411).intern()).append(tracker.getRequest())
                        .append(decodeString(94, '\0', 3430).intern());

                trackers.add(tracker);

                // The error is set only when this call added the tracker to the closing set. A
                // tracker already closing keeps whatever error it had.
                tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                    decodeString(76, '\0', 3524).intern()).build());
            }

            disassociateTracker(tracker);
        } else {
            // A handler that is already set is never replaced.
            if (service.getCallbackHandler() == null) {
                service.setCallbackHandler(tracker.getRequest().getDRMAgentCallbackService());
            }

            boolean preRequest = tracker.getRequest().getShouldPreRequestLicense();

            // The license is requested at most once per tracker. A later prepareTracker call for
            // the same tracker then promotes it instead.
            if (preRequest && !tracker.getHasRequestedLicense()) {
                requestLicense(tracker);
            } else {
                promoteToAssociated(tracker);
            }
        }
    }

    private void requestLicense(DRMAgentServiceStateTracker tracker) {
        WeakReference<DRMAgentServiceManager> wr = new WeakReference<DRMAgentServiceManager>(this);
        final DRMAgentService service = tracker.getService();

        CoreManager.aLog();
        new StringBuilder().append(tracker).append(decodeString(23, '\0', 3600).intern());

        // The tracker is marked before the request, so a call back into prepareTracker during the
        // request does not ask again.
        tracker.markLicenseRequested();

        service.requestLicense(null);
    }

    private void promoteToAssociated(DRMAgentServiceStateTracker tracker) {
        if (pendingStateTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(25, '\0', 3623).intern()).append(tracker.getRequest())
                    .append(decodeString(27, '\0', 3648).intern());

            pendingStateTrackers.remove(tracker);

            // The listener is told of the association only once. A tracker that is already active
            // is simply taken out of the pending set.
            if (!activeStateTrackers.contains(tracker)) {
                activeStateTrackers.add(tracker);

                tracker.markAssociated();

                listener.onDrmAgentAssociated(tracker.getRequest(), tracker.getService());
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(7, '\u0785', 358).intern()).append(tracker.getRequest())
                        .append(decodeString(50, '\ucacd', 3675).intern());
            }
        } else {
            // A tracker that is no longer pending cannot be associated, so it is disassociated
            // instead.
            CoreManager.aLog();
            new StringBuilder().append(decodeString(17, '\u77f0', 3725).intern()).append(tracker.getRequest())
                    .append(decodeString(76, '\uf23a', 3742).intern());

            disassociateTracker(tracker);
        }
    }

    /**
     * Unlike the other paths, this one overwrites any earlier error. The tracker ends up in the
     * closing set, so the call below takes the closing branch.
     */
    private void disassociateTracker(DRMAgentServiceStateTracker tracker, VSTBErrorInfo error) {
        pendingStateTrackers.remove(tracker);

        if (!trackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(26, '\ua491', 3818).intern()).append(tracker.getRequest())
                    .append(decodeString(37, '\0', 3844).intern());

            trackers.add(tracker);
        } else {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(7, '\u0785', 358).intern()).append(tracker.getRequest())
                    .append(decodeString(51, '\0', 2782).intern());
        }

        tracker.setDisassociationError(error);

        disassociateTracker(tracker);
    }

}
