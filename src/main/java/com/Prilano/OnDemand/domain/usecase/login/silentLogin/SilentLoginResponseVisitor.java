/*
 * Has no Noop case; SilentLoginNoop returns null without calling either method.
 */
package com.Prilano.OnDemand.domain.usecase.login.silentLogin;

public interface SilentLoginResponseVisitor<T> {
    T visitSessionExpired();
    T visitResult(SilentLoginResult silentLoginResult);
}
