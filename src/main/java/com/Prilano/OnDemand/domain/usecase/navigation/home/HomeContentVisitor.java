/*
 * Extends ErrorResponseVisitor with one case for valid home content and an argument-free case for
 * empty content.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface HomeContentVisitor<R> extends ErrorResponseVisitor<R>
{
    R visitValid(GetValidHomeContentResponseModel getValidHomeContentResponseModel);

    R visitEmpty();
}
