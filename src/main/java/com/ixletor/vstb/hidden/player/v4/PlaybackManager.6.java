package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.util.Container;
import com.ixletor.vstb.core.StringDecoder;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.concurrent.VSTBFutureListener;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlayerSelector;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager
{
    static int counterBase = 0;
    static int counterStep = 1;
    private static long decodeKey = -8434584082248350992L;
    private static char[] decodeTable;

    private final AtomicBoolean started = new AtomicBoolean(false);
    final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<>();
    private final Queue<MediaAuthorizationProcess> authorizationProcesses = new ConcurrentLinkedQueue<>();
    private final AtomicBoolean destroyed;

    // Designate a swap
    private void beginSwap(final PlaybackManagerPlayerAgentAssociator oldAssociator)
    {
        PlaybackManagerControllerHandler controllerHandler = oldAssociator.getControllerHandler();
        PlaybackManagerPlayerAgentAssociator newAssociator = new PlaybackManagerPlayerAgentAssociator(controllerHandler);
        associators.add(newAssociator);
        if(newAssociator.getPlaybackItem().getMediaSource() == MediaSource.HTTP_STREAMING)
        {
            int stream = counterStep + 115;
            counterBase = stream % 128;
            if(stream % 2 == 0)
            {
                destroyed.set(true);
            }
            else
            {
                destroyed.set(false);
            }
            int stream2 = counterBase + 35;
            counterStep = stream2 % 128;
        }

        newAssociator.setPreRequestLicense(oldAssociator.getShouldPreRequestLicense());
        newAssociator.setPlayerPluginInterface(oldAssociator.getPlayerPluginInterface());
        newAssociator.setDRMAgentPluginInterface(oldAssociator.getDRMAgentPluginInterface());
        newAssociator.setPreRequestLicense(false);
        newAssociator.setSwapping(true);

        oldAssociator.setTemporaryObject(true);
        controllerHandler.notifyPlayerWillSwap();

        refreshAuthorization(newAssociator);
    }

    // Request media authorization
    private void requestMediaAuthorization(PlaybackManagerPlayerAgentAssociator associator, final boolean licenseRefresh)
    {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(36, '\u900a', 1987).intern()).append(associator);
        final Container<PlaybackManagerPlayerAgentAssociator> cAssociator = new Container<>(associator);
        final PlaybackItem playbackItem = cAssociator.getObject().getPlaybackItem();

        if(playbackItem == null)
        {
            CoreManager.aLog();
            decodeString(21, '\0', 2023).intern();
            int stream = counterBase + 117;
            counterStep = stream % 128;
            return;
        }

        final MediaAuthorizationObject authObject = playbackItem.getPlaybackItemCore().getMediaAuthorizationObject();
        MediaAuthorizationProcess.RequestType requestType = MediaAuthorizationProcess.RequestType.PlaybackAuthenticationRequest;

        if(playbackItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM)
        {
            int stream = counterBase + 31;
            counterStep = stream % 128;
            if(authObject == null)
            {
                int stream2 = counterStep + 113;
                counterBase = stream2 % 128;
                requestType = MediaAuthorizationProcess.RequestType.PrePlaybackInitialOfflineAuthenticationRequest;
            }
        }
        else if(authObject == null)
        {
            requestType = MediaAuthorizationProcess.RequestType.PrePlaybackInitialAuthenticationRequest;
        }

        CoreManager.aLog();
        new StringBuilder().append(decodeString(35, '\0', 2044).intern()).append(requestType.name());

        // Request media authorization
        final MediaAuthProcessListener listener = new MediaAuthProcessListener(this, cAssociator, licenseRefresh);
        final MediaAuthorizationProcess authorizationProcess =
                LibraryManager.getInstance().getPluginManager().getProcessFactory().getMediaAuthorizationProcess(requestType, playbackItem, listener);

        if(playbackItem.getMediaSource() != MediaSource.LOCAL_FILE_SYSTEM)
        {
            int stream = counterBase + 27;
            counterStep = stream % 128;
            authorizationProcess.setIgnoreCache(true);
            authorizationProcess.setUpdateCache(false);
        }

        CoreManager.aLog();
        new StringBuilder().append(decodeString(38, '\0', 2079).intern()).append(authorizationProcess);
        authorizationProcesses.add(authorizationProcess);
        authorizationProcess.initiateProcess();
    }

    // Refresh Media Authorization
    private void refreshAuthorization(final PlaybackManagerPlayerAgentAssociator associator)
    {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(37, '\ue73e', 2117).intern()).append(associator);
        initializePlayerAgent(associator, new GenericFutureListener<Void, VSTBErrorInfo>()
                {
                    @Override
                    public void onSuccess(Object sender, Void result)
                    {
                        serialThreadPool.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        PlaybackManagerControllerHandler controllerHandler = associator.getControllerHandler();
                                        if(associator.getPlaybackItem().getPlaybackItemCore().getMediaAuthorizationObject() != null)
                                        {
                                            controllerHandler.notifyMediaAuthorizationRefreshComplete();
                                        }
                                        startDrmAgentRequest(associator);
                                    }
                                });
                    }

                    @Override
                    public void onError(Object sender, final VSTBErrorInfo info)
                    {
                        serialThreadPool.post(new Runnable()
                                {
                                    private static int counterBase = 0;
                                    private static int counterStep = 1;
                                    private static long decodeKey = 8723839973160001307L;

                                    @Override
                                    public void run()
                                    {
                                        CoreManager.aLog();
                                        new StringBuilder().append(decodeString("").intern()).append(info);
                                        failInitialization(associator, info);
                                        int stream = counterStep + 77;
                                        counterBase = stream % 128;
                                    }

                                    private static String decodeString(String str)
                                    {
                                        int stream = counterBase + 117;
                                        counterStep = stream % 128;
                                        char[] chars;
                                        if(str == null)
                                        {
                                            chars = null;
                                        }
                                        else
                                        {
                                            int stream2 = counterBase + 45;
                                            counterStep = stream2 % 128;
                                            chars = str.toCharArray();
                                        }

                                        char[] decoded = StringDecoder.decode(decodeKey, chars);
                                        // The first four characters seed the XOR mask for the rest
                                        for(int index = 4; index < decoded.length; index++)
                                        {
                                            int stream3 = counterStep + 5;
                                            counterBase = stream3 % 128;
                                            int offset = index - 4;
                                            decoded[index] = (char)(decoded[index] ^ decoded[index % 4] ^ offset * decodeKey);
                                        }
                                        return new String(decoded, 4, decoded.length - 4);
                                    }
                                });
                    }
                });
        int stream = counterStep + 17;
        counterBase = stream % 128;
    }

    // Prepare the associated agent and player
    private void prepareAssociator(final PlaybackManagerPlayerAgentAssociator associator)
    {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(34, '\0', 2154).intern()).append(associator);

        prepareAssociation(associator, new PreparationListener(this, associator));
        int stream = counterBase + 101;
        counterStep = stream % 128;
        if(stream % 2 == 0)
        {
            ((PlaybackManager) null).superHashCode();
        }
    }

    // Initialize the player and agent plugin for a job
    private void initializePlayerAgent(PlaybackManagerPlayerAgentAssociator associator,
                                       GenericFutureListener<Void, VSTBErrorInfo> listener)
    {
        DRMAgentPluginInterface agentPluginInterface = associator.getDRMAgentPluginInterface();
        if(agentPluginInterface == null)
        {
            int stream = counterBase + 101;
            counterStep = stream % 128;
            agentPluginInterface = selectDrmAgent(associator.getPlaybackController());
            associator.setDRMAgentPluginInterface(agentPluginInterface);
        }

        if(agentPluginInterface == null)
        {
            CoreManager.aLog();
            new StringBuilder().append(
                    decodeString(27, '\0', 2188).intern())
                    .append(associator).append(
                    decodeString(43, '\u57a6', 2215).intern());
            listener.onError(null,
                    ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder
                            (VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                            .setErrorDescription(
                                    decodeString(86, '\0', 2258).intern()))
                            .build());
            int stream = counterStep + 3;
            counterBase = stream % 128;
        }
        else
        {
            PlayerPluginInterface playerPluginInterface = selectPlayer2(associator);

            if(playerPluginInterface == null)
            {
                CoreManager.aLog();
                new StringBuilder().append(
                        decodeString(27, '\0', 2188).intern())
                        .append(associator).append(
                                decodeString(41, '\u9932', 2344).intern());
                listener.onError(null, ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder
                        (VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                        .setErrorDescription(
                                decodeString(68, '\u3efe', 2385)
                                        .intern())).build());
            }

            else
            {
                boolean canUsePlayer = agentPluginInterface.canUsePlayer(playerPluginInterface);

                if(!canUsePlayer)
                {
                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(27, '\0', 2188).intern()).append(associator)
                            .append(decodeString(49, '\0', 2453).intern());
                    listener.onError(null,
                            ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder
                                    (VSTBErrorCode.PLAYER_INVALID_ASSOCIATION)
                                    .setErrorDescription(
                                            decodeString(108, '\u91d3', 2502).intern())
                                    .setContextData(decodeString(15, '\u5e92', 2610).intern(), playerPluginInterface))
                                    .build());
                }

                else
                {
                    associator.setPlayerPluginInterface(playerPluginInterface);
                    CoreManager.aLog();
                    new StringBuilder().append(
                            decodeString(27, '\udb10', 2625).intern())
                            .append(associator).append(
                            decodeString(7, '\0', 2652).intern())
                            .append(associator.getDRMAgentPluginInterface())
                            .append(decodeString(1, '\ub9af', 2659).intern()).append(associator.getPlayerPluginInterface())
                            .append(decodeString(9, '\0', 2660).intern());
                    associator.setInitializationCompleteCallbackListener(listener);
                    startDrmAgentRequest(associator);
                }
            }
        }
    }

    // Request preparation from the agent and player
    private void prepareAssociation(PlaybackManagerPlayerAgentAssociator associator,
                                    VSTBFutureListener<Void> listener)
    {
        CoreManager.aLog();
        new StringBuilder().append(decodeString(24, '\u2a45', 2669).intern()).append(associator)
            .append(decodeString(7, '\0', 2652).intern())
            .append(associator.getDRMAgentPluginInterface()).append(decodeString(1, '\ub9af', 2659).intern())
            .append(associator.getPlayerPluginInterface()).append(decodeString(9, '\0', 2660).intern());
        associator.setPreparationCompleteCallbackListener(listener);
        requestDrmAgentPreparation(associator);
        int stream = counterStep + 57;
        counterBase = stream % 128;
    }

    // Association helpers

    private DRMAgentServiceManager findDrmAgentManager(PlaybackManagerPlayerAgentAssociator associator)
    {
        DRMAgentPluginInterface agentPluginInterface = associator.getDRMAgentPluginInterface();
        if(agentPluginInterface != null)
        {
            int stream = counterStep + 69;
            counterBase = stream % 128;
            for (DRMAgentServiceManager drmManager : PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers())
            {
                int stream2 = counterStep + 65;
                counterBase = stream2 % 128;
                if (drmManager.getAgentPluginInterface() == agentPluginInterface)
                {
                    return drmManager;
                }
            }
        }
        return null;
    }

    private PlayerRequestManager getPlayerRequestManager2(PlaybackManagerPlayerAgentAssociator associator)
    {
        PlayerRequestManager requestManager = null;
        PlayerPluginInterface playerPluginInterface = associator.getPlayerPluginInterface();
        if(playerPluginInterface != null)
        {
            int stream = counterStep + 55;
            counterBase = stream % 128;
            requestManager = PlayerPluginManager.getInstance().getPlayerRequestManager(playerPluginInterface);
            int stream2 = counterStep + 35;
            counterBase = stream2 % 128;
        }
        return requestManager;
    }

    /**
     * Select the DRM Agent Plugin to use based on the given {@link PlaybackController}.
     *
     * @return The DRM Agent Plugin Interface to use for the given item. May be <code>null</code>.
     */
    private DRMAgentPluginInterface selectDrmAgent(final PlaybackController controller)
    {
        int stream = counterBase + 35;
        counterStep = stream % 128;
        DRMAgentPluginInterface selectedAgent;
        if(controller != null)
        {
            Map<String, DRMAgentPluginInterface> agentsById = new HashMap<>();
            Iterator<DRMAgentServiceManager> iterator =
                    PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers().iterator();
            while(iterator.hasNext())
            {
                DRMAgentPluginInterface agentPluginInterface = iterator.next().getAgentPluginInterface();
                agentsById.put(agentPluginInterface.getId(), agentPluginInterface);
                int stream2 = counterStep + 33;
                counterBase = stream2 % 128;
            }

            selectedAgent = controller.getPlayerSelector().selectDRMAgent(controller.getPlaybackItem(), agentsById);
            if(selectedAgent == null)
            {
                CoreManager.aLog();
                decodeString(72, '\u5a40', 2693).intern();
                selectedAgent = new DefaultPlayerSelector().selectDRMAgent(controller.getPlaybackItem(), agentsById);
            }
            CoreManager.aLog();
            new StringBuilder().append(decodeString(22, '\0', 2765).intern()).append(agentsById.keySet());
        }
        else
        {
            selectedAgent = null;
        }

        if(selectedAgent != null)
        {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(27, '\0', 2787).intern()).append(selectedAgent.getId());
        }
        else
        {
            PlaybackItem localPlaybackItem;
            if(controller != null)
            {
                localPlaybackItem = controller.getPlaybackItem();
                int stream2 = counterBase + 1;
                counterStep = stream2 % 128;
            }
            else
            {
                localPlaybackItem = null;
            }
            CoreManager.aLog();
            new StringBuilder().append(decodeString(52, '\0', 2814).intern()).append(localPlaybackItem);
        }
        return selectedAgent;
    }

    /**
     * Select the Player Plugin to use based on the {@link PlaybackController} of the given associator.
     *
     * @return The Player Plugin Interface to use for the given item. May be <code>null</code>.
     */
    private PlayerPluginInterface selectPlayer2(final PlaybackManagerPlayerAgentAssociator associator)
    {
        int stream = counterStep + 59;
        counterBase = stream % 128;
        PlaybackController controller = associator.getPlaybackController();
        if(stream % 2 != 0)
        {
            ((PlaybackManager) null).superHashCode();
        }

        PlayerPluginInterface selectedPlayer;
        if(controller == null)
        {
            selectedPlayer = null;
        }
        else
        {
            Map<String, PlayerPluginInterface> playersById = PlayerPluginManager.getInstance().getRegisteredPlayersById();
            selectedPlayer = controller.getPlayerSelector().selectPlayer(controller.getPlaybackItem(), playersById);
            if(selectedPlayer == null)
            {
                CoreManager.aLog();
                decodeString(73, '\uf508', 2866).intern();
                selectedPlayer = new DefaultPlayerSelector().selectPlayer(controller.getPlaybackItem(), playersById);
                int stream2 = counterStep + 115;
                counterBase = stream2 % 128;
            }
            CoreManager.aLog();
            new StringBuilder().append(decodeString(19, '\0', 2939).intern()).append(playersById.keySet());
        }

        if(selectedPlayer != null)
        {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(24, '\0', 2958).intern()).append(selectedPlayer.getId());
        }
        else
        {
            PlaybackItem localPlaybackItem = controller != null ? controller.getPlaybackItem() : null;
            CoreManager.aLog();
            new StringBuilder().append(decodeString(33, '\0', 2982).intern()).append(localPlaybackItem);
        }
        return selectedPlayer;
    }
}
