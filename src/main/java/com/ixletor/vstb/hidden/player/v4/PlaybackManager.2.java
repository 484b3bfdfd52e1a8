package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.player.PlayerRequestManager;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackManager {

    static int flowCounter = 0;
    static int flowCounterNext = 1;
    private static long decodeKey = -8434584082248350992L;
    private static char[] decodeTable;

    private VideoSessionMonitor videoSessionMonitor;
    private final AtomicBoolean started = new AtomicBoolean(false);
    boolean stateFlag = false;
    private final SerialThreadPool serialThreadPool = PlayerPluginManager.getInstance().getSerialThreadPool();
    private final PlaybackManagerListenerModel listenerModel = new PlaybackManagerListenerModel(new Postable() {
        @Override
        public boolean post(Runnable runnable) {
            return serialThreadPool.post(runnable);
        }
    });

    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<PlaybackControllerTerminationMonitor>();
    final List<PlaybackManagerPlayerAgentAssociator> associators = new ArrayList<PlaybackManagerPlayerAgentAssociator>();
    private final Queue<MediaAuthorizationProcess> authorizationProcesses = new ConcurrentLinkedQueue<MediaAuthorizationProcess>();
    private final AtomicBoolean destroyed;

    public PlaybackManager(Context context) {
        started.set(false);
        destroyed = new AtomicBoolean(false);

        for (DRMAgentServiceManager manager : PlayerPluginManager.getInstance().getDrmAgentInterfaceManagers()) {
            manager.setListener(new DRMAgentServiceManagerListenerImpl(this, manager));
            listenerModel.onDrmAgentPluginRegistered(manager.getAgentPluginInterface());
        }

        for (PlayerRequestManager manager : PlayerPluginManager.getInstance().getPlayerInterfaceManagers()) {
            manager.setListener(new PlayerRequestManagerListenerImpl(this, manager));
            listenerModel.onPlayerPluginRegistered(manager.getPlayerPluginInterface());
        }

        start(context);
    }

    public boolean isStreamingPlaybackActive() {
        return destroyed.get();
    }

    public void addListener(PlaybackManagerListener listener) {
        listenerModel.addListener(listener);
    }

    public void removeListener(PlaybackManagerListener listener) {
        listenerModel.removeListener(listener);
    }

    public void shutdownPlaybackOfItem(final PlaybackItem item, FutureCallbackListener<PlaybackItem> listener) {
        shutdownPlaybackOfItem(item, null, listener);
    }

    public void shutdownPlaybackOfItem(final PlaybackItem item, final VSTBErrorInfo info, final FutureCallbackListener<PlaybackItem> callbackListener) {

        serialThreadPool.post(new Runnable() {
            private static final char KEY_FIRST = '\uf187';
            private static final char KEY_SECOND = '\ubde0';
            private static final char KEY_THIRD = '\u1c2b';
            private static final char KEY_FOURTH = '\ucb81';

            @Override
            public void run() {
                List<PlaybackManagerPlayerAgentAssociator> itemsToRemove = new ArrayList<PlaybackManagerPlayerAgentAssociator>();
                for (PlaybackManagerPlayerAgentAssociator associator : associators) {
                    PlaybackItem playbackItem = associator.getPlaybackItem();
                    if (playbackItem != null)
                    {
                        if (playbackItem.equals(item))
                        {
                            itemsToRemove.add(associator);
                        }
                    }
                }

                if (itemsToRemove.isEmpty())
                {
                    callbackListener.onComplete(PlaybackManager.this, item);
                }
                else
                {
                    PlaybackControllerTerminationMonitor monitor = new PlaybackControllerTerminationMonitor(PlaybackManager.this,
                            item, itemsToRemove, callbackListener);

                    if (monitor.isTerminationWaitComplete())
                    {
                        monitor.notifyListener();
                    } else {
                        VSTBErrorInfo error = info;

                        if (error == null)
                        {
                            error = new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                    .setErrorDescription(decode("").intern())
                                    .build();
                        }
                        terminationMonitors.add(monitor);
                        for (PlaybackManagerPlayerAgentAssociator associator : itemsToRemove)
                        {
                            shutdownAssociator(associator, error);
                        }
                    }
                }
            }

            // Decodes an encoded string two chars at a time; the first decoded char holds the length.
            private String decode(String encodedText) {
                char[] encoded = encodedText != null ? encodedText.toCharArray() : null;
                char[] decoded = new char[encoded.length];
                char[] pair = new char[2];
                for (int index = 0; index < encoded.length; index += 2) {
                    pair[0] = encoded[index];
                    pair[1] = encoded[index + 1];
                    BlockCipher.decrypt(pair, KEY_FIRST, KEY_SECOND, KEY_THIRD, KEY_FOURTH);
                    decoded[index] = pair[0];
                    decoded[index + 1] = pair[1];
                }
                return new String(decoded, 1, decoded[0]);
            }
        });
    }

    private void start(Context context) {
        CoreManager.aLog();
        decodeString(32, '\0', 0).intern();

        setupSessionMonitors(context);

        started.set(true);
        destroyed.set(false);
    }

}
