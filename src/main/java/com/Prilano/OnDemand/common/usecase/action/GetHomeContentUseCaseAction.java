/*
 * Wraps a HomeContentProvider as a UseCaseAction and returns the HomeContent from getHomeContent.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.navigation.home.GetHomeContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContent;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContentProvider;

public class GetHomeContentUseCaseAction
        extends UseCaseAction<HomeContentProvider, GetHomeContentRequestModel, HomeContent> {

    public GetHomeContentUseCaseAction(HomeContentProvider homeContentProvider) {
        super(homeContentProvider);
    }

    @Override
    protected HomeContent executeUseCase(GetHomeContentRequestModel requestModel) {
        // getHomeContent takes no arguments, so nothing in the request model passed to
        // executeUseCase affects which home content comes back.
        return getUseCase().getHomeContent();
    }
}
