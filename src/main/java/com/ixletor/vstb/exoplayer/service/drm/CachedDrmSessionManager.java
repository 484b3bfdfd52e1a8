/*
 * Runs one shared DRM session for playback, acting both as the DrmSessionManager and as the
 * DrmSession it hands out. The first acquireSession opens a MediaDrm session and tries to restore
 * a stored offline license. It gets the key set id through KeysActionsListener and falls back to a
 * key request when restoring fails or no time is left. Provisioning and key requests run through
 * MediaDrmCallback on a private HandlerThread. Their results, and MediaDrm events, come back as
 * messages on the playback looper. The int state moves through 0 closed, 1 error, 2 opened, 3
 * opened with keys and 4 keys restored. Stale messages are dropped by checking this state.
 */
package com.ixletor.vstb.exoplayer.service.drm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.NotProvisionedException;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.drm.DefaultDrmSessionEventListener;
import com.ixletor.google.android.exoplayer.drm.DrmInitData;
import com.ixletor.google.android.exoplayer.drm.DrmSession;
import com.ixletor.google.android.exoplayer.drm.DrmSessionManager;
import com.ixletor.google.android.exoplayer.drm.ExoMediaCrypto;
import com.ixletor.google.android.exoplayer.drm.ExoMediaDrm;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaDrm;
import com.ixletor.google.android.exoplayer.drm.MediaDrmCallback;
import com.ixletor.google.android.exoplayer.drm.UnsupportedDrmException;
import com.ixletor.google.android.exoplayer.extractor.mp4.PsshAtomUtil;
import com.ixletor.google.android.exoplayer.util.Assertions;
import com.ixletor.google.android.exoplayer.util.Util;
import com.ixletor.vstb.exoplayer.service.drm.store.DataStoreKeySetIdStore;
import com.ixletor.vstb.exposed.download.v3.media.drm.MediaDrmLicenseParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class CachedDrmSessionManager<T extends ExoMediaCrypto> implements DrmSession<T>, DrmSessionManager<T> {
	private static final String CUSTOM_DATA_KEY = "PRCustomData";

	/**
	 * Listener of Drm Keys Actions
	 * 
	 */
	public interface KeysActionsListener {
		/**
		 * Returns the stored key set id, which is passed to DataStoreKeySetIdStore.areValidBytes
		 * before any restore is tried.
		 */
		byte[] onRequest();
		/**
		 * Receives a copy of the key set id returned by provideKeyResponse, or null when the
		 * session had no scheme data.
		 */
		void onResponse(byte[] bytes);
		/**
		 * Called when stored keys cannot be restored, have no remaining duration, or expire during
		 * playback.
		 */
		void onRestoreKeysError();
	}

	/**
	 * Forwards only the MediaDrm event code to the manager's EventHandler, so the event is handled
	 * on the playback looper. The weak reference keeps the listener held by mediaDrm from keeping
	 * the manager alive.
	 */
	private static class DrmEventListener<T extends ExoMediaCrypto> implements ExoMediaDrm.OnEventListener<T> {
		private final WeakReference<CachedDrmSessionManager> managerRef;

		private DrmEventListener(CachedDrmSessionManager manager) {
			this.managerRef = new WeakReference(manager);
		}

		public void onEvent(ExoMediaDrm<? extends T> mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
			CachedDrmSessionManager manager = this.managerRef.get();
			if(manager != null) {
				manager.eventHandler.sendEmptyMessage(event);
			}

		}
	}


	/**
	 * Handles MediaDrm events on the playback looper. It acts only while the session is referenced
	 * and in state 3 or 4. Codes 1, 2 and 3 follow MediaDrm's provision-required, key-required and
	 * key-expired events.
	 */
	@SuppressLint({"HandlerLeak"})
	private static class EventHandler extends Handler {
		private final WeakReference<CachedDrmSessionManager> managerRef;

		private EventHandler(Looper looper, CachedDrmSessionManager manager) {
			super(looper);
			this.managerRef = new WeakReference(manager);
		}

		public void handleMessage(Message msg) {
			CachedDrmSessionManager manager = this.managerRef.get();
			if(manager != null && manager.referenceCount != 0) {
				if(manager.state == 3 || manager.state == 4) {
					switch(msg.what) {
						case 1:
							// Provisioning is required
							manager.state = 3;
							try {
								manager.requestProvisioning();
							} catch (Exception e) {
								manager.setError(e);
							}
							break;
						case 2:
							// Keys are required: try to restore the cached license first
							manager.restoreCachedLicense();
							break;
						case 3:
							// Keys have expired
							manager.state = 3;
							// While a key request is in flight, expiry is only logged;
							// handleKeyResponse will set the new state when the response arrives.
							if (manager.keyRequestPending.get()) {
								CoreManager.aLog();
								break;
							}
							if(manager.keysActionsListener != null){
								manager.keysActionsListener.onRestoreKeysError();
							}
							long licenseDuration = manager.getLicenseDurationRemaining();
							long currentTimeMillis = System.currentTimeMillis();
							// The state was just set to 3, so setError moves it to 1. The message
							// records the wall clock and the remaining license duration for
							// diagnosis.
							manager.setError(new DRMKeysExpiredException(String.format("currentSystemTime=%s, licenseDuration=%s", currentTimeMillis, licenseDuration)));

							break;
						default:
							//do nothing

					}

				}
			}
		}
	}

	/**
	 * Runs on the request HandlerThread, so the blocking MediaDrmCallback calls stay off the
	 * playback looper. What 0 is a provision request and what 1 is a key request. Any exception
	 * becomes the response object.
	 */
	@SuppressLint({"HandlerLeak"})
	private static class RequestHandler extends Handler {
		private final WeakReference<CachedDrmSessionManager> managerRef;

		private RequestHandler(Looper looper, CachedDrmSessionManager manager) {
			super(looper);
			this.managerRef = new WeakReference(manager);
		}

		public void handleMessage(Message msg) {
			CachedDrmSessionManager manager = this.managerRef.get();
			if(manager != null) {
				Object response = null;
				try {
					switch(msg.what) {
						case 0:
							response = manager.callback.executeProvisionRequest(manager.uuid, (ExoMediaDrm.ProvisionRequest)msg.obj);
							break;
						case 1:
							response = manager.callback.executeKeyRequest(manager.uuid, (ExoMediaDrm.KeyRequest)msg.obj);
							break;
						default:
							throw new RuntimeException();
					}
				} catch (Exception e) {
					response = e;
				}
				// The reply keeps the same what code, so ResponseHandler routes it back on the
				// playback looper.
				manager.responseHandler.obtainMessage(msg.what, response).sendToTarget();
			}
		}
	}

	/**
	 * Delivers callback results on the playback looper to the matching provision or key response
	 * handler.
	 */
	@SuppressLint({"HandlerLeak"})
	private static class ResponseHandler extends Handler {
		private final WeakReference<CachedDrmSessionManager> managerRef;

		private ResponseHandler(Looper looper, CachedDrmSessionManager manager) {
			super(looper);
			this.managerRef = new WeakReference(manager);
		}

		public void handleMessage(Message msg) {
			CachedDrmSessionManager manager = this.managerRef.get();
			if(manager != null) {
				switch(msg.what) {
					case 0:
						manager.handleProvisionResponse(msg.obj);
						break;
					case 1:
						manager.handleKeyResponse(msg.obj);
						break;
					default:
						//do nothing
				}

			}
		}
	}

	private static final int STATE_ERROR = 1;
	private static final int STATE_CLOSED = 0;

	/**
	 * Widevine variant of newFrameworkInstance; the optional parameters go unchanged into every
	 * key request.
	 */
	public static CachedDrmSessionManager<FrameworkMediaCrypto> newWidevineInstance(MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters, Handler eventDispatchHandler, DefaultDrmSessionEventListener eventListener, KeysActionsListener keysActionsListener) throws UnsupportedDrmException {
		return newFrameworkInstance(C.WIDEVINE_UUID, callback, optionalKeyRequestParameters, eventDispatchHandler, eventListener, keysActionsListener);
	}

	public static CachedDrmSessionManager<FrameworkMediaCrypto> newPlayReadyInstance(MediaDrmCallback callback, String customData, Handler eventDispatchHandler, DefaultDrmSessionEventListener eventListener, KeysActionsListener keysActionsListener) throws UnsupportedDrmException {
		HashMap<String, String> optionalKeyRequestParameters;
		// Empty custom data gives null parameters instead of a map holding an empty value.
		if(!TextUtils.isEmpty(customData)) {
			optionalKeyRequestParameters = new HashMap<>();
			optionalKeyRequestParameters.put("PRCustomData", customData);
		} else {
			optionalKeyRequestParameters = null;
		}

		return newFrameworkInstance(C.PLAYREADY_UUID, callback, optionalKeyRequestParameters, eventDispatchHandler, eventListener, keysActionsListener);
	}

	public static CachedDrmSessionManager<FrameworkMediaCrypto> newFrameworkInstance(UUID uuid,
																				 MediaDrmCallback callback,
																				 HashMap<String, String> optionalKeyRequestParameters,
																				 Handler eventDispatchHandler,
																				 DefaultDrmSessionEventListener eventListener,
																				 KeysActionsListener keysActionsListener) throws UnsupportedDrmException {
		// FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the device cannot
		// create a MediaDrm for this scheme.
		return new CachedDrmSessionManager<>(uuid, FrameworkMediaDrm.newInstance(uuid), callback, optionalKeyRequestParameters, eventDispatchHandler, eventListener, keysActionsListener);
	}

	/**
	 * Set by openSession and cleared only when the last reference is released. It survives
	 * resetSession, so a dataless session can be re-initialized without reopening.
	 */
	private byte[] sessionId;//used to recognize current session between different DRM Sessions
	final UUID uuid;
	private final ExoMediaDrm<T> mediaDrm;
	final MediaDrmCallback callback;
	private final HashMap<String, String> optionalParameters;
	private final Handler eventDispatchHandler;
	private final DefaultDrmSessionEventListener eventListener;
	private final KeysActionsListener keysActionsListener;

	/**
	 * Number of outstanding acquireSession calls. The session is built on the first one and torn
	 * down when the count returns to zero.
	 */
	private int referenceCount;
	private HandlerThread requestThread;
	private Handler requestHandler;
	/**
	 * True when the last initialize had no DrmInitData. A later acquire that brings init data
	 * re-initializes so the license can be fetched.
	 */
	private boolean dataless;
	private int state;
	EventHandler eventHandler;
	ResponseHandler responseHandler;
	private T mediaCrypto;
	private DrmSession.DrmSessionException error;
	private DrmInitData.SchemeData schemeData;
	private Looper playbackLooper;
	private boolean provisioningInProgress;
	/**
	 * Set once a key request is queued and cleared when its response is handled or the session is
	 * reset. It keeps more than one key request from being in flight at a time.
	 */
	private AtomicBoolean keyRequestPending = new AtomicBoolean(false);
    private DrmSessionListenerModel listenerModel;

    public CachedDrmSessionManager(UUID uuid,
									ExoMediaDrm<T> mediaDrm,
									MediaDrmCallback callback,
									HashMap<String, String> optionalKeyRequestParameters,
									Handler eventDispatchHandler,
									DefaultDrmSessionEventListener eventListener,
									KeysActionsListener keysActionsListener) {
		this.uuid = uuid;
		this.mediaDrm = mediaDrm;
		this.callback = callback;
		this.optionalParameters = optionalKeyRequestParameters;
		this.eventDispatchHandler = eventDispatchHandler;
		this.eventListener = eventListener;
		// Events may arrive before acquireSession creates eventHandler.
		mediaDrm.setOnEventListener(new DrmEventListener<>(this));
		this.state = 0;
		this.keysActionsListener = keysActionsListener;
        listenerModel = new DrmSessionListenerModel();
    }

	public final String getPropertyString(String key) {
		return this.mediaDrm.getPropertyString(key);
	}
	
	public final void setPropertyString(String key, String value) {
		this.mediaDrm.setPropertyString(key, value);
	}

	public final byte[] getPropertyByteArray(String key) {
		return this.mediaDrm.getPropertyByteArray(key);
	}
	
	public final void setPropertyByteArray(String key, byte[] value) {
		this.mediaDrm.setPropertyByteArray(key, value);
	}
	
	/**
	 * Every DrmInitData is accepted; a missing scheme for this uuid shows up as an error from
	 * acquireSession instead.
	 */
	public final boolean canAcquireSession(DrmInitData drmInitData) {
		return true;
	}

	public final DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
		// All acquires must use the same playback looper, because the event and response handlers
		// are bound to the first one.
		Assertions.checkState(this.playbackLooper == null || this.playbackLooper == playbackLooper);
		++this.referenceCount;
		if(this.referenceCount == 1) {
			// On the first reference, openSession(true) may start provisioning once if the device
			// is not yet provisioned.
			if(!this.initialize(playbackLooper, drmInitData)) {
				this.setError(new IllegalStateException("Media does not support uuid: " + this.uuid));
			} else {
				this.state = 2;
				this.openSession(true);
			}
		} else if (drmInitData != null && dataless) {
			resetSession();
			if(!this.initialize(playbackLooper, drmInitData)) {
				this.setError(new IllegalStateException("Media does not support uuid: " + this.uuid));
			} else {
				this.state = 3;
				this.restoreCachedLicense();
			}
		}

		return this;
	}

	private boolean initialize(Looper playbackLooper, DrmInitData drmInitData) {
		if(this.playbackLooper == null) {
			this.playbackLooper = playbackLooper;
			// Handlers on the playback looper are created only once, while a new request thread is
			// started on every call.
			this.eventHandler = new EventHandler(playbackLooper, this);
			this.responseHandler = new ResponseHandler(playbackLooper, this);
		}

		this.requestThread = new HandlerThread("DrmRequestHandler");
		this.requestThread.start();
		this.requestHandler = new RequestHandler(this.requestThread.getLooper(), this);
		if(drmInitData != null) {
			this.dataless = false;
			// Scheme data for this manager's uuid. Null means the media has no entry for the DRM
			// scheme, and the acquire is marked as an error.
			this.schemeData = drmInitData.get(this.uuid);
			if(this.schemeData == null) {
				return false;
			}

			// Before API 21, the Widevine-specific payload is taken out of the PSSH atom and used
			// as the init data, keeping the original MIME type.
			if(Util.SDK_INT < 21) {
				byte[] psshData = PsshAtomUtil.parseSchemeSpecificData(this.schemeData.data, C.WIDEVINE_UUID);
				if(psshData != null) {
					this.schemeData = new DrmInitData.SchemeData(C.WIDEVINE_UUID, this.schemeData.mimeType, psshData);
				}
			}
		} else {
			this.dataless = true;
		}

		return true;
	}

	public final void releaseSession(DrmSession<T> drmSession) {
		--this.referenceCount;
		// Other holders remain, so only the count is logged and the session stays open.
		if(this.referenceCount != 0) {
			CoreManager.aLog(); (new Object[1])[0] = Integer.valueOf(this.referenceCount);
		} else {
			// On the last release, the request thread is stopped and queued messages dropped
			// before the MediaDrm session is closed and listeners told.
			this.resetSession();
			this.mediaCrypto = null;
			if(this.sessionId != null) {
				CoreManager.aLog(); (new Object[1])[0] = new String(sessionId);
				this.mediaDrm.closeSession(this.sessionId);
                listenerModel.onSessionClosed(sessionId);
                this.sessionId = null;
			} else {
				CoreManager.aLog();
			}
		}
	}

	/**
	 * Requires a prior initialize, because requestThread and requestHandler are dereferenced
	 * without checks. Clearing all three handler queues before quitting keeps old events or
	 * responses from reaching a later session.
	 */
	private void resetSession() {
		this.state = 0;
		this.provisioningInProgress = false;
		this.keyRequestPending.set(false);
		this.eventHandler.removeCallbacksAndMessages(null);
		this.responseHandler.removeCallbacksAndMessages(null);
		this.requestHandler.removeCallbacksAndMessages(null);
		this.requestHandler = null;
		this.requestThread.quit();
		this.requestThread = null;
		this.schemeData = null;
		this.error = null;
	}

	public final int getState() {
		return this.state;
	}

	public final T getMediaCrypto() {
		// The crypto object is returned in any state; a call outside states 3 and 4 is only
		// logged.
		if(this.state != 3 && this.state != 4) {
			CoreManager.aLog();
			new StringBuilder("getMediaCrypto in potential wrong status:").append(this.state);
		}

		return this.mediaCrypto;
	}

	public final DrmSession.DrmSessionException getError() {
		// The stored error is reported only in state 1; an error recorded while in state 4 stays
		// hidden.
		return this.state == 1? this.error : null;
	}

	public final Map<String, String> queryKeyStatus() {
		// Always a new empty map; key status is read internally through fetchKeyStatus.
		return new HashMap<>();
	}

	public final byte[] getOfflineLicenseKeySetId() {
		return new byte[0];
	}

    public final void addDrmSessionListener(DrmSessionListener listener) {
        listenerModel.addListener(listener);
    }

	/**
	 * allowProvisioning is true only on the first attempt. When handleProvisionResponse reopens
	 * the session, a second NotProvisionedException becomes an error instead of another
	 * provisioning round.
	 */
	private void openSession(final boolean allowProvisioning) {
		try {
			this.sessionId = this.mediaDrm.openSession();
            listenerModel.onSessionOpened(sessionId);
			CoreManager.aLog(); (new Object[1])[0] = new String(sessionId);
			this.mediaCrypto = this.mediaDrm.createMediaCrypto(this.sessionId);
			// State 3 is set before restoreCachedLicense, whose key request path and response
			// handling both require it.
			this.state = 3;
			this.restoreCachedLicense();
		} catch (NotProvisionedException e) {
			if(allowProvisioning) {
				this.requestProvisioning();
			} else {
				this.setError(e);
			}
		} catch (Exception e) {
			this.setError(e);
		}

	}

	private void requestProvisioning() {
		// Ignores repeat calls while a provisioning request is outstanding; the flag is cleared by
		// handleProvisionResponse or resetSession.
		if(!this.provisioningInProgress) {
			this.provisioningInProgress = true;
			ExoMediaDrm.ProvisionRequest request = this.mediaDrm.getProvisionRequest();
			this.requestHandler.obtainMessage(0, request).sendToTarget();
		}

	}

	private void handleProvisionResponse(Object response) {
		provisioningInProgress = false;
		// A response arriving after a reset or error finds state 0 or 1 and is dropped.
		if (state != STATE_OPENED && state != STATE_OPENED_WITH_KEYS && state != STATE_KEYS_RESTORED) {
			// This event is stale.
			return;
		}
		if (response instanceof Exception) {
			setError((Exception) response);
		} else {
			try {
				mediaDrm.provideProvisionResponse((byte[]) response);
				// State 2 means openSession failed before a session existed, so the session is
				// reopened. Otherwise the session is already open and only the license needs
				// fetching again.
				if (state == STATE_OPENED) {
					openSession(false);
				} else {
					restoreCachedLicense();
				}
			} catch (Exception e) {
				setError(e);
			}
		}
	}

	private static final int STATE_OPENED = 2;

	private static final int STATE_OPENED_WITH_KEYS = 3;

	private static final int STATE_KEYS_RESTORED = 4;
	private void handleKeyResponse(Object response) {
		// Cleared before the stale check, so even a dropped or failed response lets the next key
		// request go out.
		keyRequestPending.set(false);//release flag to allow to send key request now
		if (state != STATE_OPENED_WITH_KEYS && state != STATE_KEYS_RESTORED) {
			// This event is stale.
			return;
		}
		if (response instanceof Exception) {
			handleSessionException((Exception) response);
		} else {
			try {
				// With scheme data this is a real license response, and provideKeyResponse returns
				// the key set id that is handed to the listener.
				if (schemeData != null) {
					// This is a regular key request.
					byte[] keySetBytes = mediaDrm.provideKeyResponse(sessionId, (byte[]) response);
					state = STATE_KEYS_RESTORED;
					if (eventDispatchHandler != null && eventListener != null) {
						eventDispatchHandler.post(new Runnable() {
							@Override
							public void run() {
								eventListener.onDrmKeysLoaded();
							}
						});
					}
					getLicenseInfo();
					CoreManager.aLog();
					if(keysActionsListener != null){
						keysActionsListener.onResponse(copyBytes(keySetBytes));
					}

				} else {
					// Without scheme data, the request sent was null and the response is not
					// passed to MediaDrm; the session is simply marked as having keys.
					state = STATE_KEYS_RESTORED;
					if (eventDispatchHandler != null && eventListener != null) {
						eventDispatchHandler.post(new Runnable() {
							@Override
							public void run() {
								eventListener.onDrmKeysLoaded();
							}
						});
					}
					if(keysActionsListener != null){
						keysActionsListener.onResponse(copyBytes(null));
					}
				}
			} catch (Exception e) {
				handleSessionException(e);
			}
		}
	}

	private void handleSessionException(Exception e) {
		// A NotProvisionedException starts provisioning; once it is installed,
		// handleProvisionResponse restores or re-requests the license. Any other exception becomes
		// the session error.
		if (e instanceof NotProvisionedException) {
			requestProvisioning();
		} else {
			setError(e);
		}
	}

	private void setError(final Exception e) {
		CoreManager.aLog();
		new StringBuilder("Cached DRM Session manager exception on state '").append(this.state).append("' :\n")
				.append(Log.getStackTraceString(e));
		// The error is always recorded and reported to the event listener, even when the state
		// below stays unchanged.
		error = new DrmSessionException(e);
		if (eventDispatchHandler != null && eventListener != null) {
			eventDispatchHandler.post(new Runnable() {
				@Override
				public void run() {
					eventListener.onDrmSessionManagerError(e);
				}
			});
		}
		// A session already in state 4 keeps playing with its keys; for example, a failed key
		// refresh there leaves state 4, and getError still returns null.
		if (state != STATE_KEYS_RESTORED) {
			state = CachedDrmSessionManager.STATE_ERROR;
		}
	}

	private void restoreCachedLicense(){
		byte[] offlineLicenseKeySetId = new byte[0];
		if(keysActionsListener != null){
			offlineLicenseKeySetId = keysActionsListener.onRequest();
		}

		// With no listener, the empty array from above is what gets checked.
		boolean hasValidKeySetId = DataStoreKeySetIdStore.areValidBytes(offlineLicenseKeySetId);
		CoreManager.aLog();
		if(hasValidKeySetId){
			boolean restoreStatus  = restoreKeys(offlineLicenseKeySetId);
			long licenseDuration = getLicenseDurationRemaining();

			CoreManager.aLog();
			new StringBuilder("License duration remained:").append(licenseDuration)
					.append(", restore result:")
					.append(restoreStatus);

			// A successful restore with zero or negative remaining duration still triggers
			// onRestoreKeysError and a fresh key request.
			if(licenseDuration <= 0 || !restoreStatus){
				if(keysActionsListener != null){
					keysActionsListener.onRestoreKeysError();
				}
				sendKeyRequest();
			}
			else{
				CoreManager.aLog();
				state = STATE_KEYS_RESTORED;
			}
		}
		else{
			sendKeyRequest();
		}
	}

	private boolean restoreKeys(byte[] keySetId) {
		boolean restoreResult = false;
		try {
			// Any failure from MediaDrm, such as an unknown or removed key set id, is caught and
			// reported as false.
			mediaDrm.restoreKeys(sessionId, keySetId);
			restoreResult = true;
		} catch (Exception e) {
			CoreManager.aLog();
			new StringBuilder("Could not restore keys:").append(e.getMessage());
		}
		return restoreResult;
	}

	private long getLicenseDurationRemaining() {
		// Scales the parser's duration by 1000, so 3600 from the parser becomes 3600000.
		return MediaDrmLicenseParser.getLicenseDurationRemaining(fetchKeyStatus()) * 1000L;
	}

	private String getLicenseInfo() {
		return MediaDrmLicenseParser.getLicenseInfo(fetchKeyStatus());
	}

	private Map<String, String> fetchKeyStatus(){
		Map<String, String> map;

		try {
			// If the query fails, an empty map is given to the parser instead of an exception.
			map = mediaDrm.queryKeyStatus(sessionId);
		} catch (Exception e) {
			CoreManager.aLog();
			new StringBuilder("Could not validate keys:").append(e.getMessage());
			map = new HashMap<>();
		}

		return map;
	}

	private void sendKeyRequest() {
		// Returns early while a request is in flight, so repeated key-required events do not stack
		// requests.
		if (keyRequestPending.get()) {
			return;
		}
		try {
			ExoMediaDrm.KeyRequest e;

			// Without scheme data, a null request is still queued to the callback. Offline keys
			// are requested only when a KeysActionsListener exists to store the key set id;
			// otherwise the keys are streaming ones.
			e = schemeData == null? null : mediaDrm.getKeyRequest(sessionId, schemeData.data, schemeData.mimeType
					, keysActionsListener != null ? ExoMediaDrm.KEY_TYPE_OFFLINE:ExoMediaDrm.KEY_TYPE_STREAMING, optionalParameters);
			requestHandler.obtainMessage(1, e).sendToTarget();
			// The flag is set only after the message is queued; if getKeyRequest throws, it stays
			// false and the exception goes to handleSessionException.
			keyRequestPending.set(true);
		} catch (Exception exception) {
			handleSessionException(exception);
		}

	}

	/**
	 * Gives the listener its own array, keeping null as null.
	 */
	private static byte[] copyBytes(byte[] original) {
		byte[] createdBytes;
		if (original == null) {
			createdBytes = null;
		} else {
			createdBytes = new byte[original.length];
			System.arraycopy(original, 0, createdBytes, 0, createdBytes.length);
		}
		return createdBytes;
	}
}
