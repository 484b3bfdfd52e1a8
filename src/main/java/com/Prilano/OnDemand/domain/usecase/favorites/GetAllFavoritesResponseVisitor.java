/*
 * Callbacks for each all-favorites outcome: empty, valid and error here, plus those inherited from
 * the error and session visitors.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.SessionResponseVisitor;

public interface GetAllFavoritesResponseVisitor<R> extends ErrorResponseVisitor<R>, SessionResponseVisitor<R> {
    R visitEmpty(GetAllFavoritesEmptyResponseModel response);

    R visitValid(GetAllFavoritesValidResponseModel response);

    R visitError();
}
