package com.ixletor.vstb.exposed;

import android.content.Context;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.NamedThreadFactory;
import com.ixletor.core.config.exposed.concurrent.PrioritizedThreadPoolExecutor;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.defaultimpl.DefaultCore;
import com.ixletor.core.config.exposed.defaultimpl.cache.CacheHelper;
import com.ixletor.core.config.exposed.defaultimpl.cache.DataCacheManager;
import com.ixletor.core.config.exposed.defaultimpl.location.LocationManager;
import com.ixletor.core.config.exposed.defaultimpl.network.OkHttpNetworkManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorManager;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.logging.StoppableLogger;
import com.ixletor.core.config.exposed.network.INetworkManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.core.config.exposed.util.LoggerUtils;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.images.ImageProvider;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListener;
import com.ixletor.vstb.exposed.model.library.LibraryManagerListenerModel;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.model.library.User;
import com.ixletor.vstb.exposed.network.process.DefaultDeviceSession;
import com.ixletor.vstb.exposed.player.v4.PlaybackHistoryManager;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.hidden.LibraryManagerConfigurationListener;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerService;
import com.ixletor.vstb.hidden.extensions.DefaultLibraryFactory;
import com.ixletor.vstb.hidden.extensions.ILibraryFactory;
import com.ixletor.vstb.hidden.extensions.ILibraryOperationsFactory;
import com.ixletor.vstb.hidden.extensions.IMigrationOperation;
import com.ixletor.vstb.hidden.extensions.MigrationOperationListener;
import com.ixletor.vstb.hidden.player.v4.ExternalEventManager;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.VstbPluginManager;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;
import com.ixletor.vstb.service.core.DeviceSecurityProviderImpl;
import com.ixletor.vstb.service.core.DrmDeviceIdProviderImpl;
import com.ixletor.vstb.service.database.DatabaseManager;
import com.ixletor.vstb.service.database.VstbDataBase;
import com.ixletor.vstb.service.database.VstbPropertyDataStore;
import com.ixletor.vstb.service.storage.FileStorageManagerService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Library manager is the entry point into the VSTB Library. This class provides access to 
 * many other managers that are used to perform the operations of the library.
 * <p/>
 * It is necessary to <b>call <tt>registerContext</tt> and pass in an Application</tt> to the LibraryManager before calling 
 * <tt>LibraryManager.start()</tt>. Typically this should be done in your application's onCreate() method as 
 * such:
 * 
 * <pre>
 * @Override
 * public void onCreate() {
 * 	super.onCreate();
 * 	LibraryManager.getInstance().registerContext(this);
 * }
 * </pre>
 */
public final class LibraryManager
{
	private static final class ProcessResponseListenerImpl implements ProcessResponseListener<DeviceRegistrationProcessResponse>
	{
		private final WeakReference<LibraryManager> managerRef;
		private final Association association;

		private ProcessResponseListenerImpl(LibraryManager manager, Association association)
		{
			// A weak reference, so a pending registration does not keep the manager alive. If the
			// manager was collected, the response is dropped without a callback.
			this.managerRef = new WeakReference<LibraryManager>(manager);
			this.association = association;
		}

		@Override
		public final void onComplete(DeviceRegistrationProcessResponse response)
		{
			LibraryManager manager = managerRef.get();
			if (manager == null)
			{
				CoreManager.aLog();
				return;
			}

			ErrorInfo error = response.getError();
			if (error == null)
			{
				manager.deviceSession = response.getDeviceSession();
				if (manager.deviceSession == null)
				{
					// device session returned from server is null, create default one for library use
					manager.deviceSession = new DefaultDeviceSession();
				}

				VersionUpgradeInformation upgradeInfo = response.getVersionUpgradeInformation();
				if (upgradeInfo != null &&
						upgradeInfo.getUpgradePolicy() != VersionUpgradeInformation.UpgradePolicy.NONE) {
					manager.listenerModel.onNewVersionAvailable(upgradeInfo);

					// A MANDATORY upgrade turns a successful registration into an association
					// failure that carries the upgrade error. Any other policy except NONE only
					// notifies and then continues.
					if (upgradeInfo.getUpgradePolicy() ==
							VersionUpgradeInformation.UpgradePolicy.MANDATORY) {
						ErrorInfo upgradeRequiredError =
								manager.createUpgradeRequiredError(upgradeInfo);
						CoreManager.aLog();
						manager.handleAssociationFailure(
								this.association, upgradeRequiredError);
					} else {
						manager.onAssociationSuccess(this.association);
					}
				} else {
					manager.onAssociationSuccess(this.association);
				}
			}
			else
			{
				ErrorInfo info = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_DEVICE_REGISTRATION_FAILED)
						.setErrorDescription("associate online: device registration failed")
						.setInternalError(error)
						.build();

				// handle upgradeInformation
				VersionUpgradeInformation upgradeInfo = response.getVersionUpgradeInformation();
				// On failure every non-null upgrade information is forwarded, even with policy
				// NONE, unlike the success branch. A MANDATORY policy replaces the registration
				// error with the upgrade error.
				if (upgradeInfo != null) {
					manager.listenerModel.onNewVersionAvailable(upgradeInfo);

					if (upgradeInfo.getUpgradePolicy() ==
							VersionUpgradeInformation.UpgradePolicy.MANDATORY) {
						info = manager.createUpgradeRequiredError(upgradeInfo);
					}
				}

				manager.handleAssociationFailure(this.association, info);
			}
		}
	}

	private static final class SingletonInstanceHolder {
		// instance that is lazily initialized (only instantiated when getInstance is called).
		private static LibraryManager instance = new LibraryManager();
	}

	private static final class LibraryCoreManager extends CoreManager
	{
		private final Core core;

		private LibraryCoreManager(Core core) {
			this.core = core;
		}

		@Override
		public final Core getCore()
		{
			return this.core;
		}
	}

	private static final class NetworkConnectivityListenerImpl implements NetworkConnectivityListener
	{
		@Override
		public final void onNetworkStatusChanged(NetworkStatus status)
		{
			// Only an automatic Offline to Online switch is done. A loss of network never moves
			// the library to Offline.
			if (!LibraryManager.getInstance().getConfiguration().getStartupParameterBoolean(LibraryConfiguration.StartupKey.AUTO_ONLINE_TRANSITION))
			{
				return;
			}

			if (LibraryManager.getInstance().getState() == State.RUNNING)
			{
				Association association = LibraryManager.getInstance().getAssociation();
				if (association != null && association.getMode() == Mode.Offline && status != NetworkStatus.NO_NETWORK_ACCESS)
				{
					// Switch from offline to online automatically
					CoreManager.aLog();
					LibraryManager.getInstance().associateUserWithMode(Mode.Online);
				}
			}
		}
	}

	private boolean upgradeDetected;
	/**
	 * Volatile so other threads see state changes. Transitions themselves are made on the serial
	 * postable.
	 */
	private volatile State state;
	/**
	 * Set to INITIALIZING or RUNNING when an association begins.
	 */
	private volatile State startupState;
	private Association pendingAssociation;
	private Association currentAssociation;
	private NetworkConnectivityListener networkConnectivityListener;
	private LibraryConfiguration configuration;
	private Core core;
	private DeviceSession deviceSession;
	private Postable serialPostable;
	private LibraryManagerListenerModel listenerModel;
	private LibraryManagerListenerModel publicListenerModel;
	private LibraryManagerConfigurationListener configurationListener;

	//Individual Library Component instances
	private ImageProvider imageProvider;
	private ExternalEventManager externalEventManager;

	private ErrorInfo startupFailure;


	/**
	 * Returns the Library Manager instance that can be used by the
	 * client application.
	 * 
	 * @return the Library Manager instance
	 */
	public static synchronized LibraryManager getInstance() {
		// The holder class is loaded, and the instance created, on first access.
		return SingletonInstanceHolder.instance;
	}

	private LibraryManager()
	{
		// Set our state to not running 
		this.setState(State.NOT_RUNNING);
		this.imageProvider = new ImageProvider();
		this.networkConnectivityListener = new NetworkConnectivityListenerImpl();
	}

	/**
	 * Get the Plugin manager which is used to query and retrieve plugin information.
	 * 
	 * @return The plugin manager
	 */
	public final VstbPluginManager getPluginManager()
	{
		return InternalLibraryManager.getInstance().getPluginManager();
	}

	/**
	 * Register the Application context. This is required before starting LibraryManager.
	 * @param context Android Application context.
	 */
	public final void registerContext(Context context) {
		this.registerContext(context, null);
	}

	/**
	 * Register the Application context and a custom logger. This is required before starting LibraryManager.
	 * @param context Android Application context.
	 * @param logger A custom logger, set as the user logger of the created core.
	 */
	public final void registerContext(Context context, ILogger logger)
	{
		boolean shouldCreateCore = core == null;
		if (core != null)
		{
			// Only create a new core when the context or the logger changed
			shouldCreateCore = core.getContext() != context || core.getUserLogger() != logger;
		}

		if (shouldCreateCore)
		{
			if (core != null)
			{
				CoreManager.aLog();
			}
			// The previous core is replaced but not shut down here.
			core = new DefaultCore(preprocessRegisteredContext(context));
			core.setUserLogger(logger);
			registerCore(core);
		}
		else
		{
			CoreManager.aLog();
		}
	}

	/**
	 * Retrieve the Android Application context as passed into registerContext().
	 * @return Application context
	 */
	public final Context getRegisteredContext() {
		return core == null ? null : core.getContext();
	}

	/**
	 * This API will programatically register custom Core.Use this API instead of registerContext,
	 * if you are trying to use custom Core implementation and set up the callbacks. this core will be
	 * used in all subsequent request thereafter until core is deregistered. PlEASE USE IT WITH CAUTION.
	 * IT WILL CAUSE UNEXPECTED BEHAVIOUR IF NOT USED CORRECTLY.
	 * 
	 * @param core custom core implementation
	 * @see #deregisterCore()
	 */
	public final void registerCore(Core core)
	{
		this.core = core;

		CoreManager.setInstance(new LibraryCoreManager(core));
		// Default providers are installed only when no security provider is set. The DRM device id
		// provider is then set unconditionally.
		if (core.getDeviceInfo().getDeviceSecurityProvider() == null)
		{
			// Missing device security provider so adding the default
			CoreManager.aLog();
			core.getDeviceInfo().setDeviceSecurityProvider(new DeviceSecurityProviderImpl());
			core.getDeviceInfo().setDrmDeviceIdProvider(new DrmDeviceIdProviderImpl());
		}

		serialPostable = core.newSerialThreadPool();
		// Each registration creates new listener models. Listeners added earlier through
		// addListener are not carried over.
		listenerModel = new LibraryManagerListenerModel(serialPostable);
		publicListenerModel = new LibraryManagerListenerModel(serialPostable);
		// Public listeners are chained behind the internal model, so they receive every event the
		// library raises.
		listenerModel.addListener(publicListenerModel);

		this.configurationListener = new LibraryManagerConfigurationListener();
		listenerModel.addListener(this.configurationListener);

		this.externalEventManager =
				new ExternalEventManager(core.getContext());

		VstbDataBase dataBase =
				VstbDataBase.getInstance(this.core.getContext());
		// Both data source names share one database instance. clearLibraryData wipes the same two
		// names.
		DatabaseManager.getInstance().registerPlatformDataSource("VSTB", dataBase);
		DatabaseManager.getInstance().registerPlatformDataSource("VSTB_PROPERTY", dataBase);

	}

	/**
	 * This API will de-register the existing core, previously registered using
	 * registerCore(). Use this API before de-allocating the core instance yourself.
	 * 
	 * @see #registerCore(Core)
	 */
	public final void deregisterCore()
	{
		CoreManager.aLog();

		// Only allowed when stopped. Afterwards addListener and removeListener need a core
		// registered again, because the listener models are null.
		if (getState() != State.NOT_RUNNING)
		{
			throw new IllegalStateException("Cannot shutdown core when running");
		}

		if (CoreManager.aCore() != null)
		{
			CoreManager.aCore().shutdownCore();
		}
		CoreManager.setInstance(null);
		core = null;
		serialPostable = null;
		listenerModel = null;
		publicListenerModel = null;
		this.configurationListener = null;
	}

	/**
	 * This API will return the core registered using registerCore()
	 * @return core, Current registered custom core
	 */
	public final Core getCore()
	{
		return core;
	}

	/**
	 * Start the LibraryManager with specified configuration and an online association with
	 * a new user.
	 * <p/>
	 * You should also register listeners via LibraryManager.getInstance().addListener()
	 * if you wish to be notified of Library status.
	 * 
	 * @param configuration configuration information. This cannot be null.
	 */
	public final void start(LibraryConfiguration configuration)
	{
		start(configuration, new Association(new User(), Mode.Online));
	}

	/**
	 * Start the LibraryManager with specified configuration and initial association.
	 * <p/>
	 * You should also register listeners via LibraryManager.getInstance().addListener()
	 * if you wish to be notified of Library status. Network requests are only allowed when
	 * the initial association is in Mode.Online.
	 * 
	 * @param configuration configuration information. This cannot be null.
	 * @param initialAssociation the initial association. Cannot be null.
	 */
	public final void start(final LibraryConfiguration configuration, final Association initialAssociation)
	{
		// Null arguments are reported through onStartupFailure instead of thrown. Without a
		// registered core no listener model exists, so only the state changes.
		if (initialAssociation == null)
		{
			ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_ASSOCIATION)
					.setErrorDescription("Library manager cannot start with null invalid association")
					.build();
			
			handleStartupFailure(error);
			return;
		}

		if (configuration == null)
		{
			ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_CONFIGURATION)
					.setErrorDescription("Library manager cannot start with null Configuration")
					.build();
			
			handleStartupFailure(error);
			return;
		}

		this.configuration = configuration;
		
		// In case user forgets to register core we register it on his behalf
		if (core == null && this.configuration.getContext() != null)
		{
			registerContext(this.configuration.getContext());
		}

		if (core == null)
		{
			ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_CONFIGURATION)
					.setErrorDescription("You need to call registerContext before starting LibraryManager.")
					.build();
			handleStartupFailure(error);
			return;
		}

		if (this.configuration.getStartupParameterBoolean(LibraryConfiguration.StartupKey.USE_OKHTTP))
		{
			Core core = CoreManager.aCore();
			// A DefaultCore's network pool is reused. Any other core gets a new pool of 5 threads.
			ThreadPool pool = core instanceof DefaultCore ?
					((DefaultCore) core).getNetworkThreadPool() :
					new PrioritizedThreadPoolExecutor(5, new NamedThreadFactory("NetworkThreadPool-1"));

			CoreManager.aCore().setNetworkManager(new OkHttpNetworkManager(this.configuration.getContext(), pool));
		}

		//
		//Setup logging within the library.
		//
		ILogger decoratedLogger = LoggerUtils.getDecoratedLogger(CoreManager.aCore().getLogger(), StoppableLogger.class);
		if(decoratedLogger != null)
		{
			StoppableLogger stoppableLogger = (StoppableLogger) decoratedLogger;
			stoppableLogger.setLogLevel(this.configuration.getLoggerLevel());
		}

		final boolean allowMockLocation = this.configuration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.ANDROID_ALLOW_MOCK_LOCATION);
		CoreManager.aCore().getLocationManager().setMockLocationAllowed(allowMockLocation);

		serialPostable.post(new WeakRunnable<LibraryManager>(this)
		{
			@Override
			protected void safeRun(LibraryManager libraryManager)
			{
				State currentState = libraryManager.getState();
				CoreManager.aLog();
				
				switch (currentState)
				{
				case NOT_RUNNING:
					// Cleared only when starting from NOT_RUNNING.
					currentAssociation = null;
					pendingAssociation = null;
					// Network requests are allowed only when the initial association is Online.
					pendingAssociation = initialAssociation;

					CoreManager.aNetworkManager().getNetworkConfiguration().setAllowNetworkRequests(pendingAssociation.getMode() == Mode.Online);

					// Check the stored library version, then run any required migration.
					// initializeLibrary is called once the migration completes.
					checkVersion();
					runMigration();
					break;
				case INITIALIZING:
					CoreManager.aLog();
					break;
				case ASSOCIATING:
					// A start while a re-association of a running library is in progress is
					// rejected. During startup association it is only logged.
					if (libraryManager.getStartupState() == State.RUNNING)
					{
						ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
								.setErrorDescription("Library manager has already started and the association is on-going")
								.build();
						CoreManager.aLog();
						handleStartupFailure(error);
					}
					else
					{
						CoreManager.aLog();
					}
					break;
				case STOPPING:
					ErrorInfo stoppedFailure = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
					.setErrorDescription("Library manager has not finished stopping, please try again later.")
					.build();
					CoreManager.aLog();
					handleStartupFailure(stoppedFailure);
					break;
				case RUNNING:
					CoreManager.aLog();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * This method checks the persisted version of the library against the current version.
	 * It sets upgradeDetected to true when no version is persisted or the current version is newer,
	 * and throws when the current version is older than the persisted one.
	 */
	private void checkVersion() {
		String persistedVersion =
				(new VstbPropertyDataStore()).getLibraryVersion();
		// No persisted version counts as an upgrade. Equal versions leave upgradeDetected
		// false.
		this.upgradeDetected = false;
		if (persistedVersion == null) {
			this.upgradeDetected = true;
		} else {
			// check current version && the persisted version
			String versionToCheck = getVersion();
			// A downgrade throws from inside the posted start runnable. It is not turned into a
			// startup failure, and the state stays NOT_RUNNING.
			if (BuildDefinitions.getVersionSequence(persistedVersion) >
					BuildDefinitions.getVersionSequence(versionToCheck)) {
				throw new RuntimeException(
						"VSTB Library do not support downgrade from " +
								persistedVersion +
								" to " +
								versionToCheck);
			} else if (BuildDefinitions.getVersionSequence(persistedVersion) <
					BuildDefinitions.getVersionSequence(versionToCheck)) {
				CoreManager.aLog();
				this.upgradeDetected = true;
			}
		}

	}

	/**
	 * This method will run any necessary migration logic if the version needs to be updated.
	 *
	 * If no migration is needed, it will just update the persisted library version.
	 */
	private void runMigration() {
		ILibraryFactory libraryFactory = createLibraryFactory(this.configuration);
		IMigrationOperation migrationOperation = null;

		ILibraryOperationsFactory libraryOperationsFactory =
				libraryFactory.getLibraryOperationsFactory();
		if (libraryOperationsFactory != null) {
			migrationOperation = libraryOperationsFactory.createMigrationOperation();
		}

		boolean migrationRequired = false;
		if (migrationOperation != null) {
			migrationRequired = migrationOperation.isMigrationRequired();
		}

		// Migration runs only when the factory supplies an operations factory, and the migration
		// operation exists and reports that it is required.
		if (migrationRequired) {
			CoreManager.aLog();

			this.listenerModel.onLibraryMigrationStarted();

			migrationOperation.startMigration(new MigrationOperationListener() {
				@Override
				public void onMigrationSucceeded() {
					CoreManager.aLog();

					VstbPropertyDataStore propertyDataStore = new VstbPropertyDataStore();
					// The new version is persisted only after a successful migration. A migration
					// error leaves the old version, so the migration is attempted again on the
					// next start.
					propertyDataStore.updateLibraryVersion(getVersion());

					LibraryManager.this.listenerModel.onLibraryMigrationComplete();

					// initializeLibrary posts to the serial postable, so it does not matter which
					// thread the migration callback arrives on.
					initializeLibrary();
				}

				@Override
				public void onMigrationError(ErrorInfo errorInfo) {
					handleStartupFailure(errorInfo);
				}
			});
		} else {
			// update library version; if there was an upgrade detected.
			VstbPropertyDataStore propertyDataStore = new VstbPropertyDataStore();
			// The current version is written on every start without migration, so the persisted
			// value always ends equal to getVersion().
			propertyDataStore.updateLibraryVersion(getVersion());
			initializeLibrary();
		}

	}

	/**
	 * This method will create the library factory.
	 * The default library factory will be used if:
	 *  - ANDROID_LIBRARY_FACTORY_CLASS_NAME is NOT passed into the startup configurations
	 *  - the named class cannot be instantiated
	 *
	 * @param configuration the library configuration
	 * @return the library factory
	 */
	private ILibraryFactory createLibraryFactory(LibraryConfiguration configuration) {
		String className = configuration.getStartupParameter(LibraryConfiguration.StartupKey.ANDROID_LIBRARY_FACTORY_CLASS_NAME);
		ILibraryFactory libFactory ;
		if(className != null && className.length() > 0)
		{
			// if ANDROID_LIBRARY_FACTORY_CLASS_NAME is specified, instantiate the factory
			// otherwise, we will create & register DefaultLibraryFactory
			try
			{
				// Any failure to load, instantiate or cast the named class falls back to
				// DefaultLibraryFactory without reporting. The class needs an accessible
				// no-argument constructor.
				Class<?> manager = Class.forName(className);
				libFactory = (ILibraryFactory)manager.newInstance();
			}
			catch(Exception e)
			{
				libFactory = new DefaultLibraryFactory();
			}
		}
		else
		{
			libFactory = new DefaultLibraryFactory();
		}

		return libFactory;
	}

	/**
	 * Initializes the Library and starts the service.
	 * Usually called after a successful migration
	 */
	private void initializeLibrary() {
		// Now on to the work of starting
		serialPostable.post(new WeakRunnable<LibraryManager>(this)
		{
			@Override
			protected void safeRun(LibraryManager libraryManager) {
				State currentState = libraryManager.getState();

				// Initialization proceeds only from NOT_RUNNING. State becomes INITIALIZING before
				// plugins are told, so a second start posted meanwhile is only logged.
				if (currentState == State.NOT_RUNNING)
				{
					libraryManager.setState(State.INITIALIZING);
					InternalLibraryManager.getInstance().getPluginManager().onLibraryInitializing(configuration);

					final LibraryConfiguration configuration = libraryManager.getConfiguration();
					try
					{
						// this may throw exception if configuration does not allow the service to be started
						// ex. service class name in configuration is NOT a valid service
						libraryManager.startService(getCore().getContext(), configuration);
						CoreManager.aLog();
						Map<String, String> pluginVersions = getPluginVersions();
						for (String key : pluginVersions.keySet())
						{
							CoreManager.aLog();
						}
						CoreManager.aLog();
						configuration.getLoggerLevel().toString();
						CoreManager.aLog();
						configuration.getPluginLoggerLevel().toString();
					}
					catch (Exception e)
					{
						ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_CONFIGURATION)
								.setErrorDescription("The service cannot be started due to an exception, ensure you have set "
												+ "ANDROID_SERVICE_CLASS_NAME correctly.")
								.setException(e)
								.build();
						CoreManager.aLog();
						handleStartupFailure(error);
					}
				}
				else
				{
					ErrorInfo startingFailure = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
							.setErrorDescription("Fail to start Library Manager in wrong state=" + currentState +
									", the state should be Starting state.")
							.build();
					CoreManager.aLog();
					handleStartupFailure(startingFailure);
				}
			}
		});
	}


	/**
	 * This is called on a postable. 
	 * @param context the context whose application context initializes the internal managers
	 * @param configuration the library configuration
	 */
	protected final void startService(Context context, LibraryConfiguration configuration)
	{
		
		this.configuration = configuration;

		// Start the internal managers
		InternalLibraryManager.getInstance().initVstbManagers(context.getApplicationContext());
		applyNetworkConfiguration();

		InternalLibraryManager.getInstance().getPluginManager().loadPlugins(getRegisteredContext(), new FutureListener<Void>()
		{
			@Override
			public void onSuccess(Object source, Void value) throws Exception
			{
				LibraryManager instance = LibraryManager.getInstance();
				CoreManager.aCore().getDeviceInfo().getDeviceSecurityProvider().getDeviceSecurityResultsAsync(null);
				// Plugin loading completes on another thread. The remaining setup is posted back
				// so the association runs in order with other library work.
				instance.serialPostable.post(new WeakRunnable<FutureListener>(this) {
					@Override
					public void safeRun(FutureListener obj) {
						LibraryManager instance = LibraryManager.getInstance();
						
						if (instance.configuration.getStartupParameterBoolean(LibraryConfiguration.StartupKey.AUTO_ONLINE_TRANSITION))
						{
							instance.getCore().getNetworkManager().addNetworkConnectivityListener(instance.networkConnectivityListener);
						}

						if (LocationManager.isLocationPermissionGranted(instance.getRegisteredContext()))
						{
							CoreManager.aLocationManager().startBackgroundLocationMonitor();
						}
						else
						{
							// No location permission, so the background location monitor is not started
							CoreManager.aLog();
						}

						// Associate with the pending association
						instance.associate(pendingAssociation);
					}
				});
			}

			@Override
			public void onError(Object source, ErrorInfo error)
			{
				// The service is stopped before the failure is reported, so listeners see
				// NOT_RUNNING.
				startupFailure = error;
				setStartupState(State.INITIALIZING);
				stopService();
			}
		});


		final ILogger decoratedLogger =
				LoggerUtils.getDecoratedLogger(this.core.getLogger(), StoppableLogger.class);
		if(decoratedLogger != null)
		{
			StoppableLogger stoppableLogger = (StoppableLogger) decoratedLogger;
			stoppableLogger.setLogLevel(configuration.getLoggerLevel());
		}
	}
	
	/***
	 * Associates the current user / login and mode with the library. The LibraryManagerListener
	 * that has been registered (via addListener()) will be notified when this completes.
	 * <p/>
	 * The association is only performed while the library is initializing or running.
	 * 
	 * @param association The current user and mode.
	 */
	public final void associate(final Association association)
	{
		serialPostable.post(new WeakRunnable<LibraryManager>(this) {
			@Override
			public void safeRun(LibraryManager obj) {
				if (association == null)
				{
					ErrorInfo failure = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_ASSOCIATION)
							.setErrorDescription("Library Manager cannot associate with invalid parameter:" + association)
							.build();
					CoreManager.aLog();
					handleAssociationFailure(association, failure);
					return;
				}

				// Re-associating with an equal association is ignored without any callback to
				// listeners.
				if (association.equals(currentAssociation))
				{
					CoreManager.aLog();
					return;
				}

				State currentState = getState();

				if(currentState == State.INITIALIZING || currentState == State.RUNNING)
				{
					// Remembers whether this association began during startup or while running.
					// Failure and success handling use it to choose which events to raise and
					// which state to return to.
					setStartupState(currentState);
					setState(State.ASSOCIATING);

					// Register the device with the platform; the response completes the association.
					registerDevice(association);
				}
				else
				{
					ErrorInfo associationFailure = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE)
							.setErrorDescription("Fail to associate Library Manager in wrong state=" + currentState
									+", the state should be Started/RUNNING. Ignored! association is" + association.toString())
							.build();
					CoreManager.aLog();
					handleAssociationFailure(association, associationFailure);
				}
			}
		});
	}


	/**
	 * Register the device with the server. If successful, onAssociationSuccess is called, and
	 * the listener is notified via associationSuccess. If there is a failure, then the failure is
	 * reported via associationFailure.
	 * 
	 * @param assoc the association to register
	 */
	private void registerDevice(final Association assoc)
	{
		// Only an Online association needs the network. Offline associations go through
		// registration even with no network access.
		if (CoreManager.aCore().getNetworkManager().getNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS && assoc.getMode() == Mode.Online)
		{
			ErrorInfo error = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_DEVICE_REGISTRATION_FAILED)
					.setErrorDescription("associate online: Could not detect network connection.")
					.setInternalError(new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR)
							.setErrorDescription("LibraryManager - Network not found")
							.build())
					.build();
			handleAssociationFailure(assoc, error);
		}
		else
		{
			ProcessResponseListenerImpl listener = new ProcessResponseListenerImpl(this, assoc);

			getPluginManager().getProcessFactory().getDeviceRegistrationProcess(assoc,
					this.upgradeDetected, listener).initiateProcess();
		}
	}

	/**
	 * A helper method to create the required error when there is a mandatory upgrade
	 * The details of the VersionUpgradeInfo is to supplied to the ERROR CONTEXT
	 * @param upgradeInfo the upgrade information
	 * @return the upgrade required error
	 */
	private ErrorInfo createUpgradeRequiredError(VersionUpgradeInformation upgradeInfo) {
		ErrorInfo upgradeRequiredError = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED)
				.setErrorDescription("The present version is not supported, please upgrade at first.")
				.setContextData("upgrade", upgradeInfo)
				.build();
		return upgradeRequiredError;
	}

	/**
	 * Associates the user of the current association with the given mode.
	 * 
	 * @param mode the mode to associate with
	 */
	public final void associateUserWithMode(Mode mode)
	{
		associate(new Association(getAssociation().getUser(), mode));
	}


	/**
	 * Get the current association (i.e. user and mode) as set by associate().
	 * @return the current association
	 */
	public final Association getAssociation()
	{
		return currentAssociation;
	}

	/**
	 * Get the Device Session retrieved from the server during the association
	 * @return The DeviceSession
	 */
	public final DeviceSession getDeviceSession()
	{
		return this.deviceSession;
		
	}

	/**
	 * This is an api to update DeviceSession Locally. Null sessions are ignored.
	 * @param updatedSession the updated session
	 */
	public final void updateDeviceSession(DeviceSession updatedSession)
	{
		if (updatedSession != null)
		{
			this.deviceSession = updatedSession;
		}
	}

	/**
	 * Checks whether the network is reachable and the current association is not offline.
	 * @return Boolean that indicates the current network availability.
	 */
	public final boolean isNetworkAvailable()
	{
		//
		//Return based on NetworkStatus from connectivity manager and current status of online/offline
		//
		boolean status = false;
		if(getNetworkManager().getNetworkStatus() != NetworkStatus.NO_NETWORK_ACCESS)
		{
			Association association = getAssociation();
			// False while no association exists, even with network access.
			if(association != null && association.getMode() != Mode.Offline)
			{
				status = true;
			}
		}
		return status;
	}

	public final ILocationManager getLocationManager() {
		return CoreManager.aLocationManager();
	}

	public final INetworkManager getNetworkManager() {
		return CoreManager.aNetworkManager();
	}
	
	/**
	 * @return The provider to use for Image requests
	 */
	public final ImageProvider getImageProvider()
	{
		return this.imageProvider;
	}


	/**
	 * Instantiate the player history manager.
	 * 
	 * @return a new Player History Manager object.
	 */
	public final PlaybackHistoryManager getPlayerHistoryManager()
	{
		// A new instance on every call.
		return new PlaybackHistoryManager();
	}
	
	/** 
	 * @return the DownloadManager object.
	 */
	public final MediaDownloadManager getMediaDownloadManager()
	{
		MediaDownloadManagerService dlmanagerService = InternalLibraryManager.getInstance().getDownloadManagerService();
		// Null until the internal managers are initialized by startService, or after they are
		// de-initialized.
		return dlmanagerService != null ? dlmanagerService.getMediaDownloadManager() : null;
	}
	
	/** 
	 * @return the FileStorageManager object.
	 */
	public final FileStorageManager getFileStorageManager()
	{
		FileStorageManagerService fileStorageService = InternalLibraryManager.getInstance().getFileStorageManagerService();		
		return fileStorageService != null ? fileStorageService.getFileStorageManager() : null;
	}

		
	/**
	 * Stop the LibraryManager service
	 */
	public final void stop()
	{
		serialPostable.post(new WeakRunnable<LibraryManager>(this) {
			@Override
			protected void safeRun(LibraryManager obj) {
				final State currentState = obj.getState();
				CoreManager.aLog();

				switch (currentState) {
				case NOT_RUNNING:
					// Already not running, ignore the stop request
					CoreManager.aLog();
					break;
				case INITIALIZING:
					// Ignore the stop request while starting up
					CoreManager.aLog();
					break;
				case STOPPING:
					// Ignore the stop request while stopping
					CoreManager.aLog();
					break;
				default:
					// Only RUNNING and ASSOCIATING reach here. A stop during INITIALIZING is
					// dropped, not deferred.
					obj.setState(State.STOPPING);
					obj.stopService();
					break;
				}
			}
		});
	}

	/**
	 * Called on a postable thread
	 */
	protected final void stopService()
	{
		InternalLibraryManager.getInstance().deInitVstbManagers();

		CoreManager.aLog();
		// State becomes NOT_RUNNING before the plugins unload, so new start or associate requests
		// see a stopped library from here on.
		setState(State.NOT_RUNNING);
		final CountDownLatch latch = new CountDownLatch(1);

		InternalLibraryManager.getInstance().getPluginManager().unloadPlugins(new FutureCallbackListener<Void>()
		{
			@Override
			public void onComplete(Object source, Void value) {
				latch.countDown();
			}
		});

		try
		{
			// Give 15 seconds to stop thyself
			latch.await(15, TimeUnit.SECONDS);
		}
		catch (InterruptedException ex)
		{
			CoreManager.aLog();
		}

		try
		{
			// Failures while removing the connectivity listener are only logged, so the stop
			// notification is still sent.
			getCore().getNetworkManager().removeNetworkConnectivityListener(this.networkConnectivityListener);
		}
		catch (Exception ex)
		{
			CoreManager.aLog();
		}

		// The stored startupFailure is reported here, instead of a stop, when an association fails
		// during startup. In that case handleAssociationFailure saved the error and called stop().
		// startupState is still INITIALIZING only when no association has succeeded yet.
		if (this.startupState == State.INITIALIZING && startupFailure != null)
		{
			listenerModel.onStartupFailure(startupFailure);
			startupFailure = null;
		}
		else
		{
			listenerModel.onStopComplete();
		}

		DatabaseManager.getInstance().closeDatabases();
		// The association is cleared last, so the next successful association counts as coming
		// from none.
		currentAssociation = null;
	}

	/**
	 * Reset the library's data clearing out all internal state.
	 * <p/>
	 * The library must be stopped, and there must be a context registered to reset the state.
	 */
	public final void resetLibrary()
	{
		CoreManager.aLog();
		
		// Must be stopped and have a context. Plugins are reset before both data sources are
		// wiped.
		if (this.getState() != State.NOT_RUNNING)
		{
			throw new IllegalStateException("Library Manager Must Not be Running");
		}
		Context context = this.getRegisteredContext();

		if (context == null)
		{
			throw new IllegalStateException("Library Manager must have a Core/Context to reset it - please call registerContext or registerCore");
		}

		clearLibraryData(context);
	}


	/**
	 * Add a listener to listen to notifications from the library manager.
	 * 
	 * @param listener listener to add
	 */
	public final void addListener(LibraryManagerListener listener)
	{
		// Requires a registered core, since publicListenerModel is created by registerCore.
		publicListenerModel.addListener(listener);
	}

	/**
	 * Remove a listener from listening to notification from library manager.
	 * 
	 * @param listener the listener to remove
	 */
	public final void removeListener(LibraryManagerListener listener)
	{
		publicListenerModel.removeListener(listener);
	}

	/**
	 * Gets the library listener model that can be used to add listeners and retrieve the
	 * underlying postable.
	 * 
	 * @return the library listener model uses as an internal implementation logic.
	 */
	public final LibraryManagerListenerModel getLibraryListenerModel()
	{
		return publicListenerModel;
	}

	/**
	 * @return The current version of the VSTB Library.
	 */
	public static String getVersion()
	{
		// Compared with the persisted version in checkVersion. Lowering it makes start throw for
		// installs that already stored a higher version.
		return "6.2.0.131";
	}

	/**
	 * @return A map of plugins currently in use. The key is the plugin ID and the value is the plugin
	 * version
	 */
	public static Map<String, String> getPluginVersions()
	{
		Collection<VstbPlugin> plugins = InternalLibraryManager.getInstance().getPluginManager().getPlugins();
		Map<String, String> pluginVersions = new HashMap<String, String>();
		for(VstbPlugin plugin : plugins)
		{
			// Plugins sharing an id keep only the last version seen.
			pluginVersions.put(plugin.getId(), plugin.getVersion());
		}
		return pluginVersions;
	}

	/**
	 * Collects the library version, the plugin versions and the device type for a summary.
	 */
	public static void printSummary()
	{
		CoreManager.aLog();
		CoreManager.aLog();
		Map<String, String> pluginVersions = getPluginVersions();
		for(String key : pluginVersions.keySet())
		{
			CoreManager.aLog();
		}

		try
		{
			// Any failure looking up the device class is only logged.
			CoreManager.aLog();
			CoreManager.aCore().getDeviceInfo().getDeviceClassName();
		}
		catch(Exception ex)
		{
			CoreManager.aLog();
		}

		CoreManager.aLog();
		CoreManager.aLog();
		CoreManager.aLog();
		CoreManager.aLog();
		CoreManager.aLog();
		CoreManager.aLog();
	}
	
	/**
	 * Get the service configuration that was set during the start of this service.
	 * 
	 * @return configuration information
	 */
	public final LibraryConfiguration getConfiguration()
	{
		return configuration;
	}
	
	/**
	 * @return Get the current state of the Library Manager which is either NOT_RUNNING, INITIALIZING,
	 * ASSOCIATING, RUNNING or STOPPING
	 */
	public final State getState()
	{
		return this.state;
	}

	private void setState(State state)
	{
		this.state = state;
	}

	private State getStartupState()
	{
		return this.startupState;
	}

	private void setStartupState(State state)
	{
		this.startupState = state;
	}

	/**
	 * @return the error manager
	 */
	public final ErrorManager getErrorManager()
	{
		return ErrorManager.getInstance();
	}
	
	/**
	 * @return the external event manager
	 */
	public final ExternalEventManager getExternalEventManager()
	{
		return this.externalEventManager;
	}
	
	/**
	 * Convenience method to check if the LibraryService is currently in a healthy RUNNING state.
	 * @return true if the library manager is running. False otherwise.
	 */
	public final boolean isServiceRunning()
	{
		return getState() == State.RUNNING;
	}
	
	private void applyNetworkConfiguration()
	{
		final LibraryConfiguration configuration = getConfiguration();

		final Long networkTimeOutMS = configuration.getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_NETWORK_CONNECTION_TIMEOUT_MS);
		final Long requestTimeoutMS = configuration.getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_NETWORK_REQUEST_TIMEOUT_MS);
		final Integer networkRetries = configuration.getStartupParameterInt(LibraryConfiguration.StartupKey.VSTB_NETWORK_RETRIES);

		// Only supplied values override the network manager. Unset keys keep its current defaults.
		if (networkTimeOutMS != null)
		{
			CoreManager.aNetworkManager().getNetworkConfiguration().setDefaultNetworkConnectionTimeoutMS(networkTimeOutMS, TimeUnit.MILLISECONDS);
		}
		
		if (requestTimeoutMS != null)
		{
			CoreManager.aNetworkManager().getNetworkConfiguration().setDefaultNetworkRequestTimeout(requestTimeoutMS, TimeUnit.MILLISECONDS);
		}

		if (networkRetries != null)
		{
			CoreManager.aNetworkManager().getNetworkConfiguration().setDefaultNetworkFailureRetries(networkRetries);
		}
	}
	
	private void handleStartupFailure(ErrorInfo error)
	{
		setState(State.NOT_RUNNING);
		// The listener model is null until a core is registered, so failures before that are not
		// delivered to any listener.
		if (listenerModel != null)
		{
			listenerModel.onStartupFailure(error);
		}
	}
	
	private void handleAssociationFailure(Association association, ErrorInfo error)
	{
		// A null association skips the ASSOCIATING check, because associate() rejects null before
		// it changes any state.
		if (association == null)
		{
			listenerModel.onAssociationFailure(association, error);
			return;
		}
		
		State currentState = getState();
		if (currentState != State.ASSOCIATING)
		{
			throw new IllegalStateException("LibraryManager bug here: associate in wrong state=" + currentState);
		}

		State currentStartupState = getStartupState();
		// An association failure during startup does not go to the listener directly. The error is
		// stored and stop() is posted. stopService later reports it through onStartupFailure once
		// the plugins are unloaded.
		if (currentStartupState == State.INITIALIZING)
		{
			// Association failure during startup
			CoreManager.aLog();
			startupFailure = error;
			stop();
		}
		else
		{
			// Association failure after startup
			CoreManager.aLog();
			// After startup the library goes back to RUNNING, so a failed re-association keeps the
			// previous association active.
			if(currentStartupState == State.RUNNING)
			{
				setState(State.RUNNING);
			}
			listenerModel.onAssociationFailure(association, error);
		}
	}
	
	protected final void onAssociationSuccess(Association association)
	{
		State currentState = getState();
		// Reached only through a device registration response, which is started only after
		// associate() set ASSOCIATING.
		if (currentState != State.ASSOCIATING)
		{
			throw new IllegalStateException("LibraryManager bug here: associate in wrong state=" + currentState);
		}
		setState(State.RUNNING);

		CoreManager.aLog();
		
		Association oldAssociation = currentAssociation;
		currentAssociation = association;
		InternalLibraryManager.getInstance().notifyAssociationChanged(oldAssociation, currentAssociation);
		// The data cache is enabled when the association moves to Offline from Online or from no
		// association. It is disabled when it moves to Online from Offline or from none. Offline
		// to Offline and Online to Online leave it as it is.
		if ((( oldAssociation == null ) || oldAssociation.getMode() == Mode.Online) && association.getMode() == Mode.Offline)
		{
			// Previous Online -> Offline
			enableDataCache();
		}
		if (((oldAssociation == null) || (oldAssociation.getMode() == Mode.Offline)) && association.getMode() == Mode.Online)
		{
			// Previous Offline -> Online
			disableDataCache();
		}
		
		if (currentAssociation != null)
		{
			Collection<VstbPlugin> plugins = InternalLibraryManager.getInstance().getPluginManager().getPlugins();
			for (VstbPlugin plugin : plugins)
			{
				plugin.onLibraryAssociationChanged(association);
			}
		}
		
		if (listenerModel != null)
		{
			final State startupState = getStartupState();
			// The first successful association after start is reported as startup success and
			// promotes startupState to RUNNING. Later ones are reported as plain association
			// success.
			if(startupState == State.INITIALIZING)
			{
				setStartupState(State.RUNNING);
				listenerModel.onStartupSuccess();
			}
			else
			{
				listenerModel.onAssociationSuccess(association);
			}
		}
		else
		{
			// The listener cannot be called because the service is stopped already
			CoreManager.aLog();
		}
	}
	
	private void enableDataCache()
	{
		// Without a core or network manager the mode change still succeeds, just without cache
		// changes.
		if (!hasNetworkManager(core))
		{
			// No core or network manager to configure
			CoreManager.aLog();
			return;
		}
		// The cache is backed by whatever the CacheHelper yields for the core's context. 100 is
		// passed as given.
		final DataCacheManager manager = new DataCacheManager(CacheHelper.getInstance(core.getContext()).tryGetCache(), 100);
		core.getNetworkManager().setDataCache(manager);
	}
	
	private void disableDataCache()
	{
		if (!hasNetworkManager(core))
		{
			// No core or network manager to configure
			CoreManager.aLog();
			return;
		}
		
		core.getNetworkManager().setDataCache(null);
	}
	
	
	private void clearLibraryData(Context context)
	{
		CoreManager.aLog();
		CoreManager.aLog();
		Collection<VstbPlugin> pluginArray = getInstance().getPluginManager().getRegisteredPlugins();

		for (VstbPlugin plugin : pluginArray)
		{

			CoreManager.aLog();
			plugin.resetPlugin(context);
		}
		
		// Clear the database cache
		CoreManager.aLog();
		List<String> dataSourceList = new ArrayList<String>();
		dataSourceList.add("VSTB");
		dataSourceList.add("VSTB_PROPERTY");
		DatabaseManager.getInstance().wipeDatabases(dataSourceList);
	}
	
	private static boolean hasNetworkManager(final Core core)
	{
		return core != null && core.getNetworkManager() != null;
	}

	/**
	 * This method is used to process the Context. The Library does a minimal pass to ensure that the
	 * context is OK.
	 * <p/>
	 * This method converts the context to its application context.
	 * 
	 * @param context the context to process; must not be null
	 * @return the application context
	 */
	protected final Context preprocessRegisteredContext(Context context)
	{
		if (context == null) {
			throw new IllegalArgumentException("Provided context can not be null");
		}
		
		// Only the application context is kept, so the core never holds a shorter-lived Activity
		// or Service context.
		context = context.getApplicationContext();
		
		return context;
	}
}
