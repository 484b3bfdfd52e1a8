/*
 * Turns live playback metadata into the strings shown on the live overlays. Header lines come from
 * a FormatTime instance, which is given the program's start time, end time and a label resource.
 * Title and subtitle methods fall back to the info-not-available text when their result is empty.
 * Both live binders in this package build one instance from the fragment's resources and call it
 * from their metadata visitors.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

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

public final class DefaultMetaTextProvider implements MetaTextProvider {
    private final Resources resources;
    /**
     * Resolved from the common dependency provider in the field initializer, so each provider
     * instance looks it up once, when it is constructed.
     */
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();

    public DefaultMetaTextProvider(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getLiveMovieTimeRange(LivePlaybackMetaData livePlaybackMetaData) {
        // The label resource selects the movie wording for the header. The text is built from the
        // program's start and end times, not from the movie's own duration.
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime, R.string.livePlaybackOverlay_metadataHeaderTitleMovie);
    }

    @Override
    public String getMovieTitle(MovieMetaData movieMetaData) {
        final String contentName = movieMetaData.title;
        // TextUtils.isEmpty is true for both null and "", so a missing title and a blank title
        // each show the unavailable text.
        return TextUtils.isEmpty(contentName) ? TextsUtils.getInfoNotAvailable() : contentName;
    }

    @Override
    public String getMovieSubtitle(MovieMetaData movieMetaData) {
        // Year and content rating are joined with the pipe separator resource. The fallback
        // applies only when the whole joined string is empty, not when just one part is.
        String subTitle = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator), FormatFields.formatYear(movieMetaData.year), movieMetaData.contentRating);
        return TextUtils.isEmpty(subTitle) ? TextsUtils.getInfoNotAvailable() : subTitle;
    }

    @Override
    public String getLiveEpisodeTimeRange(LivePlaybackMetaData livePlaybackMetaData) {
        // Gives the same result as getLiveEpisodeHeader, since both pass the same start time, end
        // time and episode label resource.
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime, R.string.livePlaybackOverlay_metadataHeaderTitleEpisode);
    }

    @Override
    public String getEpisodeTitle(EpisodeMetaData episodeMetaData) {
        final String contentName = episodeMetaData.title;
        return TextUtils.isEmpty(contentName) ? TextsUtils.getInfoNotAvailable() : contentName;
    }

    @Override
    public String getEpisodeSubtitle(EpisodeMetaData episodeMetaData) {
        // The episode string is built from season and number, then joined ahead of subtitle and
        // rating2.
        String episodeString = TextsUtils.getEpisodeString(episodeMetaData.seasonNumber, episodeMetaData.number);
        // As with movies, the unavailable text replaces the result only when the full joined
        // string comes back empty.
        String subTitle = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator), episodeString, episodeMetaData.subtitle, episodeMetaData.rating2);
        return TextUtils.isEmpty(subTitle) ? TextsUtils.getInfoNotAvailable() : subTitle;
    }

    @Override
    public String getLiveEpisodeHeader(LivePlaybackMetaData livePlaybackMetaData) {
        // Events call this method for their header, so events show the episode label wording.
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime, R.string.livePlaybackOverlay_metadataHeaderTitleEpisode);
    }

    @Override
    public String getEventTitle(EventMetaData eventMetaData) {
        final String contentName = eventMetaData.title;
        return TextUtils.isEmpty(contentName) ? TextsUtils.getInfoNotAvailable() : contentName;
    }

    @Override
    public String getEventNetwork(EventMetaData eventMetaData) {
        // The network name is formatted first, and the empty check is made on the formatted value
        // rather than on the raw field.
        String networkName = FormatFields.formatNetworkName(eventMetaData.network);
        return TextUtils.isEmpty(networkName) ? TextsUtils.getInfoNotAvailable() : networkName;
    }

    @Override
    public String getUnavailableText() {
        return TextsUtils.getInfoNotAvailable();
    }

    @Override
    public String getPrimarySubtitle() {
        // Empty strings: the binders use this and getSecondarySubtitle as the header and subtitle
        // of an unknown program, which leaves those lines blank.
        return "";
    }

    @Override
    public String getSecondarySubtitle() {
        return "";
    }
}
