package com.ixletor.vstb.exposed.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear.ClearDRMAgentPlugin;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.AndroidNativePlayerPlugin;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class manages the resources associated with DRMAgent/Agents and Player/Players.
 *
 */
public class PlayerPluginManager {
  //--Members
  private final SerialThreadPool serialThreadPool;
  /**
   * These lists are synchronized wrappers, yet iterating them still needs a lock. Every reader
   * below therefore copies the list first and walks the copy.
   */
  private final List<DRMAgentServiceManager> drmAgentServiceManagers;
  private final List<PlayerRequestManager> playerRequestManagers;
  
  private PlayerPluginManager() {
    // All register and unregister work runs on this single serial pool, in submission order. The
    // managers created here share the same pool.
    this.serialThreadPool = CoreManager.aCore().newSerialThreadPool();
    this.drmAgentServiceManagers = Collections.synchronizedList(new ArrayList<DRMAgentServiceManager>());
    this.playerRequestManagers = Collections.synchronizedList(new ArrayList<PlayerRequestManager>());
    
    // Register Built-In Plugins
    this.registerDRMAgent(new ClearDRMAgentPlugin());
    this.registerPlayer(new AndroidNativePlayerPlugin());
  }

  /**
   * GetInstance for Singleton Pattern.
   * Returns a static singleton reference to this class.
   */
  public static PlayerPluginManager getInstance() {
    // Holder idiom: the instance is built on first call, and the JVM's class initialization makes
    // that construction happen once across threads.
    return Singleton.instance;
  }
  
  /**
   * Returns the serial thread pool that all registered/unregistered plugin requests are executed on.
   * 
   * For more information on the Serial Thread Pool, @See {@link SerialThreadPool}
   * 
   * @return SerialThreadPool
   */
  public SerialThreadPool getSerialThreadPool() {
    return this.serialThreadPool;
  }
  
  /**
   * The registration of the DRMAgent plugin will allow it to be part of the
   * play request matching process.
   * 
   * @param drmapi Instance of the class that holds the business logic for this DRMAgent plugin.
   */
  public void registerDRMAgent(final DRMAgentPluginInterface drmapi) {
    // The call returns before registration happens, so getters called right afterwards may not yet
    // list this plugin.
    this.serialThreadPool.post(new WeakRunnable<PlayerPluginManager>(this) {
    @Override
    public void safeRun(PlayerPluginManager thisObject) {
      State libraryState = LibraryManager.getInstance().getState();
      // Registration is allowed while NOT_RUNNING or INITIALIZING. Unregistration is stricter and
      // requires NOT_RUNNING. The exception is thrown on the pool thread, not to the caller.
      if (libraryState != State.NOT_RUNNING && libraryState != State.INITIALIZING) {
        throw new IllegalStateException("Cannot Register DRMAgent Plugin if Library is running");
      }

      // Check for Existence
      DRMAgentServiceManager existingManager = thisObject.findDrmAgentManager(drmapi);
      // Duplicates are matched by getId(). A different instance with an already-registered id is
      // ignored, and the first registration stays.
      if (existingManager != null) {
        return;
      }

      // Register Plugin
      DRMAgentServiceManager manager = new DRMAgentServiceManager(drmapi, thisObject.serialThreadPool);
      thisObject.drmAgentServiceManagers.add(manager);

      CoreManager.aLog();
      new StringBuilder("Registered DRMAgent Plugin (").append(drmapi.getId()).append("/").append(drmapi.getVersion()).append(")");
      }
    });
  }

  /**
   * The removal of the DRMAgent plugin which will prevent it from 
   * being part of the play request matching process.
   * 
   * @param drmapi Instance of the class that holds the business logic for this DRMAgent plugin.
   */
  public void unregisterDRMAgent(final DRMAgentPluginInterface drmapi) {
    this.serialThreadPool.post(new WeakRunnable<PlayerPluginManager>(this) {
      @Override
      public void safeRun(PlayerPluginManager thisObject) {
        // Check Library State
        State libraryState = LibraryManager.getInstance().getState();
        if (libraryState != State.NOT_RUNNING) {
          throw new IllegalStateException("Cannot Unregister DRMAgent Plugin if Library is running");
        }
        
        // Check for Existence
        DRMAgentServiceManager existingManager = findDrmAgentManager(drmapi);
        if (existingManager == null) {
          CoreManager.aLog();
          new StringBuilder("Unregistered DRMAgent Plugin (").append(drmapi.getId()).append("/").append(drmapi.getVersion()).append(") that was never registered");
          return;
        }
  
        // Unregister Plugin
        CoreManager.aLog();
        new StringBuilder("Shutdown of DRMAgent Plugin (").append(drmapi.getId()).append("/").append(drmapi.getVersion()).append(") requested");
        // The plugin is shut down before leaving the list, so it stays visible to readers until
        // shutdown returns.
        existingManager.shutdown();
        thisObject.drmAgentServiceManagers.remove(existingManager);
      }
    });
  }

  /**
   * Finds the DRMAgentServiceManager associated with a plugin interface.
   */
  private DRMAgentServiceManager findDrmAgentManager(DRMAgentPluginInterface drmapi) {
    // Snapshot copy, so the loop cannot fail if the pool thread adds or removes a manager
    // meanwhile.
    List<DRMAgentServiceManager> managers = Collections.unmodifiableList(new ArrayList<DRMAgentServiceManager>(this.drmAgentServiceManagers));
    for (DRMAgentServiceManager manager : managers) {
      // Plugin ids must be non-null: a null id on a registered manager throws here, and a null id
      // on the argument matches nothing.
      if (manager.getAgentPluginInterface().getId().equals(drmapi.getId())) {
        return manager;
      }
    }
    return null;
  }

  /**
   * Returns all registered drmAgentServiceManagers.  This is a defensive copy of the data.
   *
   * This list is an unmodifiable list, but the DRMAgentServiceManager business logic can be modified.
   * Take care not to modify any of the business logic held within the DRMAgentServiceManager
   * as it can have ramifications with the rest of the Library.
   *
   * @return List of registered DRMAgentServiceManager instances.
   */
  public List<DRMAgentServiceManager> getDrmAgentInterfaceManagers() {
    return Collections.unmodifiableList(new ArrayList<DRMAgentServiceManager>(this.drmAgentServiceManagers));
  }

  /**
   * Returns a list of currently registered DRMAgent plugins.
   * This is the interface that was passed in to the register DRMAgent call.
   *
   * @return a list of DRMAgent agents currently registered.
   */
  public List<DRMAgentPluginInterface> getRegisteredDRMAgents() {
    List<DRMAgentPluginInterface> drmapis = new ArrayList<DRMAgentPluginInterface>();

    // Iterates a copy for the same reason as findDrmAgentManager; the returned list is a fresh
    // unmodifiable one each call.
    for (DRMAgentServiceManager mgr : Collections.unmodifiableList(new ArrayList<DRMAgentServiceManager>(this.drmAgentServiceManagers))) {
      drmapis.add(mgr.getAgentPluginInterface());
    }

    return Collections.unmodifiableList(drmapis);
  }
  
  /**
   * Return the DRMAgent plugins that provide support to playback this descriptor
   *
   * @param descriptor of interest.
   *
   * @return the DRMAgent agents that support the specified descriptor.
   */
  public List<DRMAgentPluginInterface> getRegisteredDRMAgents(MediaContainerDescriptor descriptor) {
    List<DRMAgentPluginInterface> drmapis = new ArrayList<DRMAgentPluginInterface> ();

    for (DRMAgentServiceManager mgr: Collections.unmodifiableList(new ArrayList<DRMAgentServiceManager>(this.drmAgentServiceManagers))) {
      for (MediaContainerDescriptor d: mgr.getAgentPluginInterface().getSupportedMediaContainers()) {
        // Match uses MediaContainerDescriptor.equals. The break adds each agent at most once, even
        // when several of its descriptors match.
        if (d.equals(descriptor)) {
          drmapis.add(mgr.getAgentPluginInterface());
          break;
        }
      }
    }
    return Collections.unmodifiableList(drmapis);
  }


  /**
   * Returns a map of currently registered DRMAgent plugins.
   * This is directly accessable using the drm agent id 
   * as the key for the map.
   *
   * @return a map of DRMAgent agents.
   */
  public Map<String, DRMAgentPluginInterface> getRegisteredDRMAgentsById() {
    Map<String, DRMAgentPluginInterface> registeredDrmAgents = new HashMap<String, DRMAgentPluginInterface>();
    for (DRMAgentPluginInterface drmAgent : this.getRegisteredDRMAgents()) {
      // Registration rejects duplicate ids, so each key maps to exactly one agent.
      registeredDrmAgents.put(drmAgent.getId(), drmAgent);
    }
    return Collections.unmodifiableMap(registeredDrmAgents);
  }

  /**
   * The registration of the Player plugin will allow it to be part of the
   * play request matching process.
   * 
   * @param ppi Instance of the class that holds the business logic for this Player plugin.
   */
  public void registerPlayer(final PlayerPluginInterface ppi) {
    this.serialThreadPool.post(new WeakRunnable<PlayerPluginManager>(this) {
      @Override
      public void safeRun(PlayerPluginManager thisObject) {
        // Check Library State
        State libraryState = LibraryManager.getInstance().getState();
        if (libraryState != State.NOT_RUNNING && libraryState != State.INITIALIZING) {
          throw new IllegalStateException("Cannot Register player Plugin if Library is running");
        }
    
        // Check for Existence
        if (thisObject.getPlayerRequestManager(ppi) != null) {
          return;
        }
    
        // Register Plugin
        PlayerRequestManager manager = new PlayerRequestManager(ppi, serialThreadPool);
        thisObject.playerRequestManagers.add(manager);
    
        CoreManager.aLog();
        new StringBuilder("Registered Player Plugin (").append(ppi.getId()).append("/").append(ppi.getVersion()).append(")");
      }
    });
  }

  /**
   * The removal of the Player plugin will prevent it from 
   * being part of the play request matching process.
   * 
   * @param ppi Instance of the class that holds the business logic for this Player plugin.
   */
  public void unregisterPlayer(final PlayerPluginInterface ppi) {
    this.serialThreadPool.post(new WeakRunnable<PlayerPluginManager>(this) {
      @Override
      public void safeRun(PlayerPluginManager thisObject) {
        // Check Library State
        State libraryState = LibraryManager.getInstance().getState();
        if (libraryState != State.NOT_RUNNING) {
          throw new IllegalStateException("Cannot Unregister Player Plugin if Library is running");
        }
  
        // Check for Existence
        PlayerRequestManager mgr = thisObject.getPlayerRequestManager(ppi);
        if (mgr == null) {
          CoreManager.aLog();
          new StringBuilder("Unregistered Player Plugin (").append(ppi.getId()).append("/").append(ppi.getVersion()).append(") that was never registered");
          return;
        }
        
        // Unregister Plugin
        CoreManager.aLog();
        new StringBuilder("Shutdown of Player Plugin (").append(ppi.getId()).append("/").append(ppi.getVersion()).append(") requested");
        mgr.shutdown();
        thisObject.playerRequestManagers.remove(mgr);
      }
    });
  }

  /**
   * Returns a list of currently registered Player plugins
   * 
   * @return a list of Player agents currently registered.
   */
  public List<PlayerPluginInterface> getRegisteredPlayers() {
    List<PlayerPluginInterface> ppis = new ArrayList<PlayerPluginInterface>();
    
    for (PlayerRequestManager mgr : Collections.unmodifiableList(new ArrayList<PlayerRequestManager>(this.playerRequestManagers))) {
      ppis.add(mgr.getPlayerPluginInterface());
    }
    
    return Collections.unmodifiableList(ppis);
  }

  /**
   * Returns the PlayerRequestManager associated with the given plugin interface.
   * Returns null if the player plugin interface has never been registered.
   * 
   * @param ppi Player that is in question
   * @return PlayerRequestManager or null if unregistered
   */
  public PlayerRequestManager getPlayerRequestManager(PlayerPluginInterface ppi) {
    
    List<PlayerRequestManager> managers = Collections.unmodifiableList(new ArrayList<PlayerRequestManager>(this.playerRequestManagers));
    for (PlayerRequestManager manager : managers) {
      if (manager.getPlayerPluginInterface().getId().equals(ppi.getId())) {
        return manager;
      }
    }
    return null;
  }

  /**
   * Returns all registered playerRequestManagers.  This is a defensive copy of the data.
   *
   * This list is an unmodifiable list, but the PlayerRequestManager business logic can be modified.
   * Take care not to modify any of the business logic held within the PlayerRequestManager
   * as it can have ramifications with the rest of the Library.
   *
   * @return List of registered PlayerRequestManager instances.
   */
  public List<PlayerRequestManager> getPlayerInterfaceManagers() {
    return Collections.unmodifiableList(new ArrayList<PlayerRequestManager>(this.playerRequestManagers));
  }

  /**
   * Returns a map of currently registered Player plugins.
   * This is directly accessable using the player id 
   * as the key for the map.
   *
   * @return a map of Player agents.
   */
  public Map<String, PlayerPluginInterface> getRegisteredPlayersById() {
    Map<String, PlayerPluginInterface> registeredPlayers = new HashMap<String, PlayerPluginInterface>();
    List<PlayerRequestManager> managers = Collections.unmodifiableList(new ArrayList<PlayerRequestManager>(this.playerRequestManagers));
    
    for (PlayerRequestManager mgr : managers) {
      PlayerPluginInterface ppi = mgr.getPlayerPluginInterface();
      registeredPlayers.put(ppi.getId(), ppi);
    }
    return Collections.unmodifiableMap(registeredPlayers);
  }
  
  /**
   * @return a collection of supported MediaFormats supported by registered DRM Agent plugins
   */
  public Collection<MediaFormat> getMediaFormats() {
    // A set, so a format supported by several agents or descriptors appears once.
    Set<MediaFormat> supportedMediaFormats = new HashSet<MediaFormat>();
    List<DRMAgentPluginInterface> drmAgents = getRegisteredDRMAgents();
    for (DRMAgentPluginInterface drmAgent : drmAgents) {
      List<MediaContainerDescriptor> descriptors = drmAgent.getSupportedMediaContainers();
      for (MediaContainerDescriptor descriptor : descriptors) {
        supportedMediaFormats.add(descriptor.getMediaFormat());
      }
    }
    return supportedMediaFormats;
  }
  
  /**
   * @param mediaFormat is the MediaFormat to consider
   * @return a collection of DRMDescriptions supported by registered DRM Agent plugins for the given MediaFormat
   */
  public Collection<DRMDescription> getDRMDescriptions(MediaFormat mediaFormat) {
    Set<DRMDescription> supportedDRMDescriptions = new HashSet<DRMDescription>();
    List<DRMAgentPluginInterface> drmAgents = getRegisteredDRMAgents();
    for (DRMAgentPluginInterface drmAgent : drmAgents) {
      List<MediaContainerDescriptor> descriptors = drmAgent.getSupportedMediaContainers();
      for (MediaContainerDescriptor descriptor : descriptors) {
        // Formats are compared by identity here, unlike the equals-based descriptor matching
        // elsewhere.
        if (descriptor.getMediaFormat() == mediaFormat) {
          supportedDRMDescriptions.add(descriptor.getDrmDescription());
        }
      }
    }
    return supportedDRMDescriptions;
  }
  
  /**
   * @param mediaFormat is the MediaFormat to consider
   * @param drmDescription is the DRMDescription to consider
   * @return a collection of drm agent ids supporting the given MediaFormat and DRMDescription
   */
  public Collection<String> getDrmAgentIds(MediaFormat mediaFormat, DRMDescription drmDescription) {
    // Matching relies on MediaContainerDescriptor.equals, so an agent qualifies only if it
    // declares this exact format and DRM pair.
    MediaContainerDescriptor desiredDescriptor = new MediaContainerDescriptor(mediaFormat, drmDescription);

    Set<String> drmAgentIdsWithDesiredSupport = new HashSet<String>();
    List<DRMAgentPluginInterface> drmAgents = getRegisteredDRMAgents();
    for (DRMAgentPluginInterface drmAgent : drmAgents) {
      List<MediaContainerDescriptor> supportedDescriptors = drmAgent.getSupportedMediaContainers();
      if (supportedDescriptors.contains(desiredDescriptor)) {
        drmAgentIdsWithDesiredSupport.add(drmAgent.getId());
      }
    }
    return drmAgentIdsWithDesiredSupport;
  }

  /**
   * @param mediaFormat is the MediaFormat to consider
   * @param drmAgentId is the drmAgent to combine with
   * @return a list of player ids that can play the given MediaFormat with the agent
   */
  public Collection<String> getPlayerIds(MediaFormat mediaFormat, String drmAgentId) {
    Set<String> playerIds = new HashSet<String>();
    
    Map<String, DRMAgentPluginInterface> drmAgentsById = getRegisteredDRMAgentsById();
    // An unknown or null id yields null, and then no agent filter is applied: every registered
    // player is considered.
    DRMAgentPluginInterface drmAgent = drmAgentsById.get(drmAgentId);
    
    List<PlayerPluginInterface> players = getRegisteredPlayers();
    for (PlayerPluginInterface player : players) {
      if (drmAgent == null || drmAgent.canUsePlayer(player)) {
        // UNKNOWN acts as a wildcard and accepts players regardless of their supported formats.
        if (mediaFormat == MediaFormat.UNKNOWN || player.getSupportedFormats().contains(mediaFormat)) {
          playerIds.add(player.getId());
        }
      }
    }
    
    return playerIds;
  }

  //--Singleton
  private static class Singleton {
    /**
     * Created once by the holder class; the constructor queues the built-in plugin registrations.
     */
    private static PlayerPluginManager instance = new PlayerPluginManager();
  }
}
