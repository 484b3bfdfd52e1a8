package com.Prilano.OnDemand.mobile.view.playback;

import android.content.res.Resources;
import android.text.TextUtils;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;

/**
 * Uses Android resources to get localized strings.
 */
public final class ResourcesPlaybackInfoProvider implements PlaybackInfoTextProvider {
    /**
     * Supplies the pipe separator string resource.
     */
    private final Resources resources;

    /**
     * Package-private, so instances are only created inside this package.
     */
    ResourcesPlaybackInfoProvider(Resources resources) {
        this.resources = resources;
    }

    /**
     * Joins the subtitle and the content rating with the pipe separator string. A null or empty result falls
     * back to the not-available text.
     */
    public String getMovieInfo(MovieMetaData newMovieMetaData) {
        String result = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                newMovieMetaData.subtitle, newMovieMetaData.contentRating);
        if (TextUtils.isEmpty(result)) {
            result = TextsUtils.getInfoNotAvailable();
        }
        return result;
    }

    /**
     * Same join and fallback as getMovieInfo, using the episode's subtitle and rating.
     */
    public String getEpisodeInfo(EpisodeMetaData episodeMetaData) {
        String result = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                episodeMetaData.subtitle, episodeMetaData.rating2);
        if (TextUtils.isEmpty(result)) {
            result = TextsUtils.getInfoNotAvailable();
        }
        return result;
    }

    /**
     * Same join and fallback as getMovieInfo, with the event's subtitle alone.
     */
    public String getEventInfo(EventMetaData eventMetaData) {
        String result = TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator),
                eventMetaData.subtitle);
        if (TextUtils.isEmpty(result)) {
            result = TextsUtils.getInfoNotAvailable();
        }
        return result;
    }

    /**
     * This is the same fallback the other methods use, so an unknown program reads like a program
     * with no details.
     */
    @Override
    public String getUnavailableText() {
        return TextsUtils.getInfoNotAvailable();
    }
}
