/*
 * Checked login failure whose message LoginInteractor copies into the server-failure response.
 */
package com.Prilano.OnDemand.domain.usecase.login.dependency;

public class LoginException extends Exception {
    public LoginException(String detailMessage) {
        super(detailMessage);
    }
}
