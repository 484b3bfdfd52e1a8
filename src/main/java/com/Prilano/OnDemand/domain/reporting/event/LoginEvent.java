/*
 * Immutable pair of flags: whether login succeeded and whether it ran silently.
 */
package com.Prilano.OnDemand.domain.reporting.event;

public final class LoginEvent {

    public final boolean loginSuccess;
    public final boolean silentLogin;

    public LoginEvent(boolean loginSuccess, boolean silentLogin) {
        this.loginSuccess = loginSuccess;
        this.silentLogin = silentLogin;
    }
}
