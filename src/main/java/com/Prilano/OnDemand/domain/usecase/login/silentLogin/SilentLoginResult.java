/*
 * Outcome of a successful silent login; changed tells whether the packages or the billing zip code
 * differed afterwards.
 */
package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

public final class SilentLoginResult extends SilentLoginResponse {
    public boolean changed;

    public SilentLoginResult(boolean changed) {
        this.changed = changed;
    }

    @Override
    public final <R> R accept(SilentLoginResponseVisitor<R> visitor) {
        return visitor.visitResult(this);
    }
}
