/*
 * Copies a JSON object's top-level members into a string map and builds an object back from such a
 * map. A null input on either side gives an empty map or an empty object, never null.
 */
package com.ixletor.vstb.exposed.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts between flat JSON objects and string maps.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /** The object's members as strings; an absent object gives an empty map. */
    public static Map<String, String> convertToMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, so 5 becomes "5" and true becomes
                // "true".
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    public static JSONObject convertFrom(Map<String, String> map) throws JSONException {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Putting a null value removes the key, so map entries with null values do not
                // appear in the object.
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}
