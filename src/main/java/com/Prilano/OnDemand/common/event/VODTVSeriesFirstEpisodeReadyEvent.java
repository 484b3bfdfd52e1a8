/*
 * Event pairing an episode response model with the Activity that posted it; both are set once in
 * the constructor and only read afterwards through getters.
 */
package com.Prilano.OnDemand.common.event;

import android.app.Activity;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

public class VODTVSeriesFirstEpisodeReadyEvent {
    private final VODTVSeriesEpisodeResponseModel vodtvSeriesEpisodeResponseModel;
    /**
     * Not final but never reassigned; the strong reference keeps the sending Activity reachable
     * while the event is held.
     */
    private Activity senderActivity;

    public VODTVSeriesFirstEpisodeReadyEvent(VODTVSeriesEpisodeResponseModel vodtvSeriesEpisodeResponseModel, Activity senderActivity) {
        this.vodtvSeriesEpisodeResponseModel = vodtvSeriesEpisodeResponseModel;
        this.senderActivity = senderActivity;
    }

    public VODTVSeriesEpisodeResponseModel getVodtvSeriesEpisodeResponseModel() {
        return vodtvSeriesEpisodeResponseModel;
    }

    public Activity getSenderActivity() {
        return senderActivity;
    }
}
