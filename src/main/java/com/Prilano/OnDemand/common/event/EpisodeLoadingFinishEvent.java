/*
 * Carries the Activity that finished loading episodes.
 */
package com.Prilano.OnDemand.common.event;

import android.app.Activity;

public class EpisodeLoadingFinishEvent {

    private final Activity senderActivity;

    public EpisodeLoadingFinishEvent(Activity senderActivity) {
        this.senderActivity = senderActivity;
    }

    public Activity getSenderActivity() {
        return senderActivity;
    }
}
