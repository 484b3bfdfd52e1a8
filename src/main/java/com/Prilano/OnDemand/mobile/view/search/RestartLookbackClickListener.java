/*
 * Starts restart playback of the binder's current live episode from its restart streaming data,
 * passing true as the last flag, where the image click passes false. It reads binder.playback, so
 * it is attached only after an episode is bound. It launches only when an intent is built and
 * restrictionLevel is 0.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.content.Intent;
import android.view.View;

import com.Prilano.OnDemand.mobile.controller.playback.RestartLookbackPlaybackActivityMobile;

final class RestartLookbackClickListener implements View.OnClickListener {

    final LiveProgramDetailsMobileBinder binder;

    RestartLookbackClickListener (LiveProgramDetailsMobileBinder binder){
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = RestartLookbackPlaybackActivityMobile.createRestartIntentForEpg(binder.context, binder.playback.getPlaybackRequest(), binder.playback.description,
        		binder.playback.getRestartStreamingData(), true);

        if (intent != null && binder.restrictionLevel == 0) {
            binder.context.startActivity(intent);
        }
    }
}
