/*
 * Checks PlayerRequestManager when a player arrives late: the request is made and shut down, and
 * only afterwards does the plugin deliver the player. The plugin stub only stores the creation
 * listener it is given, so the test decides when the player arrives. The serial pool runs posted
 * work inline, so each manager call has finished when it returns. The manager listener and the
 * player's close() write into one list, and the test expects the late player to be closed before
 * the association is reported as failed, with no associated or disassociated call.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.concurrent.Cancellable;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.AndroidNativePlayer;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A player that the plugin delivers after its request was shut down is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRequestManagerTest {

    @Test
    public void aPlayerDeliveredAfterItsRequestWasShutDownIsClosed() {
        final Context context = RuntimeEnvironment.getApplication();
        final PlaybackItem item = new PlaybackUrlItem("http://127.0.0.1/video.mp4");
        final List<String> calls = new ArrayList<String>();
        final List<PlayerPluginInterface.PlayerPluginInterfaceListener> created = new ArrayList<PlayerPluginInterface.PlayerPluginInterfaceListener>();
        // A native plugin that allows one instance and lists no formats; requestPlayer keeps the
        // listener for the test to call later, instead of creating anything.
        PlayerRequestManager manager = new PlayerRequestManager(new PlayerPluginInterface() {
            @Override
            public boolean isNativePlayer() {
                return true;
            }

            @Override
            public int getNumberOfSimultaneousPlayerInstancesAllowed() {
                return 1;
            }

            @Override
            public List<MediaFormat> getSupportedFormats() {
                return new ArrayList<MediaFormat>();
            }

            @Override
            public void requestPlayer(Context context, PlaybackItem playbackItem, ViewGroup parentLayout, PlayerPluginInterfaceListener listener) {
                created.add(listener);
            }

            @Override
            public String getId() {
                return "native";
            }

            @Override
            public String getVersion() {
                return UNKNOWN_VERSION;
            }
        }, new SerialThreadPool() {
            // post runs inline and reports the task as accepted; both submit methods throw, so the
            // test fails loudly if this path ever uses them.
            @Override
            public boolean post(Runnable runnable) {
                runnable.run();
                return true;
            }

            @Override
            public <T> Cancellable submit(Callable<T> task) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Cancellable submit(Runnable runnable) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void shutdown() {
            }

            @Override
            public void sleep(int sleepTimeInMillis) {
            }
        });
        // Only the association outcomes are recorded; the shutdown, prepared and media-descriptor
        // callbacks are ignored.
        manager.setListener(new PlayerRequestManagerListener() {
            @Override
            public void onShutdown() {
            }

            @Override
            public void onPlayerAssociated(PlayerRequest request, PlayerInterface player) {
                calls.add("associated");
            }

            @Override
            public void onPlayerAssociationFailed(PlayerRequest request, VSTBErrorInfo error) {
                calls.add("association failed");
            }

            @Override
            public void onPlayerDisassociated(PlayerRequest request, VSTBErrorInfo error) {
                calls.add("disassociated");
            }

            @Override
            public void onPlayerPrepared(PlayerRequest request, PlayerInterface player) {
            }

            @Override
            public void onMediaDescriptorAvailable(PlayerRequest request, MediaPlaylist playlist) {
            }
        });
        // getPreparingViewGroup builds a new FrameLayout on each call; every part of the request
        // uses the Robolectric application context.
        PlayerRequest request = new PlayerRequest() {
            @Override
            public PlaybackItem getPlaybackItem() {
                return item;
            }

            @Override
            public ViewGroup getPreparingViewGroup() {
                return new FrameLayout(context);
            }

            @Override
            public Context getContext() {
                return context;
            }
        };
        // The request reaches the plugin, whose listener lands in created as the only entry.
        manager.requestPlayer(request);
        // The request is shut down before the plugin has answered, so the player delivered below
        // belongs to a request that no longer exists.
        manager.shutdownPlayer(request);

        // The plugin now delivers: an AndroidNativePlayer whose close() only records, so the list
        // shows whether the manager closed the late player.
        created.get(0).onPlayerCreated(new AndroidNativePlayer(context, item, new FrameLayout(context)) {
            @Override
            public void close() {
                calls.add("closed");
            }
        });

        // Closed first, then a failed association: the manager must close the orphaned player,
        // report failure, and never report the player as associated.
        assertEquals(Arrays.asList("closed", "association failed"), calls);
    }
}
