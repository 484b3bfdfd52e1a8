package com.Prilano.OnDemand.common.event;

import android.support.v4.app.h;

/**
 * Keeps the sending object exactly as it was given, without any checks.
 */
public class EpisodesButtonPressedEvent {

    private h sendingActivity;

    public EpisodesButtonPressedEvent(h sendingActivity) {
        this.sendingActivity = sendingActivity;
    }

    public h getSendingActivity() {
        return sendingActivity;
    }
}
