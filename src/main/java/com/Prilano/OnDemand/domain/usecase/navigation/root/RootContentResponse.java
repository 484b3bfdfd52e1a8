package com.Prilano.OnDemand.domain.usecase.navigation.root;

/**
 * The response model for the RootContent UseCase
 */
public interface RootContentResponse {

    /**
     * One shared instance is returned whenever the gateway reports no menu items.
     */
    RootContentResponse EMPTY = new GetEmptyRootContentResponseModel();

    <R> R accept(RootContentResponseVisitor<R> visitor);
}
