package com.Prilano.OnDemand.mobile.view.adaptation;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

/**
 * Callback interface for a TV Series Episode selection.
 */
public interface EpisodeSelectionListener {

    /**
     * Called when the user selects an episode to play.
     */
    void onEpisodeSelected(VODTVSeriesEpisodeResponseModel episode);

}
