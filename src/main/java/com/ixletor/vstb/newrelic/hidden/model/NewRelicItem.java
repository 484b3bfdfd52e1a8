package com.ixletor.vstb.newrelic.hidden.model;

import java.util.Map;

/**
 * Value object for caching metrics/events for New Relic.
 */

public final class NewRelicItem {

    private final String mName;
    private Map<String, Object> mMap;
    private String mCategory;
    private double mValue;

    private NewRelicItem(String name) {
        mName = name;
    }

    /**
     * Creates a new item with the given name.
     * @param name name of the item
     * @return the new item
     */
    public static NewRelicItem getInstance(String name) {
        return new NewRelicItem(name);
    }

    /**
     * @return the mName
     */
    public final String getName() {
        return mName;
    }

    /**
     * @return the mMap
     */
    public final Map<String, Object> getMap() {
        return mMap;
    }

    /**
     * @param map the map to set
     */
    public final void setMap(Map<String, Object> map) {
        mMap = map;
    }

    /**
     * @return the mCategory
     */
    public final String getCategory() {
        return mCategory;
    }

    /**
     * @param category the category to set
     */
    public final void setCategory(String category) {
        mCategory = category;
    }

    /**
     * @return the mValue
     */
    public final double getValue() {
        return mValue;
    }

    /**
     * @param value the value to set
     */
    public final void setValue(double value) {
        mValue = value;
    }

}
