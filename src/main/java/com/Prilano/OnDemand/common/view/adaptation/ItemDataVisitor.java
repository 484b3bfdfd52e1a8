/*
 * Typed visitor over item kinds that returns a T for each. Program, channel, episode, movie and
 * series kinds are taken by their interface or program type. Container and TV-series kinds are
 * taken by concrete Impl classes. Overloads are picked at compile time from the argument's static
 * type.
 */
package com.Prilano.OnDemand.common.view.adaptation;

import com.Prilano.OnDemand.common.program.ProgramEpisodeItemData;
import com.Prilano.OnDemand.common.program.ProgramEventItemData;
import com.Prilano.OnDemand.common.program.ProgramMovieItemData;
import com.Prilano.OnDemand.common.view.container.ExplorableContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.GenreContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.NetworkContainerItemDataImpl;
import com.Prilano.OnDemand.common.view.container.TVSeriesItemDataImpl;

public interface ItemDataVisitor<T> {
    T visit(ProgramEpisodeItemData programEpisodeItemData);
    T visit(ProgramEventItemData programEventItemData);
    T visit(ProgramMovieItemData programMovieItemData);

    T visit(ChannelItemData channelItemData);
    T visit(EpisodeItemData episodeItemData);
    T visit(MovieItemData movieItemData);
    T visit(SeriesItemData seriesItemData);

    /**
     * These four overloads name implementation classes, so another class implementing
     * ExplorableContainerItemData will not match this one.
     */
    T visit(ExplorableContainerItemDataImpl explorableContainerItemData);
    T visit(GenreContainerItemDataImpl genreContainerItemData);
    T visit(NetworkContainerItemDataImpl networkContainerItemData);
    T visit(TVSeriesItemDataImpl tvSeriesItemData);
}
