/*
 * Narrows a VOD item to a movie identified by a MovieId.
 */
package com.Prilano.OnDemand.common.view.adaptation;

import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;

public interface MovieItemData extends VodItemData {
    MovieId getId();
}
