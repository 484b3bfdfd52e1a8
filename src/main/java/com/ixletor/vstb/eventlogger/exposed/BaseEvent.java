package com.ixletor.vstb.eventlogger.exposed;

import com.ixletor.vstb.eventlogger.hidden.events.property.BaseEventProperties;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of every event the event logger sends: its id, name, schema version and the local and UTC
 * time it was created. The fields are part of the event JSON.
 */
public abstract class BaseEvent implements BaseEventProperties {

	private static final int SCHEMA_VERSION = 1;
	private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	private final int eventId;
	private final String eventName;
	private final int schemaVersion = SCHEMA_VERSION;
	private final String eventLocalTimeStamp;
	private final String eventUTCTimeStamp;
	/** Given by the concrete event and sent with it. */
	private final boolean isWrapper;

	public BaseEvent(int eventId, String eventName, boolean isWrapper) {
		this.eventId = eventId;
		this.eventName = eventName;
		this.isWrapper = isWrapper;
		Date now = new Date();
		eventLocalTimeStamp = getEventTimeStamp(now, false);
		eventUTCTimeStamp = getEventTimeStamp(now, true);
	}

	@Override
	public int getEventId() {
		return eventId;
	}

	@Override
	public String getEventName() {
		return eventName;
	}

	@Override
	public int getSchemaVersion() {
		return schemaVersion;
	}

	/**
	 * @return whether the event has all data the server requires
	 */
	public abstract boolean validateRequiredData();

	/**
	 * @param utc whether the time is given in UTC rather than the device's time zone
	 * @return the date as an ISO 8601 time stamp with milliseconds and zone offset
	 */
	public static String getEventTimeStamp(Date date, boolean utc) {
		SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US);
		format.setTimeZone(utc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
		return format.format(date);
	}
}
