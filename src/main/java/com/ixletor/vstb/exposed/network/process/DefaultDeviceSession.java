package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The default session object for storing the session information
 *
 */
public class DefaultDeviceSession implements DeviceSession {

	private String deviceSessionId;
	private JSONObject drmAttributes;
	private JSONObject eventReportingConfiguration;
	private JSONObject extendedAttributes;
	private final long timestamp;

	/**
	 * Create the DefaultDeviceSession object with empty attributes
	 */
	public DefaultDeviceSession(){
		this(new JSONObject(), new JSONObject(), new JSONObject());
	}
	/**
	 * Create a DefaultDeviceSession object with the session attributes
	 * @param drmAttributes The drm attributes sent back from the backend at registration
	 * @param eventReportingConfiguration The event configuration sent back from the backend at registration
	 * @param extendedAttributes Any extra attributes sent back from the backend at registration
	 */
	public DefaultDeviceSession(final JSONObject drmAttributes,
			final JSONObject eventReportingConfiguration, final JSONObject extendedAttributes) {
		// The id is generated on the device, not taken from the backend. Each instance gets its
		// own id even when built from identical attributes.
		this.deviceSessionId = UUID.randomUUID().toString();
		// This is wall-clock time, so it moves with any change to the device clock and is not a
		// monotonic age.
		this.timestamp = System.currentTimeMillis();
		// The JSON objects are stored by reference. Later changes by the caller show through the
		// getters, and a null argument is returned as null.
		this.drmAttributes = drmAttributes;
		this.eventReportingConfiguration = eventReportingConfiguration;
		this.extendedAttributes = extendedAttributes;
	}

	/**
	 * Return the local creation timestamp in milliseconds since UNIX epoch
	 */
	@Override
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Return a connector specific random session id
	 */
	@Override
	public String getDeviceSessionId() {
		return deviceSessionId;
	}

	/**
	 * Return the Drm attributes sent back from the backend at registration
	 */
	@Override
	public JSONObject getDRMAttributes() {
		return drmAttributes;
	}

	/**
	 * Extended attributes sent back from the backend at registration
	 */
	@Override
	public JSONObject getExtendedAttributes() {
		return extendedAttributes;
	}

	/**
	 * Return the event reporting configuration sent back from the backend at registration
	 */
	@Override
	public JSONObject getEventReportingConfiguration() {
		return eventReportingConfiguration;
	}
	
	/**
	 * Return a default image resizer configuration with the image resizer disabled
	 */
	@Override
	public JSONObject getImageResizerConfiguration() {
		// A new object is built on every call, so callers may modify the result without affecting
		// later calls.
		JSONObject imageResizerConfiguration = new JSONObject();
		try {
			imageResizerConfiguration.put("imageResizerEnabled", false);
			imageResizerConfiguration.put("imageResizerToken", "");
		} catch (JSONException e) {
			// A put failure is only logged at verbose level. The object is returned anyway and may
			// lack one or both keys.
			CoreManager.aLog().v(e);
		}
		return imageResizerConfiguration;
	}

}
