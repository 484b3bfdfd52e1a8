/*
 * Event that bundles a TV series details response model, a flag telling whether this is the first
 * response, and the Activity that sent it. The model and flag are final, and although the sender
 * field is not final there is no setter, so all three keep the values given to the constructor.
 */
package com.Prilano.OnDemand.common.event;

import android.app.Activity;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;

public class VODTVSeriesDetailsResponseModelEvent {

    private final VODTVSeriesDetailsResponseModel vodtvSeriesDetailsResponseModel;
    private final boolean gotFirstResponse;
    /**
     * Held as a strong reference, so the Activity stays reachable for as long as this event object
     * is kept.
     */
    private Activity senderActivity;

    public VODTVSeriesDetailsResponseModelEvent(VODTVSeriesDetailsResponseModel vodtvSeriesDetailsResponseModel, boolean gotFirstResponse, Activity senderActivity) {
        this.vodtvSeriesDetailsResponseModel = vodtvSeriesDetailsResponseModel;
        this.gotFirstResponse = gotFirstResponse;
        this.senderActivity = senderActivity;
    }

    public VODTVSeriesDetailsResponseModel getVODTVSeriesDetailsResponseModel() {
        return vodtvSeriesDetailsResponseModel;
    }

    public boolean gotFirstResponse(){
        return gotFirstResponse;
    }

    public Activity getSenderActivity() {
        return senderActivity;
    }
}
