/*
 * Abstract type with one shared DEFAULT instance of its empty PlaceholderImpl subclass.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class ConfigurationPlaceholder {
    public static final ConfigurationPlaceholder DEFAULT = new PlaceholderImpl();

    public static final class PlaceholderImpl extends ConfigurationPlaceholder { }
}
