/*
 * Supplies the overlay strings that BasePlaybackViewBinder and its subclasses use: a main text and
 * a detail line for each content type, default and empty placeholders for unknown programs, the ad
 * remaining label and duration formatting. The binders pass formatDuration a span in milliseconds.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderResourceProvider;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;

public interface OverlayTextFormatter extends PlaybackViewBinderResourceProvider {

    String getDefaultText();

    String getEmptyText();

    String getEpisodeDetail(EpisodeMetaData episodeMetaData);

    String getEpisodeText(EpisodeMetaData episodeMetaData);

    String getEventDetail(EventMetaData eventMetaData);

    String getEventText(EventMetaData eventMetaData);

    String getMovieDetail(MovieMetaData movieMetaData);

    String getMovieText(MovieMetaData movieMetaData);

    String formatRemainingAdTime(int remainingAdTime,int totalAdTime);
    String formatDuration(long duration);
}
