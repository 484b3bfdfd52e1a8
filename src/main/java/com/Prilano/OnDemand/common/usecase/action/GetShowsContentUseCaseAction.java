/*
 * Turns a shows-content use case into an Action, with logging from the base class around a call to
 * getContent.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.navigation.shows.GetShowsContentRequestModel;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentResponse;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentUseCase;

public class GetShowsContentUseCaseAction extends UseCaseAction<ShowsContentUseCase, GetShowsContentRequestModel, ShowsContentResponse> {

    public GetShowsContentUseCaseAction(final ShowsContentUseCase useCase) {
        super(useCase);
    }

    @Override
    protected ShowsContentResponse executeUseCase(GetShowsContentRequestModel getShowsContentRequestModel) {
        // The request model parameter is never read, because getContent takes no input, so the
        // result depends only on the use case itself.
        return getUseCase().getContent();
    }
}
