/*
 * Keeps the library's plugin registry and passes lifecycle and event callbacks to every registered
 * plugin. Plugins are stored by id when registered, then loaded asynchronously by the nested
 * loader, which posts each load to the no-wait thread pool and moves successes into the loaded
 * map; if any load fails, all loaded plugins are unloaded before the error is reported. Security
 * and DRM device id services are kept in local lists, while DRM agent, player and downloader
 * registrations go to their own singleton managers, whose contents feed the supported-container
 * queries. Most methods are synchronized on this instance.
 */
package com.ixletor.vstb.plugin.v2;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.network.process.AggregateProcessFactory;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaDownloadManagerPluginManager;
import com.ixletor.vstb.nonservice.MediaItemGenerator;
import com.ixletor.vstb.plugin.VstbPlugin;
import com.ixletor.vstb.plugin.VstbPluginManager;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;
import com.ixletor.vstb.plugin.core.secure.DrmDeviceIdService;
import com.ixletor.vstb.plugin.media.MediaItemFactory;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.service.core.secure.DefaultDeviceSecurityService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.Validate;

public class PluginManager implements VstbPluginManager {
	
	/**
	 * Android context read from the library core on each registerPlugin call; it stays null until
	 * a plugin is registered, and onLibraryInitializing hands it to each plugin.
	 */
	private Context context;
	/**
	 * All registered plugins keyed by id; a plugin whose id is already present is rejected, so
	 * each id keeps its first registration.
	 */
	private final Map<String, VstbPlugin> plugins = new ConcurrentHashMap<String, VstbPlugin>();
	/**
	 * Plugins whose load succeeded, filled by the loader through a weak reference to this manager
	 * and drained by unloadPlugins; deregisterPlugin does not touch it.
	 */
	private final Map<String, VstbPlugin> loadedPlugins = new ConcurrentHashMap<String, VstbPlugin>();
	/**
	 * Plain lists guarded by this instance's monitor; duplicates are allowed, and the getters hand
	 * out copies.
	 */
	private final List<DeviceSecurityService> securityServices = new ArrayList<DeviceSecurityService>();
	private final List<DrmDeviceIdService> drmDeviceIdServices = new ArrayList<DrmDeviceIdService>();
	/**
	 * Aggregate that every added ProcessFactory is merged into; getProcessFactory returns this
	 * aggregate itself.
	 */
	private AggregateProcessFactory processFactory;
	/**
	 * Generator that registered media item factories are added to; getMediaItemFactory exposes it.
	 */
	private MediaItemGenerator mediaItemGenerator;
	
	
	/**
	 * Constructor
	 */
	public PluginManager(){
		// Initialize the Plugin Manager
		initialize();
	}
	
	/**
	 * Runs from the constructor, so the security service list already holds one default entry
	 * before any caller registers its own.
	 */
	private void initialize() {
		this.processFactory = new AggregateProcessFactory();
		this.mediaItemGenerator = new MediaItemGenerator();
		
		// By default, we provide a security service for use by default
		registerSecurityService(new DefaultDeviceSecurityService());
	}
	
	/**
	 * Returns all of the plugins that have been registered with this manager
	 * 
	 * @return The plugins that have been added
	 */
	public synchronized Collection<VstbPlugin> getPlugins() {
	    	
        // Copying the values gives callers a snapshot that later registrations cannot change under
        // them.
        List<VstbPlugin> list = new ArrayList<VstbPlugin>();
        list.addAll(plugins.values());
	    
	    return Collections.unmodifiableCollection(list);
	}
	
	/**
	 * Find the plugin based on its id
	 * @param id The id of the plugin
	 * @return The registered plugin, or null if none has that id
	 */
	@Override
	public VstbPlugin getPlugin(String id) {
		
		// Validate.notNull throws NullPointerException for a null id; the lookup is not
		// synchronized and relies on the concurrent map.
		Validate.notNull(id);
		
		return plugins.get(id);
	}
	
	
	@Override
	public synchronized void registerSecurityService(DeviceSecurityService deviceSecurityService) {
		
		// Guard against adding a null security service
		if (deviceSecurityService == null) {
		    throw new IllegalArgumentException("Reference to the " + DeviceSecurityService.class.getSimpleName() + " instance must not be null");
		}
		
		// The list is an ArrayList, so registering the same service twice stores it twice.
		securityServices.add(deviceSecurityService);
	}
	
	@Override
	public synchronized void deregisterSecurityService(DeviceSecurityService deviceSecurityService) {
		
		// Removes only the first equal entry; an unknown service leaves the list unchanged.
		securityServices.remove(deviceSecurityService);
	}
	
	@Override
	public synchronized void registerDrmDeviceIdService(DrmDeviceIdService plugin) {
		// Guard against adding a null DRM device id service
		if (plugin == null) {
		    throw new IllegalArgumentException("Reference to the " + DrmDeviceIdService.class.getSimpleName() + " instance must not be null");
		}
		
		drmDeviceIdServices.add(plugin);
	}
	
	@Override
	public synchronized void deregisterDrmDeviceIdService(DrmDeviceIdService plugin) {
		
		drmDeviceIdServices.remove(plugin);
	}
	
	public synchronized Collection<DeviceSecurityService> getSecurityServices() {
		
		// Copy then wrap, so the caller can neither modify the live list nor see later changes to
		// it.
		List<DeviceSecurityService> list = new ArrayList<DeviceSecurityService>();
        list.addAll(securityServices);
		
		return Collections.unmodifiableList(list);
	}

	public synchronized Collection<DrmDeviceIdService> getDrmDeviceIdServices() {
		
		List<DrmDeviceIdService> list = new ArrayList<DrmDeviceIdService>();
        list.addAll(drmDeviceIdServices);
		
		return Collections.unmodifiableList(list);
	}
	
	/**
	 * Pass each registered plugin its configuration, informing it that the library is about to be initialized.
	 * @param configuration The configuration that will inform the plugins of configuration   
	 */
	public synchronized void onLibraryInitializing(LibraryConfiguration configuration) {
		
		if (configuration == null) {
			throw new IllegalArgumentException("Configuration must not be null");
		}
		
		Collection<VstbPlugin> plugins = this.plugins.values();
		
		for (VstbPlugin aPlugin : plugins) {
			
			String id = aPlugin.getId();
			
			// Each plugin receives only the configuration for its own id, together with the
			// context stored by registerPlugin.
			aPlugin.onPluginConfigurationAvailable(context, configuration.getPluginConfiguration(id));
		}
	}
	
	/**
	 * Load all of the plugins that were registered via {@link VstbPluginManager}
	 * .registerPlugin
	 * 
	 * @param context
	 *                 The context in which to load the plugins
	 * @param listener
	 *                 The listener that will be notified upon success or failure
	 *                 of the load operation
	 */
	public synchronized void loadPlugins(Context context, final FutureListener<Void> listener) {
		
		// With nothing registered, the listener succeeds synchronously on the calling thread; an
		// exception thrown by the listener is wrapped in a RuntimeException.
		if (plugins.isEmpty() == true) {
			try {
				listener.onSuccess(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			// The loader holds only a weak reference to this manager and copies the map, so
			// plugins registered during loading do not join this load.
			PluginLoader pluginLoader = new PluginLoader(context, new WeakReference<PluginManager>(this), plugins, listener);
			pluginLoader.startLoading();
		}
	}
	
	/**
	 * Unload the loaded plugins from this plugin manager.  This method is
	 * asynchronous.
	 * 
	 * @param listener
	 *                 The listener that will be notified when the operation has
	 *                 completed
	 */
	public synchronized void unloadPlugins(final FutureCallbackListener<Void> listener) {
		// Snapshot taken so the set of plugins posted for unloading is fixed, even though
		// completions remove entries from the live map.
		Collection<VstbPlugin> plugins = new ArrayList<VstbPlugin>(loadedPlugins.values());
		
		
		// Nothing loaded: the listener completes immediately on the calling thread.
		if (plugins.isEmpty() == true) {
			listener.onComplete(null, null);
		} else {
			
			// One lock per unload call, shared by all of its callbacks, so removing an entry and
			// testing for emptiness happen together.
			final Lock lock = new ReentrantLock();
			
			for (final VstbPlugin plugin : plugins) {
				
				Runnable target = new Runnable() {
					
					@Override
					public void run() {
						
						try {
							plugin.unloadPlugin(new FutureCallbackListener<Void>() {

								@Override
								public void onComplete(Object id, Void result) {
									
									lock.lock();
									loadedPlugins.remove(plugin.getId());
									// The callback that empties the map reports completion; with
									// two loaded plugins, the first completion leaves one entry
									// and stays silent, and the second leaves none and calls the
									// listener.
									boolean isFinished = loadedPlugins.isEmpty();
									lock.unlock();

									if (isFinished) {
										listener.onComplete(null, null);
									}
									
								}
								
							});
						} catch (Exception e) {

							// Record the failure to unload the plugin
							CoreManager.aLog().e("Exception unloading plugin " + plugin.getId() + 
									" due to " + e, e);
							
							// A throwing unload still counts as finished, so the remaining plugins
							// can still bring the map to empty and complete the listener.
							lock.lock();
							loadedPlugins.remove(plugin.getId());
							boolean isFinished = loadedPlugins.isEmpty();
							lock.unlock();

							if (isFinished) {
								listener.onComplete(null, null);
							}							
						}
					}
				};
				
				// Each unload runs in its own pool task, so plugins unload concurrently and in no
				// fixed order.
				Postable threadPool = CoreManager.aCore().getNoWaitThreadPool();
				threadPool.post(target);
			}
		}
	}
	
	/**
	 * The same weak controller reference and listener model go to every registered plugin, whether
	 * or not it loaded.
	 */
	public synchronized void notifyOnPlaybackControllerCreated(WeakReference<PlaybackController> controller, PlaybackControllerListenerModel listenerModel) {
		
		Collection<VstbPlugin> plugins = this.plugins.values();
		
		for (VstbPlugin aPlugin : plugins) {
			aPlugin.onPlaybackControllerCreated(controller, listenerModel);
		}
	}
	
	public synchronized void notifyOnMediaDownloadManagerCreated(MediaDownloadManagerListenerModel listener) {
		
		Collection<VstbPlugin> plugins = this.plugins.values();
		
		for (VstbPlugin aPlugin : plugins) {
			aPlugin.onMediaDownloadManagerCreated(listener);
		}
	}
	
	public synchronized void notifyOnProxyClientSessionStarting(PlaybackItem item, Date startDate, String sessionId, ProxyClient proxyClient) {
		
		Collection<VstbPlugin> plugins = this.plugins.values();
		
		for (VstbPlugin aPlugin : plugins) {
			// Each plugin is given its own session object built with the Starting state.
			aPlugin.onProxyClientSessionUpdated(item, new ProxyClientSession(ProxyClientSession.State.Starting, sessionId, startDate, proxyClient));
		}
	}
	
	public synchronized void notifyOnProxyClientSessionStarted(PlaybackItem item, Date startDate, String sessionId, ProxyClient proxyClient) {
		
		Collection<VstbPlugin> plugins = this.plugins.values();
		
		for (VstbPlugin aPlugin : plugins) {
			aPlugin.onProxyClientSessionUpdated(item, new ProxyClientSession(ProxyClientSession.State.Started, sessionId, startDate, proxyClient));
		}
	}
	
	public synchronized void notifyOnProxyClientSessionEnded(PlaybackItem item, Date endDate, String sessionId, ProxyClient proxyClient) {
		
		Collection<VstbPlugin> plugins = this.plugins.values();
		
		for (VstbPlugin aPlugin : plugins) {
			// The end date fills the session's date field, so Ended sessions carry the end time
			// where the other states carry the start time.
			aPlugin.onProxyClientSessionUpdated(item, new ProxyClientSession(ProxyClientSession.State.Ended, sessionId, endDate, proxyClient));
		}
	}
	
	/**
	 * Loads a snapshot of the registered plugins on the thread pool and reports
	 * the overall result once every plugin has finished loading.
	 */
	private static class PluginLoader {
		
		/**
		 * Guards pendingPlugins and failedPlugins, which are plain HashMaps touched from several
		 * pool threads.
		 */
		private final Lock lock = new ReentrantLock();
		private final WeakReference<PluginManager> managerReference;
		/**
		 * The pool is fetched when the loader is created and is used for both the per-plugin loads
		 * and the final report.
		 */
		private final Postable threadPool = CoreManager.aCore().getNoWaitThreadPool();
		private final Context context;
		/**
		 * Copy of the registry made at construction; each completion path removes its plugin, and
		 * the callback that leaves it empty triggers finishLoading.
		 */
		private final Map<String, VstbPlugin> pendingPlugins;
		/**
		 * Errors keyed by plugin id, passed as context data in the final error.
		 */
		private final Map<String, ErrorInfo> failedPlugins;
		private final FutureListener<Void> listener;
		
		private PluginLoader(Context context, WeakReference<PluginManager> pluginManagerReference, Map<String, VstbPlugin> plugins, FutureListener<Void> listener) {
			this.managerReference = pluginManagerReference;
			this.context = context;
			this.pendingPlugins = new HashMap<String, VstbPlugin>(plugins);
			this.failedPlugins = new HashMap<String,ErrorInfo>();
			this.listener = listener;
		}
		
		/**
		 * Posts the final report to the pool rather than running it on the callback thread that
		 * emptied the pending map.
		 */
		private void finishLoading() {
			
			final PluginLoader loader = this;
			
			Runnable runnable = new WeakRunnable<PluginLoader>(loader) {
				
				@Override
				public void safeRun(final PluginLoader loader) {
					
					// WeakRunnable passes null once the loader has been collected; then only a log
					// line is written and no report is made.
					if (loader == null) {
						
						CoreManager.aLog().e("Weak Runnable Dead");
						
						return;
					}
					
					PluginManager manager = loader.managerReference.get();
					
					// Example: with plugins A, B and C where B fails, loadedPlugins ends with A
					// and C and failedPlugins holds B's error, so A and C are unloaded and onError
					// then carries the map with B.
					if (loader.failedPlugins.size() > 0) {
						
						if (manager == null) {
							
							// Without a manager nothing can be unloaded, so the error is reported
							// straight away.
							VSTBErrorInfo.Builder error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE);
							error.setErrorDescription("Plugins Failed to Load");
							error.setContextData("pluginInterfaces", loader.failedPlugins);
							
							loader.listener.onError(null, error.build());
						} else {
							
							FutureCallbackListener<Void> listener = new FutureCallbackListener<Void>() {

								@Override
								public void onComplete(Object id, Void result) {
									
									VSTBErrorInfo.Builder error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE);
									error.setErrorDescription("Plugins Failed to Load");
									error.setContextData("pluginInterfaces", loader.failedPlugins);
									
									loader.listener.onError(null, error.build());
								};
								
							};
							
							// The error is reported only from unloadPlugins' completion, so the
							// caller sees it after every loaded plugin has been unloaded.
							manager.unloadPlugins(listener);	
						}
						
					} else {
						// No failures: success is delivered through a FutureListenerModel built
						// from the loader and the caller's listener.
						FutureListenerModel<Void> model = new FutureListenerModel<Void>(loader, loader.listener);
						model.onSuccess(null);
					}
				}
			};
			
			threadPool.post(runnable);
		}
		
		private void startLoading() {
			
			PluginManager manager = managerReference.get();
			
			// If the manager has been collected, nothing is posted and the listener gets no
			// callback.
			if (manager == null) {
				return;
			}
			
			// Iterates a copy because callbacks remove entries from pendingPlugins while tasks are
			// still being posted.
			List<VstbPlugin> plugins = new ArrayList<VstbPlugin>(pendingPlugins.values());
			
			for (final VstbPlugin plugin : plugins) {
				
				final PluginLoader loader = this;
				
				Runnable runnable = new WeakRunnable<PluginLoader>(loader) {
					
					@Override
					public void safeRun(final PluginLoader loader) {
						
						if (loader == null) {
							CoreManager.aLog().e("Weak Runnable Dead");
							
							return;
						}
						
						try {
							
							FutureListener<Void> listener = new FutureListener<Void>() {
								
								@Override
								public void onError(Object identifier, ErrorInfo errorInfo) {
									
									loader.lock.lock();
									loader.pendingPlugins.remove(plugin.getId());
									// The emptiness check is made under the same lock as the
									// removal, so it reflects this plugin's removal.
									loader.failedPlugins.put(plugin.getId(), errorInfo);
									
									boolean finished = loader.pendingPlugins.isEmpty();
									
									loader.lock.unlock();
									
									CoreManager.aLog().e("Plugin: " + plugin.getId() + " failed to load due to " + errorInfo);
									
									if (finished) {
										loader.finishLoading();
									}
								}
								
								@Override
								public void onSuccess(Object identifier, Void response) throws Exception {
									
									loader.lock.lock();
									loader.pendingPlugins.remove(plugin.getId());
									
									PluginManager manager = loader.managerReference.get();
									
									if (manager != null) {
										// A successful plugin is recorded on the manager only
										// while the manager is still reachable; otherwise it is
										// loaded but not tracked.
										manager.loadedPlugins.put(plugin.getId(), plugin);
									}
									
									boolean finished = loader.pendingPlugins.isEmpty();
									
									loader.lock.unlock();
									
									if (finished) {
										loader.finishLoading();
									}
								}
							};
							
							// An exception thrown directly by loadPlugin is handled below as a
							// failed load.
							plugin.loadPlugin(loader.context, listener);
						} catch (Exception e) {
							CoreManager.aLog().e("Exception Loading Plugin: " + plugin.getId() + " due to " + e, e);
							
							loader.lock.lock();
							loader.pendingPlugins.remove(plugin.getId());
							
							// The exception is wrapped in a PLUGIN_INITIALIZATION_FAILURE error,
							// so failedPlugins holds the same kind of value as on the onError
							// path.
							VSTBErrorInfo.Builder error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_INITIALIZATION_FAILURE);
							error.setErrorDescription("Plugin " + plugin.getId() + " failed to load due to exception");
							error.setException(e);
							loader.failedPlugins.put(plugin.getId(), error.build());
							
							boolean finished = loader.pendingPlugins.isEmpty();
							
							loader.lock.unlock();
							
							if (finished) {
								loader.finishLoading();
							}							
						}
					}
				};
				
				// Every plugin loads in its own pool task, so completion order is not fixed.
				threadPool.post(runnable);
			}
		}
	}

	@Override
	public synchronized void addProcessFactory(ProcessFactory processFactory) {
		
		// Validate.notNull throws NullPointerException with the given message for a null factory.
		Validate.notNull(processFactory, "processFactory");
		
		CoreManager.aLog().i("Registering Process Factory: " + processFactory);
		
		// Merged into the aggregate, which is what getProcessFactory hands out.
		this.processFactory.addProcessFactory(processFactory);
	}

	@Override
	public synchronized void removeProcessFactory(ProcessFactory processFactory) {
		
		Validate.notNull(processFactory, "processFactory");

		CoreManager.aLog().i("Unregistering Process Factory: " + processFactory);
		
		this.processFactory.removeProcessFactory(processFactory);
	}
	
	@Override
	public ProcessFactory getProcessFactory() {
		return processFactory;
	}

	@Override
	public List<ProcessFactory> getProcessFactories() {
		
		return processFactory.getProcessFactoryList();
	}

	@Override
	public synchronized void registerMediaItemFactory(MediaItemFactory mediaItemFactory) {
		
		CoreManager.aLog().i("Registering Media Item Factory: " + mediaItemFactory);
		
		mediaItemGenerator.registerFactory(mediaItemFactory);
	}

	@Override
	public synchronized void deregisterMediaItemFactory(MediaItemFactory mediaItemFactory) {
		
		CoreManager.aLog().i("Unregistering Media Item Factory: " + mediaItemFactory);
		
		mediaItemGenerator.unregisterFactory(mediaItemFactory);
	}
	
	@Override
	public MediaItemFactory getMediaItemFactory() {
		// Returns the generator that the registered factories are added to, typed as a
		// MediaItemFactory.
		return mediaItemGenerator;
	}

	@Override
	public synchronized void registerPlugin(VstbPlugin plugin) {
		
		// Guard against registering a null plugin
		if (plugin == null) {
			// A null plugin is ignored silently rather than rejected.
			return;
		}
		
		// The context is read again from the library core on every registration; registration
		// fails while the core has no context.
		this.context = LibraryManager.getInstance().getCore().getContext();
		
		if (this.context == null) {
			throw new RuntimeException("Please call LibraryManager#registerContext or LibraryManager#registerCore before registering a plugin");
		}
		
		String id = plugin.getId();
		
		// Make sure a plugin with the same id has not been registered
		VstbPlugin pluginWithSameId = plugins.get(id);
		
		// Duplicate ids are logged and ignored; the plugin already registered keeps the slot and
		// gets no second callback.
		if (pluginWithSameId != null) {
			CoreManager.aLog().e("This plugin has already been added");
			return;
		}
		
		// Register the plugin
		try {
			// Stored before onPluginRegistered, so the plugin can already be found during the
			// callback; if the callback throws, the entry is removed and the exception rethrown,
			// leaving the registry as before.
			plugins.put(id, plugin);
			
			// Notify the plugin that is has been registered
			plugin.onPluginRegistered(context);
			
			CoreManager.aLog().i("Added Plugin");
		} catch (Exception e) {
			plugins.remove(id);
			CoreManager.aLog().e("Registering Plugin " + id + " failed due to: " + e);
			throw e;
		}
	}

	@Override
	public synchronized void deregisterPlugin(VstbPlugin plugin) {

		if (plugin == null) {
			return;
		}
		
		// Lookup is by id, so the stored instance, which may differ from the argument, is the one
		// removed and notified.
		VstbPlugin storedPlugin = plugins.get(plugin.getId());
		
		if (storedPlugin != null) {
			
			plugins.remove(storedPlugin.getId());
			
			try {
				// The entry is already gone, so an exception from the callback is only logged and
				// does not restore it.
				storedPlugin.onPluginDeregistered();

				CoreManager.aLog().i("Unregistered Plugin " + storedPlugin.getId());
				
			} catch (Exception e) {
				CoreManager.aLog().e("Unregistered Plugin " + storedPlugin.getId() + " failed to complete successfully due to " + e);
			}
		}
	}
	
	@Override
	public List<VstbPlugin> getRegisteredPlugins() {
		
		// Copies the unmodifiable snapshot from getPlugins into a list, since this method must
		// return a List.
		return Collections.unmodifiableList(new ArrayList<VstbPlugin>(getPlugins()));
	}
	
	@Override
	public synchronized void registerDRMAgent(DRMAgentPluginInterface plugin) {

		// plugin.getId() is called before delegating, so a null plugin throws NullPointerException
		// here; the other delegating register methods behave the same way.
		CoreManager.aLog().i("Registered DRM Agent Plugin: " + plugin.getId());
		
		PlayerPluginManager.getInstance().registerDRMAgent(plugin);
	}
	
	@Override
	public synchronized void deregisterDRMAgent(DRMAgentPluginInterface plugin) {

		CoreManager.aLog().i("Unregistered DRM Agent Plugin: " + plugin.getId());
		
		PlayerPluginManager.getInstance().unregisterDRMAgent(plugin);
	}

	@Override
	public List<DRMAgentPluginInterface> getRegisteredDRMAgents() {

		return PlayerPluginManager.getInstance().getRegisteredDRMAgents();
	}
	
	@Override
	public List<MediaContainerDescriptor> getSupportedAgentContainers() {
		
		// A HashSet merges containers advertised by several agents using the descriptor's
		// equality, so the order of the result is unspecified.
		Set<MediaContainerDescriptor> containers = new HashSet<MediaContainerDescriptor>();
		List<DRMAgentPluginInterface> plugins = getRegisteredDRMAgents();
		
		for (DRMAgentPluginInterface plugin : plugins) {
			
			containers.addAll(plugin.getSupportedMediaContainers());
		}
		
		List<MediaContainerDescriptor> concreteContainers = new ArrayList<MediaContainerDescriptor>(containers);
		return Collections.unmodifiableList(concreteContainers);
	}
	
	@Override
	public synchronized void registerPlayer(PlayerPluginInterface plugin) {
		
		CoreManager.aLog().i("Registered Player Plugin: " + plugin.getId());
		
		PlayerPluginManager.getInstance().registerPlayer(plugin);
	}
	
	@Override
	public synchronized void deregisterPlayer(PlayerPluginInterface plugin) {

		CoreManager.aLog().i("Unregistered Player Plugin: " + plugin.getId());
		
		PlayerPluginManager.getInstance().unregisterPlayer(plugin);
	}

	@Override
	public List<PlayerPluginInterface> getRegisteredPlayers() {

		return PlayerPluginManager.getInstance().getRegisteredPlayers();
	}
	
	@Override
	public List<MediaContainerDescriptor> getSupportedPlayerContainers() {
		
		Set<MediaContainerDescriptor> containers = new HashSet<MediaContainerDescriptor>();
		// Starts from the agent containers, then adds each player format paired with a clear DRM
		// description; for example, agents offering container C and a player with formats X and Y
		// give C, X-clear and Y-clear.
		List<MediaContainerDescriptor> agents = getSupportedAgentContainers();
		
		containers.addAll(agents);
		
		List<PlayerPluginInterface> plugins = getRegisteredPlayers();
		
		for (PlayerPluginInterface plugin : plugins) {
			
			List<MediaFormat> formats = plugin.getSupportedFormats();
			
			for (MediaFormat format : formats) {
				
				containers.add(new MediaContainerDescriptor(format, DRMDescription.clearDrmDescription()));
			}
		}
		
		List<MediaContainerDescriptor> concreteContainers = new ArrayList<MediaContainerDescriptor>(containers);
		return Collections.unmodifiableList(concreteContainers);
	}
	
	@Override
	public synchronized void registerDownloaderPlugin(MediaDownloadPluginInterface plugin) {
		
		CoreManager.aLog().i("Registered Downloader Plugin: " + plugin.getId());

		MediaDownloadManagerPluginManager.getInstance().registerDownloadPlugin(plugin);
	}
	
	@Override
	public synchronized void deregisterDownloaderPlugin(MediaDownloadPluginInterface plugin) {
		
		CoreManager.aLog().i("Unregistered Downloader Plugin: " + plugin.getId());
		
		MediaDownloadManagerPluginManager.getInstance().unregisterDownloadPlugin(plugin);
	}
	
	@Override
	public List<MediaDownloadPluginInterface> getRegisteredDownloaders() {

		return MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPlugins();
	}
	
	@Override
	public List<MediaContainerDescriptor> getSupportedMediaDownloaderContainers() {
		
		// Union of the containers advertised by every registered downloader, deduplicated by the
		// set.
		Set<MediaContainerDescriptor> containers = new HashSet<MediaContainerDescriptor>();
		List<MediaDownloadPluginInterface> plugins = getRegisteredDownloaders();
		
		for (MediaDownloadPluginInterface plugin : plugins) {
			
			containers.addAll(plugin.getSupportedMediaContainers());
		}
		
		List<MediaContainerDescriptor> concreteContainers = new ArrayList<MediaContainerDescriptor>(containers);
		return Collections.unmodifiableList(concreteContainers);
	}
	
	/**
	 * Notify all the registered plugins that an error occurred with the supplied plugin.
	 * @param pluginIdentifier The id of the plugin that reported the error
	 * @param errorInfo The error that occurred
	 */
	@Override
	public synchronized void notifyPluginError(final String pluginIdentifier, final ErrorInfo errorInfo) {
		// errorInfo.toString() makes a null error throw NullPointerException before any plugin is
		// told.
		CoreManager.aLog().e("Notifying Plugin Error (" + pluginIdentifier + "): " + errorInfo.toString());
		
		// Let's notify all registered plugins about the error
		Collection<VstbPlugin> plugins = this.plugins.values();
		
		for (VstbPlugin aPlugin : plugins) {
			// Every registered plugin is told, including the one identified by pluginIdentifier.
			aPlugin.onPluginError(pluginIdentifier, errorInfo);
		}
	}
}
