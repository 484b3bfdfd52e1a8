package com.ixletor.vstb.openvideoservice.exposed;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.openvideoservice.exposed.network.action.ActionFactory;
import com.ixletor.vstb.openvideoservice.hidden.database.OpenVideoServiceDatabase;
import com.ixletor.vstb.openvideoservice.hidden.drm.OpenVideoProxyPlaybackDrmAgentInterface;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.OpenVideoMediaItemFactory;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.OpenVideoProcessFactory;
import com.ixletor.vstb.openvideoservice.obfuscated.security.device.OpenVideoDeviceSecurityService;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;
import com.ixletor.vstb.service.database.DatabaseManager;

import org.json.JSONObject;

public class OpenVideoServicePlugin extends VstbAbstractPlugin {

	/** Unique identifier for the OpenVideoServicePlugin */
	public static final String PLUGIN_ID = "OPENVIDEO_SERVICE";

	
	private final OpenVideoServiceConfiguration mInitializedConfiguration;
	private OpenVideoServiceConfiguration mLoadedConfiguration;
	private ActionFactory mActionFactory;
	private OpenVideoProcessFactory mOpenVideoProcessFactory;
	
	private OpenVideoMediaItemFactory mMediaItemFactory;
    private OpenVideoDeviceSecurityService mSecurityService;
	private OpenVideoProxyPlaybackDrmAgentInterface mProxyPBDRMAgentInterface;

    private Context mContext;
	
	public static OpenVideoServicePlugin getRegisteredPlugin() {
		// The cast throws ClassCastException if a different plugin type is registered under
		// PLUGIN_ID.
		return (OpenVideoServicePlugin) LibraryManager.getInstance().getPluginManager().getPlugin(PLUGIN_ID);
	}

	/**
	 * Creates a new OpenVideoServicePlugin object.
	 * Note: The user is not required to interact directly with the plugin object - it's through
	 * the PluginManager associated with the LibraryManager that is responsible for creating/initializing
	 * an appropriate Configuration, which can be obtained using the getter method later.
	 */
	public OpenVideoServicePlugin() {
		// A null configuration means the one built in onPluginConfigurationAvailable is used.
		this(null);
	}

	/**
	 * Creates a new OpenVideoServicePlugin object.<br>
	 * <br>
	 * In most cases, this plugin should be created using the no-argument constructor
	 * so that a properly constructed configuration object can be assigned to the
	 * plugin object when registered with the main library code. <br>
	 * <br>
	 * A configuration object can be passed directly in to avoid using a fully
	 * (or partially) populated library configuration object that is
	 * created when the library manager is initialized. In this case,
	 * the plugin will explicitly use the configuration
	 * object passed in to the constructor rather than the one
	 * provided by the library manager.
	 * @param config OpenVideoServiceConfiguration to use, or null to use the one provided by the library
	 * 
	 */
	public OpenVideoServicePlugin(OpenVideoServiceConfiguration config) {
		mInitializedConfiguration = config;
		// These factories are created once per plugin object and survive deregistration. The media
		// item factory, security service and DRM agent are recreated on each registration.
		mActionFactory = new ActionFactory();
		mOpenVideoProcessFactory = new OpenVideoProcessFactory();

	}

	/**
	 * Returns the API Configuration registered for the plugin: the one passed to the constructor,
	 * unless a configuration was loaded from the library configuration.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public OpenVideoServiceConfiguration getConfiguration() {
		// Exactly one of the two is set once configuration is available: the loaded one is only
		// created when no constructor configuration exists.
		return (null == mLoadedConfiguration) ? mInitializedConfiguration : mLoadedConfiguration;
	}
	
	public ActionFactory getActionFactory() {
		return mActionFactory;
	}
	
	public Context getContext() {
		return mContext;
	}

	/**
	 * Retrieves the ID for the OpenVideoServicePlugin
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getId() {
		return PLUGIN_ID;
	}

	/**
	 * Retrieves the version for the OpenVideoServicePlugin
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String getVersion() {
		return BuildDefinitions.getVersionNumber();
	}

	@Override
	public void onPluginRegistered(Context context) {
		CoreManager.aLog().v("mPluginManager.registerDRMAgent");

		mContext = context;
		
		mMediaItemFactory = new OpenVideoMediaItemFactory();

		mSecurityService = new OpenVideoDeviceSecurityService();

		mProxyPBDRMAgentInterface = new OpenVideoProxyPlaybackDrmAgentInterface();
        
        // Both data source names are backed by the same database instance.
        DatabaseManager.getInstance().registerPlatformDataSource("OpenVideoService", OpenVideoServiceDatabase.getInstance(context));
        DatabaseManager.getInstance().registerPlatformDataSource("OpenVideoServiceProperty", OpenVideoServiceDatabase.getInstance(context));
		LibraryManager.getInstance().getPluginManager().addProcessFactory(mOpenVideoProcessFactory);
		LibraryManager.getInstance().getPluginManager().registerMediaItemFactory(mMediaItemFactory);
		LibraryManager.getInstance().getPluginManager().registerSecurityService(mSecurityService);
		LibraryManager.getInstance().getPluginManager().registerDRMAgent(mProxyPBDRMAgentInterface);
	}
	
	@Override
	public void onPluginDeregistered() {
		// This mirrors onPluginRegistered. Afterwards getContext returns null until the plugin is
		// registered again.
		LibraryManager.getInstance().getPluginManager().deregisterDRMAgent(mProxyPBDRMAgentInterface);
		LibraryManager.getInstance().getPluginManager().removeProcessFactory(mOpenVideoProcessFactory);
		LibraryManager.getInstance().getPluginManager().deregisterMediaItemFactory(mMediaItemFactory);
		LibraryManager.getInstance().getPluginManager().deregisterSecurityService(mSecurityService);
		DatabaseManager.getInstance().unregisterPlatformDataSource("OpenVideoService", OpenVideoServiceDatabase.getInstance());
		DatabaseManager.getInstance().unregisterPlatformDataSource("OpenVideoServiceProperty", OpenVideoServiceDatabase.getInstance());

		mProxyPBDRMAgentInterface = null;
		mMediaItemFactory = null;
		mSecurityService = null;
		mContext = null;
	}

	@Override
	public void onPluginConfigurationAvailable(Context context, JSONObject pluginConfig) {
		// A configuration passed to the constructor always wins, and library JSON is then ignored.
		// The warning is logged only when that JSON is non-empty.
		if (null == mInitializedConfiguration) {
			// This builds a new configuration on every call. Calls made after a device session
			// refresh therefore replace the earlier loaded configuration.
			mLoadedConfiguration = new OpenVideoServiceConfiguration(context, pluginConfig);
		} else if (pluginConfig.length() != 0){
			CoreManager.aLog().w("Configuration Warning: Configuration specified was not empty "
                    + pluginConfig + " - Any shared configurations are overridding any application-defined values for the Plugin");
		}
		CoreManager.aLog().v("plugin configuration available");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void loadPlugin (Context context, FutureListener<Void> future) {

		OpenVideoPropertyDataStore dataStore = new OpenVideoPropertyDataStore();
		String previousState = dataStore.getPreviousStateBeforeDestroy();
		// The server URL comparison runs only when a previous state was saved and that state is
		// not STOPPING.
		boolean userHasAssociatedBefore = previousState == null || previousState.equals(State.STOPPING.toString());

		// Check whether the OpenVideo server url changed since the previous session
		if(!userHasAssociatedBefore) {
			CoreManager.aLog().v("Possible integrator profile change will be checked..");
			// getServerUrl throws if VSTB_SERVER_URL is unset. A detected change is only logged.
			if (!getConfiguration().getServerUrl().equals(new OpenVideoPropertyDataStore().getOpenVideoServerUrl())) {
				CoreManager.aLog().v("Server Url change detected.");
			}
		}

        // No load-time dependencies, so the future completes immediately
        FutureListenerModel<Void> f = new FutureListenerModel<Void>(this, future);
        // There is nothing to wait for at load, so the future succeeds at once.
        f.onSuccess(null);
	}

	@Override
	public void onPluginError(final String originPluginId, ErrorInfo errorInfo) {
		// Only stale device session errors are handled. The device is registered again, and on
		// success the new session's event reporting configuration goes to the plugin that reported
		// the error. A failed registration is dropped without further action.
		if (errorInfo.getErrorCode() == VSTBErrorCode.LIBRARY_DEVICE_SESSION_STALE.getErrorCode()) {
			LibraryManager libraryManager = LibraryManager.getInstance();
			Association assoc = libraryManager.getAssociation();
			
			libraryManager.getPluginManager().getProcessFactory().getDeviceRegistrationProcess(assoc, false, new ProcessResponseListener<DeviceRegistrationProcessResponse>() {
				@Override
				public void onComplete(DeviceRegistrationProcessResponse resp) {
					if (resp.getError() == null) {
						DeviceSession session = resp.getDeviceSession();
						LibraryManager libraryManager = LibraryManager.getInstance();
						libraryManager.updateDeviceSession(session);
						
						libraryManager.getPluginManager().getPlugin(originPluginId).onPluginConfigurationAvailable(libraryManager.getCore().getContext(), session.getEventReportingConfiguration());
					}
				}
			}).initiateProcess();
		}
	}

	@Override
	public void unloadPlugin(FutureCallbackListener<Void> futureCallback) {
		State state = LibraryManager.getInstance().getState();

		// State and server URL are persisted only when the library is not STOPPING. loadPlugin
		// reads them in the next session.
		if (state != State.STOPPING) {
			new OpenVideoPropertyDataStore().setPreviousStateBeforeDestroy(state.toString());

			new OpenVideoPropertyDataStore().setOpenVideoServerUrl(getConfiguration().getServerUrl());
		}

		FutureCallbackListenerModel<Void> futureListener = new FutureCallbackListenerModel<Void>(this, futureCallback);
		// Unloading completes synchronously once the persisted values are written.
		futureListener.onComplete(null);
	}

	@Override
	public void onLibraryAssociationChanged(Association newAssociation) {
		CoreManager.aLog().v(" got new association=" + newAssociation);
	}

    /**
     * Performs any additional reset logic (e.g. database purge)
     * WARNING: This is not the opposite of loadPlugin.
     *
     * @param context the current application context
     */
    @Override
    public void resetPlugin(Context context) {
        // Purge the OpenVideo data store
        OpenVideoDataStore dataStore = new OpenVideoDataStore();
        // Purges both stores, including the saved state and server URL that loadPlugin compares
        // against. Registration and configuration are left untouched.
        dataStore.purge();

        // Remove entries in property table
        OpenVideoPropertyDataStore propertyDataStore = new OpenVideoPropertyDataStore();
        propertyDataStore.purge();

    }

}
