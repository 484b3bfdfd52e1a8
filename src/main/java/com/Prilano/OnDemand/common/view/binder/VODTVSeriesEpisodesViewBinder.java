/*
 * Binds a list of episodes through the generic ViewBinder with a Void error model, and also takes
 * bookmark change events and further episode lists that arrive after the first.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.util.List;

public interface VODTVSeriesEpisodesViewBinder extends ViewBinder<List<VODTVSeriesEpisodeResponseModel>, Void> {
    void bindToView(List<VODTVSeriesEpisodeResponseModel> episodes);

    void bindToErrorView(Void errorModel);

    void onEpisodeBookmarkChanged(EpisodeBookmarkChangedEvent episodeBookmarkChangedEvent);

    void onAdditionalEpisodesResponse(List<VODTVSeriesEpisodeResponseModel> episodes);
}
