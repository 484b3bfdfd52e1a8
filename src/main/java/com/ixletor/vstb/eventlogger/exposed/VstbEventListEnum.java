package com.ixletor.vstb.eventlogger.exposed;

/**
 * This enumeration contains the master list of all events that the Quickplay PMR currently supports
 * Each Event has an associated EventId and Event Name
 */
public enum VstbEventListEnum
{
	/**The Application Start Event*/
	APP_START (1, "APP_START"),
	/**The Application Foreground Event*/
	APP_FOREGROUND(2,"APP_FOREGROUND"),
	/**The Application Shutdown Event*/
	APP_SHUTDOWN(3,"APP_SHUTDOWN"),
	/**The Application Background Event*/
	APP_BACKGROUND(4,"APP_BACKGROUND"),
	/**The Vstb Platform Start Event*/
	VSTB_LIB_START(25, "VSTB_LIB_START"),
	/**PlaybackPrepared  Event*/
	PLAYBACK_PREPARE(29,"PLAYBACK_PREPARE"),	
	/**The Start of Playback Event*/
	PLAYBACK_START (5, "PLAYBACK_START"),
	/**The Playback Progress Event*/
	PLAYBACK_PROGRESS(6,"PLAYBACK_PROGRESS"),
	/**The Playback Pause Event*/
	PLAYBACK_PAUSE(7,"PLAYBACK_PAUSE"),
	/**The Playback Resume Event*/
	PLAYBACK_RESUME(8,"PLAYBACK_RESUME"),
	/**The Playback Time Passage Event*/
	PLAYBACK_TIME(22,"PLAYBACK_TIME"),	
	/**The Playback Seek Start Event.*/
	PLAYBACK_SEEK_START(33, "PLAYBACK_SEEK_START"),
	/**The Playback Seek Complete Event.*/
	PLAYBACK_SEEK_COMPLETE(34, "PLAYBACK_SEEK_COMPLETE"),
	/**The Playback Buffering Start Event.*/
	PLAYBACK_BUFFERING_START(35, "PLAYBACK_BUFFERING_START"),
	/**The Playback Buffering Complete Event.*/
	PLAYBACK_BUFFERING_COMPLETE(38, "PLAYBACK_BUFFERING_COMPLETE"),
	/**The Playback Settings Update Event.*/
	PLAYBACK_SETTINGS_UPDATE(36, "PLAYBACK_SETTINGS_UPDATE"),
	/**The Playback Variant Change Event.*/
	PLAYBACK_VARIANT_CHANGE(37, "PLAYBACK_VARIANT_CHANGE"),
	/**The Advertisement Break Start Event*/
	AD_BREAK_START(9,"AD_BREAK_START"),	
	/**The Advertisement Break Complete Event*/
	AD_BREAK_COMPLETE(10,"AD_BREAK_COMPLETE"),	
	/**The Advertisement Start Event*/
	AD_PLAYBACK_START(11,"AD_START"),	
	/**The Advertisement Playback Progress Event*/
	AD_PLAYBACK_PROGRESS(12,"AD_PROGRESS"),		
	/**The Advertisement Playback Complete Event*/
	AD_PLAYBACK_COMPLETE(13,"AD_COMPLETE"),	
	/**The Media Authorization (Retrieval of Entitlement) Success*/
	MEDIA_AUTH_SUCCESS (14, "MEDIA_AUTH_SUCCESS"),
	/**The DRM License Requested Event*/
	DRM_LICENSE_REQUESTED (39, "DRM_LICENSE_REQUESTED"),
	/**The DRM License Retrieved Event*/
	DRM_LICENSE_RETRIEVED (40, "DRM_LICENSE_RETRIEVED"),
	/**The Download Start Event*/
	DWL_START (15, "DWL_START"),
	/**The Download Pause Event*/
	DWL_PAUSE(16,"DWL_PAUSE"),
	/**The Download Complete Event*/
	DWL_COMPLETE(17,"DWL_COMPLETE"),
	/**The Download Resume Event*/
	DWL_RESUME(18,"DWL_RESUME"),
	/**The Content Auto Delete Event*/
	DWL_AUTO_DELETE(19,"DWL_AUTO_DELETE"),
	/**The Content Manual Delete Event*/
	DWL_MAN_DELETE(20,"DWL_MAN_DELETE"),
	/**The Download Suspend Event*/
	DWL_SUSPEND(43,"DWL_SUSPEND"),
	/**The Error Event*/
	ERROR(23,"ERROR"),
	/**The Page View Event*/
	PAGE_VIEW(21,"PAGE_VIEW"),
	/**The Search Event*/
	SEARCH(24, "SEARCH"),
	/**The User Login Event*/
	USER_LOGIN(26, "LOGIN"),
	/**The User Logout Event*/
	USER_LOGOUT(27, "LOGOUT"),
	/**The User Purchase Event*/
	USER_PURCHASE(28,"PURCHASE"),

	/**The ProxyClientSession Starting Event*/
	PROXY_CLIENT_SESSION_STARTING(30,"PROXY_CLIENT_SESSION_STARTING"),	
	/**The ProxyClientSession Started Event*/
	PROXY_CLIENT_SESSION_STARTED(31,"PROXY_CLIENT_SESSION_STARTED"),	
	/**The ProxyClientSession Ended Event*/
	PROXY_CLIENT_SESSION_ENDED(32,"PROXY_CLIENT_SESSION_ENDED"),
	
	/**The External Viewing Start Event*/
	EXTERNAL_VIEWING_START(41, "EXTERNAL_VIEWING_START"),
	/**The External Viewing End Event*/
	EXTERNAL_VIEWING_END(42, "EXTERNAL_VIEWING_END"),
	/**
	 * Declaration order is not id order. The ids in use cover 1 through 43 exactly once, so a new
	 * event would take 44.
	 */
	;

	private final int eventId;
	/**
	 * eventName does not always equal the constant name: AD_PLAYBACK_START sends "AD_START" and
	 * USER_LOGIN sends "LOGIN". Use getEventName(), not name(), for the reported value.
	 */
	private final String eventName;

	private VstbEventListEnum (int eventId, String eventName) {
		this.eventId = eventId;
		this.eventName = eventName;
	}

	/**
	 * Returns the eventId for a specific Event (an int contained within this Enum)
	 * 
	 * @return the eventId
	 */
	public final int getEventId() {
		// Use this id rather than ordinal(), which follows declaration order. For example,
		// PLAYBACK_START has id 5 but ordinal 6.
		return this.eventId;
	}

	/**
	 * Returns the eventName for a specific Event (a String contained within this Enum)
	 * 
	 * @return the eventName
	 */
	public final String getEventName() {
		return this.eventName;
	}
}
