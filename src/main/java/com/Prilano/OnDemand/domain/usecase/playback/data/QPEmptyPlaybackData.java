/*
 * Stands for absent QP playback data with number zero and an empty item list; its source is
 * MovieId.NullMovieId.NULL, and QP visitors are sent to visitEmpty.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

import java.util.ArrayList;

public class QPEmptyPlaybackData extends QPPlaybackData {

    QPEmptyPlaybackData() {
        super(0, new ArrayList<>());
    }

    @Override
    public final Content getSource() {
        return MovieId.NullMovieId.NULL;
    }

    @Override
    public final <T> T accept(QPPlaybackDataVisitor<T> visitor) {
        return visitor.visitEmpty(this);
    }
}
