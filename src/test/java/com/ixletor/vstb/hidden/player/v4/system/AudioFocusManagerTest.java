/*
 * Checks how AudioFocusManager reacts to a transient focus loss that allows ducking while its one
 * registered player is paused. The player is an AndroidNativePlayer whose play() and setVolume()
 * only record their calls, so the list shows whether the manager resumed the player or lowered its
 * volume; the manager's own listener does nothing. The expected result is a single volume change
 * to 0.2 and no play.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.widget.FrameLayout;

import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.AndroidNativePlayer;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When other audio only asks the player to duck, a paused player stays paused; its volume is lowered.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusManagerTest {

    @Test
    public void aPausedPlayerStaysPausedWhenOtherAudioAsksItToDuck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<String>();
        PlayerInterface player = new AndroidNativePlayer(context, new PlaybackUrlItem("http://127.0.0.1/video.mp4"), new FrameLayout(context)) {
            @Override
            public void play() {
                calls.add("play");
            }

            @Override
            public void setVolume(float volume) {
                calls.add("setVolume " + volume);
            }
        };
        // The player is paused before it is registered and before the focus change arrives, which
        // is the case under test.
        player.setState(PlayerInterface.State.PAUSED);
        AudioFocusManager manager = new AudioFocusManager(context, new AudioFocusManager.AudioFocusManagerListener() {
            @Override
            public void onAudioFocusLoss(PlaybackController playbackController) {
            }

            @Override
            public void onAudioFocusGain(PlaybackController playbackController) {
            }

            @Override
            public void onAudioFocusError(PlaybackController playbackController, PlaybackMinorError error) {
            }
        });
        // The player is registered under the controller that controller() builds.
        manager.registerPlayerInterface(controller(), player);

        // Called directly, as the system would call a focus-change listener;
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK means another sound plays briefly and lets this one
        // keep playing at a lower volume.
        manager.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);

        // A single entry: the volume is lowered to 0.2, which string concatenation prints as "0.2"
        // for a float. A play call would add an entry and break the match.
        assertEquals(Arrays.asList("setVolume 0.2"), calls);
    }

    // Made without its constructor, which needs a running library: the manager only keys its players by it.
    private static PlaybackController controller() throws Exception {
        // Gets the sun.misc.Unsafe singleton from its private static theUnsafe field, then calls
        // allocateInstance through reflection. This creates a PlaybackController with all fields
        // at their defaults and no constructor run. Reflection is used for both steps, so the test
        // has no compile-time reference to sun.misc.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return (PlaybackController) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, PlaybackController.class);
    }
}
