/*
 * Base of every login outcome; callers branch on the concrete outcome through a visitor.
 */
package com.Prilano.OnDemand.domain.usecase.login;

import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class LoginResponseModel extends ResponseModel {
    public abstract <R> R accept(LoginResponseVisitor<R> visitor);
}
