/*
 * Tracks the current audio route from AudioManager's state and reports changes to a single
 * listener. setListener registers a broadcast receiver when the first non-null listener is set and
 * unregisters it when the listener is set to null. Each matching broadcast makes updateRoute read
 * the route again and call the listener only when the route differs from the stored one.
 */
package com.ixletor.vstb.hidden.player.v4.system;

import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Follows where the device's audio goes (its own speakers, a wired headset, a Bluetooth device) and tells its
 * listener when that changes. It listens only while a listener is set.
 */
public class AudioSessionMonitor {

    public enum AudioRoute {
        INTERNAL_SPEAKERS,
        WIRED_HEADSET,
        BLUETOOTH
    }

    public interface Listener {
        void onAudioRouteChanged(AudioRoute oldRoute, AudioRoute newRoute);
    }

    private final Context context;
    private final AudioManager audioManager;
    private AudioRoute audioRoute;
    private Listener listener;
    private BroadcastReceiver receiver;

    public AudioSessionMonitor(Context context) {
        // When there is an application context, it holds the receiver registration rather than the
        // caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Read once here, so getAudioRoute has a value before any broadcast arrives.
        this.audioRoute = readRoute();
    }

    public synchronized AudioRoute getAudioRoute() {
        return audioRoute;
    }

    /**
     * @param listener the listener to tell of route changes; null stops listening
     */
    public synchronized void setListener(Listener listener) {
        this.listener = listener;
        // Swapping one non-null listener for another keeps the receiver that is already
        // registered.
        if (listener != null && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The intent is not read; the route always comes from AudioManager's state.
                    updateRoute();
                }
            };
            IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
        } else if (listener == null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    void updateRoute() {
        AudioRoute oldRoute;
        // The route is read outside the lock, the stored route and listener are swapped under it,
        // and the listener is called outside it, so the listener may call back into this monitor.
        AudioRoute newRoute = readRoute();
        Listener current;
        synchronized (this) {
            oldRoute = audioRoute;
            audioRoute = newRoute;
            current = listener;
        }
        // Only a real change is reported; unplugging a wired headset, for example, gives
        // WIRED_HEADSET then INTERNAL_SPEAKERS.
        if (current != null && oldRoute != newRoute) {
            current.onAudioRouteChanged(oldRoute, newRoute);
        }
    }

    @SuppressWarnings("deprecation")
    private AudioRoute readRoute() {
        // Without an audio manager the route is always INTERNAL_SPEAKERS.
        if (audioManager == null) {
            return AudioRoute.INTERNAL_SPEAKERS;
        }
        // A wired headset wins over Bluetooth when both are on.
        if (audioManager.isWiredHeadsetOn()) {
            return AudioRoute.WIRED_HEADSET;
        }
        if (audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn()) {
            return AudioRoute.BLUETOOTH;
        }
        return AudioRoute.INTERNAL_SPEAKERS;
    }
}
