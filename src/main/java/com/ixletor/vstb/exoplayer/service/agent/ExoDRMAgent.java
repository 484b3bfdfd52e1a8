package com.ixletor.vstb.exoplayer.service.agent;

import android.annotation.TargetApi;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.vstb.exoplayer.service.drm.DrmSessionListener;
import com.ixletor.vstb.exoplayer.service.drm.DrmSessionListenerModel;
import com.ixletor.vstb.exoplayer.service.drm.RemoveKeyResult;
import com.ixletor.vstb.exoplayer.service.drm.store.DataStoreKeySetIdStore;
import com.ixletor.vstb.exoplayer.service.statistics.ExoPlayerStatistic;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.drm.MediaDrmLicenseParser;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.model.media.MediaItemUtil;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * This is the Exoplayer DRM agent which is used by the VSTB SDK to perform DRM functionality.
 * 
 * <p>Note that this is the core implementation of Exoplayer's ability to help the VSTB SDK get, remove, and manage DRM associated
 * with media items that are protected by Widevine or PlayReady.
 * 
 */
@TargetApi(19)
@SuppressWarnings("deprecation")
public class ExoDRMAgent {

	/**
	 * Both locks are static, so they serialize callers across every agent instance, whatever its
	 * UUID.
	 */
	private static final Object stateLock = new Object();
	private static final Object queryLock = new Object();
	private final UUID drmUuid;
	private DrmSessionListenerModel listenerModel;

	
	private ExoDRMAgent(UUID uuid) {
		drmUuid = uuid;
		listenerModel = new DrmSessionListenerModel();
	}
	
	/**
	 * The agent is bound to one scheme for life; getMediaDrm builds every MediaDrm from this UUID.
	 */
	public static ExoDRMAgent newInstance(UUID uuid)
	{
		if (uuid == null) 
		{
			throw new IllegalArgumentException("UUID can not be null");
		}
		return new ExoDRMAgent(uuid);
	}
	
	/**
	 * The returned result has no error fields set, so isSuccess() is true for it.
	 */
	public ExoPlayerObtainAndStoreKeySetIdResult storeKeySetId(byte[] keySetId, String contentId) {
		ExoPlayerObtainAndStoreKeySetIdResult result = new ExoPlayerObtainAndStoreKeySetIdResult();
		DataStoreKeySetIdStore drmKeySetIdStore = DataStoreKeySetIdStore.newInstance();
		drmKeySetIdStore.save(keySetId, contentId);
		return result;
	}
	
	/**
	 * Remove all DRM keys
	 * 
	 * @see #removeKey(String)
	 * 
	 * @return an RemoveKeyResult array which contains the results for removing the respective DRM key
	 */
	public RemoveKeyResult[] removeAllKeys() {
		RemoveKeyResult[] result = null;
		// Obtain a list of all cached media identifiers or keys, and loop through their removal
		List<String> keyIds = DataStoreKeySetIdStore.newInstance().getAllIds();
		
		// A null id list yields an empty array, so callers never get null.
		if (keyIds == null) {
			result = new RemoveKeyResult[0];
		} else {
			int count = keyIds.size();
			result = new RemoveKeyResult[count];
			
			// Results keep the order of the stored ids, and one failed removal does not stop the
			// rest.
			for (int index = 0; index < count; index++) {
				result[index] = removeKey(keyIds.get(index));
			}
		}
		return result;
	}
	
	/**
	 * Opens a session, builds a release request for the stored keySetId and deletes the stored id
	 * only if that call does not throw. The session is closed in both cases.
	 */
	public RemoveKeyResult removeKey(String keyId) {
		RemoveKeyResult result = null;

		final MediaDrm mediaDrm = getMediaDrm();
		if (mediaDrm == null) {
			result = RemoveKeyResult.newInstanceError("MediaDrm instance is null. See stack trace logs for more info.");
		
		} else {
			final OpenDrmSessionResult openDrmSessionResult = openDrmSession(mediaDrm);
			if (openDrmSessionResult.isFailure()) {
				result = RemoveKeyResult.newInstanceError("Can not open DRM Session:" + openDrmSessionResult.getErrorMessage());

			} else {
				byte[] keySetIdByte = DataStoreKeySetIdStore.newInstance().load(keyId);
				try {
					mediaDrm.getKeyRequest(keySetIdByte, null, null, MediaDrm.KEY_TYPE_RELEASE, null);
					DataStoreKeySetIdStore.newInstance().delete(keyId);
					result = RemoveKeyResult.newInstanceSuccess();
				} catch (Exception e) {
					CoreManager.aLog();
					result = RemoveKeyResult.newInstanceError("Remove Keys exception. See stack trace logs for more info.");
				} finally {
					closeDrmSession(mediaDrm, openDrmSessionResult.getSessionId());
				}
			}
			mediaDrm.release();
		}
		return result;
	}
	
	public void printWidevineDrmAgentInfo() {
		final MediaDrm mediaDrm = getMediaDrm();
		
		if (mediaDrm != null) {
			final StringBuilder sb = new StringBuilder("\n");
			sb.append("Vendor:").append(mediaDrm.getPropertyString( MediaDrm.PROPERTY_VENDOR )).append("\n");
			sb.append("Algorithms:").append(mediaDrm.getPropertyString( MediaDrm.PROPERTY_ALGORITHMS )).append("\n");
			sb.append("Description:").append(mediaDrm.getPropertyString( MediaDrm.PROPERTY_DESCRIPTION )).append("\n");
			sb.append("Version:").append(mediaDrm.getPropertyString( MediaDrm.PROPERTY_VERSION )).append("\n");
			CoreManager.aLog();
			mediaDrm.release();
		}
	}
	
	protected void printLicenseInfo(String keySetIdString) {
		Map<String, String> keyAttrMap = queryKeyStatus(keySetIdString);
		final StringBuilder sb = new StringBuilder("\n");
		sb.append("Content id:").append(keySetIdString).append("\n");
		for (String key : keyAttrMap.keySet()) {
			sb.append(key).append(":").append(keyAttrMap.get(key)).append("\n");
		}
		CoreManager.aLog();
	}
	
	/**
	 * Obtain the license state for the specified keyId.
	 * 
	 * @see #queryKeyStatus(String)
	 */
	public MediaCacheItemState.LicenseState getLicenseState(String keyId) {
		// Lock order is stateLock, then queryLock inside queryKeyStatus; taking them the other way
		// elsewhere could deadlock.
		synchronized (stateLock) {
			final Map<String, String> keyAttrMap = queryKeyStatus(keyId);
			return getLicenseState(keyAttrMap);
		}
	}

	/**
	 * Obtain the license duration remaining for the specified keyId.
	 *
	 * @see #queryKeyStatus(String)
	 */
	public long getLicenseDurationRemaining(String keyId) {
		// Unlike getLicenseState, this takes only queryLock.
		final Map<String, String> keyAttrMap = queryKeyStatus(keyId);
		return MediaDrmLicenseParser.getLicenseDurationRemaining(keyAttrMap);
	}
	
	/**
	 * Obtain the license state from the key status map
	 */
	public MediaCacheItemState.LicenseState getLicenseState(Map<String, String> queryKeyStatus) {
		final MediaCacheItemState.LicenseState result;
		
		// Valid only when time remains and play is allowed; zero or negative seconds, or play not
		// allowed, give Expired.
		final long secondsRemaining = MediaDrmLicenseParser.getLicenseDurationRemaining(queryKeyStatus);
		if (secondsRemaining <= 0) {
			result = MediaCacheItemState.LicenseState.Expired;
		} else {
			boolean isPlayAllowed = MediaDrmLicenseParser.isPlayAllowed(queryKeyStatus);
			result = isPlayAllowed ? MediaCacheItemState.LicenseState.Valid : MediaCacheItemState.LicenseState.Expired;
		}
		return result;
	}

	/**
	 * Obtain the DRM Key ID (also known as keySetId) for a given media item, which can
	 * vary based on its type.
	 *
	 * @return the drm key set id
	 *
	 * @throws IllegalArgumentException if null or an unsupported type is given
	 */
	public static String getDrmKeySetId(MediaItem item) {
		// Cache items are keyed by remote URL and streamed items by playback URL. Ids must be
		// built the same way when stored and looked up.
		if (item == null) {
			throw new IllegalArgumentException("Can not process null input");

		} else {
			String keySetId = null;
			if (item instanceof CacheItem) {
				CacheItem cacheItem = (CacheItem) item;
				keySetId = cacheItem.getRemoteUrl();

			} else if (item instanceof PlaybackItem) {
				// downloaded items use the remote URL of their cache item, other items their playback URL
				if (item instanceof PlaybackCacheItem) {
					PlaybackCacheItem playbackCacheItem = (PlaybackCacheItem) item;
					keySetId = playbackCacheItem.getMediaCacheItem().getRemoteUrl();

				} else {
					PlaybackItem playbackItem = (PlaybackItem) item;
					keySetId = playbackItem.getPlaybackItemCore().getPlaybackUrl();
				}
			} else {
				throw new IllegalArgumentException("Couldn't resolve unique ID for the content");
			}
			return keySetId;
		}
	}

	/**
	 * Obtain the DRM UUID for a given media item, which depends on its DRM type.
	 *
	 * @return either {@linkplain C#WIDEVINE_UUID}, {@linkplain C#PLAYREADY_UUID}, or {@code null}
	 * if protection isn't supported.
	 *
	 * @throws IllegalArgumentException if a null or unknown DRM type is given
	 */
	@SuppressWarnings("WeakerAccess")
	public static UUID getDrmUuid(MediaItem item) throws IllegalArgumentException {
		// Null or UNKNOWN throws; any other unmapped type returns null instead.
		UUID uuid;
		DRMType drmType = MediaItemUtil.extractDRMType(item);
		if (drmType == null || drmType == DRMType.UNKNOWN) {
			throw new IllegalArgumentException("Can not process null or unknown DRM Type");
			
		} else {
			switch (drmType) {
			case WIDEVINE:
				uuid = C.WIDEVINE_UUID;
				break;
			case PLAYREADY:
				uuid = C.PLAYREADY_UUID;
				break;
			default:
				CoreManager.aLog();
				uuid = null;
			}				
		}
		return uuid;
	}
	
	public static boolean isWidevineUuid(UUID uuid) {
		return uuid != null && uuid == C.WIDEVINE_UUID;
	}
	
	public static boolean isPlayreadyUuid(UUID uuid) {
		return uuid != null && uuid == C.PLAYREADY_UUID;
	}
	
	/**
	 * <p>Obtain all supported UUID by the Exoplayer implementation
	 * of DRM agent.</p>
	 * 
	 * @return Array of supported UUID by ExoPlayer DRM Agent
	 */
	public static UUID[] getSupportedUuids() {
		return new UUID[] { C.WIDEVINE_UUID, C.PLAYREADY_UUID };		
	}

	public static boolean isSupportedMediaItem(MediaItem mediaItem) {
		// Protected items are judged only by DRM type and can throw via getDrmUuid. Unprotected
		// ones need DASH or Smooth Streaming. mediaItem must not be null.
		if (mediaItem.isProtected()) {
			final UUID uuid = getDrmUuid(mediaItem);
			return uuid != null && (isWidevineUuid(uuid) || isPlayreadyUuid(uuid));
		} else {
			return isSupportedMediaFormat(mediaItem);
		}
	}

	public static boolean isSupportedMediaFormat(MediaItem mediaItem) {
		final MediaFormat mediaFormat = MediaItemUtil.extractMediaFormat(mediaItem);
		return mediaFormat == MediaFormat.MPEGDASH || mediaFormat == MediaFormat.SMOOTHSTREAM;
	}

	/**
	 * Obtain the valid drm state for specified keySetId 
	 *
	 * @return true if license is available, false otherwise
	 */
	public boolean hasValidKeys(String keySetId) {
		// False when there is no MediaDrm, no session, no valid stored bytes, or restoreKeys
		// throws. Any opened session is closed before returning.
		boolean result = false;
		
		final MediaDrm mediaDrm = getMediaDrm();
		if (mediaDrm != null) {
			final OpenDrmSessionResult openSessionResult = openDrmSession(mediaDrm);
			
			if (!openSessionResult.isFailure()) {
				final DataStoreKeySetIdStore dataStore = DataStoreKeySetIdStore.newInstance();
				final byte[] keySetIdBytes = dataStore.load(keySetId);
				
				if (DataStoreKeySetIdStore.areValidBytes(keySetIdBytes)) {
					try {
						// the license is valid if restoreKeys() doesn't throw an exception
						mediaDrm.restoreKeys(openSessionResult.getSessionId(), keySetIdBytes);
						
						result = true;
					} catch (Exception ignored) {
						result = false;
					}
				}
				closeDrmSession(mediaDrm, openSessionResult.getSessionId());
			}
			mediaDrm.release();
		}
		return result;
	}
	
	/**
	 * Query the keys given a content id and generate a set of attributes.
	 *
	 * @see #getLicenseState(String)
	 *
	 * @return a map of attributes associated with the keys
	 */
	public Map<String, String> queryKeyStatus(String keyId) {
		// The begin and complete events bracket the query, so complete is logged even when the map
		// comes back empty.
		StatisticLoggerUtility statisticLoggerUtility = ExoPlayerStatistic.getStatisticLoggerUtility(keyId);
		statisticLoggerUtility.logStatisticEvent("vstb_event_license_retrieval_begin", "ExoDrmAgent query key status starting");

		final Map<String, String> keyAttrMap;
		// Only one key query runs at a time across all agents.
		synchronized (queryLock) {
			keyAttrMap = queryKeyStatusMap(keyId);
			CoreManager.aLog();
		}

		statisticLoggerUtility.logStatisticEvent("vstb_event_license_retrieval_complete", "ExoDrmAgent query key status completed");
		return keyAttrMap;
	}
	/**
	 * <p>This method queries the provision server to get provision response data.</p>
	 * 
	 * @param mediaDrm object to get provision request data in place
	 * 
	 * @return provision response data in form of byte array, or 0 length array if mediaDrm was null
	 * 
	 * @throws Exception for all exceptions during querying data from server
	 */
	public byte[] getProvisionData(MediaDrm mediaDrm) throws Exception {
		// Returns an empty array for a null mediaDrm or a null response body, never null.
		byte[] response = new byte[0];
		if (mediaDrm != null) {
			MediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
			// The request data is appended to the default URL as the signedRequest parameter; the
			// POST body is empty.
			String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
			Future<NetworkResponse> future = CoreManager.aCore().getNetworkManager().post(new NetworkRequest(url), new byte[0]);
			
			// Getting the timeout from LibraryConfiguration.VSTB_PLAYER_NETWORK_CONNECTION_TIMEOUT_MS configuration
			int timeout = 3000;
			LibraryConfiguration libraryConfiguration = LibraryManager.getInstance().getConfiguration();
			if (libraryConfiguration != null) {
				timeout = libraryConfiguration.getStartupParameterInt(LibraryConfiguration.StartupKey.VSTB_PLAYER_NETWORK_CONNECTION_TIMEOUT_MS, 3000);
			}
			// Timeout, interruption and execution failures propagate; handleOpenSessionFailure
			// turns them into an open failure.
			NetworkResponse networkResponse = future.get(timeout, TimeUnit.MILLISECONDS);
			response = networkResponse.getResponseBytes();
			
			if (response == null) {
				response = new byte[0];
			}
		}
		return response;
	}

	/**
	 * <p>This is the place where we want to check the value of the provision response and
	 * decide what to do with it.</p>
	 * 
	 * @param provisionData byte array holding data received from the server.
	 * 
	 * @return true if the data is lega-ish, false otherwise
	 */
	protected boolean isProvisionDataLegal(byte[] provisionData) {
		// An empty array counts as illegal, which covers what getProvisionData returns for a
		// missing body.
		return provisionData != null && provisionData.length != 0; // just checking for non-null and non-empty
	}	

	/**
	 * <p>This method create and return {@link MediaDrm} object for this {@link ExoDRMAgent}'s UUID which is provided during
	 * creation in form of either {@link C#WIDEVINE_UUID} or {@link C#PLAYREADY_UUID}.</p>
	 * 
	 * @return instance of MediaDrm or null if something goes wrong.
	 * 
	 */
	public MediaDrm getMediaDrm() {
		// Each call creates a new MediaDrm. Only UnsupportedSchemeException yields null; other
		// exceptions propagate.
		MediaDrm mediaDrm = null;
		try {
			mediaDrm = new MediaDrm(drmUuid);
		} catch (UnsupportedSchemeException e) {
			CoreManager.aLog();
		}
		return mediaDrm;
	}

	public void addDrmSessionListener(DrmSessionListener listener) {
		listenerModel.addListener(listener);
	}

	/**
	 * Never returns null. On failure, error info is built with the exception message, else the
	 * error message, else a fixed text.
	 */
	protected OpenDrmSessionResult openDrmSession(MediaDrm mediaDrm) {
		OpenDrmSessionResult result = new OpenDrmSessionResult();
		
		// trying to open DRM session
		if (mediaDrm == null) {
			result.setErrorMessage("Provided Media DRM object is null");
		} else {
			try {
				final byte[] sessionId = mediaDrm.openSession();
				// Listeners learn of the session at once, so DrmSessionTracker can persist it for
				// later cleanup.
				listenerModel.onSessionOpened(sessionId);				
				result.setSessionId(sessionId);
			} catch (Exception e) {
				handleOpenSessionFailure(mediaDrm, e, result);
			}
			
			if (result.isFailure()) {
				// Only creates and sets an instance of VSTBErrorInfo if any error happens during the opening process
				final Exception exception = result.getException();
				String errorDescriptionString = exception != null ? exception.getMessage() : result.getErrorMessage();
				if (TextUtils.isEmpty(errorDescriptionString)) {
					errorDescriptionString = "Open DRM Session failure";
				}
				result.setVstbErrorInfo(new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_DEVICE_INTERNAL_OS_ERROR)
						.setErrorDescription(errorDescriptionString)
						.setUserErrorDescription(result.getErrorMessage())			
						.setException(exception)
						.build());
			}
		}
		return result;
	}
	
	private void handleOpenSessionFailure(MediaDrm mediaDrm, Exception e, OpenDrmSessionResult result) {
		// Only NotProvisionedException triggers provisioning; every other error fails straight
		// away.
		if (!(e instanceof NotProvisionedException)) {
			result.setErrorMessage("Can not open DRM Session.");
			result.setException(e);
			
		} else { // this is an exception of not provisioned, so we must update provision
			// getting the provisioning data from the server
			byte[] provisionData = null;
			try {
				provisionData = getProvisionData(mediaDrm);
			} catch (Exception e1) {
				result.setErrorMessage("Can not open DRM Session because of error when getting Provision Data");
				result.setException(e1);							
			}
			
			// Only try to update the provision if we successfully retrieve provision data
			if (provisionData != null) {
				retryOpenSessionAfterProvision(provisionData, mediaDrm, e, result);
			}
		}
	}
	
	/**
	 * Provisioning is retried once; a second failure leaves the result failed with the newer
	 * exception.
	 */
	private void retryOpenSessionAfterProvision(byte[] provisionData, MediaDrm mediaDrm, Exception e, OpenDrmSessionResult result) {
		// first we need the additional check for the provision data for the legality
		if (isProvisionDataLegal(provisionData)) {
			// now we try again to get opening of the session
			try {
				mediaDrm.provideProvisionResponse(provisionData);
				final byte[] sessionId = mediaDrm.openSession();
				listenerModel.onSessionOpened(sessionId);
				result.setSessionId(sessionId);
				
			} catch (Exception e1) {
				result.setErrorMessage("Can not open DRM Session even after provision updated.");
				result.setException(e1);
			}
		} else {
			// The original open exception is kept, since no provisioning step ran.
			result.setErrorMessage("Can not open DRM Session, provision data is either null or empty.");
			result.setException(e);
		}
	}
	
	/**
	 * <p>This wraps the call of {@link MediaDrm#closeSession(byte[])} and notifies the session listeners.</p>
	 * 
	 * @param mediaDrm MediaDrm object to close its session
	 * @param sessionId the session id to be closed
	 */
	void closeDrmSession(MediaDrm mediaDrm, byte[] sessionId) {
		// Listeners are told only after closeSession returns, so a session whose close throws
		// keeps its stored record.
		if (mediaDrm == null) {
			CoreManager.aLog();
		} else if (sessionId == null) {
			CoreManager.aLog();
		} else {
			mediaDrm.closeSession(sessionId);
			listenerModel.onSessionClosed(sessionId);
		}
	}
	
	/**
	 * Returns an empty mutable map on any failure and an unmodifiable map on success. Callers must
	 * not modify the result.
	 */
	private Map<String, String> queryKeyStatusMap(String keySetIdString) {
		Map<String, String> result = new HashMap<String, String>();
		byte[] byteKeySetId = DataStoreKeySetIdStore.newInstance().load(keySetIdString);
		MediaDrm mediaDrm = getMediaDrm();
		
		if (mediaDrm != null) {
			// open DRM session
			OpenDrmSessionResult openDrmSessionResult = openDrmSession(mediaDrm);
			
			// if something wrong while opening DRM Session, we don't have to go down the process
			if (!openDrmSessionResult.isFailure()) {
				// this call should restore the keys if the keySetId is valid
				try {
					mediaDrm.restoreKeys(openDrmSessionResult.getSessionId(), byteKeySetId);
				} catch (Exception e) {
					// The session is closed before the early return so a failed restore does not
					// leave it open.
					closeDrmSession(mediaDrm, openDrmSessionResult.getSessionId());
					mediaDrm.release();
					CoreManager.aLog();
					return result;
				}
	
				// Starting from API 21 the exception may carry device specific diagnostic information
				try {
					result = Collections.unmodifiableMap(mediaDrm.queryKeyStatus(openDrmSessionResult.getSessionId()));
				} catch (Exception e) {
					// The API 21 path expects a MediaDrmStateException to read its diagnostic
					// info.
					if (AndroidApiLevelUtils.isApi21()) {
						logKeyStatusExceptionApi21(e);
					} else {
						logKeyStatusException(e);
					}
				}
				// Closed on both the success and the query failure path.
				closeDrmSession(mediaDrm, openDrmSessionResult.getSessionId());
			}
			mediaDrm.release();
		} 
		return result;
	}
	
	@TargetApi(21)
	private void logKeyStatusExceptionApi21(Exception e) {
		CoreManager.aLog();
		MediaDrm.MediaDrmStateException mediaDrmstateException = e instanceof MediaDrm.MediaDrmStateException ? (MediaDrm.MediaDrmStateException) e : null;
		if (mediaDrmstateException != null) {
			mediaDrmstateException.getDiagnosticInfo();
			CoreManager.aLog();
		}
	}
	
	private void logKeyStatusException(Exception e) {
		CoreManager.aLog();
	}

/**************************************************************
 ****************  Inner Class **********************	
 **************************************************************/	

	/**
	 * <p>This is a result class from the internal {@link ExoDRMAgent#storeKeySetId(byte[], String)} method.
	 * It helps to abstract the process of storing key set id away from services and plugins into this 
	 * internal but hidden class.</p>
	 */
	public final class ExoPlayerObtainAndStoreKeySetIdResult {
		private Exception exception;
		private String errorMessage;
		private VSTBErrorInfo vstbErrorInfo;
		
		private ExoPlayerObtainAndStoreKeySetIdResult() { }

		
		public final String getErrorMessage() {
			return errorMessage;
		}

		public final Exception getException() {
			return exception;
		}

		public final VSTBErrorInfo getVstbErrorInfo() {
			return vstbErrorInfo;
		}
		
		/**
		 * Checks the errors in the instance of this class and returns true if there aren't any.
		 * @return true if no error message and no error info is held, false otherwise
		 */
		public final boolean isSuccess() {
			// An exception alone does not make this false; a message (null or "" counts as none)
			// or error info is needed.
			return TextUtils.isEmpty(errorMessage) && vstbErrorInfo == null;
		}
	}
}
