/*
 * Turns media-button broadcasts into local broadcasts for the player. For a media-button intent it
 * takes the attached KeyEvent and acts only on key releases. It maps the key code to an intent
 * built by RemoteControlReceiverListener and sends that intent through LocalBroadcastManager, so
 * only receivers inside this process get it. A key press, an intent without a key event, or an
 * unmapped key code sends nothing.
 */
package com.ixletor.vstb.exposed.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.hidden.player.v4.system.RemoteControlReceiverListener;

/**
 * <p>
 * Helper class that can receive KeyEvents from the Android remote interface and inform
 * the given listeners of those events.
 */
public final class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Intents with any other action fall through without a log call or a broadcast.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null) {
                // A button press arrives as a down event and then an up event, so acting only on
                // the release gives one command per press instead of two.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    int keyCode = keyEvent.getKeyCode();
                    CoreManager.aLog();
                    new StringBuilder("Key event:").append(keyEvent);

                    // Stays null unless a mapped case sets it, and null means no broadcast.
                    Intent intentOperation = null;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MEDIA_REWIND: // rewind;
                            intentOperation = RemoteControlReceiverListener.makeRewindIntent();
                            break;

                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            intentOperation = RemoteControlReceiverListener.makeStopIntent();
                            break;

                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: // fast forward..
                            intentOperation = RemoteControlReceiverListener.makeFastForwardIntent();
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: // play/pause
                        // The headset hook maps to the same toggle, so a single-button headset can
                        // play and pause.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            intentOperation = RemoteControlReceiverListener.makePlayPauseIntent();
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PLAY: // play
                            intentOperation = RemoteControlReceiverListener.makePlayIntent();
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PAUSE: //pause
                            intentOperation = RemoteControlReceiverListener.makePauseIntent();
                            break;

                        // Previous, next and audio-track fall through to the default branch, so
                        // they are logged but leave intentOperation null and send nothing.
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                        case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:

                        default:
                            CoreManager.aLog();
                            break;
                    }

                    // Unmapped keys reach here with a null intent, and this check skips the send
                    // for them.
                    if (intentOperation != null) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentOperation);
                    }
                } else {
                    // only handle KeyEvent.ACTION_UP
                    CoreManager.aLog();
                }
            } else {
                // Key Event we received is invalid
                CoreManager.aLog();
            }
        }
    }
}
