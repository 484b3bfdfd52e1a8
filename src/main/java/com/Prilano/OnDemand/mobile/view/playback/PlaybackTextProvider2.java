/*
 * Declares the texts a playback view needs: titles and detail lines for movies, episodes and
 * events, a remaining-time string from milliseconds, and the not-available and empty placeholders,
 * on top of the inherited view binder resource provider methods.
 */
package com.Prilano.OnDemand.mobile.view.playback;

import com.Prilano.OnDemand.common.view.binder.player.PlaybackViewBinderResourceProvider;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;

public interface PlaybackTextProvider2 extends PlaybackViewBinderResourceProvider {

    String getMovieTitle(MovieMetaData metaData);

    String getMovieDetails(MovieMetaData metaData);

    String getEpisodeTitle(EpisodeMetaData metaData);

    String getEpisodeDetails(EpisodeMetaData metaData);

    String formatRemainingTime(long remainingTimeMillis);

    String getEventTitle(EventMetaData metaData);

    String getEventDetails(EventMetaData metaData);

    String getNotAvailableText();

    String getEmptyText();

}
