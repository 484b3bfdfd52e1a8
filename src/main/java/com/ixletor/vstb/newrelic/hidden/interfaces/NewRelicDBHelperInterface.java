/*
 * Declares storage operations for New Relic events and metrics: insert one of each with a long
 * result, read them back as NewRelicItem lists, and delete them by kind.
 */
package com.ixletor.vstb.newrelic.hidden.interfaces;

import com.ixletor.vstb.newrelic.hidden.model.NewRelicItem;

import java.util.List;
import java.util.Map;

/**
 * Database helper interface for New Relic.
 */
public interface NewRelicDBHelperInterface {

    long insertEvent(String name, Map<String, Object> map);

    long insertMetric(String name, String category, double value);

    List<NewRelicItem> readEvents();

    List<NewRelicItem> readMetrics();

    void deleteEvents();

    void deleteMetrics();
}
