/*
 * Checks that AudioSessionMonitor reports a route change from the internal speakers to a wired
 * headset when the headset-plug broadcast arrives, and that clearing its listener stops further
 * reports. The test sets the wired-headset flag on Robolectric's AudioManager, sends
 * ACTION_HEADSET_PLUG, and drains the main looper so the broadcast is delivered before the
 * asserts. The listener records the old and new route as a pair.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plugging a headset in moves the audio off the device's speakers, and the playback side is told of it; once
 * the listener is gone nothing more is told.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSessionMonitorTest {

    @Test
    @SuppressWarnings("deprecation")
    public void tellsItsListenerWhenAHeadsetIsPluggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioSessionMonitor monitor = new AudioSessionMonitor(context);
        final List<AudioSessionMonitor.AudioRoute> routes = new ArrayList<AudioSessionMonitor.AudioRoute>();
        monitor.setListener(new AudioSessionMonitor.Listener() {
            @Override
            public void onAudioRouteChanged(AudioSessionMonitor.AudioRoute oldRoute, AudioSessionMonitor.AudioRoute newRoute) {
                routes.add(oldRoute);
                routes.add(newRoute);
            }
        });
        assertEquals(AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS, monitor.getAudioRoute());

        // The flag is set before the broadcast. The intent carries no extras, so the new route is
        // expected to follow this flag.
        audioManager.setWiredHeadsetOn(true);
        context.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        // Robolectric delivers broadcasts through the main looper; idle() runs everything queued,
        // so the receiver has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AudioSessionMonitor.AudioRoute.WIRED_HEADSET, monitor.getAudioRoute());
        assertEquals(2, routes.size());
        assertEquals(AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS, routes.get(0));
        assertEquals(AudioSessionMonitor.AudioRoute.WIRED_HEADSET, routes.get(1));

        // With the listener cleared, unplugging and a second broadcast must add nothing: routes
        // keeps only the pair from the first change.
        monitor.setListener(null);
        audioManager.setWiredHeadsetOn(false);
        context.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(routes.size() == 2);
    }
}
