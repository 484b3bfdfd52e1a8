package com.ixletor.vstb.eventlogger.exposed;

import android.content.Context;

import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class represents Configuration parameters specific to the Event Reporter.
 */

public class EventReporterConfiguration extends AbstractConfiguration<EventReporterConfiguration.StartupKey, EventReporterConfiguration.RuntimeKey>
{
	/**
	 * Startup parameters for the {@link EventReporterConfiguration}.
	 *
	 */
	public enum StartupKey
	{
		/**
		 * Enables reporting of Events to Statistics Server.
		 * <ul>Default Value: TRUE	</ul>
		 */
		EVENT_REPORTING_ENABLED,
		/**
		 * Enables Test Mode for Event Reporting to Statistics Server.
		 * <ul>Default Value: TRUE for debug builds, FALSE otherwise	</ul>
		 */
		EVENT_REPORTING_TEST_MODE,	
		/**
		 * The Application ID used to identify the application with the Event Reporting Server
		 */
		EVENT_REPORTING_APP_ID,				
	}
	
	/**
	 * Runtime Parameters for {@link EventReporterConfiguration}.
	 *
	 */
	public enum RuntimeKey
	{
		/**
		 * This parameter specifies the Server URL for reporting of collected Events.  
		 */
		EVENT_REPORTING_SERVER_URL,					
		/**
		 * This parameter specifies the Key for Event Reporting Server Authentication.
		 */
		EVENT_REPORTING_AUTHENTICATION_KEY,		
	}

	/**
	 * Constructor.
	 * @param appContext Context of the application.
	 * @param configData JSON representation of the config.
	 */
	public EventReporterConfiguration(Context appContext, JSONObject configData) 
	{
		// Parsing of the JSON into startup and runtime values happens in AbstractConfiguration.
		super(appContext, configData);
	}
	
	/**{@inheritDoc}*/
	@Override
	protected StartupKey startupValueOf(String val)
	{
		// valueOf matches the exact, case-sensitive constant name. It throws
		// IllegalArgumentException for any name that is not a StartupKey.
		return StartupKey.valueOf(val);
	}
	
	/**{@inheritDoc}*/
	@Override
	protected RuntimeKey runtimeValueOf(String val)
	{
		return RuntimeKey.valueOf(val);
	}
	
	/**{@inheritDoc}*/
	@Override
	public String getId() 
	{
		return EventLoggerVstbPlugin.PLUGIN_ID;
	}

	/**{@inheritDoc}*/
	@Override
	public Map<StartupKey, String> getDefaultStartupConfig() 
	{
		Map<StartupKey, String> defStartupConfig = new HashMap<StartupKey, String>();
		// Defaults are stored as the strings "true"/"false" because the plugin reads them back
		// with Boolean.parseBoolean. EVENT_REPORTING_APP_ID has no default, so the plugin falls
		// back to 0.
		defStartupConfig.put(StartupKey.EVENT_REPORTING_ENABLED, Boolean.TRUE.toString());
		// The test-mode default follows the build type: on for DEBUG builds, off for every other
		// type.
		if(BuildDefinitions.BUILD_TYPE == BuildDefinitions.BuildType.DEBUG){
			defStartupConfig.put(StartupKey.EVENT_REPORTING_TEST_MODE, Boolean.TRUE.toString());	
		}
		else {
			defStartupConfig.put(StartupKey.EVENT_REPORTING_TEST_MODE, Boolean.FALSE.toString());
		}
		return defStartupConfig;
	}

	/**{@inheritDoc}*/
	@Override
	public Map<RuntimeKey, Object> getDefaultRuntimeConfig() 
	{
		// Runtime keys have no defaults, so the server URL and authentication key are only present
		// if the configuration supplies them.
		Map<RuntimeKey, Object> defaultRuntimeConfig = new HashMap<RuntimeKey, Object>();
		return defaultRuntimeConfig;
	}

	@Override
	protected boolean isActivelyBound() {		
		return false;
	}



	@Override
	protected Map<String, String> getDefaultUrlParams(Context context) {
		return new HashMap<String, String>();
	}



	@Override
	protected Map<String, String> getMandatoryUrlParams(Context context) {
		return new HashMap<String, String>();
	}

}
