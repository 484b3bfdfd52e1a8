/*
 * Keeps the open video service's settings in a CustomDataStore of its own, separate from the
 * rights store, with one fixed key per setting. Getters mostly call the opt* variants with
 * defaults: null for strings, false for booleans, 0 for longs and an empty list for the logged-in
 * users. As a result, a setting that was never written comes back as that default. Lists are
 * written as JSON arrays, one element per entry, and replace the previous array. The last device
 * session is stored as its JSON configuration and rebuilt through its JSON constructor. purge
 * clears every setting at once.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.database;

import com.ixletor.vstb.exposed.database.CustomDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenVideoPropertyDataStore {

	public static final String DATASTORE_ID_OPEN_VIDEO_SERVICE_PROPERTIES = "OpenVideoServiceProperty";
	private static final String QUICKPLAY_ID_KEY = "KEY_QUICKPLAY_ID";
	private static final String EVENT_REPORTING_SERVER_URL_KEY = "KEY_EVENT_REPORTING_SERVER_URL";
	private static final String SUBSCRIBED_KEY = "KEY_SUBSCRIBED";
	private static final String SESSION_ID_KEY = "KEY_SESSION_ID";
	private static final String MAK_KEY = "KEY_MAK";
	private static final String RIGHTS_TOKEN_KEY = "KEY_RIGHTS_TOKEN";
	private static final String SERVER_TIME_KEY = "KEY_SERVER_TIME";
	private static final String ALLOWED_COUNTRY_CODES_KEY = "KEY_ALLOWED_COUNTRY_CODES";
	private static final String RESTRICTED_COUNTRY_CODES_KEY = "KEY_RESTRICTED_COUNTRY_CODES";
	private static final String FORCED_LOGIN_REQUIRED_KEY = "KEY_FORCED_LOGIN_REQUIRED";
	private static final String PREVIOUS_STATE_BEFORE_DESTROY_KEY = "KEY_PREVIOUS_STATE_BEFORE_DESTROY";
	private static final String OV_SERVER_URL_KEY = "KEY_OV_SERVER_URL";
	private static final String EVENT_REPORTING_AUTH_TOKEN_KEY = "KEY_EVENT_REPORTING_AUTHTOKEN";
	private static final String USES_IMAGE_RESIZER_KEY = "KEY_USES_IMAGE_RESIZER";
	private static final String IMAGE_RESIZER_SHARED_SECRET_KEY = "KEY_IMAGE_RESIZER_SHARED_SECRET";
	private static final String PREVIOUS_LOGGED_IN_USERS_KEY = "KEY_PREVIOUS_LOGGED_IN_USERS";
	private static final String LATEST_RIGHTS_OBJECT_KEY = "KEY_LATEST_RIGHTS_OBJECT";
	private static final String PLAYER_HEARTBEAT_URL_KEY = "KEY_PLAYER_HEARTBEAT_URL";
	private static final String PLAYER_HEARTBEAT_INTERVAL_KEY = "KEY_PLAYER_HEARTBEAT_INTERVAL";

	private static final String LAST_DEVICE_SESSION_KEY = "KEY_LAST_DEVICE_SESSION";

	/**
	 * Every accessor delegates to this store; each instance opens the same id, so all instances
	 * see the same settings.
	 */
	private final CustomDataStore dataStore;

	public OpenVideoPropertyDataStore() {
		dataStore = new CustomDataStore(DATASTORE_ID_OPEN_VIDEO_SERVICE_PROPERTIES);
	}

	public boolean isQuickPlayIdAvailable() {
		String quickPlayId = getQuickPlayId();
		// Both null and the empty string count as not available.
		return quickPlayId != null && quickPlayId.length() > 0;
	}

	public String getQuickPlayId() {
		// Unlike the other string getters, this passes no default value.
		return dataStore.getStringProperty(QUICKPLAY_ID_KEY);
	}

	public void setQuickPlayId(String quickPlayId) {
		dataStore.setStringProperty(QUICKPLAY_ID_KEY, quickPlayId);
	}

	public boolean isForcedLoginRequired() {
		return dataStore.optBooleanProperty(FORCED_LOGIN_REQUIRED_KEY, false);
	}

	public void setForcedLoginRequired(boolean forcedLoginRequired) {
		dataStore.setBooleanProperty(FORCED_LOGIN_REQUIRED_KEY, forcedLoginRequired);
	}

	public void setSubscribed(Boolean isSubscribed) {
		dataStore.setBooleanProperty(SUBSCRIBED_KEY, isSubscribed);
	}

	public Boolean isSubscribed() {
		// Reads as FALSE until setSubscribed has been called.
		return dataStore.optBooleanProperty(SUBSCRIBED_KEY, Boolean.FALSE);
	}

	public void setSessionId(String sessionId) {
		dataStore.setStringProperty(SESSION_ID_KEY, sessionId);
	}

	public String getSessionId() {
		return dataStore.optStringProperty(SESSION_ID_KEY, null);
	}

	public void setMAK(String mak) {
		dataStore.setStringProperty(MAK_KEY, mak);
	}

	public String getMAK() {
		return dataStore.optStringProperty(MAK_KEY, null);
	}

	public void setRightsToken(String rightsToken) {
		dataStore.setStringProperty(RIGHTS_TOKEN_KEY, rightsToken);
	}

	public String getRightsToken() {
		return dataStore.optStringProperty(RIGHTS_TOKEN_KEY, null);
	}

	public void setLastestRightsToken(String latestRightsToken) {
		// Stored under LATEST_RIGHTS_OBJECT_KEY, a key separate from the one used by
		// setRightsToken, so the two tokens are kept independently.
		dataStore.setStringProperty(LATEST_RIGHTS_OBJECT_KEY, latestRightsToken);
	}

	public String getLastestRightsToken() {
		return dataStore.optStringProperty(LATEST_RIGHTS_OBJECT_KEY, null);
	}

	public void setLatchedTime(Long latchedTime) {
		// The latched time is kept under SERVER_TIME_KEY and reads back as 0 when never set.
		dataStore.setLongProperty(SERVER_TIME_KEY, latchedTime);
	}

	public Long getLatchedTime() {
		return dataStore.optLongProperty(SERVER_TIME_KEY, 0L);
	}

	public void setAllowedCountryCodes(List<String> allowedCountryCodes) {
		JSONArray jsonArray = new JSONArray();
		// Iterating a null list throws NullPointerException; an empty list stores an empty array
		// and replaces any earlier codes.
		for (String country : allowedCountryCodes) {
			jsonArray.put(country);
		}
		dataStore.setJSONArray(ALLOWED_COUNTRY_CODES_KEY, jsonArray);
	}

	public void setRestrictedCountryCodes(List<String> restrictedCountryCodes) {
		JSONArray jsonArray = new JSONArray();
		for (String country : restrictedCountryCodes) {
			jsonArray.put(country);
		}
		dataStore.setJSONArray(RESTRICTED_COUNTRY_CODES_KEY, jsonArray);
	}

	public void setPreviousStateBeforeDestroy(String previousState) {
		dataStore.setStringProperty(PREVIOUS_STATE_BEFORE_DESTROY_KEY, previousState);
	}

	public String getPreviousStateBeforeDestroy() {
		return dataStore.optStringProperty(PREVIOUS_STATE_BEFORE_DESTROY_KEY, null);
	}

	public void setOpenVideoServerUrl(String ovUrl) {
		dataStore.setStringProperty(OV_SERVER_URL_KEY, ovUrl);
	}

	public String getOpenVideoServerUrl() {
		return dataStore.optStringProperty(OV_SERVER_URL_KEY, null);
	}

	public void setEventReporterServerUrl(String eventRepoterUrl) {
		dataStore.setStringProperty(EVENT_REPORTING_SERVER_URL_KEY, eventRepoterUrl);
	}

	public String getEventRepoterServerUrl() {
		return dataStore.optStringProperty(EVENT_REPORTING_SERVER_URL_KEY, null);
	}

	public void setEventReportingAuthToken(String eventRepoterAuthToken) {
		dataStore.setStringProperty(EVENT_REPORTING_AUTH_TOKEN_KEY, eventRepoterAuthToken);
	}

	public String getEventReportingAuthToken() {
		return dataStore.optStringProperty(EVENT_REPORTING_AUTH_TOKEN_KEY, null);
	}

	public void setImageResizerEnabled(Boolean isImageResizerEnabled) {
		dataStore.setBooleanProperty(USES_IMAGE_RESIZER_KEY, isImageResizerEnabled);
	}

	public Boolean isImageResizerUsed() {
		return dataStore.optBooleanProperty(USES_IMAGE_RESIZER_KEY, false);
	}

	public void setImageResizerAuthToken(String imageResizerAuthToken) {
		dataStore.setStringProperty(IMAGE_RESIZER_SHARED_SECRET_KEY, imageResizerAuthToken);
	}

	public String getImageResizerAuthToken() {
		return dataStore.optStringProperty(IMAGE_RESIZER_SHARED_SECRET_KEY, null);
	}

	public void setPlayerHeartbeatUrl(String playerHeartbeatUrl) {
		dataStore.setStringProperty(PLAYER_HEARTBEAT_URL_KEY, playerHeartbeatUrl);
	}

	public String getPlayerHeartbeatUrl() {
		return dataStore.optStringProperty(PLAYER_HEARTBEAT_URL_KEY, null);
	}

	public void setPlayerHeartbeatInterval(Long playerHeartbeatInterval) {
		dataStore.setLongProperty(PLAYER_HEARTBEAT_INTERVAL_KEY, playerHeartbeatInterval);
	}

	public Long getPlayerHeartbeatInterval() {
		// Returns 0 when no interval has been stored.
		return dataStore.optLongProperty(PLAYER_HEARTBEAT_INTERVAL_KEY, 0L);
	}

	public List<String> getPreviousLoggedInUsers() {
		// A missing array is replaced by an empty one, so the result is an empty list rather than
		// null.
		JSONArray jsonArray = dataStore.optJSONArray(PREVIOUS_LOGGED_IN_USERS_KEY, new JSONArray());
		List<String> loggedInUsers = new ArrayList<String>();
		for (int arrayIndex = 0; arrayIndex < jsonArray.length(); arrayIndex++) {
			// Elements are read in stored order, so the list keeps the order given to
			// setPreviousLoggedInUsers.
			String userId = jsonArray.optString(arrayIndex);
			if (userId != null) {
				loggedInUsers.add(userId);
			}
		}
		return loggedInUsers;
	}

	public void setPreviousLoggedInUsers(List<String> loggedInUsers) {
		JSONArray jsonArray = new JSONArray();
		for (String userId : loggedInUsers) {
			jsonArray.put(userId);
		}
		// Overwrites the whole stored list; to add a user, callers read the list, append and write
		// it back.
		dataStore.setJSONArray(PREVIOUS_LOGGED_IN_USERS_KEY, jsonArray);
	}

	public OpenVideoDeviceSession getLastDeviceSession() {
		OpenVideoDeviceSession deviceSession = null;
		// Returns null when no session was ever stored, and callers must handle that.
		final JSONObject jsonObject = dataStore.optJSONObject(LAST_DEVICE_SESSION_KEY, null);
		if (jsonObject != null) {
			deviceSession = new OpenVideoDeviceSession(jsonObject);
		}
		return deviceSession;
	}

	public void setLastDeviceSession(OpenVideoDeviceSession deviceSession) {
		// The session is dereferenced, so passing null throws NullPointerException.
		dataStore.setJSONObject(LAST_DEVICE_SESSION_KEY, deviceSession.getDeviceSessionJSONConfiguration());
	}

	public void purge() {
		// Removes every setting in this store, including tokens, URLs and the saved device
		// session.
		dataStore.purge();
	}
}
