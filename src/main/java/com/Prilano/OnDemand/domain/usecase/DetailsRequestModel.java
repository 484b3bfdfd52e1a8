/*
 * Base for details requests that hand themselves to a visitor for a typed result.
 */
package com.Prilano.OnDemand.domain.usecase;

public abstract class DetailsRequestModel extends RequestModel{
    public abstract  <T> T accept(DetailsRequestVisitor<T> visitor);
}
