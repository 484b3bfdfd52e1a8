/*
 * Adapts a version check use case to the Action interface, with logging from the inherited
 * execute.
 */
package com.Prilano.OnDemand.common.usecase.action;

import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckRequestModel;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckResponseModel;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckUseCase;

public class VersionCheckUseCaseAction
        extends UseCaseAction<VersionCheckUseCase, VersionCheckRequestModel, VersionCheckResponseModel> {

    public VersionCheckUseCaseAction(VersionCheckUseCase useCase) {
        super(useCase);
    }

    @Override
    protected VersionCheckResponseModel executeUseCase(VersionCheckRequestModel request) {
        // The request model is unused, because the use case's execute takes no input, and the
        // response must be non-null.
        return getUseCase().execute();
    }
}
