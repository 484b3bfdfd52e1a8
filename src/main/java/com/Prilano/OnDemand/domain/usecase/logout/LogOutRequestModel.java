/*
 * Carries the session token for a logout request. Equality and hash depend only on that token,
 * with null tokens equal to each other. EMPTY is an EmptyLogOutRequestModel instance.
 */
package com.Prilano.OnDemand.domain.usecase.logout;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public class LogOutRequestModel extends RequestModel {
    /**
     * Package-private so LogOutUseCaseImpl can read it directly; a null or empty token skips the
     * server call.
     */
    final String sessionToken;
    public static final LogOutRequestModel EMPTY = new EmptyLogOutRequestModel();

    public LogOutRequestModel(final String a_sessionToken) {
        sessionToken = a_sessionToken;
    }

    @Override
    public boolean equals(final Object o) {
        //noinspection SimplifiableIfStatement
        if (this == o) return true;
        // Because classes are compared, EMPTY never equals a plain LogOutRequestModel.
        if (o == null || getClass() != o.getClass()) return false;

        final LogOutRequestModel that = (LogOutRequestModel) o;

        return sessionToken != null ? sessionToken.equals(that.sessionToken) : that.sessionToken == null;
    }

    @Override
    public int hashCode() {
        return sessionToken != null ? sessionToken.hashCode() : 0;
    }
}
