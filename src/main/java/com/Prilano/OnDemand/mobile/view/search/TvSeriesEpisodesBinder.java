/*
 * An episodes view binder whose listing, error and bookmark callbacks do nothing. Its only effect
 * is forwarding additional episode responses to the episodes listener supplied at construction.
 */
package com.Prilano.OnDemand.mobile.view.search;

import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.common.view.binder.VODTVSeriesEpisodesViewBinder;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.mobile.controller.tvseries.SeasonEpisodesFragment;

import java.util.List;

public final class TvSeriesEpisodesBinder implements VODTVSeriesEpisodesViewBinder
{
    private SeasonEpisodesFragment.EpisodesListener presenter;

    public TvSeriesEpisodesBinder(SeasonEpisodesFragment.EpisodesListener presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void bindToView(List<VODTVSeriesEpisodeResponseModel> models)
    {
    }

    @Override
    public void bindToErrorView(Void model)
    {
    }

    @Override
    public void onEpisodeBookmarkChanged(EpisodeBookmarkChangedEvent episodeBookmarkChangedEvent)
    {
    }

    @Override
    public void onAdditionalEpisodesResponse(List<VODTVSeriesEpisodeResponseModel> models)
    {
        // Each batch of additional episodes goes straight to the listener unchanged; nothing is
        // stored here.
        presenter.onEpisodesLoaded(models);
    }
}
