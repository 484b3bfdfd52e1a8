/*
 * Stateless: accept always answers with visitEmpty, and equals compares classes alone, so all
 * instances are interchangeable.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

/**
 * No sponsored-data configuration.
 */
public final class EmptyResult extends ConfigurationResult {

    public EmptyResult() {
    }

    @Override
    public <R> R accept(ConfigurationResultVisitor<R> visitor) {
        return visitor.visitEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Using getClass rather than instanceof keeps a subclass instance unequal to this one.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
