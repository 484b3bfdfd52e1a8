package com.ixletor.vstb.newrelic.exposed.interfaces;

/**
 * Config the reporting.
 */
public interface ConfigNewRelicReportingInterface {
}
