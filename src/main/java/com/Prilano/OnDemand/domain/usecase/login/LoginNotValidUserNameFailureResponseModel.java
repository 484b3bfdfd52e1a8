/*
 * Marks a login refused for an invalid user name: accept routes to visitNotValidUserName, and all
 * instances are equal and share the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.login;

/**
 * The login was refused: the user name is not valid.
 */
public final class LoginNotValidUserNameFailureResponseModel extends LoginResponseModel {

    public LoginNotValidUserNameFailureResponseModel() {
    }

    @Override
    public final <R> R accept(LoginResponseVisitor<R> visitor) {
        return visitor.visitNotValidUserName(this);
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
