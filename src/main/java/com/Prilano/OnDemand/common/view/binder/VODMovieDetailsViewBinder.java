/*
 * Contract for a movie details screen: it shows the details response, takes bookmark change events
 * and reports its title, with error display inherited.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent;
import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieDetailsResponseModel;

public interface VODMovieDetailsViewBinder extends ErrorViewBinder {

    void showMovieDetails(VODMovieDetailsResponseModel vodMovieDetailsResponse);

    void onMovieBookmarkChanged(MovieBookmarkChangedEvent movieBookmarkChangedEvent);

    String getContentTitle();
}
