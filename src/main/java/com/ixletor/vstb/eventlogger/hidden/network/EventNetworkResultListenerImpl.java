/*
 * Turns the server's answer to one batch upload of logged events into a success or failure
 * callback for that batch's event ids. onFinished first hands the raw response text to the plugin
 * responder. It then reads the integer status from the JSON body: OK and DEBUG_VALIDATION_FAILED
 * report success, an authentication failure may raise a device-session-stale plugin error, and a
 * payload-too-large status shrinks the dispatcher's batch size. Every other status, an unparseable
 * body and a transport error from onError report failure with a status code.
 */
package com.ixletor.vstb.eventlogger.hidden.network;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.hidden.consumer.EventNetworkDispatcherImpl;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventNetworkResultListenerImpl extends NetworkResponseListenerModel {
	/**
	 * Receives the outcome for the ids of one request; the list passed is this object's own copy,
	 * the same instance on every call.
	 */
	public interface DispatchResultListener {
		public void onDispatchSuccess(List<Integer> ids);

		public void onDispatchError(List<Integer> ids, int errorCode);
	}

	/**
	 * 12 * 60 * 60 * 1000 = 43,200,000 ms, small enough for the int arithmetic done before
	 * widening to long.
	 */
	private static final long DEVICE_SESSION_STALE_INTERVAL = 12 * 60 * 60 * 1000; // 12 hour

	public interface ResponseJsonKeys {
		public static final String NAME = "name";
		public static final String STATUS = "status";
		public static final String RESPONSE = "response";
	}

	/**
	 * Response Status Codes for Event API
	 *
	 */
	public interface ResponseStatus {
		/**
		 * Compared against the "status" field of the response body; 99 is also the code used for
		 * transport errors and unparseable bodies.
		 */
		public static final byte OK = 0x00;
		public static final byte ERROR_QUEUE_DOWN = 0x01;
		public static final byte ERROR_AUTHENTICATION_FAILURE = 0x02;
		public static final byte ERROR_PAYLOAD_SIZE_LIMITED_EXCEED = 0x04;
		public static final byte ERROR_PAYLOAD_EMPTY = 0x05;
		public static final byte ERROR_DECOMPRESSION_ERROR = 0x06;
		public static final byte ERROR_JSONPARSE_FAILURE = 0x07;
		public static final byte ERROR_BAD_PAYLOAD = 0x08;
		public static final byte ERROR_APP_ID_MISSING = 0x09;
		public static final byte ERROR_APP_ID_MISMATCH = 0x0A;
		public static final byte DEBUG_VALIDATION_FAILED = 0x0C;
		public static final byte DEBUG_RESPONSE_TIMEOUT = 0x0D;
		public static final byte ERROR_GENERAL_ERROR = 99;
	}

	/**
	 * Copy of the constructor's ids, so later changes to the caller's list do not alter what is
	 * reported.
	 */
	private List<Integer> mEventIds = new ArrayList<Integer>();
	private EventLoggerManager.IEventLoggerPluginResponder mEventResponder;
	/**
	 * Held weakly, so this object does not keep the listener reachable; once it is collected,
	 * results are dropped.
	 */
	private WeakReference<DispatchResultListener> mNetworkActionListener;

	public EventNetworkResultListenerImpl(EventLoggerManager.IEventLoggerPluginResponder responder, List<Integer> eventIds,
			DispatchResultListener networkActionListener) {
		mEventResponder = responder;
		mEventIds.addAll(eventIds);
		mNetworkActionListener = new WeakReference<EventNetworkResultListenerImpl.DispatchResultListener>(networkActionListener);
	}

	@Override
	public void onFinished(NetworkRequest request, NetworkResponse response) {
		byte[] responseData = response.getResponseBytes();
		// Decoded with the platform default charset; the responder gets this text before any
		// status handling, even if it is not valid JSON.
		String strResponse = new String(responseData);
		CoreManager.aLog();
		if (mEventResponder != null) {
			mEventResponder.onDidSendEvents(strResponse, request);
		}

		// Stays 99 when the body is not JSON or lacks an integer status, so those cases fail with
		// the general code.
		int resultStatus = ResponseStatus.ERROR_GENERAL_ERROR;
		// True here means the batch was reported as delivered and the failure callback must be
		// skipped.
		boolean shouldTryAgain = false;
		try {
			JSONObject json = new JSONObject(strResponse);
			resultStatus = json.getInt(ResponseJsonKeys.STATUS);

			switch (resultStatus) {
			case ResponseStatus.OK:
				CoreManager.aLog();
				notifyRequestSuccess();
				shouldTryAgain = true;
				break;

			// Statuses without extra handling reach the failure callback below with their own
			// code; an unlisted status value does the same.
			case ResponseStatus.ERROR_QUEUE_DOWN:
				CoreManager.aLog();
				break;
			case ResponseStatus.ERROR_AUTHENTICATION_FAILURE:
				CoreManager.aLog();

				// Report the device session as stale unless it was obtained within the last 12 hours
				// Only notify to refresh device session once, so if session has been got previously && not stale after 12 hour yet then no need to notify
				LibraryManager manager = LibraryManager.getInstance();
				DeviceSession deviceSession = manager.getDeviceSession();
				// A session stamped 1 hour ago gives 3,600,000 ≤ 43,200,000, so nothing is sent;
				// one stamped 13 hours ago, a null session or a zero timestamp raises the stale
				// error.
				boolean shouldNotifyDeviseSessionStale = !isDeviceSessionNotValidForStaleError(deviceSession, DEVICE_SESSION_STALE_INTERVAL);
				if (shouldNotifyDeviseSessionStale) {
					ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_DEVICE_SESSION_STALE)
							.setErrorDescription("{\"name\":\"LOG_EVENT\",\"response\":\"authentication failed\",\"status\":2}").build();
					manager.getPluginManager().notifyPluginError("EVENT_LOGGER", errorInfo);
				}
				break;
			case ResponseStatus.ERROR_PAYLOAD_SIZE_LIMITED_EXCEED:
				CoreManager.aLog();
				// Affects later batches only; this batch is still reported failed with code 4.
				EventNetworkDispatcherImpl.reduceMaxEventBatchSize();
				break;
			case ResponseStatus.ERROR_PAYLOAD_EMPTY:
				CoreManager.aLog();
				break;
			case ResponseStatus.ERROR_DECOMPRESSION_ERROR:
				CoreManager.aLog();
				break;
			case ResponseStatus.ERROR_JSONPARSE_FAILURE:
				CoreManager.aLog();
				break;
			case ResponseStatus.ERROR_BAD_PAYLOAD:
				CoreManager.aLog();
				break;
			case ResponseStatus.ERROR_APP_ID_MISSING:
				CoreManager.aLog();
				break;
			case ResponseStatus.ERROR_APP_ID_MISMATCH:
				CoreManager.aLog();
				break;
			case ResponseStatus.DEBUG_VALIDATION_FAILED:
				CoreManager.aLog();
				// Handled like OK: the batch counts as delivered and no failure callback follows.
				notifyRequestSuccess();
				shouldTryAgain = true;
				break;
			case ResponseStatus.DEBUG_RESPONSE_TIMEOUT:
				CoreManager.aLog();
				break;
			case ResponseStatus.ERROR_GENERAL_ERROR:
				CoreManager.aLog();
				break;
			}
		} catch (JSONException e) {
			CoreManager.aLog();
		}

		// Exactly one of success or failure is reported per response, provided the listener is
		// still reachable.
		if (!shouldTryAgain) {
			notifyRequestFailed(resultStatus);
		}
	}

	/**
	 * Indicate if device session is still too fresh to report a stale error.
	 * @param deviceSession - device session
	 * @param validWithinMillis - interval time to check if device session is valid or not
	 * @return true if the device session was obtained within validWithinMillis. Otherwise, return false.
	 */
	protected static boolean isDeviceSessionNotValidForStaleError(DeviceSession deviceSession, long validWithinMillis) {
		// Defaults to false, so a null session, a negative interval or a non-positive timestamp
		// lets the stale error be reported.
		boolean isNotValid = false;
		if (deviceSession != null && validWithinMillis >= 0) {
			long timestamp = deviceSession.getTimestamp();
			if (timestamp > 0) {
				long staleTimer = System.currentTimeMillis() - timestamp;
				// An age equal to the interval still counts as fresh; a future timestamp gives a
				// negative age and also counts as fresh.
				isNotValid = (staleTimer <= validWithinMillis);
				if (isNotValid) {
					CoreManager.aLog();
				}
			}
		}

		return isNotValid;
	}

	@Override
	public void onError(NetworkRequest request, NetworkErrorInfo errorInfo) {
		CoreManager.aLog();
		if (mEventResponder != null) {
			// Null text, since no response body exists for a transport error.
			mEventResponder.onDidSendEvents(null, request);
		}
		// Same general code 99 as an unparseable body.
		notifyRequestFailed(ResponseStatus.ERROR_GENERAL_ERROR);
	}

	private void notifyRequestFailed(int errorCode) {
		// The referent can be cleared at any time, so it is read once into a strong local before
		// use.
		DispatchResultListener listener = mNetworkActionListener.get();
		if (listener != null) {
			listener.onDispatchError(mEventIds, errorCode);
		}
	}

	private void notifyRequestSuccess() {
		DispatchResultListener listener = mNetworkActionListener.get();
		if (listener != null) {
			listener.onDispatchSuccess(mEventIds);
		}
	}
}
