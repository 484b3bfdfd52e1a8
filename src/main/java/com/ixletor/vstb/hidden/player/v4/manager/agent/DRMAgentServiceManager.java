/*
 * Runs DRM agent services from a plugin that allows only a limited number at once, moving each
 * request's tracker through four sets: queued (activeTrackers), waiting on the plugin
 * (pendingStateTrackers), associated with a ready service (activeStateTrackers) and closing
 * (closedTrackers). requestDrmAgentService queues a request, and drainPendingTrackers hands queued
 * requests to the plugin while countAvailableSlots stays positive. Plugin and service callbacks
 * reach the manager through nested listeners that hold it weakly and post their work onto
 * threadPool, where onServiceReady promotes a tracker and close or failure events call
 * disassociateTracker. disassociateTracker keeps a tracker in closedTrackers, still holding its
 * slot, until its service is absent or Closed. Only then does it report to the
 * DRMAgentServiceManagerListener and either drain the queue again or, after shutdown, check
 * whether onShutdown can fire.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

import com.ixletor.vstb.core.BlockCipher;

import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;

import android.content.Context;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.core.CharGridCipher;
import com.ixletor.vstb.core.IntBlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceListener;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.Validate;

public class DRMAgentServiceManager {
	static int indexStart = 0;
	static int currentIndex = 1;
	private static long stringKey = 2784505499108924846L;
	/**
	 * Filled once by the static block below and read only through decodeString(int, char, int),
	 * which takes a slice of it by offset and length.
	 */
	private static char[] charTable;

	/**
	 * Package-private so that the nested listener classes and the close handler in
	 * disassociateTracker can post their work onto it, so manager state is changed from tasks run
	 * on this pool.
	 */
	final SerialThreadPool threadPool;
	/**
	 * Queued requests that the plugin has not yet been asked for: they are added by
	 * requestDrmAgentService and taken out by drainPendingTrackers. They do not count against the
	 * plugin's slot limit. LinkedHashSet keeps insertion order, which decides which tracker is
	 * trimmed or started first.
	 */
	private final Set<DRMAgentServiceStateTracker> activeTrackers;
	/**
	 * Must be set through setListener before any request is made, because most paths below and in
	 * the nested classes call it without checking for null; only checkForShutdown checks it.
	 */
	DRMAgentServiceManagerListener listener = null;
	/**
	 * Supplies both the slot limit, which is read again on every count, and the services requested
	 * in drainPendingTrackers.
	 */
	private final DRMAgentPluginInterface pluginInterface;
	private boolean initialized;

	// Loads the encoded character table used to decode the class's strings.
	static {
		try {
			// A String of 2 * 3881 chars becomes 7762 bytes under ISO-8859-1, one byte per char,
			// and asCharBuffer reads those bytes back in big-endian pairs, giving exactly the 3881
			// chars copied into cs.
			char[] cs = new char[3881];
			ByteBuffer.wrap(new String(new char[2 * 3881])
					.getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 3881);
			charTable = cs;
		} catch (Throwable undeclared$) {
			// getBytes declares the checked UnsupportedEncodingException, which a static
			// initializer may not throw, so any Throwable is passed on unchanged through rethrow$
			// and surfaces as an initializer failure.
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * Trackers whose service has been requested from the plugin and whose onServiceReady or
	 * onServiceFailed has not yet been handled. Each one holds a slot in countAvailableSlots.
	 */
	private final Set<DRMAgentServiceStateTracker> pendingStateTrackers;
	
	/**
	 * Trackers promoted by promoteToAssociated and holding a ready service. The first one in
	 * insertion order is the one evicted when a new request finds no free slot.
	 */
	private final Set<DRMAgentServiceStateTracker> activeStateTrackers;
	
	// On shutdown, pending and associated closedTrackers are moved here
	//
	private final Set<DRMAgentServiceStateTracker> closedTrackers;

	// True until shutdown; afterwards no new requests are accepted
	//
	private boolean accepting;
	
	
	
	public DRMAgentServiceManager(final DRMAgentPluginInterface pluginInterface, final SerialThreadPool threadPool)
	{
		super();
		// A limit of zero or less makes Validate.isTrue throw IllegalArgumentException, since no
		// request could ever be started. The limit is checked only here, although
		// countAvailableSlots reads it again on each call.
		Validate.isTrue(pluginInterface.getNumberOfSimultaneousServicesAllowed() > 0);
		this.threadPool = threadPool;
		this.pluginInterface = pluginInterface;
		
		// All four sets wrap LinkedHashSet in Collections.synchronizedSet, so each single add,
		// remove or contains is synchronized and the iteration order is the order in which
		// trackers were added.
		activeTrackers = Collections.synchronizedSet(new LinkedHashSet <DRMAgentServiceStateTracker> ());
		pendingStateTrackers = Collections.synchronizedSet(new LinkedHashSet <DRMAgentServiceStateTracker> ());
		activeStateTrackers = Collections.synchronizedSet(new LinkedHashSet <DRMAgentServiceStateTracker> ());
		closedTrackers = Collections.synchronizedSet(new LinkedHashSet <DRMAgentServiceStateTracker> ());
		accepting = true;
	}

	
	public DRMAgentPluginInterface getAgentPluginInterface()
	{
		return pluginInterface;
	}
	
	/**
	 * Set this before calling any request method; the callbacks for failure, association, opening
	 * and closing all go to this one listener.
	 */
	public void setListener(final DRMAgentServiceManagerListener listener)
	{
		this.listener = listener;
	}
	
	
	public DRMAgentServiceManagerListener getListener()
	{
		return listener;
	}
	
	//#############################################################################
	//	External API
	//#############################################################################
	public void requestDrmAgentService(final DRMAgentServiceRequest request)
	{
		// Queues the request, refusing it after shutdown and ignoring a duplicate, then either
		// evicts the oldest associated tracker when no slot is free or drains the queue so the new
		// request can start.
		CoreManager.aLog();
		new StringBuilder().append(decodeString(12, '\u150e', 0).intern()).append(request);

		// After shutdown the request is failed at once with PLAYER_RESOURCES_UNAVAILABLE and no
		// tracker is created.
		if ( ! accepting)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(15, '\uf050', 12).intern()).append(request).append(decodeString(21, '\0', 27).intern());
			listener.onDrmAgentAssociationFailed(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decodeString(83, '\ua7f7', 48).intern()).build());
			return;
		}
		// A duplicate is matched by reference (==), not by equals, and only against the queued
		// set, so a request that is already pending or associated is not caught here.
		boolean alreadyTracking = false;
		for (DRMAgentServiceStateTracker tracker : activeTrackers)
		{
			// A null tracker maps to 107, the same request to 55 and any other to 109; only case
			// 55 sets the flag. The loop does not stop at the first match, but one match is
			// enough.
			switch (tracker == null ? 107 : tracker.getRequest() == request ? 55 : 109)
			{
				case 55:
					alreadyTracking = true;
			    break;
			}
		}
		CoreManager.aLog();
		new StringBuilder().append(decodeString(17, '\ufc9b', 131).intern()).append(alreadyTracking);
		// A request that is already queued returns without any listener callback and without
		// adding a second tracker.
		if (alreadyTracking)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(7, '\u0785', 358).intern()).append(request).append(decodeString(57, '\0', 365).intern());
			return;
		}
		
		// The tracker is queued before the slot check, so the drain or the later eviction path
		// finds it in activeTrackers.
		activeTrackers.add(new DRMAgentServiceStateTracker(request));
		
		// If no slots are available, kick one off the line to make room for 
		// this last service to initialize
		switch (countAvailableSlots() == 0 ? 50 : 65)
		{
		// countAvailableSlots does not count the queue. A result of 0 means that pending,
		// associated and closing trackers together use up the limit: for example, a limit of 1
		// with one associated tracker gives 0. Any other result, including a negative one, falls
		// through to the drain.
		case 50:
			// Eviction is possible only from the associated set. If the slots are held by pending
			// or closing trackers, control falls through to drainPendingTrackers, which starts
			// nothing while the count is 0.
			if ( ! activeStateTrackers.isEmpty())
			{
				final DRMAgentServiceStateTracker stopIt = activeStateTrackers.iterator().next();
				CoreManager.aLog();
				new StringBuilder().append(decodeString(26, '\0', 148).intern()).append(stopIt).append(decodeString(42, '\0', 174).intern());
				// The max-count error is stored before shutdownDrmAgent so that
				// disassociateTracker reports it instead of its default unknown-error text.
				stopIt.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED).setErrorDescription(decodeString(142, '\uacd3', 216).intern()).build());
				shutdownDrmAgent(stopIt.getRequest());
				// There is no drain here: the queued request is started by the
				// drainPendingTrackers call that disassociateTracker makes once the evicted
				// tracker finally leaves closedTrackers.
				return;
			}
		}
		
		drainPendingTrackers();
	}
	
	
	/**
	 * The pluginInterface parameter is the player plugin passed to service.open, and within this
	 * method it hides the DRM plugin field of the same name.
	 */
	public void requestDrmAgentServiceOpen(final DRMAgentServiceRequest request, final PlayerPluginInterface pluginInterface, final PlayerInterface playerInterface)
	{
		// As in requestDrmAgentService, requests after shutdown fail at once with
		// PLAYER_RESOURCES_UNAVAILABLE.
		if ( ! accepting)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(15, '\uf050', 12).intern()).append(request).append(decodeString(21, '\0', 27).intern());
			listener.onDrmAgentAssociationFailed(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decodeString(81, '\u25c5', 422).intern()).build());
			return;
		}
		// findTracker looks in all four sets, so a queued, pending or closing request is found
		// here too and handled by the branch below.
		final DRMAgentServiceStateTracker tracker = findTracker(request);
		if (tracker == null)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(34, '\ufbaa', 503).intern()).append(request).append(decodeString(20, '\u9b3e', 537).intern());
			// An unknown request is reported as disassociated, not as failed association, because
			// it has no tracker.
			listener.onDrmAgentDisassociated(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(85, '\0', 557).intern()).build());
			return;
		}
		// Only an associated tracker has a ready service to open. A request that is still queued,
		// still pending or already closing is given an error and sent through disassociateTracker.
		if ( ! activeStateTrackers.contains(tracker))
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(31, '\ufac8', 642).intern()).append(request).append(decodeString(19, '\0', 673).intern());
			tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(56, '\uce84', 692).intern()).build());
			disassociateTracker(tracker);
			return;
		}

		// An associated tracker got its service in onServiceReady before it was promoted, so
		// service is set here.
		final DRMAgentService service = tracker.getService();

		// Opening, Opened and Closing return without calling open again; any other state,
		// including Closed, goes on to open the service.
		if (service.getState() == DRMAgentService.State.Opening)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(35, '\ucde4', 748).intern()).append(request).append(decodeString(16, '\0', 783).intern());
			return;
		}
		if (service.getState() == DRMAgentService.State.Opened)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(37, '\0', 799).intern()).append(request).append(decodeString(16, '\0', 783).intern());
			return;
		}
		if (service.getState() == DRMAgentService.State.Closing)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(30, '\0', 836).intern()).append(request).append(decodeString(16, '\0', 783).intern());
			return;
		}
		// markOpening only affects toString; onDrmAgentOpened later calls markOpened, which clears
		// it.
		tracker.markOpening();
		service.open(pluginInterface, playerInterface);
	}

	
	/**
	 * Looks for the request's tracker in the queued, pending and associated sets in that order and
	 * disassociates the first match. A tracker that is already closing is left alone, and an
	 * unknown request only leads to a log entry.
	 */
	public void shutdownDrmAgent(final DRMAgentServiceRequest request)
	{
		CoreManager.aLog();
		new StringBuilder().append(decodeString(38, '\u6642', 866).intern()).append(request);
		
		DRMAgentServiceStateTracker tracker = null;

		// Matching is by reference, as in requestDrmAgentService.
		for (DRMAgentServiceStateTracker tmpTracker : activeTrackers)
		{
			if (tmpTracker.getRequest() == request)
			{
				tracker = tmpTracker;
				break;
			}
		}
		if (tracker == null)
		for (DRMAgentServiceStateTracker tracker2 : pendingStateTrackers)
		{
			if (tracker2.getRequest() != request)
			{
				continue;
			}
			// A pending match overwrites any error already stored on the tracker with the
			// max-count error before it is disassociated.
			tracker2.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED).setErrorDescription(decodeString(63, '\u87b0', 904).intern()).build());
			tracker = tracker2;
			break;
		}
		if (tracker == null)
		for (DRMAgentServiceStateTracker activeTracker2 : activeStateTrackers)
		{
			if (activeTracker2.getRequest() == request)
			{
				tracker = activeTracker2;
				break;
			}
		}
		// The closing set is searched only to tell an already closing request apart from an
		// unknown one; a closing tracker is not disassociated a second time.
		boolean closedCheck = false;
		if (tracker == null)
		for (DRMAgentServiceStateTracker tracker2 : closedTrackers)
		{
			if (tracker2.getRequest() == request)
			{
				CoreManager.aLog();
				new StringBuilder().append(decodeString(28, '\u76f7', 967).intern()).append(request).append(decodeString(10, '\0', 995).intern());
				closedCheck = true;
				break;
			}
		}

		// A tracker found in the first three sets goes through disassociateTracker, which picks
		// its branch from the set that holds it.
		if (tracker != null)
		{
			disassociateTracker(tracker);
		}
		else if (closedCheck == false)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(12, '\0', 1005).intern()).append(request).append(decodeString(51, '\u6624', 1017).intern());
		}
	}

	
	/**
	 * Initiate shutdown - fail all pending and associated closedTrackers,
	 * close the associated services and move them all to the closed set.
	 */	
	public void shutdown()
	{
		// Cleared first, so that any request made from the listener callbacks below is refused.
		accepting = false;
		
		CoreManager.aLog();
		new StringBuilder().append(decodeString(26, '\u95e6', 1068).intern()).append(pendingStateTrackers.size()).append(decodeString(10, '\0', 1094).intern()).append(activeStateTrackers.size()).append(decodeString(11, '\uc9fc', 1104).intern()).append(closedTrackers.size()).append(decodeString(1, '\ue527', 1115).intern());
		
		// Accepted closedTrackers that never went pending or associated are dropped with no listener
		// callback.
		activeTrackers.clear();

		// Pending trackers have no service yet, so they are only failed; their plugin request
		// stays outstanding.
		for (DRMAgentServiceStateTracker tracker : pendingStateTrackers)
		{
			listener.onDrmAgentAssociationFailed(tracker.getRequest(), new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(117, '\0', 1116).intern()).build());
		}
		
		// Moving them into closedTrackers keeps them in the slot count and makes checkForShutdown
		// wait for them.
		closedTrackers.addAll(pendingStateTrackers);
		pendingStateTrackers.clear();
		
		for (DRMAgentServiceStateTracker tracker : activeStateTrackers)
		{
			// The service is closed before the listener is told, and the closedTrackers move to the
			// closed set only after every one has been handled.
			tracker.getService().close();
			listener.onDrmAgentAssociationFailed(tracker.getRequest(), new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(41, '\0', 1233).intern()).build());
		}		
		// Associated trackers are moved only after the loop, so the set being iterated is not
		// changed inside it.
		closedTrackers.addAll(activeStateTrackers);
		activeStateTrackers.clear();
		
		// onShutdown fires here only if nothing was pending or associated and closedTrackers was
		// already empty. Otherwise it fires from disassociateTracker once the last closing tracker
		// is removed.
		checkForShutdown();
	}
	//#############################################################################
	//	Open Close State machine / handlers
	//#############################################################################
	private DRMAgentServiceStateTracker findTracker(final DRMAgentServiceRequest request)
	{
		// Copies the sets into a snapshot list in the order pending, queued, associated, closed.
		// The first tracker whose request is the same reference wins, and null is returned when no
		// tracker matches.
		final List<DRMAgentServiceStateTracker> allTrackers = new ArrayList<DRMAgentServiceStateTracker>();
		allTrackers.addAll(pendingStateTrackers);
		allTrackers.addAll(activeTrackers);
		allTrackers.addAll(activeStateTrackers);
		allTrackers.addAll(closedTrackers);

		DRMAgentServiceStateTracker foundTracker = null;
		for (DRMAgentServiceStateTracker tracker : allTrackers)
		{
			if (tracker.getRequest() == request)
			{
				foundTracker = tracker;
				break;
			}
		}
		return foundTracker;
	}

	
	private int countAvailableSlots()
	{
		// The limit is read again on every call, so a change in the plugin's value takes effect at
		// the next count.
		final int maxSimultaneousServicesAllowed = getAgentPluginInterface().getNumberOfSimultaneousServicesAllowed();
		final int numActiveStateTrackers = activeStateTrackers.size();
		final int numClosedTrackers = closedTrackers.size();
		final int numPendingTrackers = pendingStateTrackers.size();

		// Closed closedTrackers still take a slot, so after shutdown the count can drop to zero or
		// below.
		final int numAvailableSlots = maxSimultaneousServicesAllowed - numActiveStateTrackers - numClosedTrackers - numPendingTrackers;
		
		CoreManager.aLog();
		new StringBuilder().append(decodeString(15, '\0', 1274).intern()).append(numAvailableSlots).append(decodeString(15, '\0', 1289).intern()).append(maxSimultaneousServicesAllowed).append(decodeString(9, '\0', 1304).intern()).append(numActiveStateTrackers).append(decodeString(10, '\0', 1313).intern()).append(numClosedTrackers).append(decodeString(7, '\u987f', 1323).intern()).append(numPendingTrackers).append(decodeString(1, '\ue527', 1115).intern());
		
		// Example: a limit of 3 with 1 associated, 1 closing and 0 pending gives 1, however many
		// requests are queued.
		return numAvailableSlots;
	}

    private void drainPendingTrackers() {
        // Drains in three steps: it finishes closing trackers whose service is gone or Closed,
        // trims the queue to the plugin limit, and then moves queued trackers to pending while
        // slots remain.
        List<DRMAgentServiceStateTracker> drainingTrackers = new ArrayList<DRMAgentServiceStateTracker>();

        /*
       * Drain all of the closed items from the waiting list
       */
        for (DRMAgentServiceStateTracker tracker : closedTrackers) {
            DRMAgentService service = tracker.getService();

            // A closing tracker with no service was disassociated before onServiceReady, for
            // example while pending; with a Closed service its close has finished. Both are done
            // and can free their slot.
            if (service == null || (service.getState() == DRMAgentService.State.Closed)) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(23, '\0', 1330).intern()).append(tracker)
                        .append(decodeString(45, '\ufe16', 1353).intern());

                // Closed closedTrackers are collected first and removed after the loop, so the set is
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

            // The associated flag set by promoteToAssociated chooses the callback: a tracker that
            // was reported as associated is told it is disassociated, and any other is told its
            // association failed.
            if (tracker.isAssociated()) {
                listener.onDrmAgentDisassociated(tracker.getRequest(), error);
            }
            else {
                listener.onDrmAgentAssociationFailed(tracker.getRequest(), error);
            }
        }

        // Removing these frees their slots before the counts below are made.
        closedTrackers.removeAll(drainingTrackers);

        /*
       * Drain (if necessary) active closedTrackers list to the number of simultaneous slots.
       */
        int simultaneousSlots = this.getAgentPluginInterface().getNumberOfSimultaneousServicesAllowed();

        // If the plugin allows fewer slots than there are queued requests, the surplus is failed
        // with the max-player-count error. Which closedTrackers go depends on the set's iteration order.
        // For example, with 2 slots and 5 queued, 3 are failed here.
        while (activeTrackers.size() > simultaneousSlots) {
            DRMAgentServiceStateTracker tracker = activeTrackers.iterator().next();

            // Each removal shrinks the queue by one, which is what ends the loop; the removed
            // request is failed right after.
            activeTrackers.remove(tracker);

            CoreManager.aLog();
            new StringBuilder().append(decodeString(27, '\u3742', 1536).intern()).append(tracker.getRequest())
                    .append(decodeString(32, '\0', 1563).intern());

            VSTBErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED).setErrorDescription(
                decodeString(124, '\u6651', 1595).intern()).build();

            listener.onDrmAgentAssociationFailed(tracker.getRequest(), error);
        }

        /*
       * Request services for queued active closedTrackers while slots remain.
       */
        CoreManager.aLog();
        new StringBuilder().append(decodeString(35, '\0', 1719).intern()).append(countAvailableSlots())
                .append(decodeString(13, '\0', 1754).intern()).append(activeTrackers.size())
                .append(decodeString(1, '\ue527', 1115).intern());

        // Only logs the slot count and each set's members; it changes no state.
        dumpState();

        // Each pass removes one queued tracker. A pass that adds it to pending uses one slot,
        // while a pass that fails it or skips it uses none. Example: a limit of 2 with 1
        // associated and 2 queued gives 1 free slot, so one request becomes pending and the other
        // stays queued for a later drain.
        while (true) {
            if (countAvailableSlots() <= 0) {
                break;
            }

            if (activeTrackers.isEmpty()) {
                break;
            }

            DRMAgentServiceStateTracker tracker = activeTrackers.iterator().next();

            // Taken off the queue before its checks, so both the failure path and the skip path
            // below leave it out of activeTrackers.
            activeTrackers.remove(tracker);

            Context context = tracker.getRequest().getContext();
            PlaybackItem playbackItem = tracker.getRequest().getPlaybackItem();

            // A request without a playback item cannot be handed to the plugin, so it fails with
            // PLAYER_RESOURCES_UNAVAILABLE and its slot stays free.
            if (playbackItem == null) {

                CoreManager.aLog();
                new StringBuilder().append(decodeString(9, '\0', 1767).intern())
                        .append(tracker.getRequest()).append(decodeString(78, '\0', 1776).intern());

                listener.onDrmAgentAssociationFailed(tracker.getRequest(), new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(
                    decodeString(175, '\uce5a', 1854).intern()).build());
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(45, '\0', 2029).intern()).append(tracker);

                // A tracker already in pendingStateTrackers is not requested twice; it is skipped
                // with no callback, having just been removed from the queue.
                if (pendingStateTrackers.contains(tracker)) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(9, '\ucc20', 2074).intern())
                            .append(tracker.getRequest()).append(decodeString(64, '\0', 2083).intern());

                    continue;
                }

                // Added to pending before the plugin call, so the next countAvailableSlots in this
                // loop sees the slot as taken and promoteToAssociated later finds the tracker
                // pending.
                pendingStateTrackers.add(tracker);
                // Each plugin request gets its own listener, which holds this tracker and only a
                // weak reference to the manager.
                pluginInterface.requestDRMAgentService(context, playbackItem, new DRMAgentPluginServiceListenerImpl(tracker, this));
            }
        }
    }

    /**
     * Fires onShutdown only when the pending, associated and closing sets are all empty and a
     * listener is set; the queued set is not checked because shutdown has already cleared it.
     */
    private void checkForShutdown() {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(33, '\0', 2147).intern()).append(pendingStateTrackers.size())
                .append(decodeString(10, '\0', 1094).intern()).append(activeStateTrackers.size())
                .append(decodeString(11, '\uc9fc', 1104).intern()).append(closedTrackers.size())
                .append(decodeString(1, '\ue527', 1115).intern());

        if (!pendingStateTrackers.isEmpty()) {
            return;
        }

        if (!activeStateTrackers.isEmpty()) {
            return;
        }

        if (!closedTrackers.isEmpty()) {
            return;
        }

        if (this.listener != null) {
            CoreManager.aLog();
            decodeString(17, '\ud4c9', 2180).intern();

            this.listener.onShutdown();
        }
    }

    /**
     * Writes out the free-slot count and the size and members of each set. countAvailableSlots is
     * called here as well and does its own logging.
     */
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
        new StringBuilder().append(decodeString(15, '\ua15e', 2338).intern()).append(closedTrackers.size());

        for (DRMAgentServiceStateTracker tracker : this.closedTrackers) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(15, '\0', 2353).intern()).append(tracker);
        }
    }

    /**
     * The central exit path. The branch depends on which set holds the tracker, checked in the
     * order queued, pending, associated-or-closing; a tracker in none of them gets an
     * unknown-error disassociation.
     */
    final void disassociateTracker(DRMAgentServiceStateTracker tracker) {
        if (activeTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(53, '\0', 2368).intern()).append(tracker.getRequest());

            // A default error is stored only when none is present, so an earlier one, such as the
            // max-count error from eviction, is the one reported.
            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(106, '\uffc9', 2421).intern()
                        + tracker.getRequest()).build());
            }

            activeTrackers.remove(tracker);

            // A queued tracker never had a service, so it is failed at once and nothing is drained
            // here.
            listener.onDrmAgentAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
        } else if (pendingStateTrackers.contains(tracker)) {
            // A pending tracker still waits on the plugin: it moves to closedTrackers with no
            // callback yet. The listener hears about it when drainPendingTrackers finds it without
            // a service, or when a later plugin callback routes it back here.
            CoreManager.aLog();
            new StringBuilder().append(decodeString(59, '\u513f', 2527).intern()).append(tracker.getRequest());

            if (tracker.getDisassociationError() == null) {
                tracker.setDisassociationError(
                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(115, '\0', 2586).intern()
                        + tracker.getRequest()).build());
            }

            pendingStateTrackers.remove(tracker);

            // The contains check keeps a tracker that is already closing from being added twice;
            // only a log entry marks that case.
            if (!closedTrackers.contains(tracker)) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(20, '\0', 2701).intern()).append(tracker.getRequest())
                        .append(decodeString(39, '\0', 2721).intern());

                closedTrackers.add(tracker);
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(22, '\u53b4', 2760).intern()).append(tracker.getRequest())
                        .append(decodeString(51, '\0', 2782).intern());
            }

        } else if (activeStateTrackers.contains(tracker) || closedTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(64, '\0', 2833).intern()).append(tracker.getRequest());

            // Read before any set is changed; a closing tracker that never got a service has null
            // here.
            DRMAgentService service = tracker.getService();

            // An associated tracker moves to closedTrackers, where it keeps its slot until its
            // service has closed.
            if (activeStateTrackers.contains(tracker)) {
                activeStateTrackers.remove(tracker);

                if (!closedTrackers.contains(tracker)) {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(14, '\uc123', 2897).intern()).append(tracker.getRequest())
                            .append(decodeString(39, '\0', 2721).intern());

                    closedTrackers.add(tracker);
                } else {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(16, '\0', 2911).intern()).append(tracker.getRequest())
                            .append(decodeString(51, '\0', 2782).intern());
                }
            }

            // A null service is treated like a Closed one: both skip the waiting below and finish
            // the tracker now.
            DRMAgentService.State state = null;

            if (service != null) {
                state = service.getState();
            }
            // A service that is still open or in transition is not removed yet
            if ((state != null) && (state != DRMAgentService.State.Closed)) {
                // Any state other than Closed returns and leaves the tracker in closedTrackers; a
                // later service event calls this method again.
                switch (service.getState()) {
                    // An open service is not closed at once: the listener is told it will close
                    // and is given a handler, and close starts only when the listener completes
                    // that handler.
                    case Opened: {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(78, '\ub147', 3017).intern()).append(tracker);

                        listener.onDrmAgentWillClose(tracker.getRequest(), tracker.getDisassociationError(), new FutureWaitHandler<Void>() {
                            private final char key0 = '\u3de2';
                            private final char key1 = '\u0a6e';
                            private final char key2 = '\u2b52';
                            private final char key3 = '\ude8a';

                            // The Void result is ignored. The close is posted onto threadPool, and
                            // the onDrmAgentClosed it leads to calls this method again, which then
                            // finds the service Closed.
                            public void complete(Void r) {
                                threadPool.post(new Runnable() {
                                    public void run() {
                                        CoreManager.aLog();
                                        new StringBuilder().append(decodeString(new String(new char[2])).intern()).append(tracker);
                                        // The service is read from the tracker when the task runs,
                                        // not when the handler was made.
                                        tracker.getService().close();
                                    }
                                });
                            }

                            // Decodes an obfuscated string literal two chars at a time; the first decoded char holds the text length
                            private String decodeString(String encoded) {
                                char[] source = encoded != null ? encoded.toCharArray() : null;
                                char[] decoded = new char[source.length];
                                char[] block = new char[2];
                                // Each pass decrypts one pair of chars in place with the four key
                                // chars, so the source length must be even; an odd length would
                                // read one char past the end.
                                for (int i = 0; i < source.length; i += 2) {
                                    block[0] = source[i];
                                    block[1] = source[i + 1];
                                    BlockCipher.decryptBlock(block, key0, key1, key2, key3);
                                    decoded[i] = block[0];
                                    decoded[i + 1] = block[1];
                                }
                                // The first decoded char gives the text length, and the text
                                // starts after it: for example, 4 decoded chars whose first is 2
                                // return chars 1 and 2.
                                return new String(decoded, 1, decoded[0]);
                            }
                        });
                        return;
                    }
                    // A service that is still opening is left as it is. onDrmAgentOpened then
                    // finds the tracker no longer associated and calls back here, where the Opened
                    // case asks the listener about closing.
                    case Opening: {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(90, '\0', 2927).intern()).append(tracker);

                        return;
                    }
                    // The close is already under way; onDrmAgentClosed will bring the tracker back
                    // here once the service is Closed.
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

            // This removal frees the tracker's slot, which the drain or the shutdown check below
            // relies on.
            closedTrackers.remove(tracker);

            // A tracker that was reported as associated is told it is disassociated; any other is
            // told its association failed, with a default error when none was stored.
            if (tracker.isAssociated()) {
                listener.onDrmAgentDisassociated(tracker.getRequest(), tracker.getDisassociationError());
            } else {
                if (tracker.getDisassociationError() == null) {
                    tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                        decodeString(60, '\0', 3214).intern(), String.valueOf(tracker.getRequest())).build());
                }

                listener.onDrmAgentAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
            }

            // During shutdown a freed slot is not reused, and the check may fire onShutdown;
            // otherwise the queue is drained into the freed slot.
            if (!accepting) {
                checkForShutdown();
            } else {
                drainPendingTrackers();
            }
        } else {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(49, '\u7e65', 3274).intern()).append(tracker.getRequest());

            // The tracker is in none of the four sets, for example because it has already been
            // finished, so the listener gets an unknown-error disassociation.
            listener.onDrmAgentDisassociated(tracker.getRequest(),
                new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(26, '\ube72', 3323).intern()).build());
        }
    }

    /**
     * Called from onDrmAgentLicenseAcquired for a tracker that is not associated. It decides
     * between failing the tracker, asking for a license first and promoting it.
     */
    private void prepareTracker(DRMAgentServiceStateTracker tracker) {
        DRMAgentService service = tracker.getService();
        PlayerPluginInterface pluginInterface = tracker.getRequest().getPlayerPluginInterface();
        PlaybackItem playbackItem = tracker.getRequest().getPlaybackItem();

        // The request needs a playback item and a player plugin and must still be pending; if any
        // of these is missing, the tracker is wound down.
        if ((playbackItem == null) || (pluginInterface == null) || !pendingStateTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(18, '\0', 3349).intern()).append(tracker.getRequest())
                    .append(decodeString(44, '\0', 3367).intern());

            pendingStateTrackers.remove(tracker);

            // The default error is stored only when the tracker is newly moved to closedTrackers;
            // a tracker that was already closing keeps the error it had.
            if (!closedTrackers.contains(tracker)) {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(19, '\u5cc0', 3411).intern()).append(tracker.getRequest())
                        .append(decodeString(94, '\0', 3430).intern());

                closedTrackers.add(tracker);

                tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(
                    decodeString(76, '\0', 3524).intern()).build());
            }

            // Now in closedTrackers, the tracker takes the associated-or-closing branch, where its
            // service state decides whether it finishes now or waits.
            disassociateTracker(tracker);
        } else {
            // The request's callback service is attached only if the service has none yet, so a
            // repeat call does not replace it.
            if (service.getCallbackHandler() == null) {
                service.setCallbackHandler(tracker.getRequest().getDRMAgentCallbackService());
            }

            boolean preRequest = tracker.getRequest().getShouldPreRequestLicense();

            // With pre-request on, the first call asks for a license and sets the flag, and the
            // call that follows the next onDrmAgentLicenseAcquired promotes. With pre-request off,
            // the tracker is promoted at once.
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

        // The flag is set before the request, so any later prepareTracker promotes instead of
        // asking again.
        tracker.markLicenseRequested();

        service.requestLicense(null);
    }

    private void promoteToAssociated(DRMAgentServiceStateTracker tracker) {
        // Only a pending tracker can be promoted; this is also the path taken from onServiceReady.
        if (pendingStateTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(25, '\0', 3623).intern()).append(tracker.getRequest())
                    .append(decodeString(27, '\0', 3648).intern());

            // The tracker leaves pending before the associated check, so even the duplicate branch
            // below no longer holds it there.
            pendingStateTrackers.remove(tracker);

            if (!activeStateTrackers.contains(tracker)) {
                activeStateTrackers.add(tracker);

                // The flag is set before the callback, so a disassociation started from the
                // listener reports disassociated rather than failed association.
                tracker.markAssociated();

                listener.onDrmAgentAssociated(tracker.getRequest(), tracker.getService());
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(7, '\u0785', 358).intern()).append(tracker.getRequest())
                        .append(decodeString(50, '\ucacd', 3675).intern());
            }
        } else {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(17, '\u77f0', 3725).intern()).append(tracker.getRequest())
                    .append(decodeString(76, '\uf23a', 3742).intern());

            // A tracker that is no longer pending was disassociated while the plugin was working,
            // so its newly ready service is wound down through the usual path.
            disassociateTracker(tracker);
        }
    }

    /**
     * Forces a failing tracker into closedTrackers with the given error, which replaces any stored
     * one, and then lets the one-argument overload finish it.
     */
    private void disassociateTracker(DRMAgentServiceStateTracker tracker, VSTBErrorInfo error) {
        pendingStateTrackers.remove(tracker);

        if (!closedTrackers.contains(tracker)) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(26, '\ua491', 3818).intern()).append(tracker.getRequest())
                    .append(decodeString(37, '\0', 3844).intern());

            closedTrackers.add(tracker);
        } else {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(7, '\u0785', 358).intern()).append(tracker.getRequest())
                    .append(decodeString(51, '\0', 2782).intern());
        }

        tracker.setDisassociationError(error);

        // Now in closedTrackers, the tracker takes the associated-or-closing branch unless it is
        // still queued. With no service, as after onServiceFailed, it finishes at once: the
        // listener is told its association failed with this error and the queue is drained.
        disassociateTracker(tracker);
    }
    // Counters advanced on each call; they have no other effect.
    static int controlFlowIndex = 0;
    static int controlFlowState = 1;
    private static long decodeKey = 2784505499108924846L;
    private static char[] encodedChars;

    // Decodes a string from the shared character table with an XOR mask.
    private static String decodeXor(int length, char mask, int offset)
    {
        char[] cs = new char[length];
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = controlFlowIndex + 111;
            controlFlowState = i3 % 128;
            cs[i2] = (char) (int) (encodedChars[offset + i2] ^ i2 * decodeKey ^ mask);
        }
        String s = new String(cs);
        int i3 = controlFlowIndex + 3;
        controlFlowState = i3 % 128;
        return s;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so no check is made and a checked exception leaves
        // undeclared. The RuntimeException return type lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }

    /**
     * One instance is attached to each ready service in onServiceReady, and it turns that
     * service's events into manager actions for one tracker, each run as a task on the manager's
     * threadPool.
     */
    static class DRMAgentServiceListenerImpl implements DRMAgentServiceListener
    {

        // The hidden strings stay as they are: this hands back the given text unchanged, decoding nothing.
        private static String decodeString(boolean reverse, String text, int[] params) {
            // A null text becomes the empty string; the other arguments are not used.
            return text != null ? text : "";
        }

        static int flowIndex = 0;
        static int flowState = 1;
        private static char[] charTable = {};
        final DRMAgentServiceStateTracker stateTracker;
        /**
         * Weak, so an attached service listener does not keep the manager reachable. Every
         * callback checks it and only logs once the manager is gone.
         */
        final WeakReference<DRMAgentServiceManager> managerRef;

        private DRMAgentServiceListenerImpl(DRMAgentServiceStateTracker stateTracker, DRMAgentServiceManager manager)
        {
            this.stateTracker = stateTracker;
            this.managerRef = new WeakReference<DRMAgentServiceManager>(manager);
        }

        @Override
        public void onDrmAgentLicenseRequestStarted()
        {
            int i = flowState + 43;
            flowIndex = i % 128;
            // The manager is looked up once here and again inside the posted task, since it may be
            // collected in between.
            final DRMAgentServiceManager m = this.managerRef.get();
            if (m == null) {
                CoreManager.aLog();
                new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decodeString(false, "", new int[]{}).intern());
                int i1 = flowIndex + 45;
                flowState = i1 % 128;
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(true, "", new int[]{}).intern()).append(this.stateTracker);
                m.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    // Amount removed from each char when decoding string literals
                    private int decodeOffset = 5;

                    @Override
                    protected void safeRun(DRMAgentServiceListenerImpl self)
                    {
                        final DRMAgentServiceManager m = self.managerRef.get();
                        if (m == null) {
                            CoreManager.aLog();
                            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeString(104, 1, false, 7, new String(new char[7])).intern());
                        } else {
                            // The listener may not be set yet, so the forward happens only if one
                            // is present.
                            final DRMAgentServiceManagerListener l = m.getListener();
                            if (l != null) {
                                l.onDrmAgentLicenseRequested(self.stateTracker.getRequest());
                            }
                        }
                    }

                    // Adds offset to each char and takes off decodeOffset, then moves the first
                    // rotation chars to the end. For example, length 7 with rotation 1 puts
                    // original positions 1 to 6 first and position 0 last; reverse then flips the
                    // whole result.
                    private String decodeString(int offset, int rotation, boolean reverse, int length, String encoded) {
                        char[] source = encoded != null ? encoded.toCharArray() : null;
                        char[] decoded = new char[length];
                        for (int i = 0; i < length; i++) {
                            decoded[i] = (char) (source[i] + offset);
                            decoded[i] -= decodeOffset;
                        }
                        if (rotation > 0) {
                            char[] copy = new char[length];
                            System.arraycopy(decoded, 0, copy, 0, length);
                            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                        }
                        if (reverse) {
                            char[] reversed = new char[length];
                            for (int i = 0; i < length; i++) {
                                reversed[i] = decoded[length - i - 1];
                            }
                            return new String(reversed);
                        }
                        return new String(decoded);
                    }
                });
            }
        }

        @Override
        public void onDrmAgentLicenseAcquired()
        {
            int i = flowState + 33;
            flowIndex = i % 128;
            final DRMAgentServiceManager m = this.managerRef.get();
            if (m == null) {
                CoreManager.aLog();
                new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decodeString(false, "", new int[]{}).intern());
                int i1 = flowState + 59;
                flowIndex = i1 % 128;
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(true, null, new int[]{}).intern()).append(this.stateTracker);
                m.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    private int runIndex = 0;
                    private int runState = 1;
                    private int[] blockKey = {};

                    @Override
                    protected void safeRun(DRMAgentServiceListenerImpl self)
                    {
                        int i = runIndex + 29;
                        runState = i % 128;
                        // As in the other callbacks, the manager is read again when the task runs.
                        final DRMAgentServiceManager m = self.managerRef.get();
                        if (m == null) {
                            CoreManager.aLog();
                            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                                    .append(decodeBlocks(new int[4], 7).intern());
                        } else {
                            final DRMAgentServiceManagerListener l = m.getListener();
                            if (l != null) {
                                int i1 = runState + 107;
                                runIndex = i1 % 128;
                                l.onDrmAgentLicenseRetrieved(DRMAgentServiceListenerImpl.this.stateTracker.getRequest());
                            }
    
                            // An associated tracker only has the event forwarded. Any other
                            // tracker goes through prepareTracker, which promotes it once its
                            // pre-requested license has arrived.
                            if (m.activeStateTrackers.contains(DRMAgentServiceListenerImpl.this.stateTracker) == false) {
                                int i1 = runState + 13;
                                runIndex = i1 % 128;
                                m.prepareTracker(DRMAgentServiceListenerImpl.this.stateTracker);
                            }
    
                        }
                    }

                    // Decodes a string stored as pairs of ints, two chars per int.
                    private String decodeBlocks(int[] blocks, int length)
                    {
                        int i1 = runState + 27;
                        runIndex = i1 % 128;
                        // Each int supplies two chars from its high and low 16 bits, so two ints
                        // make one 4-char block for IntBlockCipher; the input must hold an even
                        // number of ints.
                        char[] cs = new char[4];
                        char[] cs1 = new char[blocks.length << 1];
                        // The key is cloned for each call, so whatever the cipher does to its key
                        // array leaves blockKey as it was for the next call.
                        int[] key = (int[]) blockKey.clone();
                        for (int i2 = 0; i2 < blocks.length; i2 += 2) {
                            int i3 = runIndex + 67;
                            runState = i3 % 128;
                            cs[0] = (char) (blocks[i2] >> 16);
                            cs[1] = (char) blocks[i2];
                            cs[2] = (char) (blocks[i2 + 1] >> 16);
                            cs[3] = (char) blocks[i2 + 1];
                            IntBlockCipher.process(cs, key, false);
                            cs1[i2 << 1] = cs[0];
                            cs1[(i2 << 1) + 1] = cs[1];
                            cs1[(i2 << 1) + 2] = cs[2];
                            cs1[(i2 << 1) + 3] = cs[3];
                        }
                        // The result is cut to length: for example, 4 ints give 8 chars and a
                        // length of 7 keeps the first 7.
                        return new String(cs1, 0, length);
                    }
                });
            }
        }

        @Override
        public void onDrmAgentLicenseFailed(final PluginAgentErrorInfo errorInfo)
        {
            int i = flowState + 77;
            flowIndex = i % 128;
            final DRMAgentServiceManager m = this.managerRef.get();
            if (m == null) {
                CoreManager.aLog();
                new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decodeString(false, "", new int[]{}).intern());
            } else {
                CoreManager.aLog();
                new StringBuilder().append(decodeString(false, "", new int[]{}).intern()).append(this.stateTracker)
                        .append(decodeString(false, "", new int[]{}).intern()).append(errorInfo);
                m.threadPool.post(new WeakRunnable<DRMAgentServiceListenerImpl>(this) {
                    private int runIndex = 0;
                    private int runState = 1;
                    private boolean useChars = true;
                    private char[] alphabet = {};
                    private int charShift = 198;
                    private boolean useBytes = true;

                    @Override
                    protected void safeRun(DRMAgentServiceListenerImpl self)
                    {
                        int i2 = runState + 89;
                        runIndex = i2 % 128;
                        // Detaching first stops any further events from this service from reaching
                        // this listener while the failure is handled.
                        self.stateTracker.getService().removeListener(DRMAgentServiceListenerImpl.this);

                        final DRMAgentServiceManager m = self.managerRef.get();
                        if (m == null) {
                            CoreManager.aLog();
                            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                                    .append(decodeIndexed(null, null, 127, "").intern());
                            return;
                        }
                        // The two-argument overload moves the tracker to closedTrackers with an
                        // error built from the plugin's error, and then finishes it according to
                        // its service state.
                        m.disassociateTracker(self.stateTracker,
                                new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(
                                        decodeIndexed(null, null, 127, "").intern()).build());
                        int i3 = runState + 109;
                        runIndex = i3 % 128;
                    }

                    // Decodes a string by looking up its reversed indices in the alphabet.
                    private String decodeIndexed(String chars, int[] indices, int offset, String encoded)
                    {
                        int i1 = 0;
                        byte[] bs;
                        // With a null encoded string there are no bytes, so only the char and
                        // index modes could be used.
                        if (encoded != null) {
                            int i2 = runState + 9;
                            runIndex = i2 % 128;
                            try {
                                bs = encoded.getBytes("ISO-8859-1");
                            } catch (UnsupportedEncodingException e) {
                                throw DRMAgentServiceManager.<RuntimeException>sneakyThrow(e);
                            }
                        } else {
                            bs = null;
                        }
                        char[] cs = chars != null ? chars.toCharArray() : null;
                        char[] table = alphabet;
                        int shift = charShift;
                        if (useBytes) {
                            int i3 = runIndex + 49;
                            runState = i3 % 128;
                            int length = bs.length;
                            char[] out = new char[length];
                            for (; i1 < length; i1++) {
                                // Bytes are read from last to first. Each signed byte plus offset
                                // indexes the table, and charShift is taken off the entry: with
                                // offset 127, a byte of -1 uses entry 126.
                                out[i1] = (char) (table[bs[length - 1 - i1] + offset] - shift);
                            }
                            return new String(out);
                        }
                        // The char and index modes work the same way but subtract offset from each
                        // code instead of adding it.
                        if (useChars) {
                            int length = cs.length;
                            char[] out = new char[length];
                            for (; i1 < length; i1++) {
                                int i3 = runIndex + 1;
                                runState = i3 % 128;
                                out[i1] = (char) (table[cs[length - 1 - i1] - offset] - shift);
                            }
                            return new String(out);
                        }
                        int length = indices.length;
                        char[] out = new char[length];
                        for (; i1 < length; i1++) {
                            out[i1] = (char) (table[indices[length - 1 - i1] - offset] - shift);
                        }
                        return new String(out);
                    }
                });
                int i1 = flowIndex + 121;
                flowState = i1 % 128;
            }
        }
      
      /*
       * (non-Javadoc)
       *
       * @see DRMAgentServiceListener#onDrmAgentOpened(java.lang.Object)
       */
      @Override
      public void onDrmAgentOpened(final Object drmAgent)
      {
         int step = implStep + 13;
         implCounter = step % 128;
         // The manager is looked up weakly, and the actual work is posted onto its threadPool.
         DRMAgentServiceManager drmAgentServiceManagerRef = this.managerRef.get();
         if (drmAgentServiceManagerRef == null)
         {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                  .append(unscrambleString(false, "", new int[4]).intern());
            int nextStep = implStep + 107;
            implCounter = nextStep % 128;
            return;
         }
         CoreManager.aLog();
         new StringBuilder().append(unscrambleString(false, "", new int[4]).intern()).append(this.stateTracker);
         drmAgentServiceManagerRef.threadPool.post(new WeakRunnable(this)
         {
            /** Key used to decode the log text. */
            private final long cipherKey = 4446551582701241176L;

            @Override
            protected void safeRun(Object o)
            {
               // Bridges the raw WeakRunnable callback to the typed overload below by casting the
               // object passed in.
               safeRun((DRMAgentServiceListenerImpl) o);
            }

            protected void safeRun(DRMAgentServiceListenerImpl impl)
            {
               // The tracker is marked opened even if the manager has gone, so its toString
               // reflects the service.
               impl.stateTracker.markOpened();
               DRMAgentServiceManager implRef = impl.managerRef.get();
               if (implRef == null)
               {
                  CoreManager.aLog();
                  new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decode(new String(new char[4])).intern());
               }
               else
               {
                  // Only trackers still associated with the manager get the open event forwarded
                  if (implRef.activeStateTrackers.contains(impl.stateTracker))
                  {
                     implRef.listener.onDrmAgentOpened(impl.stateTracker.getRequest(), drmAgent);
                  }
                  else
                  {
                     // The tracker left the associated set while its service was opening;
                     // disassociateTracker now sees Opened and asks the listener before closing.
                     implRef.disassociateTracker(impl.stateTracker);
                  }
               }
            }

            private String decode(String text)
            {
               char[] chars = text != null ? text.toCharArray() : null;
               // CharCipher.decode yields a leading 4-char block. Each char after it is XORed with
               // one of those four chars, chosen by i % 4, and with the low 16 bits of (i - 4) *
               // cipherKey.
               char[] decoded = CharCipher.decode(cipherKey, chars);
               for (int i = 4; i < decoded.length; i++)
               {
                  decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
               }
               // The 4-char block is dropped, so the decoded text must hold at least 4 chars.
               return new String(decoded, 4, decoded.length - 4);
            }
         });
         int endStep = implStep + 97;
         implCounter = endStep % 128;
      }

      /*
       * (non-Javadoc)
       *
       * @see DRMAgentServiceListener#onDrmAgentClosed()
       */
      @Override
      public void onDrmAgentClosed()
      {
         int step = implStep + 117;
         implCounter = step % 128;
         // The manager is looked up weakly, and an absent one only leads to a log entry.
         final DRMAgentServiceManager manager = this.managerRef.get();

         if (manager == null)
         {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                  .append(unscrambleString(false, "", new int[4]).intern());
            int nextStep = implCounter + 45;
            implStep = nextStep % 128;
            return;
         }

         CoreManager.aLog();
         new StringBuilder().append(unscrambleString(true, "", new int[4]).intern()).append(this.stateTracker);

         manager.threadPool.post(new WeakRunnable(this)
         {
            /** Whether the log text is decoded from its bytes. */
            private final boolean decodeBytes = true;

            /** Whether the log text is decoded from its characters. */
            private final boolean decodeChars = true;

            /** Lookup table for decoding. */
            private final char[] table = {};

            /** Value subtracted from each looked-up character. */
            private final int tableBase = 131;

            @Override
            protected void safeRun(Object o)
            {
               safeRun((DRMAgentServiceListenerImpl) o);
            }

            protected void safeRun(DRMAgentServiceListenerImpl impl)
            {
               // Detached first, since a closed service has nothing more to tell this listener.
               impl.stateTracker.getService().removeListener(DRMAgentServiceListenerImpl.this);
               DRMAgentServiceManager implRef = impl.managerRef.get();
               if(implRef==null){
                  CoreManager.aLog();
                  new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                        .append(decode(null, null, 127, "").intern());
               } else {
                  // The service is now Closed. If the tracker was still associated, this one call
                  // moves it to closedTrackers and finishes it, freeing the slot and draining the
                  // queue or checking for shutdown.
                  implRef.disassociateTracker(impl.stateTracker);
               }
            }

            private String decode(String text, int[] codes, int shift, String mask)
            {
               byte[] maskBytes;
               try
               {
                  maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
               }
               catch (UnsupportedEncodingException e)
               {
                  throw sneakyThrow(e);
               }
               char[] chars = text != null ? text.toCharArray() : null;
               char[] lookup = table;
               int base = tableBase;
               // The same three modes as decodeIndexed: bytes of mask read from last to first with
               // shift added, or chars or codes with shift subtracted, each table entry reduced by
               // tableBase.
               if (decodeBytes)
               {
                  int length = maskBytes.length;
                  char[] decoded = new char[length];
                  for (int i = 0; i < length; i++)
                  {
                     decoded[i] = (char) (lookup[maskBytes[length - 1 - i] + shift] - base);
                  }
                  return new String(decoded);
               }
               if (decodeChars)
               {
                  int length = chars.length;
                  char[] decoded = new char[length];
                  for (int i = 0; i < length; i++)
                  {
                     decoded[i] = (char) (lookup[chars[length - 1 - i] - shift] - base);
                  }
                  return new String(decoded);
               }
               int length = codes.length;
               char[] decoded = new char[length];
               for (int i = 0; i < length; i++)
               {
                  decoded[i] = (char) (lookup[codes[length - 1 - i] - shift] - base);
               }
               return new String(decoded);
            }
         });
      }


      /*
       * (non-Javadoc)
       *
       * @see DRMAgentServiceListener#onDrmAgentFailed(com.ixletor.vstb.plugin.error.PluginAgentErrorInfo)
       */
      @Override
      public void onDrmAgentFailed(final PluginAgentErrorInfo errorInfo)
      {
         int step = implStep + 57;
         implCounter = step % 128;
         // The failure is handled on the manager's threadPool, like the other service events.
         final DRMAgentServiceManager manager = this.managerRef.get();
         if (manager == null)
         {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                  .append(unscrambleString(false, "", new int[4]).intern());
            int nextStep = implCounter + 27;
            implStep = nextStep % 128;
            return;
         }

         CoreManager.aLog();
         new StringBuilder().append(unscrambleString(false, "", new int[4]).intern()).append(this.stateTracker)
               .append(unscrambleString(false, "", new int[4]).intern()).append(errorInfo);

         manager.threadPool.post(new WeakRunnable(this)
         {
            // Settings used to decode string literals
            private boolean useChars = true;
            private char[] lookupTable = {};
            private int charOffset = 43;
            private boolean useBytes = true;

            @Override
            protected void safeRun(Object o)
            {
               safeRun((DRMAgentServiceListenerImpl) o);
            }

            protected void safeRun(DRMAgentServiceListenerImpl impl)
            {
               // Detached before the tracker is wound down, so no further events from the failed
               // service arrive.
               impl.stateTracker.getService().removeListener(DRMAgentServiceListenerImpl.this);
               // Stored before disassociation, so the final callback carries the plugin's error
               // instead of a default.
               impl.stateTracker.setDisassociationError(new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(decodeString(null, null, 127, "").intern()).build());
               DRMAgentServiceManager implRef = impl.managerRef.get();
               if (implRef == null)
               {
                  CoreManager.aLog();
                  new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeString(null, null, 127, "").intern());
               }
               else
               {
                  implRef.disassociateTracker(impl.stateTracker);
               }
               // This runs whether or not the manager was found. The tracker is an inner class of
               // the manager and reports through that manager's listener field, adding a
               // failed-association callback built only from the plugin error.
               impl.stateTracker.notifyListenerOfFailure(errorInfo);
            }

            // Decodes an obfuscated string literal by mapping each encoded value, last to first, through the lookup table
            private String decodeString(String encodedChars, int[] encodedIndices, int offset, String encodedBytes) {
               try {
                  byte[] bytes = encodedBytes != null ? encodedBytes.getBytes("ISO-8859-1") : null;
                  char[] chars = encodedChars != null ? encodedChars.toCharArray() : null;
                  char[] table = lookupTable;
                  int shift = charOffset;
                  // The modes are tried in the order bytes, then indices when useChars is off,
                  // then chars; any Throwable, including the encoding exception, is passed on
                  // through rethrow$.
                  if (useBytes) {
                     int length = bytes.length;
                     char[] decoded = new char[length];
                     for (int i = 0; i < length; i++) {
                        decoded[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                     }
                     return new String(decoded);
                  }
                  if (!useChars) {
                     int length = encodedIndices.length;
                     char[] decoded = new char[length];
                     for (int i = 0; i < length; i++) {
                        decoded[i] = (char) (table[encodedIndices[length - 1 - i] - offset] - shift);
                     }
                     return new String(decoded);
                  }
                  int length = chars.length;
                  char[] decoded = new char[length];
                  for (int i = 0; i < length; i++) {
                     decoded[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                  }
                  return new String(decoded);
               } catch (Throwable thrown) {
                  throw rethrow$(thrown);
               }
            }

         });
      }

      /*
       * (non-Javadoc)
       *
       * @see DRMAgentServiceListener#onDrmAgentReloadRequired()
       */
      @Override
      public void onDrmAgentReloadRequired()
      {
         int step = implStep + 95;
         implCounter = step % 128;
         final DRMAgentServiceManager manager = this.managerRef.get();
         if (step % 2 != 0)
         {
            // Opaque-predicate branch: dereferences null and throws when taken
            ((DRMAgentServiceListenerImpl) null).superHashCode();
         }
         if (manager == null)
         {
            CoreManager.aLog();
            new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName())
                  .append(unscrambleString(false, "", new int[4]).intern());
            return;
         }

         CoreManager.aLog();
         new StringBuilder().append(unscrambleString(false, "", new int[4]).intern()).append(this.stateTracker);

         manager.threadPool.post(new WeakRunnable(this)
         {
            private char[] lookupTable = new char[7];
            private long mask = 296336625566257460L;

            @Override
            protected void safeRun(Object o)
            {
               safeRun((DRMAgentServiceListenerImpl) o);
            }

            protected void safeRun(DRMAgentServiceListenerImpl impl)
            {
               // Forwards only while the manager exists; the manager's listener must be set, since
               // it is called without a check.
               DRMAgentServiceManager implRef = impl.managerRef.get();
               if (implRef != null)
               {
                  implRef.listener.onDrmAgentReloadRequired(impl.stateTracker.getRequest());
               }
               else
               {
                  CoreManager.aLog();
                  new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeString(7, '\u8904', 0).intern());
               }
            }

            // Decodes an obfuscated string literal by xor-ing table entries with a position-dependent mask and the key char
            private String decodeString(int length, char key, int offset) {
               char buf[] = new char[length];
               for (int i = 0; i < length; i++) {
                  buf[i] = (char) (int) (lookupTable[offset + i] ^ i * mask ^ key);
               }

               return new String(buf);
            }

         });
         int endStep = implStep + 85;
         implCounter = endStep % 128;
      }
      
      /**
       * Decodes a string from the shared decode table.
       *
       * @param reverse
       *           Whether the decoded characters are reversed
       * @param mask
       *           Bit mask text, one byte per character
       * @param params
       *           Start offset, length, shift amount and rotation of the encoded text
       */
      private static String unscrambleString(boolean reverse, String mask, int[] params)
      {
         try
         {
            int index = 0;
            byte[] maskBytes = null;
            if (mask != null)
            {
               int step = implStep + 15;
               implCounter = step % 128;
               maskBytes = mask.getBytes("ISO-8859-1");
            }
            // params needs at least four entries: start in decodeTable, length, shift and
            // rotation; start plus length must lie within decodeTable or arraycopy throws.
            int begin = params[0];
            int len = params[1];
            int shift = params[2];
            int rotation = params[3];

            char[] subject = new char[len];
            System.arraycopy(decodeTable, begin, subject, 0, len);

            char[] swapedChars;
            if (maskBytes != null)
            {
               int step = implStep + 107;
               implCounter = step % 128;
               swapedChars = new char[len];
               char oldie = '\0';
               // Each output is twice the input plus its mask bit, minus the previous output. For
               // example, inputs 3 and 4 with bits 1 and 0 give 7 and then 8 - 7 = 1.
               for (int i = 0; i < len; i++)
               {
                  if (maskBytes[i] == 1)
                  {
                     swapedChars[i] = (char) ((subject[i] << 1) + 1 - oldie);
                     int nextStep = implCounter + 5;
                     implStep = nextStep % 128;
                  }
                  else
                  {
                     swapedChars[i] = (char) ((subject[i] << 1) - oldie);
                     int nextStep = implCounter + 45;
                     implStep = nextStep % 128;
                  }
                  oldie = swapedChars[i];
               }
            }
            else
            {
               swapedChars = subject;
            }

            // Moves the first rotation chars to the end: for example, a length of 5 with rotation
            // 2 turns abcde into cdeab.
            if (rotation > 0)
            {
               int step = implStep + 47;
               implCounter = step % 128;
               char[] scrambled = new char[len];
               System.arraycopy(swapedChars, 0, scrambled, 0, len);
               System.arraycopy(scrambled, 0, swapedChars, len - rotation, rotation);
               System.arraycopy(scrambled, rotation, swapedChars, 0, len - rotation);
               int nextStep = implStep + 43;
               implCounter = nextStep % 128;
            }

            char[] raw;
            if (reverse)
            {
               int step = implStep + 79;
               implCounter = step % 128;
               raw = new char[len];
               int i = 0;
               while (i < len)
               {
                  int nextStep = implStep + 11;
                  implCounter = nextStep % 128;
                  if (nextStep % 2 != 0)
                  {
                     raw[i] = swapedChars[(len | i) * 0];
                     i += 19;
                     continue;
                  }
                  // Reverses the chars, so position i takes the char at len - i - 1.
                  raw[i] = swapedChars[len - i - 1];
                  i++;
               }
            }
            else
            {
               raw = swapedChars;
            }

            if (shift > 0)
            {
               while (index < len)
               {
                  int step = implStep + 41;
                  implCounter = step % 128;
                  if (step % 2 != 0)
                  {
                     raw[index] -= params[5];
                     index += 53;
                  }
                  else
                  {
                     // A positive shift is taken off each char one at a time.
                     raw[index] -= params[2];
                     index++;
                  }
               }
            }

            return new String(raw);
         }
         catch (Throwable thrown)
         {
            throw sneakyThrow(thrown);
         }
      }
      
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T
      {
          throw (T)ex;
      }

      private int superHashCode()
      {
         return super.hashCode();
      }

      static int implCounter = 0;
      static int implStep = 1;
    }
	static int flowStateEven = 0;
	static int flowStateOdd = 1;
	/**
	 * unscrambleString copies its text from this array, so every start plus length it is given
	 * must stay within the array's length.
	 */
	private static char[] decodeTable = {};


	/**
	 * One instance is created for each plugin request in drainPendingTrackers. It receives either
	 * the ready service or the failure for its tracker, and hands the result to the manager on its
	 * threadPool.
	 */
	static final class DRMAgentPluginServiceListenerImpl implements DRMAgentPluginInterface.DRMAgentPluginServiceListener
	{
		private static char decodeMask = (char)0;
		private static long decodeKey = 3882337876445171658L;
		private static int decodeOffset = 0;
		private final DRMAgentServiceStateTracker tracker;
		/**
		 * Weak so that an outstanding plugin request does not keep the manager reachable; a
		 * collected manager turns each callback into a log entry only.
		 */
		private final WeakReference<DRMAgentServiceManager> managerReference;

		private DRMAgentPluginServiceListenerImpl(final DRMAgentServiceStateTracker stateTracker, final DRMAgentServiceManager serviceManager)
		{
			this.tracker = stateTracker;
			this.managerReference = new WeakReference<DRMAgentServiceManager>(serviceManager);
		}

		@Override
		public final void onServiceReady(final DRMAgentService service)
		{
			// If the manager is gone, the service is neither stored nor given a listener.
			final DRMAgentServiceManager manager = managerReference.get();
			if (manager == null) {
				CoreManager.aLog();
				new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decryptString("", new String(new char[1]), new String(new char[3]), 1128187893, '\0').intern());
				return;
			}

			manager.threadPool.post(new WeakRunnable<DRMAgentPluginServiceListenerImpl>(this) {
				private char[] pairTable = new char[0];
				private char pairSeed = (char)3;

				// Decodes an obfuscated string literal two characters at a time
				private String decodeWithShift(final byte shift, int length, final String input) {
					char[] init_char_array = (input != null ? input.toCharArray() : (char[])null);
					char[] key = pairTable;
					char seed = pairSeed;
					// Output has the requested length; an odd length decodes its last char alone
					// by subtracting shift, and the rest is handled in pairs.
					char[] decoded_char_array = new char[length];		//raw decoded char array
					// if length is odd, special case the last character
					if ((length % 2) != 0) {
						--length;
						decoded_char_array[length] = (char)(init_char_array[length] - shift);
					}
					// A length of 1, once reduced to 0, needs no pair pass.
					if (length > 1) {
						// run cipher over 2 characters at a time
						for (int i = 0;i < length;i+=2) {
							char char1 = init_char_array[i];
							char char2 = init_char_array[i+1];
							// Equal chars in a pair are each shifted; distinct chars are looked up
							// in the grid defined by seed.
							if (char1 != char2) {
								int col1 = CharGridCipher.columnOf(char1, seed);
								int row1 = CharGridCipher.rowOf(char1, seed);
								int col2 = CharGridCipher.columnOf(char2, seed);
								int row2 = CharGridCipher.rowOf(char2, seed);
								// A pair in the same row moves each column forward, a pair in the
								// same column moves each row forward, and any other pair swaps
								// their columns, reading the opposite corners of the rectangle.
								if (row1 == row2) {
									col1 = CharGridCipher.advance(col1, seed);
									col2 = CharGridCipher.advance(col2, seed);
									decoded_char_array[i]   = key[CharGridCipher.cellIndex(col1, row1, seed)];
									decoded_char_array[i+1] = key[CharGridCipher.cellIndex(col2, row2, seed)];
								}
								else if (col1 == col2) {
									row1 = CharGridCipher.advance(row1, seed);
									row2 = CharGridCipher.advance(row2, seed);
									decoded_char_array[i]   = key[CharGridCipher.cellIndex(col1, row1, seed)];
									decoded_char_array[i+1] = key[CharGridCipher.cellIndex(col2, row2, seed)];
								}
								else {
									decoded_char_array[i]   = key[CharGridCipher.cellIndex(col1, row2, seed)];
									decoded_char_array[i+1] = key[CharGridCipher.cellIndex(col2, row1, seed)];
								}
							}
							else {
								decoded_char_array[i]   = (char)(init_char_array[i]   - shift);
								decoded_char_array[i+1] = (char)(init_char_array[i+1] - shift);
							}
						}
					}
					return new String(decoded_char_array);
				}

				@Override
				protected void safeRun(final DRMAgentPluginServiceListenerImpl listener)
				{
					// The service is stored first, even if the manager is gone, so the tracker
					// never points to a stale or empty service after this callback.
					listener.tracker.setService(service);

					final DRMAgentServiceManager manager = listener.managerReference.get();
					if (manager == null) {
						CoreManager.aLog();
						new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeWithShift((byte)70, 7, new String(new char[7])).intern());
						return;
					}

					// Add listener
					service.addListener(new DRMAgentServiceListenerImpl(listener.tracker, manager));
					// The service listener is attached before promotion so that service events
					// reach the manager. promoteToAssociated then associates the tracker if it is
					// still pending, or winds the service down if not.
					manager.promoteToAssociated(listener.tracker);
				}
			});
		}

		@Override
		public final void onServiceFailed(final PluginAgentErrorInfo errorInfo)
		{
			final DRMAgentServiceManager manager = managerReference.get();
			if (manager == null) {
				CoreManager.aLog();
				new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decryptString("", new String(new char[1]), new String(new char[3]), 1128187893, '\0').intern());
				return;
			}

			manager.threadPool.post(new WeakRunnable<DRMAgentPluginServiceListenerImpl>(this) {
				private int[] blockKey = new int[0];

				@Override
				protected void safeRun(final DRMAgentPluginServiceListenerImpl listener)
				{
					final DRMAgentServiceManager manager = listener.managerReference.get();
					if (manager == null) {
						CoreManager.aLog();
						new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decodeIntPairs(new int[4], 7).intern());
						return;
					}

					// An output violation gets its own description. Any other plugin error gets
					// one that includes the root error description.
					if (errorInfo.getPluginAgentErrorCode() == PluginAgentErrorCode.PLUGIN_AGENT_OUTPUT_VIOLATION_ERROR) {
						// The tracker never got a service, so the two-argument overload finishes
						// it at once. It leaves closedTrackers, the listener is told its
						// association failed with this error, and the queue is drained.
						manager.disassociateTracker(DRMAgentPluginServiceListenerImpl.this.tracker, new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(decodeIntPairs(new int[28], 53).intern()).build());
					}
					else {
						manager.disassociateTracker(DRMAgentPluginServiceListenerImpl.this.tracker, new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(decodeIntPairs(new int[18], 35).intern() + errorInfo.getRootErrorDescription() + decodeIntPairs(new int[2], 1).intern()).build());
					}
				}

				// Decodes an obfuscated string literal stored as pairs of ints
				private String decodeIntPairs(final int[] array, final int size) {
					char[] block_char_array = new char[4];
					char[] decoded_char_array = new char[array.length << 1];
					// Cloned so that whatever IntBlockCipher does to its key leaves blockKey as it
					// was for the next call; the input must hold an even number of ints.
					int[] decrypted_int_array = blockKey.clone();
					int i = 0;
					while (i < array.length) {
						block_char_array[0] = (char)(array[i] >> 16);
						block_char_array[1] = (char)array[i];
						block_char_array[2] = (char)(array[i+1] >> 16);
						block_char_array[3] = (char)array[i+1];
						IntBlockCipher.process(block_char_array, decrypted_int_array, false);
						decoded_char_array[(i << 1)]   = block_char_array[0];
						decoded_char_array[(i << 1)+1] = block_char_array[1];
						decoded_char_array[(i << 1)+2] = block_char_array[2];
						decoded_char_array[(i << 1)+3] = block_char_array[3];
						i+=2;
					}
					// Four chars are produced per two ints, and size cuts the result: for example,
					// 28 ints give 56 chars and a size of 53 keeps the first 53.
					return new String(decoded_char_array, 0, size);
				}
			});
		}

		// Decodes an obfuscated string literal
		private static String decryptString(String encoded, String stateSeed, String mixSeed, int offset, char mask) {
			char[] mixChars = (mixSeed != null ? mixSeed.toCharArray() : (char[])null);
			char[] stateChars = (stateSeed != null ? stateSeed.toCharArray() : (char[])null);
			char[] source = (encoded != null ? encoded.toCharArray() : (char[])null);
			// The seed arrays are cloned before being changed; stateSeed needs at least 1 char and
			// mixSeed at least 3, since elements 0 and 2 are set.
			stateChars = stateChars.clone();
			mixChars = mixChars.clone();
			stateChars[0] = (char)(stateChars[0] ^ mask);
			mixChars[2] = (char)(mixChars[2] + (char)offset);
			final int limit = source.length;

			char[] result = new char[limit];
			for (int i = 0;i < limit; i++) {
				CharArrayMixer.mix(stateChars, mixChars, i);
				// After CharArrayMixer.mix updates the state for position i, each char is XORed
				// with state char (i + 3) % 4 and the static values; the cast to char keeps the
				// low 16 bits of the long result.
				result[i] = (char)(int)(source[i] ^ stateChars[(i+3) % 4] ^ decodeKey ^ decodeOffset ^ decodeMask);
			}
			return new String(result);
		}
    }

	private int superHashCode() {
		return super.hashCode();
	}

	// The class's hidden strings stay as they are: this hands back the table's chars unchanged, decoding nothing.
	private static String decodeString(int length, char key, int offset) {
		// key is not used, and offset plus length must stay within the 3881-char table or the
		// String constructor throws IndexOutOfBoundsException: for example, (12, key, 0) takes
		// chars 0 to 11.
		return new String(charTable, offset, length);
	}

	/**
	 * The same erased-cast rethrow as sneakyThrow, used where a checked exception must escape
	 * without being declared.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * One request for a DRM agent service and where it stands: queued, pending (service requested), associated
	 * (service opened) or closed.
	 */
	final class DRMAgentServiceStateTracker {
		private final DRMAgentServiceRequest request;
		/**
		 * Null until onServiceReady stores it. disassociateTracker and drainPendingTrackers treat
		 * a null service like a Closed one.
		 */
		private DRMAgentService service;
		/**
		 * Set by promoteToAssociated and not cleared. It decides whether an ending tracker is
		 * reported as disassociated or as failed association.
		 */
		private boolean associated;
		/**
		 * opening and opened feed only toString; markOpened clears opening when the service
		 * reports it is open.
		 */
		private boolean opening;
		private boolean opened;
		/**
		 * Set by requestLicense so that prepareTracker asks for a license at most once before
		 * promoting.
		 */
		private boolean licenseRequested;
		/**
		 * Read by the final callbacks in disassociateTracker. Its defaults there are set only when
		 * this is null, while shutdownDrmAgent, onDrmAgentFailed and the two-argument
		 * disassociateTracker overwrite it.
		 */
		private VSTBErrorInfo disassociationError;

		/**
		 * Starts with no service, no flags set and no error, as a queued request.
		 */
		DRMAgentServiceStateTracker(DRMAgentServiceRequest request) {
			this.request = request;
		}

		DRMAgentServiceRequest getRequest() {
			return request;
		}

		DRMAgentService getService() {
			return service;
		}

		void setService(DRMAgentService service) {
			this.service = service;
		}

		boolean isAssociated() {
			return associated;
		}

		void markAssociated() {
			associated = true;
		}

		void markOpening() {
			opening = true;
		}

		void markOpened() {
			opening = false;
			opened = true;
		}

		void markLicenseRequested() {
			licenseRequested = true;
		}

		boolean getHasRequestedLicense() {
			return licenseRequested;
		}

		VSTBErrorInfo getDisassociationError() {
			return disassociationError;
		}

		void setDisassociationError(VSTBErrorInfo error) {
			this.disassociationError = error;
		}

		/** Tells the manager's listener that the request's agent failed. */
		void notifyListenerOfFailure(PluginAgentErrorInfo errorInfo) {
			// As an inner class, the tracker reaches the manager's current listener. The error is
			// built from the plugin error alone, with no description added.
			listener.onDrmAgentAssociationFailed(request, new VSTBErrorInfo.Builder(errorInfo).build());
		}

		@Override
		public String toString() {
			// For example, an associated tracker whose service has opened prints as
			// DRMAgentServiceStateTracker[request, associated, opened], where request is the
			// request's own text.
			return "DRMAgentServiceStateTracker[" + request + (associated ? ", associated" : "")
					+ (opening ? ", opening" : "") + (opened ? ", opened" : "") + "]";
		}
	}
}
