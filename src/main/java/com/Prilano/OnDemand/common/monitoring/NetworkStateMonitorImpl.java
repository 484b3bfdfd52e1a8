/*
 * Tracks the type of the active network and spreads each change to an event bus and to registered
 * listeners. The constructor reads the starting type; start and stop register and unregister one
 * connectivity broadcast receiver, guarded by a flag so repeated calls do nothing. Each broadcast
 * first posts the previous type, then on connect stores the new type, calls listeners on the main
 * thread and posts the available and changed events; on disconnect it resets the type to 0 and
 * posts only the not-available event. The stored type is shared between the receiver, registration
 * and the listener callbacks.
 */
package com.Prilano.OnDemand.common.monitoring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Prilano.OnDemand.common.event.NetworkAvailableEvent;
import com.Prilano.OnDemand.common.event.NetworkNotAvailableEvent;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;

import java.util.concurrent.ConcurrentHashMap;

public class NetworkStateMonitorImpl implements NetworkStateMonitor {
	private static final String TAG_NAME = NetworkStateMonitorImpl.class.getSimpleName();
	/**
	 * isCurrentMainThread treats the thread whose id equals this value as the main thread.
	 */
	private static final int MAIN_THREAD_ID = 1;

	private Logger logger = Loggers.logger;

	private final Context context;
	private final ConnectivityManager connectivityManager;
	private final EventBus eventBus;
	private final Dispatcher mainWorker;
	private final IntentFilter intentFilter;
	private final ConnectivityChangeReceiver networkStateMonitorBroadcastReceiver;

	/**
	 * Keyed by hashCode, so two listeners with equal hash codes replace each other, and
	 * unregistering removes whichever is stored under that hash; the concurrent map lets
	 * notification iterate while registrations change.
	 */
	private final ConcurrentHashMap<Integer, NetworkStateChangeListener> registeredListeners;

	/**
	 * Type of the active network, or 0 if none is connected. Connected broadcasts set the type
	 * and a disconnect resets it to 0.
	 */
	private Integer currentNetworkState;

	/**
	 * Guards the receiver so it is registered at most once and only unregistered while registered,
	 * since unregistering an unregistered receiver throws.
	 */
	private boolean isActive = false;

	public NetworkStateMonitorImpl(Context context, WorkerProvider workerFactory, EventBus eventBus) {
		this.context = context;
		this.eventBus = eventBus;
		this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Must run after connectivityManager is assigned, because it reads the active network from
		// it.
		initCurrentNetworkState();
		this.mainWorker = workerFactory.getMainWorker();
		this.intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		this.networkStateMonitorBroadcastReceiver = new ConnectivityChangeReceiver();
		this.registeredListeners = new ConcurrentHashMap<Integer, NetworkStateChangeListener>();
	}

	@Override
	public void startMonitoringNetworkState() {
		if (false == isActive) {
			context.registerReceiver(networkStateMonitorBroadcastReceiver, intentFilter);
			isActive = true;
		}
		logger.debug(TAG_NAME, "startMonitoringNetworkState()");
	}

	@Override
	public void stopMonitoringNetworkState() {
		if (isActive) {
			context.unregisterReceiver(networkStateMonitorBroadcastReceiver);
			isActive = false;
		}
		logger.debug(TAG_NAME, "stopMonitoringNetworkState()");
	}

    @Override
    public boolean isNetworkAvailable() {
        boolean result = false;
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                result = true;
            }
        }
        return result;
    }

	@Override
	public void registerForNetworkStateChange(NetworkStateChangeListener listener) {
		logger.debug(TAG_NAME, "registerForNetworkStateChange currentState=" + currentNetworkState + " " + listener);
		registeredListeners.put(listener.hashCode(), listener);
		// The new listener gets the current type at once, on the caller's thread, so it needn't
		// wait for the next broadcast.
		listener.onNetworkStateChanged(currentNetworkState);
	}

	@Override
	public void unregisterForNetworkStateChange(NetworkStateChangeListener listener) {
		logger.debug(TAG_NAME, "unregisterForNetworkStateChange currentState=" + currentNetworkState + " " + listener);
		registeredListeners.remove(listener.hashCode());
	}

	private void notifyNetworkStateChanged() {
		// The runnable reads the stored type when it runs, so a posted notification may deliver a
		// newer value than the one that caused it.
		executeOnMainThread(new Runnable() {
			@Override
			public void run() {
				logger.debug(TAG_NAME, "notifyNetworkStateChanged " + registeredListeners.size() + "listeners");
				for (NetworkStateChangeListener listener : registeredListeners.values()) {
					listener.onNetworkStateChanged(currentNetworkState);
				}
			}
		});
	}

	private void executeOnMainThread(Runnable runnable) {
		if (isCurrentMainThread()) {
			runnable.run();
		} else {
			// Posting keeps every listener call on the main worker's thread.
			mainWorker.post(runnable);
		}
	}

	private boolean isCurrentMainThread() {
		return (Thread.currentThread().getId() == MAIN_THREAD_ID);
	}

	private void initCurrentNetworkState() {
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			this.currentNetworkState = activeNetworkInfo.getType();
		} else {
			this.currentNetworkState = 0;
		}

	}

	private final class ConnectivityChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Built before the type is updated, so it carries the type from before this broadcast.
			NetworkChangeEventForWhereAMICall whereAmIEvent = new NetworkChangeEventForWhereAMICall(currentNetworkState);
			eventBus.notifyListeners(NetworkChangeEventForWhereAMICall.class, whereAmIEvent);
			final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
				NetworkAvailableEvent networkAvailableEvent = new NetworkAvailableEvent();
                eventBus.notifyListeners(NetworkAvailableEvent.class, networkAvailableEvent);

				// Stored before notifying, so listeners and the changed event both see the new
				// type.
				currentNetworkState = activeNetworkInfo.getType();
				notifyNetworkStateChanged();
				NetworkMonitorConnectivityStateChangedEvent connectivityChangeEvent =
                        new NetworkMonitorConnectivityStateChangedEvent(currentNetworkState);
                eventBus.notifyListeners(NetworkMonitorConnectivityStateChangedEvent.class, connectivityChangeEvent);
			} else {
                // A disconnect notifies only the event bus. Listeners are not called and the
                // stored type is reset to 0.
                currentNetworkState = 0;
                NetworkNotAvailableEvent networkNotAvailable = new NetworkNotAvailableEvent();
                eventBus.notifyListeners(NetworkNotAvailableEvent.class, networkNotAvailable);
			}
		}
	}
}
