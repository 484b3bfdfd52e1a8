package com.ixletor.vstb.newrelic.hidden.interfaces;

/**
 * Database helper interface for New Relic.
 */
public interface NewRelicDBHelperInterface {
}
