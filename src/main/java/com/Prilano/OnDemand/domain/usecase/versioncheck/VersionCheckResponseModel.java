package com.Prilano.OnDemand.domain.usecase.versioncheck;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

/**
 * Outcome of a version check.
 */
public abstract class VersionCheckResponseModel extends ResponseModel {
    /** This version may run. */
    public static final VersionCheckResponseModel VALID = new VersionCheckValidResponseModel();


    public abstract <R> R accept(VersionCheckResponseVisitor<R> visitor);
}
