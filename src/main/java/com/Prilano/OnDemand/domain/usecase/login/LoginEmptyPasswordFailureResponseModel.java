/*
 * Marks a login refused for a missing password: accept routes to visitEmptyPassword, and all
 * instances are equal and hash to the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.login;

/**
 * The login was refused: no password was given.
 */
public final class LoginEmptyPasswordFailureResponseModel extends LoginResponseModel {

    public LoginEmptyPasswordFailureResponseModel() {
    }

    @Override
    public final <R> R accept(LoginResponseVisitor<R> visitor) {
        return visitor.visitEmptyPassword(this);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
