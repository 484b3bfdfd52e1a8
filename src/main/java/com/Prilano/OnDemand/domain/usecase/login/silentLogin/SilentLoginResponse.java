/*
 * Base of the silent login outcomes; the Noop subtype returns null without visiting.
 */
package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

public abstract class SilentLoginResponse {
    public abstract <R> R accept(SilentLoginResponseVisitor<R> visitor);
}
