/*
 * Base of the outcomes of a configuration request, with each outcome handled through a visitor.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration;

public abstract class ConfigurationResult {


    public static ConfigurationResult EMPTY = new EmptyResult();

    public abstract <R> R accept(final ConfigurationResultVisitor<R> visitor);
}
