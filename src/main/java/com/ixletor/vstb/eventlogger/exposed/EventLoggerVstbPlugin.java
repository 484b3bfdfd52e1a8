package com.ixletor.vstb.eventlogger.exposed;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.appstate.ApplicationStateListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.exposed.client.events.AppStateBackgroundEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.AppStateForegroundEvent;
import com.ixletor.vstb.eventlogger.hidden.EventLoggerPluginImpl;
import com.ixletor.vstb.eventlogger.hidden.listeners.PlaybackEventReportingListener;
import com.ixletor.vstb.eventlogger.hidden.listeners.VstbEventReportingListeners;
import com.ixletor.vstb.eventlogger.hidden.utils.DownloadEventLogger;
import com.ixletor.vstb.eventlogger.hidden.utils.PlaybackEventLogger;
import com.ixletor.vstb.eventlogger.hidden.utils.ProxyClientEventReporter;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.v2.ProxyClientSession;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The Event Logger Plugin is used to collect Playback Meta-Data to be reported 
 * to a Service for Statistics Reporting.
 */
public class EventLoggerVstbPlugin implements VstbPlugin
{
	/**
	 * Key this plugin is stored under in the plugin manager. getRegisteredPlugin looks it up by
	 * this value, and EventReporterConfiguration.getId returns it too, so the two must stay equal.
	 */
	public static final String PLUGIN_ID = "EVENT_LOGGER";
	public static final String PLUGIN_VERSION = "v5";
	
	private final Context mAppContext;
	private final int mAppId;
	
	private VstbEventReportingListeners mVstbListeners;
	private EventStateListener mEventStateListener;
	
	/**
	 * Configuration provided to the Event Logger Plugin via the App.
	 */
	private EventReporterConfiguration mProvidedConfiguration;		
	
	/**
	 * Looks up whatever the plugin manager holds under PLUGIN_ID and casts it. The cast assumes
	 * this class is what got registered under that id.
	 */
	public static EventLoggerVstbPlugin getRegisteredPlugin()
	{
		EventLoggerVstbPlugin plugin = (EventLoggerVstbPlugin)LibraryManager.getInstance().getPluginManager().getPlugin(PLUGIN_ID);
		return plugin;
	}
	

	/** 
	 * Constructor
	 * 
	 * @param context The context to keep for the lifetime of this 
	 * plugin 
	 * @param configuration The configuration to use instead of the one provided by VSTB
	 */
	public EventLoggerVstbPlugin(Context context, EventReporterConfiguration configuration) 
	{
		mAppContext = context;
		// The app id comes from the EVENT_REPORTING_APP_ID startup parameter, with 0 passed as the
		// fallback. getDefaultStartupConfig gives that key no default.
		mAppId = configuration.getStartupParameterInt(EventReporterConfiguration.StartupKey.EVENT_REPORTING_APP_ID, 0);
		
		//Indefinitely store the reference to the configuration
		mProvidedConfiguration = configuration;
	}
	
	/** 
	 * Constructor
	 * 
	 * @param context The context to keep for the lifetime of this 
	 * plugin 
	 * @param appId The application ID
	 */
	public EventLoggerVstbPlugin(Context context, int appId) 
	{
		// With no configuration stored, getConfiguration and onPluginConfigurationAvailable defer
		// to the configuration held by EventLoggerManager.
		mAppContext = context;
		mAppId = appId;		
		
		//Store to null
		mProvidedConfiguration = null;
	}
	
	/** 
	 * Returns the App's Application ID
	 * @return the application ID
	 */
	public Integer getAppId()
	{
		return mAppId;
	}

	/**
	 * Returns the application context used with this SDK
	 */
	public Context getAppContext()
	{
		return mAppContext;
	}
	
	/**{@inheritDoc}*/
	@Override 
	public String getId() 
	{
		return PLUGIN_ID;
	}

	/**{@inheritDoc}*/
	@Override
	public String getVersion() 
	{
		return PLUGIN_VERSION;
	}

	/** 
	 * Method to retrieve the configuration to be used by the 
	 * event logger.
	 * 
	 * @return The configuration provided to the plugin's constructor, or the 
	 * configuration held by the EventLoggerManager otherwise. 
	 * 
	 */
	@Override
	public EventReporterConfiguration getConfiguration()
	{
		// A constructor-supplied configuration always wins. Otherwise the manager's configuration
		// is returned, which is null after unloadPlugin clears it.
		EventReporterConfiguration configuration = null;
		if (mProvidedConfiguration == null)
		{
			//configuration not provided from the app, use the one from EventManager
			configuration =	EventLoggerManager.getInstance().getConfiguration();			
		}
		else
		{
			//Configuration object provided from the app - return this.
			configuration = mProvidedConfiguration;
		}
		return configuration;
	}
	
	/**{@inheritDoc}*/
	@Override
	public void onPluginRegistered(Context context)
	{
		// The plugin implementation is handed to the manager before init runs. init gets the
		// context and app id captured at construction, not the context passed to this callback.
		EventLoggerPluginImpl eventLoggerPluginInterface = EventLoggerPluginImpl.getInstance();
		
		//set the plugin instance in EventManager
		EventLoggerManager.getInstance().setEventLoggerPlugin(eventLoggerPluginInterface);

		EventLoggerManager.getInstance().init(mAppContext, mAppId);
	}
	
	/**
	 * {@inheritDoc}
	 * Called when plugin is deregistered from the library.
	 */
	@Override
	public void onPluginDeregistered()
	{
		EventLoggerManager.getInstance().releaseResources();
	}
		
	/**{@inheritDoc}*/
	@Override
	public void onPluginConfigurationAvailable(Context context, JSONObject verticalConfig) 
	{
		//Only act on the configuration if the configuration is not set explicitly by the constructor
		if(mProvidedConfiguration == null){
					
			// Only this branch replaces the manager's configuration. loadPlugin later reads it
			// back from the manager.
			CoreManager.aLog();
			
			//Create the configuration object from the vertical config	
			EventReporterConfiguration configObj = new EventReporterConfiguration(context, verticalConfig);			
			
			//Store the instance of the configuration in the Event Manager.
			EventLoggerManager.getInstance().setConfiguration(configObj);
		}
		else {
			//The configuration was provided by the constructor.  
			if(verticalConfig.length() != 0){
				// An empty vertical config is passed over silently. A non-empty one is dropped
				// because the constructor's configuration takes precedence.
				CoreManager.aLog();
				new StringBuilder("Ignoring VSTB provided configuration as configuration provided in EventLogger Plugin Constructor - Ignored: ").append(verticalConfig);
			}
		}
	}
	
		
	/**{@inheritDoc}*/
	@Override	
	public void loadPlugin(Context context, FutureListener<Void> listener) {
		//setup listeners
		mVstbListeners = new VstbEventReportingListeners();
		// Both listeners are kept in fields so unloadPlugin can remove the same instances it added
		// here.
		mEventStateListener = new EventStateListener();
		LibraryManager.getInstance().getCore().getAppBackgroundStateManager().addListener(mEventStateListener);
		LibraryManager.getInstance().getLibraryListenerModel().addListener(mVstbListeners);
		// A configuration must be available here, either from the constructor or the manager,
		// since addListener is called on it with no null check.
		getConfiguration().addListener(mVstbListeners);
		
		//start event reporting if needed
		if(isEventReportingEnabled(getConfiguration())){
			// This only runs when reporting is enabled, so the test-mode flag is applied only in
			// that case.
			startEventReporting(getConfiguration());
		}
		
		FutureListenerModel<Void> listenerModel = new FutureListenerModel<Void>(this, listener);
		// Loading finishes synchronously; success is reported before this method returns.
		listenerModel.onSuccess(null,  null);
		
	}
	
	@Override 
	public void resetPlugin(Context context){
		//wipe event logger data
		EventLoggerManager.getInstance().wipeData();
	}
	
	/**{@inheritDoc}*/
	@Override	
	public void onPluginError(String pluginId, ErrorInfo errorInfo) {}
	
	/**{@inheritDoc}*/
	@Override	
	public void unloadPlugin(FutureCallbackListener<Void> listener) {
		
		//Remove the listeners
		LibraryManager.getInstance().getCore().getAppBackgroundStateManager().removeListener(mEventStateListener);
		LibraryManager.getInstance().getLibraryListenerModel().removeListener(mVstbListeners);
		// This must run before the configuration is set to null below, or there would be nothing
		// to remove the listener from.
		getConfiguration().removeListener(mVstbListeners);
		
		//Stop event reporting if necessary
		if(isEventReportingEnabled(getConfiguration())){
			// Reporting is stopped only if the configuration still says it is enabled, which
			// mirrors the check in loadPlugin.
			EventLoggerManager.getInstance().stopEventReporting();
		}
		
		//clean up EventManager
		EventLoggerManager.getInstance().setConfiguration(null);
		
		// The listener is called directly and must not be null. It is notified only after the
		// configuration has been cleared.
		listener.onComplete(null, null);
	}
	

	//reporting helper methods
	/**
	 * Helper method to determine if Event Reporting is Enabled
	 */
	private boolean isEventReportingEnabled(EventReporterConfiguration configuration){
		
		// A null configuration counts as disabled. parseBoolean is true only for "true" in any
		// case, so a missing value or any other text also means disabled.
		return (configuration == null)?false:Boolean.parseBoolean(configuration.getStartupParameter(EventReporterConfiguration.StartupKey.EVENT_REPORTING_ENABLED));
	}	
	
	private void startEventReporting(EventReporterConfiguration configuration)
	{
		if(configuration != null)
		{
			// The enabled flag is checked a second time through the typed getter before reporting
			// starts.
			if(configuration.getStartupParameterBoolean(EventReporterConfiguration.StartupKey.EVENT_REPORTING_ENABLED))
			{
					//Start the event reporting with the required configuration
					EventLoggerManager.getInstance().startEventReporting();
			}
			
			//start Test Mode
			String testFlag = configuration.getStartupParameter(EventReporterConfiguration.StartupKey.EVENT_REPORTING_TEST_MODE);
			// With no test-mode value, the manager's current test-mode setting is left alone. Any
			// value other than "true" (any case) turns test mode off.
			if(testFlag != null)
			{
				boolean testMode = Boolean.parseBoolean(testFlag);
				EventLoggerManager.getInstance().enableTestModeReporting(testMode);
			}
		}	
	}
	
	/**{@inheritDoc}*/
	@Override
	public void onPlaybackControllerCreated(WeakReference<PlaybackController> playbackControllerRef, PlaybackControllerListenerModel playbackControllerListenerModel) 
	{
        // The logger gets only a weak reference, so it does not keep the controller alive.
        PlaybackEventLogger listener = new PlaybackEventLogger(playbackControllerRef);
        
        playbackControllerListenerModel.addListener(listener);
        
        //Add the reporting listener after the logger
        PlaybackEventReportingListener reportingListener = new PlaybackEventReportingListener(listener.getPlaybackEventReporter());
        // The reporting listener reuses the logger's PlaybackEventReporter, so each controller has
        // one reporter shared by both listeners.
        playbackControllerListenerModel.addListener(reportingListener);
	}
	
	
	/**{@inheritDoc}*/
	@Override
	public void onMediaDownloadManagerCreated(MediaDownloadManagerListenerModel mediaDownloadManagerListenerModel) {
		//addListener for DownloadEventLogger events
		mediaDownloadManagerListenerModel.addListener(new DownloadEventLogger());
	}
	
	
	
	/**{@inheritDoc}*/
	@Override
	public void onProxyClientSessionUpdated(PlaybackItem playbackItem, ProxyClientSession proxyClientSession) 
	{		
		CoreManager.aLog();
		new StringBuilder("Proxy Client Session for ").append(playbackItem).append(" updated to ").append(proxyClientSession);
		
		// Only Starting, Started and Ended are logged. Any other state leaves the switch without
		// an event.
		switch(proxyClientSession.getState()) 
		{
			case Starting:
				ProxyClientEventReporter.getInstance().logProxyClientSessionStartingEvent(playbackItem, proxyClientSession);
				break;
			
			case Started:
				ProxyClientEventReporter.getInstance().logProxyClientSessionStartedEvent(playbackItem, proxyClientSession);
				break;
	
			case Ended:
				ProxyClientEventReporter.getInstance().logProxyClientSessionEndedEvent(playbackItem, proxyClientSession);
				break;
		}
		
	}
	
	/**
	 * Event Reporting - listener helper
	 */
	
	private static class EventStateListener extends ApplicationStateListenerModel {/**{@inheritDoc}*/
		/**
		 * This nested class is static and keeps no reference to the plugin. Each callback looks up
		 * the manager's current client event reporter at the moment it fires.
		 */
		@Override
		public void onAppMovedToForeground() {			
			EventLoggerManager.getInstance().getClientEventReporter().logAppStateChangeEvent(new AppStateForegroundEvent());
		}

		/**{@inheritDoc}*/
		@Override
		public void onAppPushedToBackground() {			
			EventLoggerManager.getInstance().getClientEventReporter().logAppStateChangeEvent(new AppStateBackgroundEvent());
		}
	
	}
	
	/**{@inheritDoc}*/
	@Override
	public void onLibraryAssociationChanged(Association association) {
	}

}
