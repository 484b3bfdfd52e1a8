package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

/** Represents the case when a silent login attempt with the cached OVAT was rejected as an invalid session. */
public final class SilentLoginSessionExpired extends SilentLoginResponse {
    /**
     * Passes no arguments, since this response carries no data.
     */
    @Override
    public final <R> R accept(SilentLoginResponseVisitor<R> visitor) {
        return visitor.visitSessionExpired();
    }
}
