/*
 * Marks a login that could not be attempted without a network connection: accept routes to
 * visitNoNetworkConnection, and all instances are equal with the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.login;

/**
 * The login could not be tried: there is no network connection.
 */
public final class LoginNoNetworkConnectionFailureResponseModel extends LoginResponseModel {

    public LoginNoNetworkConnectionFailureResponseModel() {
    }

    @Override
    public final <R> R accept(LoginResponseVisitor<R> visitor) {
        return visitor.visitNoNetworkConnection(this);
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
