/*
 * Contract for persisted storage with two models. The first is typed key-value properties: Long,
 * Boolean, String, JSONObject and JSONArray values, read with opt getters that take a second value
 * and written with setters. The second is table rows held as string maps, which are put, updated,
 * deleted and queried against a clause map. getAllProperties and getAllPropertyKeys list the
 * stored properties, and purge may throw IOException.
 */
package com.ixletor.vstb.service.database;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * the DataSource, supports persistent data
 */
public interface DataSource {

    Long optLongProperty(String key, Long value);

    Boolean optBooleanProperty(String key, Boolean value);

    String optStringProperty(String key, String value);

    JSONObject optJSONObject(String key, JSONObject jsonObject);

    JSONArray optJSONArray(String key, JSONArray jsonArray);

    Map<String, Object> getAllProperties();

    List<String> getAllPropertyKeys();

    void setLongProperty(String key, Long value);

    void setBooleanProperty(String key, Boolean value);

    void setStringProperty(String key, String value);

    void setJSONObject(String key, JSONObject jsonObject);

    void setJSONArray(String key, JSONArray jsonArray);

    String putData(String table, Map<String, String> data);

    String updateData(String table, Map<String, String> data, Map<String, String> clause);

    List<Map<String, String>> deleteData(String table, Map<String, String> data);

    List<Map<String, String>> getData(String table, Map<String, String> clause);

    void purge() throws IOException;
}
