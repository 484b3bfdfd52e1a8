/*
 * Defines the header, title and subtitle strings of playback overlays, with defaults for missing
 * content and a getter for each content type. The live getters take LivePlaybackMetaData for its
 * start and end times. DefaultPlaybackTitleFormatter implements it and falls back to an
 * info-not-available text when a title or subtitle is empty.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderResourceProvider;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;

public interface PlaybackTitleFormatter extends PlaybackViewBinderResourceProvider {

    String getDefaultHeader();

    String getDefaultSubtitle();

    String getDefaultTitle();

    String getEpisodeSubtitle(EpisodeMetaData episodeMetaData);

    String getEpisodeTitle(EpisodeMetaData episodeMetaData);

    String getEventSubtitle(EventMetaData eventMetaData);

    String getEventTitle(EventMetaData eventMetaData);

    String getLiveHeader(LivePlaybackMetaData livePlaybackMetaData);

    String getLiveSubtitle(LivePlaybackMetaData livePlaybackMetaData);

    String getLiveTitle(LivePlaybackMetaData livePlaybackMetaData);

    String getMovieSubtitle(MovieMetaData movieMetaData);

    String getMovieTitle(MovieMetaData movieMetaData);


}
