package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

/** Response that visits nothing and yields null. */
public final class SilentLoginNoop extends SilentLoginResponse {
    /**
     * Callers of accept must handle a null result for this response.
     */
    @Override
    public final <R> R accept(SilentLoginResponseVisitor<R> visitor) {
        return null;
    }
}
