/*
 * Starts restart playback from the beginning when the watch-from-beginning button is tapped, using
 * the movie playback the binder stored when it was bound.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.content.Intent;
import android.view.View;

import com.Prilano.OnDemand.mobile.controller.playback.RestartLookbackPlaybackActivityMobile;

final class WatchFromBeginningListener implements View.OnClickListener {

    final LiveMovieDetailsBinder binder;

    WatchFromBeginningListener(LiveMovieDetailsBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // Uses restart streaming data and true as the last argument. The activity starts only when
        // an intent came back and the binder's restrictionType is 0.
        final Intent restartLookbackActivity = RestartLookbackPlaybackActivityMobile.createRestartIntentForEpg(binder.context, binder.playback.getPlaybackRequest(), binder.playback.description, binder.playback.getRestartStreamingData(), true);
        if (restartLookbackActivity != null) {
            if (binder.restrictionType == 0 /*NONE*/) {
                binder.context.startActivity(restartLookbackActivity);
            }
        }
    }

}
