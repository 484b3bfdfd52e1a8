package com.ixletor.core.config.exposed.util;

import com.ixletor.core.config.exposed.CoreManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A {@link JSONObject} with helpers that log a {@link JSONException} instead of throwing it.
 */
public class SafeJSONObject extends JSONObject {

    public SafeJSONObject() {
        super();
    }

    public SafeJSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * @return the value of the key as a string, or null when the key is absent or null
     */
    public String getSafeString(String key) {
        return (key == null || isNull(key)) ? null : optString(key);
    }

    /**
     * @return the parsed object, or null when the text is null or not a JSON object
     */
    public static SafeJSONObject getInstanceFromString(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new SafeJSONObject(json);
        } catch (JSONException e) {
            CoreManager.aLog().w("Not a JSON object: %s", e.getMessage());
            return null;
        }
    }

    /**
     * @return the parsed object, or an empty one when the text is null or not a JSON object
     */
    public static JSONObject newJSONObjectSafe(String json) {
        JSONObject result = getInstanceFromString(json);
        return (result == null) ? new JSONObject() : result;
    }

    public static void putSafe(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            logPutFailure(key, e);
        }
    }

    public static void putSafe(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            logPutFailure(key, e);
        }
    }

    public static void putSafe(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            logPutFailure(key, e);
        }
    }

    public static void putSafe(JSONObject json, String key, double value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            logPutFailure(key, e);
        }
    }

    /**
     * Puts the value only when key and value are both non-null.
     */
    public static void putOptSafe(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            logPutFailure(key, e);
        }
    }

    public static void putOptSafe(JSONObject json, String key, long value) {
        putOptSafe(json, key, Long.valueOf(value));
    }

    /**
     * @return the object's members with their values as strings; empty for null
     */
    public static Map<String, String> convertJsonObjectToMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.isNull(key) ? null : json.optString(key));
            }
        }
        return map;
    }

    /**
     * @return an object with the map's entries; empty for null
     */
    public static JSONObject convertMapToJsonObject(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                putOptSafe(json, entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    public static JSONArray convertListStringToJsonArray(List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String value : list) {
                array.put(value);
            }
        }
        return array;
    }

    public static List<String> convertJsonArrayToListString(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * Reads enum constants by name; names that the enum does not hold are skipped.
     */
    public static <E extends Enum<E>> Set<E> convertJsonArrayToSet(JSONArray array, Class<E> enumClass) {
        Set<E> set = EnumSet.noneOf(enumClass);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    set.add(Enum.valueOf(enumClass, array.optString(i)));
                } catch (IllegalArgumentException e) {
                    CoreManager.aLog().w("Unknown %s: %s", enumClass.getSimpleName(), array.optString(i));
                }
            }
        }
        return set;
    }

    /**
     * Writes enum constants by name and other values as they are.
     */
    public static JSONArray convertSetToJsonArray(Set<?> set) {
        JSONArray array = new JSONArray();
        if (set != null) {
            for (Object value : set) {
                array.put((value instanceof Enum) ? ((Enum<?>) value).name() : value);
            }
        }
        return array;
    }

    private static void logPutFailure(String key, JSONException e) {
        CoreManager.aLog().w("Could not put %s: %s", key, e.getMessage());
    }
}
