package com.Prilano.OnDemand.domain.settings;

/**
 * Controller of NBC settings.
 */
public interface NBCSettings {

}
