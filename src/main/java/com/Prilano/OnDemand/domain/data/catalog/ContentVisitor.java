package com.Prilano.OnDemand.domain.data.catalog;

/**
 * One method per catalog item kind: movie, series or channel.
 */
public interface ContentVisitor<T> {

	/**
	 * Visit a movie.
	 * @param movie
	 * @return Type T
	 */
    T visitMovie(Movie movie);
    
    /**
     * Visit a series.
     * @param series
     * @return Type T
     */
    T visitSeries(Series series);
    
    /**
     * Visit a channel.
     * @param channel
     * @return Type T
     */
    T visitChannel(Channel channel);
}
