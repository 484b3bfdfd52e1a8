/*
 * Marks a successful login: accept routes to visitValid, and as a stateless class all its
 * instances are equal with the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.login;

/**
 * The login succeeded.
 */
public final class LoginValidResponseModel extends LoginResponseModel {

    public LoginValidResponseModel() {
    }

    @Override
    public final <R> R accept(LoginResponseVisitor<R> visitor) {
        return visitor.visitValid(this);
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
