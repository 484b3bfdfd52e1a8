/*
 * Turns movie, episode and event metadata into the title, detail and remaining-time strings shown
 * during playback. Empty titles fall back to the shared not-available text. Detail lines join
 * formatted parts with the pipe separator resource and fall back the same way when the result is
 * empty. Time text uses the static FormatTime helpers, except event details, which use the
 * FormatTime instance taken from the common dependency provider when the object is built.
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
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;

public final class DefaultPlaybackTextProvider implements PlaybackTextProvider2 {

    private final Resources resources;
    /**
     * Taken from the shared provider at construction; only getEventDetails uses this instance.
     */
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();

    public DefaultPlaybackTextProvider(Resources resources) {
        this.resources = resources;
    }
    
    @Override
    public final String getMovieTitle(MovieMetaData metaData) {
        String output = metaData.title;
        if (TextUtils.isEmpty(output)) {
            output = TextsUtils.getInfoNotAvailable();
        }
        return output;
    }

    @Override
    public final String getMovieDetails(MovieMetaData metaData) {
        // Joins year, network and content duration with the pipe separator string, casting the
        // duration to int before formatting; an empty joined result is replaced by the
        // not-available text.
        String output = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                FormatFields.formatYear(metaData.year),
                FormatFields.formatNetworkName(metaData.network),
                FormatTime.getDurationTextForContent((int) metaData.duration));
        if (TextUtils.isEmpty(output)) {
            output = TextsUtils.getInfoNotAvailable();
        }
        return output;
    }

    @Override
    public final String getEpisodeTitle(EpisodeMetaData metaData) {
        String output = metaData.title;
        if (TextUtils.isEmpty(output)) {
            output = TextsUtils.getInfoNotAvailable();
        }
        return output;
    }

    @Override
    public final String getEpisodeDetails(EpisodeMetaData metaData) {
        // Built like the movie details, but it starts with the season and episode string and adds
        // the subtitle after it.
        String output = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                TextsUtils.getEpisodeString(metaData.seasonNumber, metaData.number),
                metaData.subtitle,
                FormatFields.formatNetworkName(metaData.network),
                FormatTime.getDurationTextForContent((int) metaData.duration));
        if (TextUtils.isEmpty(output)) {
            output = TextsUtils.getInfoNotAvailable();
        }
        return output;
    }

    @Override
    public final String formatRemainingTime(long remainingTimeMillis) {
        // Converts milliseconds to whole seconds by truncating division, clamps negatives to 0 and
        // prefixes a minus sign. For example, 65400 ms gives 65 seconds, and -2500 ms gives 0.
        return "-" + FormatTime.getProgressTextForContent(Math.max((int) (remainingTimeMillis / 1000), 0));
    }

    @Override
    public final String getEventTitle(EventMetaData metaData) {
        String output = metaData.title;
        if (TextUtils.isEmpty(output)) {
            output = TextsUtils.getInfoNotAvailable();
        }
        return output;
    }

    @Override
    public final String getEventDetails(EventMetaData metaData) {
    	String output = formatTime.getFormattedDuration(metaData.duration, false);
    	if (TextUtils.isEmpty(output)) {
            output = TextsUtils.getInfoNotAvailable();
        }
        return output;
    }

    @Override
    public final String getNotAvailableText() {
        return TextsUtils.getInfoNotAvailable();
    }

    @Override
    public final String getEmptyText() {
        return "";
    }

}
