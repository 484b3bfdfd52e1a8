/*
 * Adapts the public client interface onto StreamConcurrencyManagerImpl, forwarding each call to
 * the manager passed in at construction. The two register methods store their listeners in the
 * manager, so later checks and heartbeats reach them. Only deleteStreamByDeviceId changes the
 * result type, turning the Status into its message string.
 */
package com.ixletor.concurrency.hidden;

import com.ixletor.concurrency.ConcurrentStreamListener;
import com.ixletor.concurrency.StreamConcurrencyCheckListener;
import com.ixletor.concurrency.StreamConcurrencyClient;
import com.ixletor.concurrency.hidden.model.response.Status;
import com.ixletor.concurrency.model.ConcurrentStreamRecord;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.util.List;

public class StreamConcurrencyClientImpl implements StreamConcurrencyClient {

	private StreamConcurrencyManagerImpl mManager;

	public StreamConcurrencyClientImpl(StreamConcurrencyManagerImpl manager) {
		mManager = manager;
	}

	@Override
	public void registerConcurrentStreamsListener(ConcurrentStreamListener listener) {
		// This listener is the one the manager calls from notifyLimitReached, so it is replaced
		// rather than added to.
		mManager.setListener(listener);
	}

	@Override
	public void registerStreamConcurrencyCheckListener(StreamConcurrencyCheckListener listener) {
		// This listener receives every check outcome the manager routes through
		// onNetworkRequestComplete, and also DELETE outcomes when playback pauses or stops.
		mManager.setStreamConcurrencyCheckListener(listener);
	}

	@Override
	public void getAllStreams(FutureListener<List<ConcurrentStreamRecord>> callback) {
		mManager.getAllStreams(callback);
	}

	@Override
	public void requestStreamConcurrencyCheck(StreamConcurrencyCheckListener listener) {
		CoreManager.aLog();
		mManager.requestStreamConcurrencyCheck(listener);
	}

	@Override
	public void startStreamConcurrencyHeartbeat(StreamConcurrencyCheckListener listener) {
		CoreManager.aLog();
		mManager.startStreamConcurrencyHeartbeat(listener);
	}

	@Override
	public void stopStreamConcurrencyHeartbeat(StreamConcurrencyCheckListener listener) {
		CoreManager.aLog();
		mManager.stopStreamConcurrencyHeartbeat(listener);
	}

	@Override
	public void deleteStreamByDeviceId(String deviceId, final FutureListener<String> callback) {
		CoreManager.aLog();
		// Adapts FutureListener<Status> to FutureListener<String> by passing on only the status
		// message. The tag is passed through unchanged, and a null callback drops the outcome.
		mManager.deleteStreamByDeviceId(deviceId, new FutureListener<Status>() {

			@Override
			public void onSuccess(Object tag, Status result) throws Exception {
				if (callback != null)
					callback.onSuccess(tag, result.getMessage());
			}

			@Override
			public void onError(Object tag, ErrorInfo errorInfo) {
				if (callback != null)
					callback.onError(tag, errorInfo);
			}
		});
	}
}
