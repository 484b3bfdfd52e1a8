/*
 * Abstract request model for networks content, exposing a shared EMPTY instance of its empty
 * subclass.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.networks;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetNetworksContentRequestModel extends RequestModel {
    public static final GetNetworksContentRequestModel EMPTY = new GetEmptyNetworksContentRequestModel();
}
