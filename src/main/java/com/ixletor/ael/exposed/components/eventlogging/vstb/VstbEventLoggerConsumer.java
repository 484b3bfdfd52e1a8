/*
 * Bridges AEL events into the VSTB Event Logger. canLogEvent accepts an event only when its type
 * string parses to an int that is a key of a static id-to-class table. logEvent then works on a
 * background pool: it turns the event's JSON attributes into that VSTB event class with Gson,
 * marks its custom data with isAelEvent, and passes it to EventLoggerManager asynchronously.
 * VstbEventLoggerProducer works with it to break echo loops. Events the producer flagged as coming
 * from the VSTB logger are dropped here, and the isAelEvent flag set here makes the producer skip
 * events this consumer forwarded.
 */
package com.ixletor.ael.exposed.components.eventlogging.vstb;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.ael.exposed.components.eventlogging.BaseEvent;
import com.ixletor.ael.exposed.components.eventlogging.plugin.EventConsumer;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.exposed.client.events.AppStateBackgroundEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.AppStateForegroundEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.AppStateShutdownEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.AppStateStartEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.ErrorEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.PageViewEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.SearchEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.UserLoginEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.UserLogoutEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.UserPurchaseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdBreakCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdBreakStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackProgressEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadAutoDeleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadManualDeleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadPauseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadResumeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DownloadSuspendEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRequestEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRetrievedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.MediaAuthorizationSuccessEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackBufferingCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackBufferingStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackExternalViewingEndEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackExternalViewingStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackPauseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackPrepareEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackProgressEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackResumeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSeekCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSeekStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSettingsUpdateEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackTimeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackVariantChangeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionEndedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionStartedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionStartingEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.VstbLibraryStartEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consumes AEL BaseEvent objects to log to VSTB Event Logger
 */
public class VstbEventLoggerConsumer implements EventConsumer
{
	/**
	 * Key written into customData by setAsCustomAelEvent and read back by isAelProducedEvent,
	 * which the producer calls, so both sides must use this one name.
	 */
	private static final String JSON_KEY_IS_AEL_EVENT = "isAelEvent";
	
	/**
	 * Maps a VSTB numeric event id to the concrete VstbBaseEvent subclass Gson builds. Its keys
	 * are the only ids canLogEvent accepts, and logEvent looks the id up again without checking,
	 * so it relies on canLogEvent having passed. The raw Class type is why the fromJson result is
	 * cast. Entries are only added in this static block.
	 */
	private static final HashMap<Integer, Class> mEventClassMap;
	static
	{
		// The 43 entries below fit without a resize, since capacity 50 rounds up to 64 with a 0.75
		// load-factor threshold of 48.
		mEventClassMap = new HashMap<Integer, Class>(50);
		
		//APP STATE EVENTS
		mEventClassMap.put(VstbEventListEnum.APP_START.getEventId(), AppStateStartEvent.class);
		mEventClassMap.put(VstbEventListEnum.APP_FOREGROUND.getEventId(), AppStateForegroundEvent.class);
		mEventClassMap.put(VstbEventListEnum.APP_SHUTDOWN.getEventId(), AppStateShutdownEvent.class);
		mEventClassMap.put(VstbEventListEnum.APP_BACKGROUND.getEventId(), AppStateBackgroundEvent.class);
		
		//VSTB LIB EVENTS
		mEventClassMap.put(VstbEventListEnum.VSTB_LIB_START.getEventId(), VstbLibraryStartEvent.class);
		
		//PLAYBACK EVENTS
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_PREPARE.getEventId(), PlaybackPrepareEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_START.getEventId(), PlaybackStartEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_PROGRESS.getEventId(), PlaybackProgressEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_PAUSE.getEventId(), PlaybackPauseEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_RESUME.getEventId(), PlaybackResumeEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_TIME.getEventId(), PlaybackTimeEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_SEEK_START.getEventId(), PlaybackSeekStartEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_SEEK_COMPLETE.getEventId(), PlaybackSeekCompleteEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_BUFFERING_START.getEventId(), PlaybackBufferingStartEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_BUFFERING_COMPLETE.getEventId(), PlaybackBufferingCompleteEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_SETTINGS_UPDATE.getEventId(), PlaybackSettingsUpdateEvent.class);
		mEventClassMap.put(VstbEventListEnum.PLAYBACK_VARIANT_CHANGE.getEventId(), PlaybackVariantChangeEvent.class);
		
		//AD EVENTS
		mEventClassMap.put(VstbEventListEnum.AD_BREAK_START.getEventId(), AdBreakStartEvent.class);
		mEventClassMap.put(VstbEventListEnum.AD_BREAK_COMPLETE.getEventId(), AdBreakCompleteEvent.class);
		mEventClassMap.put(VstbEventListEnum.AD_PLAYBACK_START.getEventId(), AdPlaybackStartEvent.class);
		mEventClassMap.put(VstbEventListEnum.AD_PLAYBACK_PROGRESS.getEventId(), AdPlaybackProgressEvent.class);
		mEventClassMap.put(VstbEventListEnum.AD_PLAYBACK_COMPLETE.getEventId(), AdPlaybackCompleteEvent.class);
		
		//AUTH EVENTS
		mEventClassMap.put(VstbEventListEnum.MEDIA_AUTH_SUCCESS.getEventId(), MediaAuthorizationSuccessEvent.class);
		
		//DRM EVENTS
		mEventClassMap.put(VstbEventListEnum.DRM_LICENSE_REQUESTED.getEventId(), DrmLicenseRequestEvent.class);
		mEventClassMap.put(VstbEventListEnum.DRM_LICENSE_RETRIEVED.getEventId(), DrmLicenseRetrievedEvent.class);
		
		//DWL EVENTS
		mEventClassMap.put(VstbEventListEnum.DWL_START	.getEventId(),DownloadStartEvent	.class);
		mEventClassMap.put(VstbEventListEnum.DWL_PAUSE	.getEventId(),DownloadPauseEvent	.class);
		mEventClassMap.put(VstbEventListEnum.DWL_COMPLETE.getEventId(),DownloadCompleteEvent.class);
		mEventClassMap.put(VstbEventListEnum.DWL_RESUME	.getEventId(),DownloadResumeEvent	.class);
		mEventClassMap.put(VstbEventListEnum.DWL_AUTO_DELETE.getEventId(),DownloadAutoDeleteEvent.class);
		mEventClassMap.put(VstbEventListEnum.DWL_MAN_DELETE.getEventId(),DownloadManualDeleteEvent.class);
		mEventClassMap.put(VstbEventListEnum.DWL_SUSPEND.getEventId(),DownloadSuspendEvent.class);
		
		//CLIENT EVENTS
		mEventClassMap.put(VstbEventListEnum.ERROR.getEventId(), ErrorEvent.class);
		mEventClassMap.put(VstbEventListEnum.PAGE_VIEW.getEventId(), PageViewEvent.class);
		mEventClassMap.put(VstbEventListEnum.SEARCH.getEventId(), SearchEvent.class);
		mEventClassMap.put(VstbEventListEnum.USER_LOGIN.getEventId(), UserLoginEvent.class);
		mEventClassMap.put(VstbEventListEnum.USER_LOGOUT.getEventId(), UserLogoutEvent.class);
		mEventClassMap.put(VstbEventListEnum.USER_PURCHASE.getEventId(), UserPurchaseEvent.class);
		
		//PROXY EVENTS
		mEventClassMap.put(VstbEventListEnum.PROXY_CLIENT_SESSION_STARTING.getEventId(), ProxyClientSessionStartingEvent.class);
		mEventClassMap.put(VstbEventListEnum.PROXY_CLIENT_SESSION_STARTED.getEventId(), ProxyClientSessionStartedEvent.class);
		mEventClassMap.put(VstbEventListEnum.PROXY_CLIENT_SESSION_ENDED.getEventId(), ProxyClientSessionEndedEvent.class);
		
		//EXTERNAL VIEWING EVENTS
		mEventClassMap.put(VstbEventListEnum.EXTERNAL_VIEWING_START.getEventId(), PlaybackExternalViewingStartEvent.class);
		mEventClassMap.put(VstbEventListEnum.EXTERNAL_VIEWING_END.getEventId(), PlaybackExternalViewingEndEvent.class);
	}
	
	@Override
	public boolean canLogEvent(BaseEvent event)
	{
		boolean isSupportedEvent = false;
		
		try
		{
			// The type must be a decimal string, so "12" gives 12 while "abc", "" or a null type
			// throws NumberFormatException and goes to the catch.
			final int nEventId = Integer.parseInt(event.getEventType());
			isSupportedEvent = mEventClassMap.containsKey(nEventId);
		}
		catch (NumberFormatException e)
		{
			// Event ID is not an int value
			CoreManager.aLog();
			// Explicitly false so the rejection log below runs too, meaning a non-numeric type is
			// logged twice: once here and once as unsupported.
			isSupportedEvent = false;
		}
		
		// Reached for both a non-int type and an int id missing from the table.
		if (!isSupportedEvent)
		{
			// Event not supported
			CoreManager.aLog();
		}
		return isSupportedEvent;
	}
	
	@Override
	public void logEvent(final BaseEvent event)
	{
		// Posting lets the caller return at once. Every failure inside run is caught and only
		// logged, so nothing is reported back to the caller and the event is silently lost.
		CoreManager.aCore().getNoWaitThreadPool().post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// A null attributes object is not handled here: the instanceof test below is
					// false for null, so toString throws a NullPointerException, which the catch
					// below handles.
					final JSONObject eventAttributes = event.getAttributes();
					
					//Check if the event was generated by VSTB Event Logger
					if (!VstbEventLoggerProducer.isEventSourceVstbEventLogger(eventAttributes))
					{
						// Gson fills the fields of the class picked by event id from the attribute
						// JSON. For example, type "12" is parsed to 12 and mapped to its class.
						// Malformed JSON raises JsonSyntaxException. The id is parsed again here
						// rather than reused from canLogEvent.
						final VstbBaseEvent vstbEvent = (VstbBaseEvent) new Gson().fromJson(
								eventAttributes instanceof JSONObject ?
										JSONObjectInstrumentation.toString((JSONObject) eventAttributes):
										eventAttributes.toString(),mEventClassMap.get(Integer.parseInt(event.getEventType())));
						// Must happen before logEventAsync, because the producer's onWillLogEvent
						// checks this flag to avoid handing the event back to AEL.
						vstbEvent.setCustomData(setAsCustomAelEvent(eventAttributes));
						EventLoggerManager.getInstance().logEventAsync(vstbEvent);
					}
					else
					{
						// Discarding event, it originated from VSTB Event Logger
						CoreManager.aLog();
					}
				}
				catch (final JsonSyntaxException | NumberFormatException | NullPointerException | JSONException e)
				{
					// Covers bad JSON, a non-numeric id, null data and a failed customData put;
					// each drops the event after logging.
					CoreManager.aLog();
				}
			}
		});
	}
	
	/**
	 * Returns the attributes' own customData object with isAelEvent set to true, so that object
	 * inside the AEL event is changed in place and its other fields are kept. If customData is
	 * missing or is not a JSON object, optJSONObject gives null and a fresh object holding only
	 * the flag is used.
	 */
	private JSONObject setAsCustomAelEvent(JSONObject eventAttr) throws JSONException
	{
		JSONObject customEvent = eventAttr.optJSONObject("customData");
		customEvent = customEvent != null ? customEvent : new JSONObject();
		customEvent.put(JSON_KEY_IS_AEL_EVENT, true);
		return customEvent;
	}
	
	/**
	 * Reports true only if the event's customData holds isAelEvent as true. Missing customData, a
	 * missing key or a non-boolean value all give false. The cast assumes the event is a
	 * VstbBaseEvent, or a ClassCastException follows.
	 */
	static boolean isAelProducedEvent(com.ixletor.vstb.eventlogger.exposed.BaseEvent event)
	{
		final JSONObject customEvent = ((VstbBaseEvent)event).getCustomData();
		return  customEvent != null ? customEvent.optBoolean(JSON_KEY_IS_AEL_EVENT) : false;
	}
}
