/*
 * Produces the live overlay's strings from Android resources and a shared FormatTime. Each header
 * combines the live slot's start and end time with a resource chosen by content type. Titles and
 * detail lines fall back to the info-not-available text when empty, and the unknown-program
 * placeholders come from resources or TextsUtils.
 */
package com.Prilano.OnDemand.mobile.view.playback;

import android.content.res.Resources;
import android.text.TextUtils;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FormatFields;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;

public final class ResourcesPlaybackTextProvider implements PlaybackTextProvider {

    private final Resources resources;
    /**
     * Taken from the common dependency provider at construction and used for both the start/end
     * range text and the single start-time text.
     */
    private FormatTime formatTime;

    public ResourcesPlaybackTextProvider(final Resources resources) {
        // FormatTime comes from CommonDependenciesProviderSupplier.PROVIDER, which must already exist
        // when this constructor runs.
        this.formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
        this.resources = resources;

    }

    @Override
    public String getLiveMovieHeaderText(final LivePlaybackMetaData livePlaybackMetaData) {
        // The header resource differs by content type, while the time range always comes from the
        // live slot, not from the content metadata.
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime, R.string.maximizedLivePlaybackOverlay_metadataHeaderTitleMovie);
    }

    @Override
    public String getMovieTitle(final MovieMetaData movieMetaData) {
        final String movieTitle = movieMetaData.title;

        // A null or empty title falls back to the not-available text, so the title is never shown
        // blank.
        return TextUtils.isEmpty(movieTitle) ? TextsUtils.getInfoNotAvailable() : movieTitle;
    }

    @Override
    public String getMovieDetailsText(final MovieMetaData movieMetaData) {
        // Year and content rating are joined with the pipe separator resource; if the joined
        // result is empty, the not-available text is used instead.
        final String movieDetails = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                FormatFields.formatYear(movieMetaData.year),
                movieMetaData.contentRating);
        return TextUtils.isEmpty(movieDetails) ? TextsUtils.getInfoNotAvailable() : movieDetails;
    }

    @Override
    public String getLiveEpisodeHeaderText(final LivePlaybackMetaData livePlaybackMetaData) {
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime, R.string.maximizedLivePlaybackOverlay_metadataHeaderTitleEpisode);
    }

    @Override
    public String getEpisodeTitle(final EpisodeMetaData episodeMetaData) {
        final String episodeTitle = episodeMetaData.title;

        return TextUtils.isEmpty(episodeTitle) ? TextsUtils.getInfoNotAvailable() : episodeTitle;
    }

    @Override
    public String getEpisodeDetailsText(final EpisodeMetaData episodeMetaData) {
        // Joins the season and episode string, the episode subtitle and the formatted start time
        // with the pipe separator, with the same fallback when the result is empty.
        String episodeDetails = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                TextsUtils.getEpisodeString(episodeMetaData.seasonNumber, episodeMetaData.number),
                episodeMetaData.subtitle,
                formatTime.getStartTimeTextForContent(episodeMetaData.timestamp));

        return TextUtils.isEmpty(episodeDetails) ? TextsUtils.getInfoNotAvailable() : episodeDetails;
    }

    @Override
    public String getLiveEventHeaderText(final LivePlaybackMetaData livePlaybackMetaData) {
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime, R.string.maximizedLivePlaybackOverlay_metadataHeaderTitleEvent);
    }

    @Override
    public String getEmptyStartTimeText() {
        return resources.getString(R.string.live_program_empty_start_time);
    }

    @Override
    public String getEventTitle(final EventMetaData eventMetaData) {
        final String eventTitle = eventMetaData.title;

        return TextUtils.isEmpty(eventTitle) ? TextsUtils.getInfoNotAvailable() : eventTitle;
    }

    @Override
    public String getEventSubtitle(final EventMetaData eventMetaData) {
        // The event subtitle is used as it is, with the not-available fallback.
        String episodeDetails = eventMetaData.subtitle;
        return TextUtils.isEmpty(episodeDetails) ? TextsUtils.getInfoNotAvailable() : episodeDetails;
    }

    @Override
    public String getNotAvailableText() {
        return TextsUtils.getInfoNotAvailable();
    }

    @Override
    public String getEmptyText() {
        return "";
    }
}
