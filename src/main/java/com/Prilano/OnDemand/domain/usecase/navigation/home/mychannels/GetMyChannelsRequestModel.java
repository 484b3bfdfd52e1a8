package com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * A "My channels" request; the handler picks its branch through accept.
 */
public abstract class GetMyChannelsRequestModel extends RequestModel {

    public abstract <R> R accept(GetMyChannelsRequestVisitor<R> visitor);
}
