package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

/** Logs in silently using the locally cached OVAT. */
public interface SilentLoginUseCase {
    /**
     * The interactor reads all of its input from UmsSettings.
     */
    SilentLoginResponse execute();
}
