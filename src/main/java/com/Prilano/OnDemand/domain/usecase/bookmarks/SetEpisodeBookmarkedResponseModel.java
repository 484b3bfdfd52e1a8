/*
 * Result reporting a bookmarked episode, carrying its id, an index and the total passed to the
 * parent; accept routes it to visitEpisodeBookmarked.
 */
package com.Prilano.OnDemand.domain.usecase.bookmarks;

import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;

public class SetEpisodeBookmarkedResponseModel extends SetBookmarkBookmarkedResponseModel {
    public final int index;
    public final EpisodeId episodeId;

    public SetEpisodeBookmarkedResponseModel(int totalSeries, int index, EpisodeId episodeId) {
        super(totalSeries);
        this.index = index;
        this.episodeId = episodeId;
    }

    @Override
    public final <R> R accept(SetBookmarkResultVisitor<R> visitor) {
        return visitor.visitEpisodeBookmarked(this);
    }
}
