/*
 * Fills a vertical episode list for a TV series detail screen and switches between the list, a
 * loading spinner and a no-episodes message. The constructor wires a RecyclerView to an
 * EpisodeListAdapter whose row taps go to a listener built from the casting dependency. When
 * episodes arrive, the list is shown and the first episode is announced on the event bus together
 * with the owning activity. The adapter's placeholder is then replaced by the data.
 * Bookmark-change events later patch one episode's playback offset in place and redraw the list.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.common.event.VODTVSeriesFirstEpisodeReadyEvent;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.VodPlaybackOffsetUpdater;
import com.Prilano.OnDemand.common.view.binder.VODTVSeriesEpisodesViewBinder;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.mobile.view.adaptation.EpisodeListAdapter;
import com.Prilano.OnDemand.mobile.view.adaptation.EpisodeListenerFactory;
import com.Prilano.OnDemand.mobile.view.adaptation.EpisodeSelectionListener;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.List;

public final class EpisodesViewBinder implements VODTVSeriesEpisodesViewBinder {
    private final Logger logger = Loggers.logger;
    private final Context context;

    public final EpisodeListAdapter episodesAdapter;

    private final RecyclerView episodesRecycler;
    private final ProgressBar progressBar;
    private final TextView noEpisodesView;

    private final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();
    private final EventBus eventBus;
    /**
     * Carried inside each first-episode event, so receivers get the activity that owns this list.
     */
    private Activity activity;


    public EpisodesViewBinder(View view, LayoutInflater inflater, ImageLoader imageLoader, int totalItems, final EventBus eventBus, Activity activity) {
        this.eventBus = eventBus;
        this.activity = activity;
        context = view.getContext();
        episodesRecycler = (RecyclerView) view.findViewById(R.id.vodTVSeriesDetails_episodesRecycler);
        progressBar = (ProgressBar)view.findViewById(R.id.loading_progress);
        noEpisodesView = (TextView) view.findViewById(R.id.vodTVSeriesDetails_noEpisodesTextView);

        FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");
        if (fontFace != null) {
            noEpisodesView.setTypeface(fontFace.getTypeFace(context));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        episodesRecycler.setLayoutManager(linearLayoutManager);
        episodesAdapter = new EpisodeListAdapter(inflater, imageLoader, totalItems);
        // Row taps go through this listener, which is assigned to the adapter before the adapter
        // is attached to the recycler.
        final EpisodeSelectionListener episodeListener = EpisodeListenerFactory.createListener(context, castingCommon);

        episodesAdapter.clickListener = episodeListener;
        episodesRecycler.setAdapter(episodesAdapter);
    }

    @Override
    public void bindToView(List<VODTVSeriesEpisodeResponseModel> episodesList) {
        // Runs first so that a list bound after a spinner or error state becomes visible and the
        // spinner and empty text disappear. episodesList must be non-null, because size() is
        // called on it.
        showEpisodesList();
        int episodesFound = episodesList.size();

        logger.debug("VODTVSeriesEpisodesViewBinderImpl", "binding " + episodesFound + " VOD TV Series Episodes");

        // Only a non-empty list fires the first-episode event. With zero episodes no event is
        // sent, but the placeholder is still removed and the empty list is set.
        if (episodesFound > 0) {
            VODTVSeriesEpisodeResponseModel firstEpisode = episodesList.get(0);

            eventBus.notifyListeners(VODTVSeriesFirstEpisodeReadyEvent.class, new VODTVSeriesFirstEpisodeReadyEvent(firstEpisode, activity));
        }

        episodesAdapter.hidePlaceholder();
        episodesAdapter.setEpisodes(episodesList);
    }

    @Override
    public void onAdditionalEpisodesResponse(List<VODTVSeriesEpisodeResponseModel> episodes) {
    }

    private void showEpisodesList() {
        episodesRecycler.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noEpisodesView.setVisibility(View.GONE);
    }

    @Override
    public void bindToErrorView(Void errorPayload) {
        // Unlike bindToView, the no-episodes text is turned back on after showEpisodesList hid it,
        // so the error state shows the message next to an emptied list.
        showEpisodesList();

        logger.info("VODTVSeriesEpisodesViewBinderImpl", "binding to error view");

        noEpisodesView.setVisibility(View.VISIBLE);
        episodesAdapter.setEpisodes(null);
    }

    @Override
    public void onEpisodeBookmarkChanged(EpisodeBookmarkChangedEvent event) {
        EpisodeListAdapter adapter = episodesAdapter;
        // Linear scan by episode id: only the first matching episode is changed, and then the
        // method returns. The event offset is in seconds and the updater takes milliseconds, so 90
        // s becomes 90000. notifyDataSetChanged redraws every row, not just the changed one.
        for (VODTVSeriesEpisodeResponseModel episode : adapter.episodes) {
            if (episode.getEpisodeId().equals(event.getEpisodeId())) {
                adapter.imageConfig.debug("VODTVSeriesEpisodesRecyclerViewAdapter", "found episode to change bookmark. " + episode.getEpisodeId());
                VodPlaybackOffsetUpdater.updateVodEpisodePlaybackOffset(episode, event.getOffsetInSecond() * 1000);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // Reached only when no episode in the adapter has the event's id; nothing is changed.
        adapter.imageConfig.debug("VODTVSeriesEpisodesRecyclerViewAdapter",
                "could not find episode to change its bookmark: " + event.getEpisodeId());
    }
}
