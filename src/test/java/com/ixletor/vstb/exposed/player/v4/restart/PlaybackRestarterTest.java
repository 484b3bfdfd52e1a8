/*
 * Checks that PlaybackRestarter, given an error that wraps a DRM agent network error, accepts it
 * for a restart. The restart listener must hear first, with PLAYER_UNKNOWN_ERROR_RETRY, and then
 * the controller's shutdownPlayerandRestart runs. Both the listener and RestartingController
 * append to the shared static calls list, so its order records the order of events. The controller
 * is built with no constructor run.
 */
package com.ixletor.vstb.exposed.player.v4.restart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A network error from the DRM agent restarts playback, and the restart listener hears of it first.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRestarterTest {

    /**
     * Static so that RestartingController, a static nested class created without its constructor,
     * can write to it. It outlives each test, so the test clears it first.
     */
    private static final List<String> calls = new ArrayList<String>();

    @Test
    public void anAgentNetworkErrorRestartsPlaybackWithARestartListenerSet() throws Exception {
        calls.clear();
        PlaybackRestarter restarter = new PlaybackRestarter(new WeakReference<PlaybackController>(controller()));
        restarter.setPlaybackRestartListener(new PlaybackRestartListener() {
            @Override
            public void onCompletePlaybackRestart() {
            }

            @Override
            public void onStartRestartingPlaybackDueToError(ErrorInfo cause) {
                // Records the code the restarter hands over, which the assertion expects to be the
                // retry code, not the agent's own code.
                calls.add("restarting " + cause.getErrorCode());
            }
        });
        // The agent's network code sits in the inner PluginAgentErrorInfo; the outer VSTBErrorInfo
        // wraps it and adds only its own description.
        VSTBErrorInfo error = new VSTBErrorInfo.Builder(new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_NETWORK_ERROR)
                .setErrorDescription("connection reset").build()).setErrorDescription("network error").build();

        // true means the restarter took the error as one to restart on.
        assertTrue(restarter.handleRestartAfterError(error));
        // The listener entry must come before "restart": the listener hears of the restart before
        // the player is shut down and restarted.
        assertEquals(Arrays.asList("restarting " + VSTBErrorCode.PLAYER_UNKNOWN_ERROR_RETRY.getErrorCode(), "restart"), calls);
    }

    static class RestartingController extends PlaybackController {
        RestartingController() {
            // Never runs here, because controller() allocates the object without calling any
            // constructor.
            super(null);
        }

        /**
         * Left empty, so listeners the restarter registers are ignored.
         */
        @Override
        public void addListener(PlaybackControllerListener listener) {
        }

        /**
         * A limit of 3 leaves room for this first retry.
         */
        @Override
        public int getMaxPlaybackRetries() {
            return 3;
        }

        /**
         * Records the restart instead of shutting down a player.
         */
        @Override
        public void shutdownPlayerandRestart() {
            calls.add("restart");
        }
    }

    // Made without its constructor, which needs a running library: the restarter only asks it for the retry limit and the restart.
    private static PlaybackController controller() throws Exception {
        // Reads the JDK's Unsafe singleton through reflection; the field is private, so
        // setAccessible is needed before get.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        // allocateInstance creates a RestartingController without running any constructor. Every
        // field, including those inherited from PlaybackController, keeps its default value.
        return (PlaybackController) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, RestartingController.class);
    }
}
