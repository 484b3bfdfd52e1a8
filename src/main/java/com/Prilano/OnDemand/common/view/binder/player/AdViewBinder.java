package com.Prilano.OnDemand.common.view.binder.player;

import android.widget.FrameLayout;

import com.Prilano.OnDemand.common.view.binder.SessionErrorsViewBinder;

public interface AdViewBinder extends SessionErrorsViewBinder {

    FrameLayout getAdViewRenderingView();
    FrameLayout getAdView();

    /**
     * Duration is in seconds. adProgress later reports position and duration, both in seconds.
     */
    void adStarted(int numberOfAds, int currentAdIndex, double adDurationInSeconds, boolean showSkipAdControl);
    void adProgress(int positionSeconds, int durationSeconds);
    void adPaused();
    void adResumed();
    void adFinished();
}
