/*
 * Acts as the single event-logger plugin instance. init() builds a Gson serializer, a
 * SQLite-backed DAO and a network dispatcher. Logged events are turned into JSON and handed to the
 * DAO, while start, stop and dispatch calls are passed on to the dispatcher. init() must run
 * before any logging call, or those calls throw IllegalStateException.
 */
package com.ixletor.vstb.eventlogger.hidden;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.eventlogger.exposed.BaseEvent;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.hidden.consumer.EventNetworkDispatcherImpl;
import com.ixletor.vstb.eventlogger.hidden.consumer.IEventDispatcher;
import com.ixletor.vstb.eventlogger.hidden.persistence.EventSqliteStorageDAO;
import com.ixletor.vstb.eventlogger.hidden.persistence.IEventLoggerDAO;

/**
 * Initial implementation for event logging
 */
public final class EventLoggerPluginImpl implements EventLoggerManager.IEventLoggerPlugin {
	/**
	 * Created lazily in getInstance(), which holds the class lock so concurrent callers get the
	 * same object.
	 */
	private static EventLoggerPluginImpl sLoggerInstance = null;

	private IEventLoggerDAO mEventDao;
	private IEventDispatcher mEventDispatcher;
	private EventLoggerManager.IEventLoggerPluginResponder mPluginResponder;

	/**
	 * Static, and replaced with a fresh Gson on every init() call; the logging methods also check
	 * it to detect a missing init().
	 */
	private static Gson jsonProcessor = null;

	private EventLoggerPluginImpl() {
		// naked constructor to prevent object construction
	}

	public static synchronized EventLoggerPluginImpl getInstance() {
		CoreManager.aLog();

		if (sLoggerInstance == null) {
			sLoggerInstance = new EventLoggerPluginImpl();
		}
		return sLoggerInstance;
	}

	/**
	 * A second init() call replaces the responder, DAO and dispatcher with new objects.
	 */
	@Override
	public final void init(Context context, EventLoggerManager.IEventLoggerPluginResponder responder) {
		CoreManager.aLog();
		mPluginResponder = responder;

		jsonProcessor = new GsonBuilder().create();
		mEventDao = new EventSqliteStorageDAO(context);

		// Clean up previously frozen records
		mEventDao.cleanupFrozenRecordsAsync();
		// Must follow DAO creation, because the dispatcher is built around that DAO and the
		// responder.
		mEventDispatcher = new EventNetworkDispatcherImpl(mEventDao, mPluginResponder);
	}

	/**
	 * Needs init() first: mEventDao is used here without the null check the other forwarding
	 * methods apply.
	 */
	@Override
	public final void releaseResources() {
		mEventDao.cleanup();
	}

	@Override
	public final void startEventReporting() {
		// Before init() the dispatcher is null, so start, stop and dispatch do nothing rather than
		// throw.
		if (mEventDispatcher != null) {
			mEventDispatcher.startDispatchingProcess();
		}
	}

	@Override
	public final void stopEventReporting() {
		if (mEventDispatcher != null) {
			mEventDispatcher.stopDispatchingProcess();
		}
	}

	@Override
	public final void dispatch() {
		if (mEventDispatcher != null) {
			mEventDispatcher.dispatch(true);
		}
	}

	/**
	 * Only the DAO and serializer are checked, since logging needs just those two; the dispatcher
	 * is not required to store events.
	 */
	private void checkIfPluginWasInitialized() {
		if ((mEventDao == null) || (jsonProcessor == null)) {
			throw new IllegalStateException("EventLoggerPluginImpl has not been initialized using init()");
		}
	}

	@Override
	public final boolean logEvent(BaseEvent eventData) {
		checkIfPluginWasInitialized();
		String jsonRepresentation = jsonProcessor.toJson(eventData);

		// A failed validation does not block the event; the JSON built above is stored either way.
		if (!eventData.validateRequiredData()) {
			CoreManager.aLog();
			new StringBuilder("logEvent() : Invalid event data. Warning. - ").append(eventData.getClass().getSimpleName());
		}

		// Returns the DAO's result for this synchronous insert, unlike logEventAsync, which
		// returns nothing.
		return mEventDao.logEvent(jsonRepresentation);
	}

	@Override
	public final void logEventAsync(BaseEvent eventData) {
		checkIfPluginWasInitialized();
		String jsonRepresentation = jsonProcessor.toJson(eventData);

		if (!eventData.validateRequiredData()) {
			CoreManager.aLog();
			new StringBuilder("logEvent() : Invalid event data. Warning. - ").append(eventData.getClass().getSimpleName());
		}

		mEventDao.logEventAsync(jsonRepresentation);
	}

	@Override
	public final void clearDatabase() {
		// Unlike releaseResources(), this is a no-op when init() has not run.
		if (mEventDao != null) {
			mEventDao.clearDatabase();
		}
	}
}
