/*
 * Wraps a root-content use case as an Action, with logging from the inherited execute around a
 * call to getContent.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.navigation.root.GetRootContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.root.RootContentResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.root.RootContentUseCase;

public class GetRootContentUseCaseAction extends UseCaseAction<RootContentUseCase, GetRootContentRequestModel, RootContentResponse> {

    public GetRootContentUseCaseAction(final RootContentUseCase useCase) {
        super(useCase);
    }

    @Override
    protected RootContentResponse executeUseCase(GetRootContentRequestModel request) {
        // getContent takes no argument, so the request model passed in is not read here.
        return getUseCase().getContent();
    }
}
