/*
 * Connects event reporting to library lifecycle callbacks. On startup success, it logs a library
 * start event, passes any user location from the runtime configuration to the event logger, and
 * copies the reporting server URL and auth token from the device session into the event reporter
 * configuration. Association success repeats only that last copy, and every other callback here
 * does nothing.
 */
package com.ixletor.vstb.eventlogger.hidden.listeners;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerVstbPlugin;
import com.ixletor.vstb.eventlogger.exposed.EventReporterConfiguration;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.VstbLibraryStartEvent;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListener;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import org.json.JSONObject;

/**
 * Hooks event reporting into library startup, association and configuration events
 */
public class VstbEventReportingListeners extends AbstractConfiguration.AbstractConfigurationListenerAdapter implements LibraryManagerListener {
	/**
	 * When VSTB is started, log the event
	 */
	@Override
	public void onStartupSuccess() {

		// Report VSTB library start
		EventLoggerManager.getInstance().logEventAsync(new VstbLibraryStartEvent());

		// The USER_LOCATION runtime parameter is converted by
		// ReverseGeoLocation.newInstanceFromObject. A null result leaves the event logger's
		// location untouched.
		ReverseGeoLocation reverseGeoLocation = ReverseGeoLocation.newInstanceFromObject(LibraryManager.getInstance()
		                                                                                               .getConfiguration().getRuntimeParameter(LibraryConfiguration.RuntimeKey.USER_LOCATION));
		if ( reverseGeoLocation != null ) {
			EventLoggerManager.getInstance().setClientSpecifiedLocation(reverseGeoLocation);
		}

		// Shared with association success, so a device session available at either point refreshes
		// the reporting server settings.
		updateEventReportingCredentials();
	}

	@Override
	public void onStartupFailure(ErrorInfo errorInfo) {
	}

	@Override
	public void onAssociationSuccess(Association association) {
		// Update event reporting configuration
		updateEventReportingCredentials();
	}

	/**
	 * Update event reporting credentials, in the event that either credentials/server url change.
	 */
	private void updateEventReportingCredentials() {
		// A null device session or a null reporting configuration skips the update entirely,
		// leaving earlier runtime parameters in place.
		DeviceSession deviceSession = LibraryManager.getInstance().getDeviceSession();
		if ( deviceSession != null ) {
			JSONObject eventReportingConfig = deviceSession.getEventReportingConfiguration();
			if ( eventReportingConfig != null ) {
				CoreManager.aLog();
				new StringBuilder("Configuring Event Reporting server with: ").append(eventReportingConfig);
				// The settings are written as runtime parameters into the registered plugin's
				// EventReporterConfiguration.
				EventReporterConfiguration eventReportingConfiguration = EventLoggerVstbPlugin
						.getRegisteredPlugin()
						.getConfiguration();

				// With a null fallback, optString yields null when a key is absent. Each key is
				// applied on its own, so a configuration with only serverUrl changes the URL and
				// keeps the previously set authentication key.
				String serverUrltoUse = eventReportingConfig.optString("serverUrl", null);
				String authenticationKeyToUse = eventReportingConfig.optString("authToken", null);
				if ( serverUrltoUse != null ) {
					eventReportingConfiguration.setRuntimeParameter(EventReporterConfiguration.RuntimeKey.EVENT_REPORTING_SERVER_URL,
					                                                serverUrltoUse);
				}
				if ( authenticationKeyToUse != null ) {
					eventReportingConfiguration.setRuntimeParameter(EventReporterConfiguration.RuntimeKey
							                                                .EVENT_REPORTING_AUTHENTICATION_KEY, authenticationKeyToUse);
				}
			}
		}
	}

	@Override
	public void onAssociationFailure(Association association, ErrorInfo errorInfo) {
	}

	@Override
	public void onNewVersionAvailable(VersionUpgradeInformation versionUpgradeInformation) {
	}

	@Override
	public void onLibraryMigrationStarted() {
	}

	@Override
	public void onLibraryMigrationComplete() {
	}

	@Override
	public void onStopComplete() {
	}

	@Override
	public void onRuntimeConfigChanged(Object runtimeKey, String updatedValue) {
	}

	@Override
	public void onUrlParameterChanged(String key, String value) {
	}
}
