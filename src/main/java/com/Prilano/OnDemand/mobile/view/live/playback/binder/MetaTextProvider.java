/*
 * Contract the live overlay binders use for their text: for movies, episodes and events, a header
 * built from the live program's times, a title and a subtitle or network line, plus fixed texts
 * for unavailable and unknown programs. It extends PlaybackViewBinderResourceProvider.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderResourceProvider;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;

public interface MetaTextProvider extends PlaybackViewBinderResourceProvider {
    String getUnavailableText();

    String getPrimarySubtitle();

    String getSecondarySubtitle();

    String getLiveMovieTimeRange(LivePlaybackMetaData livePlaybackMetaData);

    String getMovieTitle(MovieMetaData movieMetaData);

    String getMovieSubtitle(MovieMetaData movieMetaData);

    String getLiveEpisodeTimeRange(LivePlaybackMetaData livePlaybackMetaData);

    String getEpisodeTitle(EpisodeMetaData episodeMetaData);

    String getEpisodeSubtitle(EpisodeMetaData episodeMetaData);

    /**
     * The live binders call this for events; the movie and episode time-range methods serve the
     * other kinds.
     */
    String getLiveEpisodeHeader(LivePlaybackMetaData livePlaybackMetaData);

    String getEventTitle(EventMetaData eventMetaData);

    String getEventNetwork(EventMetaData eventMetaData);
}
