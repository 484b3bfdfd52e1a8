/*
 * Marks a login refused for a missing user name: accept routes to visitEmptyUserName, and all
 * instances are equal and share the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.login;

/**
 * The login was refused: no user name was given.
 */
public final class LoginEmptyUserNameFailureResponseModel extends LoginResponseModel {

    public LoginEmptyUserNameFailureResponseModel() {
    }

    @Override
    public final <R> R accept(LoginResponseVisitor<R> visitor) {
        return visitor.visitEmptyUserName(this);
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
