package com.Prilano.OnDemand.common.event;

import android.support.v4.app.FragmentActivity;

/**
 * Carries the FragmentActivity in which the episodes button was pressed.
 */
public class EpisodesButtonPressedEvent {

    private FragmentActivity sendingActivity;

    public EpisodesButtonPressedEvent(FragmentActivity sendingActivity) {
        this.sendingActivity = sendingActivity;
    }

    public FragmentActivity getSendingActivity() {
        return sendingActivity;
    }
}
