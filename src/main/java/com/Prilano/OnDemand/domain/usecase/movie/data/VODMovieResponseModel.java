/*
 * Abstract base for movie list entries; it adds no members to ResponseModel.
 */
package com.Prilano.OnDemand.domain.usecase.movie.data;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class VODMovieResponseModel extends ResponseModel
{

}
