package com.ixletor.vstb.hidden.player.v4.manager.player;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterfaceListenerModel;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Handles player requests from the client, and notifies when players are associated, disassociated or have
 * encountered some error.
 */

public class PlayerRequestManager {

	/*
	 * The plugin interface, listener, and requests.
	 */
	private final PlayerPluginInterface pluginInterface;
	PlayerRequestManagerListener listener;
	private final SerialThreadPool pool;

	/*
	 * Association requests. Lists are ordered from oldest to youngest.
	 */
	private final List<PlayerStateTracker> queuedTrackers;
	private final List<PlayerStateTracker> startingTrackers;
	final List<PlayerStateTracker> preparedTrackers;
	private final List<PlayerStateTracker> idleTrackers;

	/**
	 * Flag that indicates whether the manager is running. It is set to {@code false} by
	 * {@link PlayerRequestManager#shutdown()}. While it is false, any call to
	 * {@link PlayerRequestManager#requestPlayer(PlayerRequest)} fails immediately.
	 */
	private boolean running;

	/**
	 * Constructs a new {@code PlayerRequestManager} that assumes the given {@code PlayerPluginInterface} will limit the number
	 * of players returned.
	 *
	 * @param pluginInterface A plugin interface able to provide a number of simultaneous {@link PlayerInterface}s. This value must
	 *                        be greater than 0.
	 */
	public PlayerRequestManager(PlayerPluginInterface pluginInterface, SerialThreadPool pool){
		Validate.isTrue(pluginInterface.getNumberOfSimultaneousPlayerInstancesAllowed() > 0);
		this.pool = pool;

		this.pluginInterface = pluginInterface;
		queuedTrackers = new ArrayList<>();
		startingTrackers = new ArrayList<>();
		preparedTrackers = new ArrayList<>();
		idleTrackers = new ArrayList<>();

		running = true;
	}

	/**
	 * Returns the {@link PlayerPluginInterface} provided in the constructor.
	 */
	public PlayerPluginInterface getPlayerPluginInterface(){
		return pluginInterface;
	}

	/**
	 * Sets the listener to notify whenever a {@link PlayerInterface} is associated or failed to be associated. Call this
	 * method before the manager can be used.
	 *
	 * @param listener The listener to notify
	 */
	public void setListener(PlayerRequestManagerListener listener){
		this.listener = listener;
	}

	/**
	 * Gets the {@link PlayerRequestManagerListener} that is notified whenever a {@link PlayerInterface} is associated or
	 * failed to be associated.
	 */
	public PlayerRequestManagerListener getListener(){
		return listener;
	}

	/**
	 * Requests for a new {@code PlayerInterface} to be generated. The client will notify of the completion of this request
	 * through the {@code PlayerRequestManagerListener} that was set.
	 *
	 * @param request The request to provide to the corresponding {@code PlayerRequestManagerListener}.
	 */
	public void requestPlayer(PlayerRequest request){
		CoreManager.aLog();
		new StringBuilder().append(decodeString(12, '\0', 0).intern()).append(request);
		if (running == false){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(15, '\0', 12).intern()).append(request).append(decodeString(21, '\ueb95', 27).intern());
			listener.onPlayerAssociationFailed(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
					.setErrorDescription(decodeString(68, '\0', 48).intern()).build());
		} else{
			queuedTrackers.add(new PlayerStateTracker(request));
			if (availableSlots() <= 0){
				if (preparedTrackers.isEmpty() == false){
					PlayerStateTracker toRelease = preparedTrackers.get(0);
					CoreManager.aLog();
					new StringBuilder().append(decodeString(14, '\ue3f3', 116).intern()).append(toRelease).append(decodeString(32, '\u4f3f', 130).intern());
					toRelease.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED)
							.setErrorDescription(decodeString(129, '\0', 162).intern()).build());
					releaseTracker(toRelease);
				}
			}
			updateAssociations();
		}
	}

	/**
	 * Requests for the new {@code PlayerInterface} associated with the given {@code PlayerRequest} to be prepared. If no
	 * prepared {@code PlayerInterface} is associated with the request, the association is released instead.
	 *
	 * @param request The request with which a new {@code PlayerInterface} was previously associated
	 */
	public void requestPlayerPrepare(PlayerRequest request){
		PlayerStateTracker tracker = findAnyTracker(request);
		if (tracker == null){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(29, '\u68c1', 291).intern()).append(request).append(decodeString(37, '\0', 320).intern());
			notifyDisassociated(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
					.setErrorDescription(decodeString(100, '\u5f23', 357).intern()).build());
		} else if (preparedTrackers.contains(tracker) == false){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(29, '\u68c1', 291).intern()).append(request).append(decodeString(40, '\0', 457).intern());
			if (tracker.getDisassociationError() == null){
				tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
						.setErrorDescription(decodeString(74, '\u3e29', 497).intern()).build());
			}
			releaseTracker(tracker);
		} else if (tracker.getPlayerInterface() == null){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(29, '\u68c1', 291).intern()).append(request).append(decodeString(40, '\uef78', 571).intern());
			if (tracker.getDisassociationError() == null){
				tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
						.setErrorDescription(decodeString(80, '\uc459', 611).intern()).build());
			}
			releaseTracker(tracker);
		} else{
			CoreManager.aLog();
			new StringBuilder().append(decodeString(36, '\ub01d', 691).intern()).append(request);
			tracker.getPlayerInterface().prepare();
		}
	}

	/**
	 * Shuts down a given {@link PlayerInterface} matching the given {@link PlayerRequest}.
	 *
	 * @return {@code true} if a {@link PlayerInterface} matching the given request was found
	 */
	public boolean shutdownPlayer(PlayerRequest request){
		CoreManager.aLog();
		new StringBuilder().append(decodeString(36, '\0', 727).intern()).append(request);
		boolean shutdown = false;
		PlayerStateTracker tracker = findTracker(request, queuedTrackers);
		if (tracker != null){
			tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
					.setErrorDescription(decodeString(121, '\u3794', 763).intern() + request).build());
		}
		if (tracker == null){
			tracker = findTracker(request, startingTrackers);
		}
		if (tracker != null){
			tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
					.setErrorDescription(decodeString(125, '\u2b34', 884).intern() + request).build());
		}
		if (tracker == null){
			tracker = findTracker(request, preparedTrackers);
		}
		if (tracker == null){
			for (PlayerStateTracker potential : idleTrackers){
				if (potential.getRequest() == request){
					CoreManager.aLog();
					new StringBuilder().append(decodeString(28, '\0', 1009).intern()).append(request).append(decodeString(10, '\0', 1037).intern());
					shutdown = true;
					PlayerInterface pi = potential.getPlayerInterface();
					if (pi != null){
						if (pi.getState() == PlayerInterface.State.CLOSED){
							CoreManager.aLog();
							new StringBuilder().append(decodeString(76, '\0', 1047).intern()).append(pi);
							releaseTracker(potential);
						}
					}
					break;
				}
			}
		}
		if (tracker != null){
			releaseTracker(tracker);
		} else if (shutdown == false){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(19, '\u47fe', 1123).intern()).append(request).append(decodeString(51, '\0', 1142).intern());
			return false;
		}
		return true;
	}

	/**
	 * Finds the {@code PlayerStateTracker} associated with the given {@code PlayerRequest} in the given {@code List}.
	 *
	 * @param request The request to look for
	 * @param list    The list to look through
	 *
	 * @return {@code null} if the request was not found.
	 */
	private PlayerStateTracker findTracker(PlayerRequest request, List<PlayerStateTracker> list){
		for (PlayerStateTracker tracker : list){
			if (tracker.getRequest() == request){
				return tracker;
			}
		}
		return null;
	}

	/**
	 * Shuts down this manager. Queued requests are dropped, requests whose players are still being created fail, and
	 * prepared {@link PlayerInterface}s are closed. The listener is notified of the shutdown once nothing is left to
	 * clean up.
	 */
	public void shutdown(){
		running = false;
		CoreManager.aLog();
		new StringBuilder().append(decodeString(26, '\0', 1193).intern()).append(startingTrackers.size()).append(decodeString(10, '\u4ddb', 1219).intern()).append(preparedTrackers.size()).append(decodeString(11, '\u1541', 1229).intern()).append(idleTrackers.size()).append(decodeString(1, '\ud267', 1240).intern());
		queuedTrackers.clear();
		for (PlayerStateTracker tracker : startingTrackers){
			PlayerRequest request = tracker.getRequest();
			listener.onPlayerAssociationFailed(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
					.setErrorDescription(decodeString(126, '\u0e7f', 1241).intern() + request).build());
		}
		idleTrackers.addAll(startingTrackers);
		startingTrackers.clear();
		for (PlayerStateTracker tracker : preparedTrackers){
			tracker.getPlayerInterface().close();
			PlayerRequest request = tracker.getRequest();
			notifyDisassociated(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
					.setErrorDescription(decodeString(115, '\ub38f', 1367).intern() + request).build());
		}
		idleTrackers.addAll(preparedTrackers);
		preparedTrackers.clear();
		notifyShutdownIfIdle();
	}

	/**
	 * Logs the state of the different collections of player interfaces.
	 */
	private void logState(){
		CoreManager.aLog();
		new StringBuilder().append(decodeString(23, '\0', 1482).intern()).append(pluginInterface).append(decodeString(18, '\0', 1505).intern()).append(availableSlots()).append(decodeString(2, '\u5fca', 1523).intern());
		CoreManager.aLog();
		new StringBuilder().append(decodeString(23, '\0', 1525).intern()).append(queuedTrackers.size());
		for (PlayerStateTracker tracker : queuedTrackers){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(24, '\uff71', 1548).intern()).append(tracker);
		}
		CoreManager.aLog();
		new StringBuilder().append(decodeString(29, '\0', 1572).intern()).append(startingTrackers.size());
		for (PlayerStateTracker tracker : startingTrackers){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(29, '\u87c5', 1601).intern()).append(tracker);
		}
		CoreManager.aLog();
		new StringBuilder().append(decodeString(23, '\u133d', 1630).intern()).append(preparedTrackers.size());
		for (PlayerStateTracker tracker : preparedTrackers){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(24, '\u53a4', 1653).intern()).append(tracker);
		}
		CoreManager.aLog();
		new StringBuilder().append(decodeString(24, '\u7645', 1677).intern()).append(idleTrackers.size());
		for (PlayerStateTracker tracker : idleTrackers){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(25, '\u4457', 1701).intern()).append(tracker);
		}
	}

	/**
	 * Finds a {@code PlayerStateTracker} corresponding to the given {@code PlayerRequest}, no matter which list of
	 * trackers has the object.
	 *
	 * @param request The request to look for
	 *
	 * @return {@code null} if a corresponding tracker was not found
	 */
	private PlayerStateTracker findAnyTracker(PlayerRequest request){
		List<PlayerStateTracker> list = new ArrayList<>();
		list.addAll(startingTrackers);
		list.addAll(queuedTrackers);
		list.addAll(preparedTrackers);
		list.addAll(idleTrackers);
		return findTracker(request, list);
	}

	/**
	 * Returns the number of slots to start an association.
	 */
	private int availableSlots(){
		return getPlayerPluginInterface().getNumberOfSimultaneousPlayerInstancesAllowed()
				- startingTrackers.size()
				- preparedTrackers.size()
				- idleTrackers.size();
	}

	/**
	 * Closes, associates, or disassociates associations as necessary to match the preference from the client.
	 */
	private void updateAssociations(){
		removeClosedAssociations();
		trimToLimit();
		logState();
		startPendingRequests();
	}

	/**
	 * Removes the idle trackers whose player is missing or closed, and notifies their disassociation.
	 */
	private void removeClosedAssociations(){
		List<PlayerStateTracker> toDisassociate = new ArrayList<>();
		for (PlayerStateTracker tracker : idleTrackers){
			PlayerInterface pi = tracker.getPlayerInterface();
			if (pi == null || pi.getState() == PlayerInterface.State.CLOSED){
				PlayerRequest request = tracker.getRequest();
				CoreManager.aLog();
				new StringBuilder().append(decodeString(13, '\0', 1726).intern()).append(request).append(decodeString(45, '\0', 1739).intern());
				toDisassociate.add(tracker);
				notifyDisassociated(request, null);
			}
		}
		idleTrackers.removeAll(toDisassociate);
	}

	/**
	 * Fails the oldest queued requests until the queue fits the plugin's player limit.
	 */
	private void trimToLimit(){
		int limit = getPlayerPluginInterface().getNumberOfSimultaneousPlayerInstancesAllowed();
		while (queuedTrackers.size() > limit) {
			PlayerStateTracker tracker = queuedTrackers.remove(0);
			PlayerRequest request = tracker.getRequest();
			CoreManager.aLog();
			new StringBuilder().append(decodeString(27, '\0', 1784).intern()).append(request).append(decodeString(32, '\0', 1811).intern());
			listener.onPlayerAssociationFailed(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED)
					.setErrorDescription(decodeString(127, '\uf73c', 1843).intern()).build());
		}
	}
	/**
	 * Starts any pending requests for player instances, if there are available slots.
	 */
	private void startPendingRequests(){
		while (availableSlots() > 0 &&  queuedTrackers.isEmpty() == false){
			PlayerStateTracker tracker = queuedTrackers.remove(0);
			PlayerRequest request = tracker.getRequest();
			PlaybackItem playbackItem = request.getPlaybackItem();
			Context context = request.getContext();
			if (playbackItem == null || context == null){
				CoreManager.aLog();
				new StringBuilder().append(decodeString(9, '\ub01e', 1970).intern()).append(request).append(decodeString(68, '\ubc8e', 1979).intern());
				listener.onPlayerAssociationFailed(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
						.setErrorDescription(decodeString(139, '\0', 2047).intern() + request).build());
			} else{
				CoreManager.aLog();
				new StringBuilder().append(decodeString(35, '\u4044', 2186).intern()).append(tracker);
				startingTrackers.add(tracker);
				pluginInterface.requestPlayer(context, playbackItem, request.getPreparingViewGroup(), new PlayerPluginInterfaceListenerImpl
						(this, tracker));
			}
		}
	}

	/**
	 * Notify of the shutdown of this manager if all of the trackers have been handled.
	 */
	private void notifyShutdownIfIdle(){
		CoreManager.aLog();
		new StringBuilder().append(decodeString(33, '\0', 2221).intern()).append(startingTrackers.size()).append(decodeString(10, '\u4ddb', 1219).intern()).append(preparedTrackers.size()).append(decodeString(11, '\u1541', 1229).intern()).append(idleTrackers.size()).append(decodeString(1, '\ud267', 1240).intern());
		if (startingTrackers.isEmpty() && preparedTrackers.isEmpty() && idleTrackers.isEmpty()){
			if (null != listener){
				CoreManager.aLog();
				decodeString(17, '\0', 2254).intern();
				listener.onShutdown();
			}
		}
	}

	/**
	 * Removes the given {@code PlayerStateTracker} from the list that it lives in, and ensures that it either notifies the
	 * {@link PlayerRequestManagerListener#onPlayerAssociationFailed(PlayerRequest, VSTBErrorInfo)} method, closes its
	 * associated {@link PlayerInterface}, or notifies the {@link PlayerRequestManagerListener#onPlayerDisassociated(PlayerRequest, VSTBErrorInfo)}
	 * method.
	 *
	 * @param tracker The tracker to release
	 */
	final void releaseTracker(PlayerStateTracker tracker){
		CoreManager.aLog();
		new StringBuilder().append(decodeString(19, '\u802d', 2271).intern()).append(tracker);
		if (queuedTrackers.contains(tracker)){
			PlayerRequest request = tracker.getRequest();
			CoreManager.aLog();
			new StringBuilder().append(decodeString(39, '\0', 2290).intern()).append(request);
			if (tracker.getDisassociationError() == null){
				tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
						.setErrorDescription(decodeString(60, '\ud075', 2329).intern() + request).build());
			}
			queuedTrackers.remove(tracker);
			listener.onPlayerAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
		} else if (startingTrackers.contains(tracker)){
			PlayerRequest request = tracker.getRequest();
			CoreManager.aLog();
			new StringBuilder().append(decodeString(45, '\0', 2389).intern()).append(request);
			if (tracker.getDisassociationError() == null){
				tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
						.setErrorDescription(decodeString(93, '\u4473', 2434).intern() + request).build());
			}
			startingTrackers.remove(tracker);
			if (!idleTrackers.contains(tracker)) {
				CoreManager.aLog();
				new StringBuilder().append(decodeString(20, '\0', 2527).intern()).append(tracker.getRequest()).append(decodeString(37, '\0', 2547).intern());
				idleTrackers.add(tracker);
			}
			else {
				CoreManager.aLog();
				new StringBuilder().append(decodeString(22, '\0', 2584).intern()).append(tracker.getRequest()).append(decodeString(49, '\0', 2606).intern());
			}
		} else if (preparedTrackers.contains(tracker) || idleTrackers.contains(tracker)){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(53, '\0', 2655).intern()).append(tracker.getRequest());
			PlayerInterface pi = tracker.getPlayerInterface();
			if (pi != null && pi.getState() == PlayerInterface.State.PREPARING){
				CoreManager.aLog();
				new StringBuilder().append(decodeString(42, '\0', 2708).intern()).append(tracker).append(decodeString(33, '\0', 2750).intern());
				if (preparedTrackers.contains(tracker))
				{
					CoreManager.aLog();
					new StringBuilder().append(decodeString(14, '\ud09c', 2783).intern()).append(tracker.getRequest()).append(decodeString(56, '\0', 2797).intern());
					moveTracker(tracker, preparedTrackers, idleTrackers);
					if (pi.canInterruptPreparing()){
						pi.close();
					}
				}
				else {
					CoreManager.aLog();
					new StringBuilder().append(decodeString(16, '\0', 2853).intern())
						.append(tracker.getRequest()).append(decodeString(49, '\0', 2606).intern());
				}
			} else if (pi != null && pi.getState() != PlayerInterface.State.CLOSED){
				CoreManager.aLog();
				new StringBuilder().append(decodeString(32, '\ub4ea', 2869).intern()).append(tracker).append(decodeString(16, '\0', 2901).intern()).append(pi.getState());
				if (preparedTrackers.contains(tracker)){
					CoreManager.aLog();
					new StringBuilder().append(decodeString(14, '\ud09c', 2783).intern()).append(tracker.getRequest()).append(decodeString(37, '\0', 2547).intern());
					moveTracker(tracker, preparedTrackers, idleTrackers);
				}
				if (pi.getState() == PlayerInterface.State.CLOSING){
					CoreManager.aLog();
					new StringBuilder().append(decodeString(59, '\0', 2917).intern()).append(tracker);
				} else{
					CoreManager.aLog();
					new StringBuilder().append(decodeString(49, '\0', 2976).intern()).append(tracker);
					tracker.getPlayerInterface().close();
				}
			} else{
				CoreManager.aLog();
				new StringBuilder().append(decodeString(39, '\uce1d', 3025).intern()).append(tracker).append(decodeString(36, '\0', 3064).intern());
				preparedTrackers.remove(tracker);
				idleTrackers.remove(tracker);
				if (tracker.isAssociated()){
					CoreManager.aLog();
					new StringBuilder().append(decodeString(44, '\ucf1f', 3100).intern()).append(tracker);
					notifyDisassociated(tracker.getRequest(), tracker.getDisassociationError());
				} else{
					if (tracker.getDisassociationError() == null){
						tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
								.setErrorDescription(decodeString(104, '\ue3a3', 3144).intern(), String.valueOf(tracker.getRequest())).build());
					}
					CoreManager.aLog();
					new StringBuilder().append(decodeString(27, '\u50fe', 3248).intern()).append(tracker).append(decodeString(12, '\0', 3275).intern()).append(tracker.getDisassociationError());
					listener.onPlayerAssociationFailed(tracker.getRequest(), tracker.getDisassociationError());
				}
				if (!running)
					notifyShutdownIfIdle();
				else
					updateAssociations();
			}
		} else {
			PlayerRequest request = tracker.getRequest();
			CoreManager.aLog();
			new StringBuilder().append(decodeString(47, '\0', 3287).intern()).append(request);
			notifyDisassociated(request, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
					.setErrorDescription(decodeString(66, '\u17f7', 3334).intern() + request).build());
		}
	}

	/**
	 * Associates the given {@code PlayerInterface} to the given {@code PlayerStateTracker}.
	 *
	 * @param tracker The tracker to associate
	 * @param pi      The player to associate.
	 */
	private void associatePlayer(PlayerStateTracker tracker, PlayerInterface pi){
		if (startingTrackers.contains(tracker)){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(15, '\0', 3400).intern()).append(tracker.getRequest()).append(decodeString(42, '\u1b4b', 3415).intern());
			tracker.setPlayerInterface(pi);
			tracker.getPlayerInterface().addListener(new PlayerInterfaceListenerImpl(this, tracker));
			tracker.markAssociated();
			moveTracker(tracker, startingTrackers, preparedTrackers);
			listener.onPlayerAssociated(tracker.getRequest(), tracker.getPlayerInterface());
		} else {
			CoreManager.aLog();
			new StringBuilder().append(decodeString(15, '\0', 3400).intern()).append(tracker.getRequest()).append(decodeString(41, '\0', 3457).intern());
			pi.close();
			releaseTracker(tracker);
		}
	}

	/**
	 * Marks the given tracker as having failed, which puts it into the idle list in preparation for cleanup.
	 *
	 * @param tracker The tracker that failed
	 * @param error   The reason the tracker failed
	 */
	private void failTracker(PlayerStateTracker tracker, VSTBErrorInfo error){
		if (!idleTrackers.contains(tracker)){
			moveTracker(tracker, startingTrackers, idleTrackers);
		}
		tracker.setDisassociationError(error);
		releaseTracker(tracker);
	}

	/**
	 * Helper method to move a tracker from one list to another.
	 */
	private void moveTracker(PlayerStateTracker tracker, List<PlayerStateTracker> from, List<PlayerStateTracker> to){
		from.remove(tracker);
		to.add(tracker);
	}

	/**
	 * Notifies the client of the disassociation of the given player.
	 *
	 * @param request Request representing the player that was closed
	 * @param error   The reason the player was closed, or {@code null} if the player was closed on purpose
	 */
	private void notifyDisassociated(PlayerRequest request, VSTBErrorInfo error){

		if (listener == null){
			CoreManager.aLog();
			decodeString(16, '\uca00', 3498).intern();
			return;
		}
		CoreManager.aLog();
		new StringBuilder().append(decodeString(29, '\u1b32', 3514).intern()).append(request).append(decodeString(8, '\udcd6', 3543).intern()).append(error);
		listener.onPlayerDisassociated(request, error);
	}

	/**
	 * Listener on the player interface that handles the event notifications by calling the appropriate methods on the
	 * {@link PlayerRequestManager}.
	 */
	static final class PlayerInterfaceListenerImpl extends PlayerInterfaceListenerModel{

		private static long key = -8697361958800703855L;
		private static char[] encodedChars = new char[111];

		final StatisticLoggerUtility statistics;
		final PlayerStateTracker tracker;
		final WeakReference<PlayerRequestManager> managerRef;
		boolean reported;

		private PlayerInterfaceListenerImpl(PlayerRequestManager client, PlayerStateTracker tracker){
			this.managerRef = new WeakReference<PlayerRequestManager>(client);
			this.statistics = new StatisticLoggerUtility(tracker.getRequest().getPlaybackItem());
			this.tracker = tracker;
			this.reported = false;
		}

		@Override
		public final void onFailed(final PluginPlayerErrorInfo e){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(32, '\0', 0).intern()).append(e).append(decodeString(11, '\0', 32).intern()).append(tracker);
			PlayerRequestManager client = managerRef.get();
			if (client == null){
				CoreManager.aLog();
				new StringBuilder().append(decodeString(13, '\u71c4', 43).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeString(8, '\u951f', 56).intern());
				return;
			}
			client.pool.post(new WeakRunnable<PlayerInterfaceListenerImpl>(this){
				@Override
				protected void safeRun(PlayerInterfaceListenerImpl obj){
					PlayerRequestManager client = managerRef.get();
					if (client == null){
						CoreManager.aLog();
						new StringBuilder().append(decodeString(13, '\u71c4', 43).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeString(8, '\u951f', 56).intern());
						return;
					}
					tracker.setDisassociationError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
							.setInternalError(e).build());
					client.releaseTracker(tracker);
				}
			});
		}

		@Override
		public final void onStateChanged(final PlayerInterface.State state){
			CoreManager.aLog();
			new StringBuilder().append(decodeString(37, '\u2fc3', 64).intern()).append(tracker).append(decodeString(10, '\0', 101).intern()).append(state);
			PlayerRequestManager client = managerRef.get();
			if (client == null){
				CoreManager.aLog();
				new StringBuilder().append(decodeString(13, '\u71c4', 43).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeString(8, '\u951f', 56).intern());
				return;
			}
			client.pool.post(new WeakRunnable<PlayerInterfaceListenerImpl>(this){
				@Override
				protected void safeRun(PlayerInterfaceListenerImpl obj){
					PlayerRequestManager client = managerRef.get();
					if (client == null){
						CoreManager.aLog();
						new StringBuilder().append(decodeString(13, '\u71c4', 43).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeString(8, '\u951f', 56).intern());
						return;
					}
				}
			});
			client.pool.post(new StateChangeRunnable(this, this, state));
		}

		@Override
		public final void onMediaDescriptorAvailable(final MediaPlaylist playlist){
			PlayerRequestManager client = managerRef.get();
			if (client == null){
				CoreManager.aLog();
				new StringBuilder().append(decodeString(13, '\u71c4', 43).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeString(8, '\u951f', 56).intern());
				return;
			}
			client.pool.post(new WeakRunnable<PlayerInterfaceListenerImpl>(this){
				@Override
				protected void safeRun(PlayerInterfaceListenerImpl obj){
					PlayerRequestManager client = managerRef.get();
					if (client == null){
						CoreManager.aLog();
						new StringBuilder().append(decodeString(13, '\u71c4', 43).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeString(8, '\u951f', 56).intern());
						new StringBuilder().append(decryptString(new String(new char[4])).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decryptString(new String(new char[4])).intern());
						return;
					}
					client.listener.onMediaDescriptorAvailable(obj.tracker.getRequest(), playlist);
				}
			});
		}

		private static String decodeString(int length, char mask, int offset){
			char[] result = new char[ length ];
			for (int i = 0; i < length; i++) {
				result[i] = (char) (encodedChars[offset + i] ^ i * key ^ mask);
			}
			return new String(result);
		}

		private static int sequenceIndex = 0;
		private static int sequenceState = 1;
		private static long decodeKey = 3926598339219531602L;

		private static String decryptString(String paramString)
		{
			Object localObject;
			if (paramString != null)
			{
				sequenceIndex = (sequenceState + 19) % 128;
				if (sequenceIndex % 2 != 0)
				{
					localObject = paramString.toCharArray();
					((PlayerInterfaceListenerImpl)null).superHashCode();
				}
				else
				{
					localObject = paramString.toCharArray();
				}
			}
			else
			{
				localObject = paramString;
			}
			char[] arrayOfChar = CharCipher.transform(decodeKey, (char[])localObject);
			int i = 4;
			while (i < arrayOfChar.length)
			{
				sequenceState = (sequenceIndex + 7) % 128;
				if (sequenceState % 2 == 0)
				{
					arrayOfChar[i] = ((char)(int)(arrayOfChar[i] % arrayOfChar[(i >>> 5)] % ((i << 3) * decodeKey)));
					i += 119;
				}
				else
				{
					arrayOfChar[i] = ((char)(int)(arrayOfChar[i] ^ arrayOfChar[(i % 4)] ^ (i - 4) * decodeKey));
					i += 1;
				}
			}
			// The first four chars are the key prefix and are not part of the result
			return new String(arrayOfChar, 4, arrayOfChar.length - 4);
		}

		private int superHashCode()
		{
			return super.hashCode();
		}
	}

	/**
	 * Listening on the {@link PlayerPluginInterface} to get notified when a player instance has been created or has failed
	 * to be created.
	 */
	static final class PlayerPluginInterfaceListenerImpl implements PlayerPluginInterface.PlayerPluginInterfaceListener{

		private static int shift = 41;

		private final PlayerStateTracker tracker;
		private final WeakReference<PlayerRequestManager> managerRef;

		private PlayerPluginInterfaceListenerImpl(PlayerRequestManager client, PlayerStateTracker tracker){
			managerRef = new WeakReference<PlayerRequestManager>(client);
			this.tracker = tracker;
		}

		@Override
		public final void onPlayerCreated(final PlayerInterface playerInterface){
			PlayerRequestManager client = managerRef.get();
			if (client == null){
				CoreManager.aLog();
				new StringBuilder().append(decodeChars(133, 6, false, 13, new String(new char[13]))
						.intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeChars(131, 7, true, 8, new String(new char[8])).intern());
				return;
			}
			client.pool.post(new WeakRunnable<PlayerPluginInterfaceListenerImpl>(this){
				private long key = 9063350844284702288L;
				private char[] encodedChars = new char[21];

				@Override
				protected void safeRun(PlayerPluginInterfaceListenerImpl obj){
					PlayerRequestManager client = obj.managerRef.get();
					if (client == null){
						CoreManager.aLog();
						new StringBuilder().append(decodeString(13, '\u89a2', 0).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeString(8, '\0', 13).intern());
						return;
					}
					client.associatePlayer(obj.tracker, playerInterface);
				}

				private String decodeString(int length, char mask, int offset){
					char[] result = new char[ length ];
					for (int i = 0; i < length; i++) {
						result[i] = (char) (encodedChars[offset + i] ^ i * key ^ mask);
					}
					return new String(result);
				}
			});
		}

		@Override
		public final void onPlayerCreationFailed(final PluginPlayerErrorInfo errorInfo){
			PlayerRequestManager client = managerRef.get();
			if (client == null){
				CoreManager.aLog();
				new StringBuilder().append(decodeChars(133, 6, false, 13, new String(new char[13]))
						.intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeChars(131, 7, true, 8, new String(new char[8])).intern());
				return;
			}
			client.pool.post(new WeakRunnable<PlayerPluginInterfaceListenerImpl>(this){
				private char[] encodedChars = {};

				@Override
				protected void safeRun(PlayerPluginInterfaceListenerImpl obj){
					PlayerRequestManager client = obj.managerRef.get();
					if (client == null){
						CoreManager.aLog();
						new StringBuilder().append(decodeBytes(false, "",
								new int[4]).intern()).append(PlayerRequestManager.class.getSimpleName()).append(decodeBytes(true, null, new int[4]).intern());
						return;
					}
					client.failTracker(obj.tracker, new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
							.setErrorDescription(decodeBytes(false, "",
									new int[4]).intern()).setInternalError(errorInfo).build());
				}

				// params holds the start in the table, the length, a value to subtract and a rotation
				private String decodeBytes(boolean reverse, String source, int[] params){
					byte[] bits = null;
					if (source != null){
						try {
							bits = source.getBytes("ISO-8859-1");
						} catch (UnsupportedEncodingException e) {
							throw sneakyThrow(e);
						}
					}
					int start = params[0];
					int length = params[1];
					int subtract = params[2];
					int rotation = params[3];
					char[] chars = new char[length];
					System.arraycopy(encodedChars, start, chars, 0, length);
					if (bits != null){
						char[] unpacked = new char[length];
						char previous = '\0';
						for (int i = 0; i < length; i++){
							if (bits[i] == 1){
								unpacked[i] = (char) ((chars[i] << 1) + 1 - previous);
							} else{
								unpacked[i] = (char) ((chars[i] << 1) - previous);
							}
							previous = unpacked[i];
						}
						chars = unpacked;
					}
					if (rotation > 0){
						char[] copy = new char[length];
						System.arraycopy(chars, 0, copy, 0, length);
						System.arraycopy(copy, 0, chars, length - rotation, rotation);
						System.arraycopy(copy, rotation, chars, 0, length - rotation);
					}
					if (reverse){
						char[] reversed = new char[length];
						for (int i = 0; i < length; i++){
							reversed[i] = chars[length - i - 1];
						}
						chars = reversed;
					}
					if (subtract > 0){
						for (int i = 0; i < length; i++){
							chars[i] -= subtract;
						}
					}
					return new String(chars);
				}
			});
		}

		private static String decodeChars(int add, int rotation, boolean reverse, int length, String source){
			char[] sourceChars = source != null ? source.toCharArray() : null;
			char[] chars = new char[length];
			for (int i = 0; i < length; i++){
				chars[i] = (char) (sourceChars[i] + add);
				chars[i] -= shift;
			}
			if (rotation > 0){
				char[] copy = new char[length];
				System.arraycopy(chars, 0, copy, 0, length);
				System.arraycopy(copy, 0, chars, length - rotation, rotation);
				System.arraycopy(copy, rotation, chars, 0, length - rotation);
			}
			char[] result;
			if (reverse){
				result = new char[length];
				for (int i = 0; i < length; i++){
					result[i] = chars[length - i - 1];
				}
			} else{
				result = chars;
			}
			return new String(result);
		}

	}

	private static String decodeString(int length, char mask, int offset){
		char[] result = new char[ length ];
		for (int i = 0; i < length; i++) {
			result[i] = (char) (encodedChars[offset + i] ^ i * key ^ mask);
		}
		return new String(result);
	}

	// Rethrows any throwable without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static long key = 1805434111975747550L;

	private static char [] encodedChars = null;
	static{
		try {
			char[] chars = new char[ 3551 ];
			ByteBuffer.wrap(new String(new char[2 * 3551]).getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3551);
			encodedChars = chars;
		}
		catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}


}
