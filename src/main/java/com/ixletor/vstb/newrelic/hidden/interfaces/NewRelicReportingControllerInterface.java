package com.ixletor.vstb.newrelic.hidden.interfaces;

/**
 * Interface for the controller that reports events via New Relic library.
 */
public interface NewRelicReportingControllerInterface {
}
