/*
 * Lists the strings the live overlay visitor needs for each content type, on top of
 * PlaybackViewBinderResourceProvider: a header built from the live slot's metadata, a title and a
 * detail line for each movie, episode or event, and fixed placeholders for unknown programs.
 */
package com.Prilano.OnDemand.mobile.view.playback;

import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderResourceProvider;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;

public interface PlaybackTextProvider extends PlaybackViewBinderResourceProvider {
    String getLiveMovieHeaderText(final LivePlaybackMetaData livePlaybackMetaData);
    String getMovieTitle(final MovieMetaData movieMetaData);
    String getMovieDetailsText(final MovieMetaData movieMetaData);

    String getLiveEpisodeHeaderText(final LivePlaybackMetaData livePlaybackMetaData);
    String getEpisodeTitle(final EpisodeMetaData episodeMetaData);
    String getEpisodeDetailsText(final EpisodeMetaData episodeMetaData);

    String getLiveEventHeaderText(final LivePlaybackMetaData livePlaybackMetaData);
    /**
     * getEmptyStartTimeText and getNotAvailableText supply the header and title for unknown
     * programs, and getEmptyText supplies their subtitle.
     */
    String getEmptyStartTimeText();
    String getEventTitle(final EventMetaData eventMetaData);
    String getEventSubtitle(final EventMetaData eventMetaData);

    String getNotAvailableText();

    String getEmptyText();
}
