package com.Prilano.OnDemand.domain.usecase.versioncheck;

/**
 * Checks whether the installed version must be updated before the app may be used.
 */
public interface VersionCheckUseCase {
    VersionCheckResponseModel execute();
}
