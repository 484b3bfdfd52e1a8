/*
 * Login failure that carries the message of the IOException or LoginException thrown by the
 * gateway.
 */
package com.Prilano.OnDemand.domain.usecase.login;

public final class LoginServerFailureResponseModel extends LoginResponseModel {
    public final String errorMessage;

    /**
     * The message can be null, for example when the exception was created without one, and equals
     * and hashCode allow for that.
     */
    public LoginServerFailureResponseModel(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public final <R> R accept(LoginResponseVisitor<R> visitor) {
        return visitor.visitServerFailure(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoginServerFailureResponseModel that = (LoginServerFailureResponseModel)o;

        // Two failures are equal exactly when their messages are equal, with null matching null.
        return errorMessage != null ? errorMessage.equals(that.errorMessage) : that.errorMessage == null;
    }

    @Override
    public final int hashCode() {
        return errorMessage != null ? errorMessage.hashCode() : 0;
    }
}
