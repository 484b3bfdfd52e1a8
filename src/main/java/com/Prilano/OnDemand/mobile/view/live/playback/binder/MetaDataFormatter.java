/*
 * Builds the overlay strings for movie, episode and event playback on mobile. Title methods return
 * the title, or the shared info-not-available text when it is empty. Detail methods join the year
 * or episode number, subtitle, network and duration with the pipe separator from resources, and
 * fall back to the same text when the joined result is empty. Remaining time and ad position get
 * short fixed formats, and the empty text is an empty string.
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
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;

/**
 * {@link OverlayTextFormatter} for mobile.
 */
public final class MetaDataFormatter implements OverlayTextFormatter {
    /**
     * Used only to read the pipe separator string.
     */
    private final Resources resources;
    /**
     * Taken from the shared dependency provider when the formatter is created; only the event
     * detail uses this instance, while the other methods call FormatTime statically.
     */
    private FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();

    public MetaDataFormatter(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getMovieText(MovieMetaData metaData) {
        String title = metaData.title;
        return TextUtils.isEmpty(title) ? TextsUtils.getInfoNotAvailable() : title;
    }

    @Override
    public String getMovieDetail(MovieMetaData metaData) {
        String separator = resources.getString(R.string.pipe_separator);

        // Year, network and duration in that order, with the movie duration cast to int before
        // formatting.
        String detailInfo = TextsUtils.getSeparatedString(
                separator,
                FormatFields.formatYear(metaData.year),
                FormatFields.formatNetworkName(metaData.network),
                FormatTime.getDurationTextForContent((int) metaData.duration));

        return TextUtils.isEmpty(detailInfo) ? TextsUtils.getInfoNotAvailable() : detailInfo;
    }

    @Override
    public String getEpisodeText(EpisodeMetaData metaData) {
        String title = metaData.title;
        return TextUtils.isEmpty(title) ? TextsUtils.getInfoNotAvailable() : title;
    }

    @Override
    public String getEpisodeDetail(EpisodeMetaData metaData) {
        String separator = resources.getString(R.string.pipe_separator);

        // Episode number, subtitle, categories formatted as a network name, and duration, joined
        // in that order.
        String detailInfo = TextsUtils.getSeparatedString(
                separator,
                TextsUtils.getEpisodeString(metaData.seasonNumber, metaData.number),
                metaData.subtitle,
                FormatFields.formatNetworkName(metaData.categories),
                FormatTime.getDurationTextForContent(metaData.getDuration()));

        return TextUtils.isEmpty(detailInfo) ? TextsUtils.getInfoNotAvailable() : detailInfo;
    }

    @Override
    public String formatDuration(long timeRemaining) {
        // Converts milliseconds to whole seconds by truncation, clamps at zero and adds a leading
        // minus. Example: 65500 gives 65 seconds, and -3000 gives 0.
        int totalSecondsRemaining = (int) (timeRemaining / 1000L);
        return "-" + FormatTime.getProgressTextForContent(Math.max(totalSecondsRemaining, 0));
    }

    @Override
    public String formatRemainingAdTime(int totalAdNumbers, int adNumber) {
        // Literal English text with the ad's own number first, e.g. adNumber 2 and totalAdNumbers
        // 5 give "2 of 5".
        return adNumber + " of " + totalAdNumbers;
    }

    @Override
    public String getEventText(EventMetaData metaData) {
        String title = metaData.title;
        return TextUtils.isEmpty(title) ? TextsUtils.getInfoNotAvailable() : title;
    }

    @Override
    public String getEventDetail(EventMetaData metaData) {
        // The false flag is passed through unchanged to the shared duration formatter.
        String duration = formatTime.getFormattedDuration(metaData.getDuration(), false);
        return TextUtils.isEmpty(duration) ? TextsUtils.getInfoNotAvailable() : duration;
    }

    @Override
    public String getDefaultText() {
        return TextsUtils.getInfoNotAvailable();
    }

    @Override
    public String getEmptyText() {
        // Differs from getDefaultText, which returns the info-not-available text instead of
        // nothing.
        return "";
    }
}
