/*
 * Builds the subtitle line for a live-program search result, choosing by kind of program through
 * the visitor callbacks. Each callback formats the start and end times with FormatAiredDateTime,
 * using the binder's context and the injected FormatTime. It then hands that text plus one extra
 * field to TextsUtils.getSeparatedString, with the pipe_separator resource string as the
 * separator. Events and movies add their summary; episodes add their age rating.
 */
package com.Prilano.OnDemand.mobile.view.search;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.usecase.search.SearchLiveProgramResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEpisodeResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEventResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramMovieResponseModelData;

final class AiredDateSubtitleMapper implements SearchLiveProgramResultVisitor<String> {
    /**
     * Used only for its context, which supplies the separator string and is passed to the date
     * formatter.
     */
    final SearchViewBinderImpl binder;
    final FormatTime time;

    AiredDateSubtitleMapper(SearchViewBinderImpl binder, FormatTime time) {
        this.binder = binder;
        this.time = time;
    }

    @Override
    public String onEvent(SearchLiveProgramEventResponseModelData data) {
        return TextsUtils.getSeparatedString(
                binder.context.getString(R.string.pipe_separator),
                FormatAiredDateTime.getAiredString(binder.context, time, data.getStartTime(), data.getEndTime()),
                data.summary);
    }

    @Override
    public String onEpisode(SearchLiveProgramEpisodeResponseModelData data) {
        // Unlike the other two kinds, an episode pairs the aired time with its age rating rather
        // than a summary.
        return TextsUtils.getSeparatedString(binder.context.getString(R.string.pipe_separator),
                FormatAiredDateTime.getAiredString(binder.context, time, data.getStartTime(), data.getEndTime()),
                data.ageRating);
    }

    @Override
    public String onMovie(SearchLiveProgramMovieResponseModelData data) {
        return TextsUtils.getSeparatedString(binder.context.getString(R.string.pipe_separator),
                FormatAiredDateTime.getAiredString(binder.context, time, data.getStartTime(), data.getEndTime()),
                data.summary);
    }
}
