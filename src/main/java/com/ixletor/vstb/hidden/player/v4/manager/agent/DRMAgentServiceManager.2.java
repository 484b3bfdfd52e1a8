package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.g;

public class DRMAgentServiceManager
{
	/**
	 * This state machine keep tracks of the various states of a DRM Agent Service and 
	 * which ones are associated / disassociated
	 */
	private final DRMAgentPluginInterface pluginInterface;
	DRMAgentServiceManagerListener listener = null;

	final SerialThreadPool threadPool;

	private final Set<DRMAgentServiceStateTracker> activeTrackers;
	
	private final Set<DRMAgentServiceStateTracker> pendingStateTrackers;
	
	private final Set<DRMAgentServiceStateTracker> activeStateTrackers;
	
	// On shutdown, pending and associated trackers are moved here
	//
	private final Set<DRMAgentServiceStateTracker> closedTrackers;

	// True until shutdown; afterwards no new requests are accepted
	//
	private boolean accepting;
	
	
	
	public DRMAgentServiceManager(final DRMAgentPluginInterface pluginInterface, final SerialThreadPool threadPool)
	{
		super();
		g.a(pluginInterface.getNumberOfSimultaneousServicesAllowed() > 0);
		this.threadPool = threadPool;
		this.pluginInterface = pluginInterface;
		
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
		CoreManager.aLog();
		new StringBuilder().append(decodeString(12, '\u150e', 0).intern()).append(request);

		if ( ! accepting)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(15, '\uf050', 12).intern()).append(request).append(decodeString(21, '\0', 27).intern());
			listener.onDrmAgentAssociationFailed(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decodeString(83, '\ua7f7', 48).intern()).build());
			return;
		}
		// Matching is by reference, not equals(). A repeat of the same request object returns
		// without any listener callback.
		boolean alreadyTracking = false;
		for (DRMAgentServiceStateTracker tracker : activeTrackers)
		{
			switch (tracker == null ? 107 : tracker.getRequest() == request ? 55 : 109)
			{
				case 55:
					alreadyTracking = true;
			    break;
			}
		}
		CoreManager.aLog();
		new StringBuilder().append(decodeString(17, '\ufc9b', 131).intern()).append(alreadyTracking);
		if (alreadyTracking)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(7, '\u0785', 358).intern()).append(request).append(decodeString(57, '\0', 365).intern());
			return;
		}
		
		// The new request is recorded before the slot check, so it stays tracked even when this
		// call only evicts and returns without draining.
		activeTrackers.add(new DRMAgentServiceStateTracker(request));
		
		// If no slots are available, kick one off the line to make room for 
		// this last service to initialize
		switch (countAvailableSlots() == 0 ? 50 : 65)
		{
		case 50:
			if ( ! activeStateTrackers.isEmpty())
			{
				// The sets keep insertion order, so this picks the longest-associated tracker. Its
				// max-count error is set before shutdownDrmAgent so the disassociation carries
				// that reason.
				final DRMAgentServiceStateTracker stopIt = activeStateTrackers.iterator().next();
				CoreManager.aLog();
				new StringBuilder().append(decodeString(26, '\0', 148).intern()).append(stopIt).append(decodeString(42, '\0', 174).intern());
				stopIt.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED).setErrorDescription(decodeString(142, '\uacd3', 216).intern()).build());
				shutdownDrmAgent(stopIt.getRequest());
				return;
			}
		}
		
		// Also reached when no slot is free but nothing is associated yet, since there is nothing
		// to evict.
		drainPendingTrackers();
	}
	
	
	public void requestDrmAgentServiceOpen(final DRMAgentServiceRequest request, final PlayerPluginInterface pluginInterface, final PlayerInterface playerInterface)
	{
		if ( ! accepting)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(15, '\uf050', 12).intern()).append(request).append(decodeString(21, '\0', 27).intern());
			listener.onDrmAgentAssociationFailed(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decodeString(81, '\u25c5', 422).intern()).build());
			return;
		}
		// The lookup covers every set, including closed ones, so a found tracker may still not be
		// associated.
		final DRMAgentServiceStateTracker tracker = findTracker(request);
		if (tracker == null)
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(34, '\ufbaa', 503).intern()).append(request).append(decodeString(20, '\u9b3e', 537).intern());
			listener.onDrmAgentDisassociated(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(85, '\0', 557).intern()).build());
			return;
		}
		// A tracker that is known but not associated cannot be opened; it is disassociated with an
		// error instead of being left waiting.
		if ( ! activeStateTrackers.contains(tracker))
		{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(31, '\ufac8', 642).intern()).append(request).append(decodeString(19, '\0', 673).intern());
			tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(56, '\uce84', 692).intern()).build());
			disassociateTracker(tracker);
			return;
		}

		final DRMAgentService service = tracker.getService();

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
		// The tracker is marked before open() runs, so it already shows Opening if the service
		// reports back during the call.
		tracker.markOpening();
		service.open(pluginInterface, playerInterface);
	}

	
	public void shutdownDrmAgent(final DRMAgentServiceRequest request)
	{
		CoreManager.aLog();
		new StringBuilder().append(decodeString(38, '\u6642', 866).intern()).append(request);
		
		// The sets are searched in order: accepted, pending, associated, then closed. The first
		// match by reference wins.
		DRMAgentServiceStateTracker tracker = null;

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
			// Only a pending tracker gets the max-count error here. A tracker found in the other
			// sets keeps whatever error it already had.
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
		boolean closedCheck = false;
		// A closed tracker is only logged. It is not disassociated again.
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
	 * Initiate shutdown - fail all pending and associated trackers,
	 * close the associated services and move them all to the closed set.
	 */	
	public void shutdown()
	{
		// This is cleared first, so any request made while shutdown runs is refused rather than
		// tracked.
		accepting = false;
		
		CoreManager.aLog();
		new StringBuilder().append(decodeString(26, '\u95e6', 1068).intern()).append(pendingStateTrackers.size()).append(decodeString(10, '\0', 1094).intern()).append(activeStateTrackers.size()).append(decodeString(11, '\uc9fc', 1104).intern()).append(closedTrackers.size()).append(decodeString(1, '\ue527', 1115).intern());
		
		// Accepted trackers that never went pending or associated are dropped with no listener
		// callback.
		activeTrackers.clear();

		for (DRMAgentServiceStateTracker tracker : pendingStateTrackers)
		{
			listener.onDrmAgentAssociationFailed(tracker.getRequest(), new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(117, '\0', 1116).intern()).build());
		}
		
		// Each pending request is told it failed before its tracker moves to the closed set.
		closedTrackers.addAll(pendingStateTrackers);
		pendingStateTrackers.clear();
		
		for (DRMAgentServiceStateTracker tracker : activeStateTrackers)
		{
			// The service is closed before the listener is told, and the trackers move to the
			// closed set only after every one has been handled.
			tracker.getService().close();
			listener.onDrmAgentAssociationFailed(tracker.getRequest(), new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription(decodeString(41, '\0', 1233).intern()).build());
		}		
		closedTrackers.addAll(activeStateTrackers);
		activeStateTrackers.clear();
		
		checkForShutdown();
	}
	//#############################################################################
	//	Open Close State machine / handlers
	//#############################################################################
	private DRMAgentServiceStateTracker findTracker(final DRMAgentServiceRequest request)
	{
		// The sets are searched in a fixed order: pending, accepted, associated, then closed. A
		// tracker in more than one set is found in the first of these.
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

	
	/**
	 * Trackers in activeTrackers are not counted. With a maximum of 2, one associated, no closed
	 * and one pending, this returns 0.
	 */
	private int countAvailableSlots()
	{
		final int maxSimultaneousServicesAllowed = getAgentPluginInterface().getNumberOfSimultaneousServicesAllowed();
		final int numActiveStateTrackers = activeStateTrackers.size();
		final int numClosedTrackers = closedTrackers.size();
		final int numPendingTrackers = pendingStateTrackers.size();

		// Closed trackers still take a slot, so after shutdown the count can drop to zero or
		// below.
		final int numAvailableSlots = maxSimultaneousServicesAllowed - numActiveStateTrackers - numClosedTrackers - numPendingTrackers;
		
		CoreManager.aLog();
		new StringBuilder().append(decodeString(15, '\0', 1274).intern()).append(numAvailableSlots).append(decodeString(15, '\0', 1289).intern()).append(maxSimultaneousServicesAllowed).append(decodeString(9, '\0', 1304).intern()).append(numActiveStateTrackers).append(decodeString(10, '\0', 1313).intern()).append(numClosedTrackers).append(decodeString(7, '\u987f', 1323).intern()).append(numPendingTrackers).append(decodeString(1, '\ue527', 1115).intern());
		
		return numAvailableSlots;
	}

	static int indexStart = 0;
	static int currentIndex = 1;
	
	private static char[] charTable;
}
