package com.ixletor.vstb.openvideoservice.obfuscated.network.base;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A read-only view over the device session JSON. The object is held by reference, so later changes
 * to it show through every getter.
 */
public class OpenVideoDeviceSession implements DeviceSession {

    private final JSONObject deviceSessionConfiguration;
    private final long creationTime;

    public OpenVideoDeviceSession(JSONObject jsonObject)
    {
        // Marks when this wrapper was built, not any server-side time.
        creationTime = System.currentTimeMillis();
        deviceSessionConfiguration = jsonObject;
    }

    public JSONObject getDeviceSessionJSONConfiguration(){
        return deviceSessionConfiguration;
    }

    /**
     * API which returns the session challenge script.
     * @return the session challenge, or null if not defined
     */
    public String getSessionChallenge(){
        // A null default lets callers tell an absent key from an empty one.
        return deviceSessionConfiguration.optString("challengeScript",null);
    }

    /**
     * API to return the subscriberId
     * @return the subscriber id, or null if not defined
     */
    public String getSubscriberId(){
        return deviceSessionConfiguration.optString("quickplayId",null);
    }

    /**
     * API to return whether or not the subscriber is subscribed.
     * @return true if user has subscription else false
     */
    public boolean isSubscribed(){return deviceSessionConfiguration.optBoolean("subscribed", false);}

    /**
     * API which returns the session id. This ID identifies the user session
     * @return the session id, or null if not defined
     */
    public String getSessionId(){
        return deviceSessionConfiguration.optString("sessionId",null);
    }

    /**
     * API to return the MAK of the device session.
     *
     * @return the MAK, or null if not defined
     */
    public String getMak(){
        return deviceSessionConfiguration.optString("mak",null);
    }

    /**
     * API which returns the PET of the device session.
     *
     * @return the PET, or null if not defined
     */
    public String getPET(){
        return deviceSessionConfiguration.optString("PET",null);
    }

    /**
     * API to retrieve the minimum allowed bandwidth to be utilized for Streaming operations.
     * @return long value
     */
    public long getBandwidthMinStreaming(){
        // 0 when absent.
        return deviceSessionConfiguration.optLong("bandwidthMinStreaming", 0);
    }

    /**
     * API to retrieve the list of country codes for which streaming operations are allowed
     * for roaming subscribers.
     *
     * @return List<String> representing the allowed country codes; empty if none are defined
     */
    public List<String> getAllowedCountryCodes(){
        // Never null; empty or unreadable codes are dropped.
        return toCountryCodeList(deviceSessionConfiguration.optJSONArray("allowedRoamingCountries"));
    }

    /**
     * API to retrieve the list of country codes for which streaming operations are not allowed
     * for roaming subscribers.
     *
     * @return List<String> representing the blacklisted country codes; empty if none are defined
     */
    public  List<String> getBlacklistedCountryCodes(){
        return toCountryCodeList(deviceSessionConfiguration.optJSONArray("blacklistedRoamingCountries"));
    }

	/**
	 * Represents the UTC representation of the application's expiry datetime
	 * @return the application expiry time (in millis since UTC) or 0 if this value has not been defined
	 */
    public long getApplicationExpiryTime(){
        // "appExpiryDateTime" is preferred. "applicationExpiryDate" is read only when the first is
        // absent or 0.
        long exp = deviceSessionConfiguration.optLong("appExpiryDateTime", 0);
        if (exp == 0)
            exp = deviceSessionConfiguration.optLong("applicationExpiryDate", 0);
        return exp;
    }

	/**
	 * Represents the application's expiry status.
	 * @return true if the application is expired
	 */
    public boolean isApplicationExpired(){
        long exp = getApplicationExpiryTime();
        // 0 means no expiry. The app counts as expired from the exact expiry millisecond onward.
        return (exp != 0 && System.currentTimeMillis() >= exp);
    }

    /**
     * API which returns the authentication token for App Analytics reporting calls.
     *
     * @return authentication token for App Analytics reporting
     */
    public String getAppReportingAuthToken() {
        return deviceSessionConfiguration.optString("appReportingAuthToken", null);
    }

    /**
     * API which returns the server URL which needs to be used for App Analytics reporting calls
     *
     * @return App Analytics server URL
     */
    public String getAppReportingURL() {
        return deviceSessionConfiguration.optString("appReportingURL" , null);
    }


    /**
     * API to return the Heartbeat Server URL to be used for ping heartbeat requests
     * @return HeartbeatServerURL
     */
    public String getHeartbeatURL() {
        return deviceSessionConfiguration.optString("heartbeatURL" , null );
    }


    /**
     * API to retrieve the Heartbeat Frequency.
     * @return Heartbeat frequency in millisecond
     */
    public long getHeartbeatFrequency() {
        // 0 when absent.
        return deviceSessionConfiguration.optLong( "heartbeatFreqMS" , 0 );
    }

    @Override
    public long getTimestamp() {
        return creationTime;
    }

    @Override
    public JSONObject getImageResizerConfiguration() {
        JSONObject imageResizerJSON = new JSONObject();
        try {
            imageResizerJSON.put("imageResizerEnabled", deviceSessionConfiguration.optBoolean("usesImageResizer", false));
            // A null secret is removed by put, so "imageResizerToken" is missing rather than null
            // when unset.
            imageResizerJSON.put("imageResizerToken", deviceSessionConfiguration.optString("imageResizerSharedSecret", null));
        } catch (JSONException e) {
            CoreManager.aLog().e("Could not parse image resizer configuration from deviceSessionConfiguration: " + e);
        }

        return imageResizerJSON;
    }

    @Override
    public String getDeviceSessionId() {
        // The device session id is the subscriber id ("quickplayId").
        return this.getSubscriberId();
    }


    /**
     * Retrieves the DRM related attributes for this device session if any
     * @return JSONObject representing the specific attributes for this DRM service
     */
    @Override
    public JSONObject getDRMAttributes(){
        JSONObject drmAttributeObj = deviceSessionConfiguration.optJSONObject("drmAttributes");
        // Never null. When present, the session's own object is returned, so changes to it alter
        // the configuration.
        return drmAttributeObj != null ? drmAttributeObj : new JSONObject();
    }

    /**
     * Retrieves the extended attributes for this device session
     * @return JSONObject representing the extended attributes
     */
    @Override
    public JSONObject getExtendedAttributes() {
        // Extended attributes are read from the first entry of the payload array
        JSONObject extendedAttributes = new JSONObject();
        try {
            // Requires a "payload" array whose first entry holds "extendedAttributes"; otherwise
            // the failure is logged and an empty object is returned.
            JSONArray payloadArray = deviceSessionConfiguration.getJSONArray("payload");
            JSONArray extAttribArray = payloadArray.getJSONObject(0).getJSONArray("extendedAttributes");
            extendedAttributes.put("extendedAttributes", extAttribArray);
        } catch (JSONException e) {
            CoreManager.aLog().e("Encountered error attempting to parse extended attributes. " + e.toString());
        }
        return extendedAttributes;
    }

    /**
     * Retrieves the event reporting (app analytics) configuration for the current device session.
     *
     * @return JSONObject representing the app analytics information
     */
    @Override
    public JSONObject getEventReportingConfiguration(){
        JSONObject eventReportingConfig = new JSONObject();
        try {
            // Null token or URL values are removed by put, leaving those keys absent.
            eventReportingConfig.put("authToken", this.getAppReportingAuthToken());
            eventReportingConfig.put("serverUrl", this.getAppReportingURL());
        } catch (JSONException e) {
            CoreManager.aLog().e("Could not parse eventReportingConfig from deviceSessionConfiguration: " + e);
        }
        return eventReportingConfig;
    }


    private List<String> toCountryCodeList(JSONArray jsonArray){
        List<String> countryList;
        if(jsonArray == null){
            // The absent case returns an immutable empty list; callers must not add to it.
            countryList = Collections.emptyList();
        }else{
            countryList = new ArrayList<String>();
            for(int i=0; i<jsonArray.length(); i++){
                try {
                    String countryCode = jsonArray.getString(i);
                    // Null and empty codes are skipped, as are elements getString cannot read.
                    if(countryCode != null && !countryCode.isEmpty()){
                        countryList.add(countryCode);
                    }
                } catch (JSONException e) {
                    // Nothing meaningful to do. Skip to the next value.
                }
            }
        }
        return countryList;
    }



}
