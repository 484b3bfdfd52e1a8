/*
 * Produces the second title line for a live-program search result, one kind of program at a time.
 * Events yield null. Episodes join an episode label, built from the episode and season numbers,
 * with the summary using the pipe separator. Movies yield their release year as text.
 */
package com.Prilano.OnDemand.mobile.view.search;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.usecase.search.SearchLiveProgramResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEpisodeResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEventResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramMovieResponseModelData;

final class EpisodeTitleMapper implements SearchLiveProgramResultVisitor<String> {
    /**
     * Held for its binder, whose context supplies the separator string in onEpisode.
     */
    final ProgramTitleMapper programTitleMapper;

    EpisodeTitleMapper(ProgramTitleMapper programTitleMapper) {
        this.programTitleMapper = programTitleMapper;
    }

    @Override
    public String onEvent(SearchLiveProgramEventResponseModelData data) {
        return null;
    }

    @Override
    public String onEpisode(SearchLiveProgramEpisodeResponseModelData data) {
        return TextsUtils.getSeparatedString(
                programTitleMapper.binder.context.getString(R.string.pipe_separator),
                TextsUtils.getEpisodeString(data.episodeNumber, data.seasonNumber),
                data.summary);
    }

    @Override
    public String onMovie(SearchLiveProgramMovieResponseModelData data) {
        int year = data.releaseYear;
        // A zero year maps to an empty string, so 2004 becomes "2004" and 0 becomes "".
        return (year == 0) ?
                "" :
                String.valueOf(year);
    }
}
