/*
 * Fans ad-session events out to registered listeners: this model is itself an AdSession.Listener,
 * and each callback it receives is wrapped in a Runnable handed to post(). When that Runnable
 * runs, it forwards the same arguments, unchanged, to each listener returned by getListeners().
 */
package com.ixletor.vstb.exposed.player.model.ad;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * @hide
 */
@SuppressWarnings({"unused"/* public api */, "WeakerAccess"})
public class AdSessionListenerModel extends ListenerModel<AdSession.Listener> implements AdSession.Listener {

    @Override
    public void onCuePointHit(final AdSession adSession, final CuePoint cuePoint) {
        // The listener list is read inside run(), not when the event arrives, so the set of
        // listeners notified is whatever getListeners() returns at the moment the posted Runnable
        // executes.
        post(new Runnable() {
            @Override
            public void run() {
                for (final AdSession.Listener listener : getListeners()) {
                    listener.onCuePointHit(adSession, cuePoint);
                }
            }
        });
    }

    @Override
    public void onCuePointStarted(final AdSession adSession, final CuePoint cuePoint, final boolean isUserInitiated) {
        // The isUserInitiated flag is passed through as given.
        post(new Runnable() {
            @Override
            public void run() {
                for (final AdSession.Listener listener : getListeners()) {
                    listener.onCuePointStarted(adSession, cuePoint, isUserInitiated);
                }
            }
        });
    }

    @Override
    public void onCuePointFinished(final AdSession adSession, final CuePoint cuePoint, final boolean isUserInitiated) {
        post(new Runnable() {
            @Override
            public void run() {
                for (final AdSession.Listener listener : getListeners()) {
                    listener.onCuePointFinished(adSession, cuePoint, isUserInitiated);
                }
            }
        });
    }

    @Override
    public void onCuePointError(final AdSession adSession, final CuePoint cuePoint, final ErrorInfo error, final boolean isUserInitiated) {
        // The error object is forwarded as received, so every listener sees the same ErrorInfo
        // instance.
        post(new Runnable() {
            @Override
            public void run() {
                for (final AdSession.Listener listener : getListeners()) {
                    listener.onCuePointError(adSession, cuePoint, error, isUserInitiated);
                }
            }
        });
    }

    @Override
    public void onCuePointProgress(final AdSession adSession, final CuePoint cuePoint, final long position) {
        // Progress events follow the same pattern, so each position update posts its own Runnable
        // and delivers it separately to every listener.
        post(new Runnable() {
            @Override
            public void run() {
                for (final AdSession.Listener listener : getListeners()) {
                    listener.onCuePointProgress(adSession, cuePoint, position);
                }
            }
        });
    }
}
