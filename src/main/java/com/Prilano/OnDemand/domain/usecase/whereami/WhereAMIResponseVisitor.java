package com.Prilano.OnDemand.domain.usecase.whereami;

/**
 * The where-am-I call has a single outcome, read from the session afterwards, so there is nothing
 * to tell apart here.
 */
public interface WhereAMIResponseVisitor<R> {
}
