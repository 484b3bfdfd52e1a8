/*
 * Visitor for networks results, adding valid and empty callbacks to those of ErrorResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface NetworksContentResponseVisitor<R> extends ErrorResponseVisitor<R> {
    R visitValid(GetValidNetworksResponseModel responseModel);
    R visitEmpty();
}
