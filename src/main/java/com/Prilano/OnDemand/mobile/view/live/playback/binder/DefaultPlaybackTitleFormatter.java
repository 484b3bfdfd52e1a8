/*
 * Produces the header, title and subtitle strings for playback overlays from content metadata.
 * Title and subtitle getters fall back to the shared info-not-available text when the field or the
 * joined string is empty. The default header and subtitle are empty strings. Live strings come
 * from the injected FormatTime, which is given the start and end times and a per-getter string
 * resource.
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

public final class DefaultPlaybackTitleFormatter implements PlaybackTitleFormatter {

    /**
     * Read from the common dependencies provider once, when the instance is constructed.
     */
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
    private final Resources resources;

    public DefaultPlaybackTitleFormatter(Resources resources) {
        this.resources = resources;
    }

    /**
     * The header and subtitle defaults are empty strings, unlike getDefaultTitle, which returns
     * the info-not-available text.
     */
    @Override
    public final String getDefaultHeader() {
        return "";
    }

    @Override
    public final String getDefaultSubtitle() {
        return "";
    }

    @Override
    public final String getDefaultTitle() {
        return TextsUtils.getInfoNotAvailable();
    }

    /**
     * Joins the episode label built from the season and episode numbers, the subtitle and rating2
     * with the pipe separator resource; only an empty joined result triggers the fallback.
     */
    @Override
    public final String getEpisodeSubtitle(EpisodeMetaData episodeMetaData) {
        String episodeLabel = TextsUtils.getEpisodeString(episodeMetaData.seasonNumber, episodeMetaData.number);
        String separatedString = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator), episodeLabel, episodeMetaData.subtitle, episodeMetaData.rating2);
        return TextUtils.isEmpty(separatedString) ? TextsUtils.getInfoNotAvailable() : separatedString;
    }

    /**
     * Null and empty titles both fall back, since TextUtils.isEmpty treats null as empty.
     */
    @Override
    public final String getEpisodeTitle(EpisodeMetaData episodeMetaData) {
        String title = episodeMetaData.title;
        return TextUtils.isEmpty(title) ? TextsUtils.getInfoNotAvailable() : title;
    }

    @Override
    public final String getEventSubtitle(EventMetaData eventMetaData) {
        String separatedString = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator), eventMetaData.subtitle);
        return TextUtils.isEmpty(separatedString) ? TextsUtils.getInfoNotAvailable() : separatedString;
    }

    @Override
    public final String getEventTitle(EventMetaData eventMetaData) {
        String title = eventMetaData.title;
        return TextUtils.isEmpty(title) ? TextsUtils.getInfoNotAvailable() : title;
    }

    /**
     * The three live getters pass the same start and end times and differ only in the string
     * resource: this one uses the Event template, getLiveSubtitle the Episode one and getLiveTitle
     * the Movie one.
     */
    @Override
    public final String getLiveHeader(LivePlaybackMetaData livePlaybackMetaData) {
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime,R.string.maximizedLivePlaybackOverlay_metadataHeaderTitleEvent);
    }

    @Override
    public final String getLiveSubtitle(LivePlaybackMetaData livePlaybackMetaData) {
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime,R.string.maximizedLivePlaybackOverlay_metadataHeaderTitleEpisode);
    }

    @Override
    public final String getLiveTitle(LivePlaybackMetaData livePlaybackMetaData) {
        return formatTime.getStartEndTimeTextForContent(livePlaybackMetaData.startTime, livePlaybackMetaData.endTime,R.string.maximizedLivePlaybackOverlay_metadataHeaderTitleMovie);
    }

    /**
     * The year is formatted through FormatFields before it is joined with the subtitle.
     */
    @Override
    public final String getMovieSubtitle(MovieMetaData movieMetaData) {
        String separatedString = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator), FormatFields.formatYear(movieMetaData.year), movieMetaData.subtitle);
        return TextUtils.isEmpty(separatedString) ? TextsUtils.getInfoNotAvailable() : separatedString;
    }

    @Override
    public final String getMovieTitle(MovieMetaData movieMetaData) {
        String title = movieMetaData.title;
        return TextUtils.isEmpty(title) ? TextsUtils.getInfoNotAvailable() : title;
    }


}
