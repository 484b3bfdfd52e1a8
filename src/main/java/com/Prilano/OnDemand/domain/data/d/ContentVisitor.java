/*
 * Visitor over the concrete content types, where each method takes one type and returns a T chosen
 * by the implementor. Content objects call back into it from accept: SeriesSummary, MovieSummary
 * and MovieDetails each call their own method, and Visitable.NULL calls visitNull.
 */
package com.Prilano.OnDemand.domain.data.d;

import com.Prilano.OnDemand.domain.data.channel.ChannelDetails;
import com.Prilano.OnDemand.domain.data.channel.LiveChannel;
import com.Prilano.OnDemand.domain.data.movie.MovieDetails;
import com.Prilano.OnDemand.domain.data.movie.MovieSummary;
import com.Prilano.OnDemand.domain.data.program.LiveEpisodeProgram;
import com.Prilano.OnDemand.domain.data.program.LiveEventProgram;
import com.Prilano.OnDemand.domain.data.program.LiveMovieProgram;
import com.Prilano.OnDemand.domain.data.tvseries.Episode;

/**
 * Visitor contract allowing to perform concrete actions for {@link Visitable}
 * @param <T> generic return parameter
 *
 */
public interface ContentVisitor<T> {

    /**
     * Visitable.NULL's accept calls this, so an implementation handles absent content here instead
     * of receiving a null argument.
     */
    T visitNull();

    T visitChannel(LiveChannel visitable);

    T visitChannelGuide(ChannelDetails visitable);

    T visitSeriesSummary(SeriesSummary visitable);

    T visitMovieSummary(MovieSummary visitable);

    T visitMovieDetails(MovieDetails visitable);

    T visitProgramSummary(LiveEpisodeProgram visitable);

    T visitProgramGroup(LiveEventProgram visitable);

    T visitProgramSchedule(LiveMovieProgram visitable);

    T visitEpisode(Episode visitable);
}
