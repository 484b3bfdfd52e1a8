package com.ixletor.vstb.eventlogger.exposed;

import com.google.gson.JsonObject;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientAppStateParam;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DeviceSegmentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DeviceStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.LocationParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.UserParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.VstbParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.VstbBaseEventProperties;

import org.json.JSONObject;

/**
 * The Base Event class contains many common properties of all Vstb PMR events.
 * @see BaseEvent
 */
public abstract class VstbBaseEvent extends BaseEvent implements VstbBaseEventProperties {

	private long appID;
	private boolean testMode;
	private String applicationVersion;
	private String routing;
	
	private ContentParam content;
	
	private DeviceSegmentParam deviceSegment;
	private DeviceStateParam deviceState;
	private LocationParam location;
	private UserParam user;
	private String externalSessionID;	
	
	/** Vstb Specific Event Data */
	private JsonObject customData;
		
	/** Vstb Specific Parameters */
	private VstbParam vstb;
	
	/** Indicate the client content that had been passed to this object after a logging call */
	private ClientContentParam clientContent;
	
	private ClientAppStateParam clientAppState;

	/**
	 * transient keeps this per-event org.json object out of serialization. Gson skips transient
	 * fields by default, so unlike customData it is not written into the event JSON.
	 */
	private transient JSONObject customDataPerEvent;

	/**
	 * Constructor for a Vstb Base Event
	 * 
	 * @param eventId Type of Event
	 * @param eventName Name of event
	 * @param isWrapper Passed through to {@link BaseEvent}
	 */
	public VstbBaseEvent(int eventId, String eventName, boolean isWrapper) {
		 // vstb is private and assigned only here, so getVstb never returns null and
		 // validateRequiredData can dereference it directly.
		 super(eventId, eventName, isWrapper);
		 this.testMode = false;
		 this.vstb = new VstbParam();
	}
	
	public VstbBaseEvent(int eventId, String eventName) {
		// Defaults isWrapper to false.
		this(eventId, eventName, false);
	}
	
	/**
	 * Returns the AppID for the app submitting the event.
	 * 
	 * @return Returns the AppID (if present).
	 */
	long getAppId() {
		// These accessors are package-private, so only classes in this package can read or set the
		// app id and the other envelope fields.
		return appID;
	}
	
	/**
	 * Assigns the AppID for the app submitting the event.
	 * 
	 * @param appID Assigns the AppID for the app submitting the event.
	 */
	void setAppId(long appID) {
		this.appID = appID;
	}

	/**
	 * Returns the Test Mode Status for the app submitting the event.
	 * 
	 * @return Returns True or False
	 */
	boolean getTestMode() {
		return testMode;
	}
	
	/**
	 * Assigns the Test Mode status for the event.
	 * 
	 * @param testMode Assign true for Test Mode or false for Production Mode.
	 */
	void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	/**
	 * Returns the customer application version.
	 * @return The client application's self-identifying version string.
	 */
	String getApplicationVersion() {
		return this.applicationVersion;
	}
	
	/**
	 * Set the customer application version.
	 * @param version The client application's self-identifying version string.
	 */
	void setApplicationVersion(String version) {
		this.applicationVersion = version;
	}

	/**
	 * Returns the Routing ID for the submitting app
	 * 
	 * @return Returns the Routing ID (if present).
	 */
	String getRouting() {
		return routing;
	}

	/**
	 * Assigns the Routing ID for the app submitting the event.
	 * 
	 * @param routing Assigns the Routing ID for the app submitting the event.
	 */
	void setRouting(String routing) {
		this.routing = routing;
	}

	/**
	 * Returns the Vstb Parameters for the Event
	 * @return Vstb Parameters for the Event
	 */
	@Override
	public VstbParam getVstb() {
		return this.vstb;
	}

	/**
	 * Gets the Content Parameters for the event.
	 * @return Returns the Content Parameters for the event.
	 */
	@Override
    public ContentParam getContent() {
		return this.content;
	}

	/**
	 * Sets the Content Parameters for the event.
	 * @param content Sets the Content Parameters for the event.
	 */
	@Override
	public void setContent(ContentParam content) {
		this.content = content;
	}

	/**
	 * Sets the ClientContent - a client-provided set of parameters to be merged with
	 * the event when it is sent out for delivery to the reporting server.
	 */
	@Override
	public void setClientContent(ClientContentParam clientContent) {
		// The reference is stored as given, and null is accepted.
		this.clientContent = clientContent;
	}
	
	/**
	 * Gets the ClientContent that was merged with this object before delivery
	 * to the reporting server.
	 */
	@Override
	public ClientContentParam getClientContent() {
		return this.clientContent;
	}
	
	/**
	 * Sets the ClientAppState - a client-provided set of parameters to be merged with
	 * the event when it is sent out for delivery to the reporting server.
	 */
	public void setClientAppState(ClientAppStateParam builder) {
		this.clientAppState = builder;
	}
	
	/**
	 * Gets the ClientAppState that was merged with this object before delivery
	 * to the reporting server.
	 */
	public ClientAppStateParam getClientAppState() {
		return this.clientAppState;
	}	

	/**
	 * This is the DeviceSegment
	 * 
	 * @param deviceSegmentParam Device Segment
	 */
	void setDeviceSegment(DeviceSegmentParam deviceSegmentParam)
	{
		this.deviceSegment = deviceSegmentParam;
	}
	
	/**
	 * This is the Device State
	 * 
	 * @param deviceStateParam the Device State
	 */
	void setDeviceState(DeviceStateParam deviceStateParam)
	{
		this.deviceState = deviceStateParam;
	}

	/**
	 * Gets the Device Segment Parameters for the event.
	 * @return Returns the Device Segment Parameters for the event.
	 */
	DeviceSegmentParam getDeviceSegment() {
		return this.deviceSegment;
	}
		
	/**
	 * Gets the Location Parameters for the event.
	 * @return Returns the Location Parameters for the event.
	 */
	LocationParam getLocation() {
		return this.location;
	}
	
	/**
	 * Sets the Location Parameters for the event.
	 * @param location Sets the Location Parameters for the event.
	 */
	void setLocation(LocationParam location) {
		this.location = location;
	}
	
	/**
	 * Gets the User Parameters for the event.
	 * @return Returns the User Parameters for the event.
	 */
	UserParam getUser() {
		return this.user;		
	}
	
	/**
	 * Sets the User Parameters for the event.
	 * @param user Sets the User Parameters for the event.
	 */
	void setUser(UserParam user) {
		this.user = user;
	}
	
	/**
	 * Returns the External Session ID associated with the event
	 * @return Returns the External Session ID
	 */
	String getExternalSessionID() {
		return this.externalSessionID;
	}
	
	/**
	 * Sets the External Session ID associated with the event.
	 * @param sessionID Sets the External Session ID associated with the event.
	 */
	void setExternalSessionID(String sessionID) {
		this.externalSessionID = sessionID;
	}

	/** Not to be called by the user.  Used internally for populating the JSON.
	 *  This is the Custom Data field for a given event */
	void setEventCustomData(JsonObject customData) {
		this.customData = customData;
	}
	
	
	@Override
	public void setCustomData(JSONObject val) {
		// This is separate from customData set through setEventCustomData. The two fields hold
		// different types and are never merged here.
		this.customDataPerEvent = val;
	}
	
	@Override
	public JSONObject getCustomData() {
		return this.customDataPerEvent;
	}
	
	@Override
	public boolean validateRequiredData() {		
		// The && chain short-circuits left to right, so a null device segment or location is
		// caught before its getters are called. APP_START is the only event allowed without a
		// QPID. Content, user, app id and external session id are not checked.
		boolean valid = ( this.vstb.getVstbVersion() != null &&
						this.vstb.getVstbApiRevision() != null &&
						this.vstb.getVstbApiVersion() != null &&
						//QPID check
						// This check must be enforced for all events except APP_START events
						((this.vstb.getQPID() != null) || 
						 (super.getEventId() == VstbEventListEnum.APP_START.getEventId()) ) && 
						this.getRouting() != null &&
						this.getDeviceSegment() != null &&
						this.getDeviceSegment().getDeviceName() != null &&
						this.getDeviceSegment().getDeviceType() != null &&
						this.getDeviceSegment().getManufacturer() != null &&
						this.getDeviceSegment().getOsPlatform() != null &&
						this.getLocation() != null &&
						this.getLocation().getCountry() != null);		
		return valid;
	}

}
