/*
 * Stateless outcome meaning the app may run. Its constructor is package-private,
 * VersionCheckResponseModel.VALID is the shared instance the interactor returns, and accept calls
 * visitValid.
 */
package com.Prilano.OnDemand.domain.usecase.versioncheck;

/**
 * This version may run.
 */
public final class VersionCheckValidResponseModel extends VersionCheckResponseModel {

     VersionCheckValidResponseModel() {
    }

    @Override
    public <R> R accept(VersionCheckResponseVisitor<R> visitor) {
        return visitor.visitValid();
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
