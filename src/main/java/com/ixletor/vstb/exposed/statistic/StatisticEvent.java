/*
 * Defines the string identifiers of statistic events as constants, grouped by stage: player
 * preparation, DRM agent opening, license requests, playback controller preparation and media
 * authentication. Each stage has a begin, a complete and a failed identifier, every value starts
 * with vstb_event_, and the playback controller group also has a started identifier.
 */
package com.ixletor.vstb.exposed.statistic;

/**
 * Identifiers of the statistic events.
 */
public class StatisticEvent {
	
	/**
	 * The value uses the word begin while the constant name uses START; the same holds for both
	 * DRM agent groups, so search by value when matching recorded events.
	 */
	public static final String EVENT_PLAYER_PREPARE_START 					= "vstb_event_player_prepare_begin";
	public static final String EVENT_PLAYER_PREPARE_COMPLETE 				= "vstb_event_player_prepare_complete";
	public static final String EVENT_PLAYER_PREPARE_FAILED 					= "vstb_event_player_prepare_failed";
	
	public static final String EVENT_DRM_AGENT_OPEN_START 					= "vstb_event_drm_agent_open_begin";
	public static final String EVENT_DRM_AGENT_OPEN_COMPLETE 				= "vstb_event_drm_agent_open_complete";
	public static final String EVENT_DRM_AGENT_OPEN_FAILED 					= "vstb_event_drm_agent_open_failed";
	
	public static final String EVENT_DRM_AGENT_REQUEST_LICENSE_START 		= "vstb_event_drm_agent_request_license_begin";
	public static final String EVENT_DRM_AGENT_REQUEST_LICENSE_COMPLETE 	= "vstb_event_drm_agent_request_license_complete";
	public static final String EVENT_DRM_AGENT_REQUEST_LICENSE_FAILED		= "vstb_event_drm_agent_request_license_failed";
	
	/**
	 * Here both the constant names and the values use BEGIN and begin.
	 */
	public static final String EVENT_PLAYBACK_CONTROLLER_PREPARE_BEGIN 		= "vstb_event_playback_controller_prepare_begin";
	public static final String EVENT_PLAYBACK_CONTROLLER_PREPARE_COMPLETE 	= "vstb_event_playback_controller_prepare_complete";
	public static final String EVENT_PLAYBACK_CONTROLLER_PREPARE_FAILED 	= "vstb_event_playback_controller_prepare_failed";
	/**
	 * This is the only identifier outside the begin, complete and failed pattern.
	 */
	public static final String EVENT_PLAYBACK_CONTROLLER_STARTED 			= "vstb_event_playback_controller_started";
	
	public static final String EVENT_MEDIA_AUTHENTICATION_BEGIN 				= "vstb_event_media_authentication_begin";
	public static final String EVENT_MEDIA_AUTHENTICATION_COMPLETE 				= "vstb_event_media_authentication_complete";
	public static final String EVENT_MEDIA_AUTHENTICATION_FAILED 				= "vstb_event_media_authentication_failed";
	
}
