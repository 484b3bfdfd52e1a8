/*
 * Empty interface; the login factory requires an instance and stores it.
 */
package com.Prilano.OnDemand.domain.usecase.login;

public interface EmailVerificationGateway {
}
