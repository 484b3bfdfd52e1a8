package com.ixletor.vstb.newrelic.hidden.interfaces;

/**
 * Network controller interface for New Relic.
 */
public interface NewRelicNetworkControllerInterface {
}
