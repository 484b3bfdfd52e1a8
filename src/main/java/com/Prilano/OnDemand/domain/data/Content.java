package com.Prilano.OnDemand.domain.data;

/**
 * Marker interface for content.
 */
public interface Content {

}
