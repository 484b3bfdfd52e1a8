/*
 * Turns a raw bookmark item into domain Progress: a movie or episode bookmark when the properties
 * string names its resource type, otherwise a NullProgress. The content id, the offset converted
 * from milliseconds by FormatTime.millisToSeconds, and the timestamp are passed to the chosen
 * Builder.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.bookmarks.data;

import com.Prilano.OnDemand.common.api.quickplay.data.QPBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.domain.data.progress.NullProgress;
import com.Prilano.OnDemand.domain.data.progress.Progress;

public class QPBookmarkItemDTOToBookmarkableConverter extends QPBaseDTOToModelConverter<QPBookmarkItemDTO, Progress> {

    @Override
    public Progress convert(final QPBookmarkItemDTO source) {

        Progress result;

        // A null item or null properties yields NullProgress instead of an exception.
        if (source == null) {
            result = new NullProgress();
        } else {
            final String properties = source.getProperties();
            if (properties == null) {
                result = new NullProgress();
            } else {
                // Preset so that an unmatched resource type falls through the empty default branch
                // as NullProgress.
                result = new NullProgress();

                // The bookmark's resource type decides which progress type is built.
                switch (properties) {
                    // The match is on the exact text, so {"resourceType": "movies"} with a space,
                    // or keys in another order, reaches the default case.
                    case "{\"resourceType\":\"movies\"}":
                        result = new QPBookmarkMovie.Builder()
                                .setId(new QPVODMovieId(source.getContentId()))
                                .setProgress(FormatTime.millisToSeconds(source.getOffsetInMillis()))
                                .setTimestamp(source.getTimestamp())
                                .build();
                        break;

                    // Episode ids are wrapped as QPVODSeriesEpisodeId rather than a movie id.
                    case "{\"resourceType\":\"tvepisodes\"}":
                        result = new QPBookmarkEpisode.Builder()
                                .setId(new QPVODSeriesEpisodeId(source.getContentId()))
                                .setProgress(FormatTime.millisToSeconds(source.getOffsetInMillis()))
                                .setTimestamp(source.getTimestamp())
                                .build();
                        break;
                    default:
                }
            }
        }

        return result;
    }


}
