/*
 * Abstract request for home content; EMPTY is one shared GetEmptyHomeContentRequestModel instance.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class GetHomeContentRequestModel extends RequestModel
{
    public static final GetHomeContentRequestModel EMPTY = new GetEmptyHomeContentRequestModel();
}
