/*
 * Visitor over networks-details results, adding empty and valid callbacks to those inherited from
 * ErrorResponseVisitor.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks.details;

import com.Prilano.OnDemand.domain.usecase.ErrorResponseVisitor;

public interface NetworksDetailsContentResponseVisitor<R>
        extends ErrorResponseVisitor<R> {

    R onEmpty();

    R onValid(GetValidNetworksDetailsContentResponseModel response);
}
