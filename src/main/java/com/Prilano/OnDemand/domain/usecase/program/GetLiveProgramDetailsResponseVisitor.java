/*
 * Visitor over live-program-details results, adding valid and empty cases to the inherited error
 * cases.
 */
package com.Prilano.OnDemand.domain.usecase.program;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface GetLiveProgramDetailsResponseVisitor<R> extends ErrorResponseVisitor<R> {
    R visitValid(GetLiveProgramDetailsValidResponseModel responseModel);

    R visitEmpty();
}
