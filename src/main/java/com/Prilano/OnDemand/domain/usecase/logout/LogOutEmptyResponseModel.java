/*
 * Marks a logout with nothing to report: accept calls visitEmpty with no argument, and all
 * instances are equal with the class hash.
 */
package com.Prilano.OnDemand.domain.usecase.logout;

/**
 * Nothing to report from a logout.
 */
public final class LogOutEmptyResponseModel extends LogOutResponseModel {

    public LogOutEmptyResponseModel() {
    }

    @Override
    public <R> R accept(LogOutResponseVisitor<R> visitor) {
        return visitor.visitEmpty();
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
