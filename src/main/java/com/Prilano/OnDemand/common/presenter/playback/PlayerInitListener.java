/*
 * Callbacks for player setup results: an error given by a message id, a granted permission, or a
 * playback URL retrieved together with its activity and layouts.
 */
package com.Prilano.OnDemand.common.presenter.playback;

import android.app.Activity;
import android.widget.FrameLayout;

public interface PlayerInitListener {
    void onError(String errorMessageId, Activity activity);
    void onPermissionGranted();
    void onUrlRetrieved(String playbackUrl, Activity activity, FrameLayout root, FrameLayout overlay);
}
