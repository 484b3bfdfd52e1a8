/*
 * Supplies the title text that the live playback overlay shows: one method per content kind, plus
 * fixed text for programs with unknown metadata. It extends the shared binder resource provider,
 * so one object serves both uses.
 */
package com.Prilano.OnDemand.mobile.view.playback;

import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderResourceProvider;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;

/**
 * Used to get text strings from within the playback mobile module.
 */
public interface PlaybackInfoTextProvider extends PlaybackViewBinderResourceProvider {

    String getMovieInfo(MovieMetaData movieMetaData);

    String getEpisodeInfo(EpisodeMetaData episodeMetaData);

    String getEventInfo(EventMetaData eventMetaData);

    String getUnavailableText();

}
