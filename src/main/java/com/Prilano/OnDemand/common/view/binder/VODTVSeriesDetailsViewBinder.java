/*
 * Contract for a series details screen: it shows the series, refreshes fields from a first-episode
 * response, reports its title and lets the owner unregister its event listeners.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

public interface VODTVSeriesDetailsViewBinder extends ErrorViewBinder {
    void showSeriesDetails(VODTVSeriesDetailsResponseModel vodTVSeriesDetailsResponseModel);

    void refreshFieldsFromFirstEpisode(VODTVSeriesEpisodeResponseModel episodeResponseModel);

    String getContentTitle();

    void unregisterEventListeners();
}
