package com.ixletor.vstb.exposed.player.v4.bitrate.cap;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.IllegalDefinitionException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bitrate Cap configuration
 */
public class BitrateCapConfiguration {

    /**
     * One definition per network key. Setting the same key again replaces the earlier definition.
     */
    private final Map<Key, BitrateCapDefinition> bitrateCapDefinitions = new HashMap<Key, BitrateCapDefinition>();

    /**
     * Set a bitrate cap definition for a specific key.
     * @param key key
     * @param definition bitrate cap definition
     */
    public void setBitrateCapDefinition(Key key, BitrateCapDefinition definition) {
        this.bitrateCapDefinitions.put(key, definition);
    }

    /**
     * Get a BitrateCapDefinition for a specific key.
     * @param key key
     * @return bitrate cap definition
     * @throws DefinitionNotFoundException When there is no bitrate cap definition for the specified key.
     */
    public BitrateCapDefinition getBitrateCapDefinition(Key key) throws DefinitionNotFoundException {
        BitrateCapDefinition definition = this.bitrateCapDefinitions.get(key);
        if (definition != null) {
            return definition;
        }

        // Reached when the key has no entry or was stored with a null definition. A null key fails
        // here when its name is read.
        String message = String.format("There is no bitrate cap definition for %s", key.name());
        throw new DefinitionNotFoundException(message);
    }

    /**
     * Check if a BitrateCapDefinition for the specific key exists.
     *
     * @param key key
     * @return true if it exists
     */
    public boolean hasDefinition(Key key) {
        return this.bitrateCapDefinitions.containsKey(key);
    }

    /**
     * Get a bitrate cap value for a Key and BitrateCapLevel.
     *
     * @param key key
     * @param level level
     * @return bitrate as an int
     * @throws DefinitionNotFoundException When there is no bitrate cap definition for the specified key.
     */
    public int getBitrateCap(Key key, BitrateCapLevel level) throws DefinitionNotFoundException {
        // Throws DefinitionNotFoundException when the key is absent. Throws
        // IllegalDefinitionException when the value for the level is missing, non-numeric or
        // negative.
        return this.getBitrateCapDefinition(key).getBitrateInt(level);
    }

    /**
     * Create a BitrateCapConfiguration from a JSON string.
     * @param jsonString JSON String
     * @return bitrate cap configuration
     * @throws IllegalDefinitionException if the string can't parse into a valid BitrateCapConfiguration
     */
    public static BitrateCapConfiguration fromString(String jsonString) throws IllegalDefinitionException {
        try {
            // Malformed JSON text is rethrown as IllegalDefinitionException carrying the original
            // string.
            return fromJsonObject(JSONObjectInstrumentation.init(jsonString));
        } catch (JSONException e) {
            throw new IllegalDefinitionException(jsonString, e);
        }
    }

    /**
     * Creates a BitrateCapConfiguration from a BitrateCapConfiguration string, a JSONObject or a BitrateCapConfiguration.
     * @param object string, json object or configuration
     * @return config
     * @throws IllegalArgumentException if the object is of an unsupported type
     * @throws IllegalDefinitionException if the object can't parse into a valid BitrateCapConfiguration
     */
    public static BitrateCapConfiguration fromObject(Object object) throws IllegalArgumentException {
        if(object instanceof String) {
            return BitrateCapConfiguration.fromString((String) object);
        } else if (object instanceof JSONObject){
            return BitrateCapConfiguration.fromJsonObject((JSONObject) object);
        } else if (object instanceof BitrateCapConfiguration) {
            // An existing configuration is returned as is, not copied, so callers share its
            // definitions.
            return  (BitrateCapConfiguration) object;
        } else {
            throw new IllegalArgumentException("Unsupported type. Only String, JSONObject, and BitrateCapConfiguration");
        }
    }

    /**
     * Create a BitrateCapConfiguration from a JSONObject.
     * @param json JSON object
     * @return bitrate cap configuration
     * @throws IllegalDefinitionException if the json can't parse into a valid BitrateCapConfiguration
     */
    public static BitrateCapConfiguration fromJsonObject(JSONObject json) throws IllegalDefinitionException {
        BitrateCapConfiguration config = new BitrateCapConfiguration();

        //Traverse keys
        for (Key key : Key.values()) {
            try {

                JSONObject jsonObject = json.getJSONObject(key.name());
                BitrateCapDefinition definition = BitrateCapDefinition.fromJSONObject(jsonObject);
                config.setBitrateCapDefinition(key, definition);

            } catch (JSONException e) {
                //Continue if the key is not present
                if (json.has(key.name())) {
                    // A key that is present but whose value is not a JSON object fails the whole
                    // configuration instead of being skipped.
                    throw new IllegalDefinitionException("configJson: " + (!(json instanceof JSONObject) ? json.toString
                            () : JSONObjectInstrumentation.toString(json)), e);

                }
            }
        }

        return config;
    }

    /**
     * Exports this configuration to a JSONObject.
     * @return configuration as a json object
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();

        //For each key, export to JSON Object
        for (Key key : Key.values()) {
            // Absent keys are left out of the output, so reading it back with fromJsonObject gives
            // the same set of keys.
            if (this.bitrateCapDefinitions.containsKey(key)) {
                try {
                    json.put(key.name(), this.bitrateCapDefinitions.get(key).toJSONObject());
                } catch (JSONException e) {
                    throw new IllegalDefinitionException(String.format("%s has invalid format.", key), e);
                }
            }
        }
        return json;
    }

    @Override
    public String toString() {
        // Stays null if exporting or pretty-printing throws JSONException.
        String output = null;
        try {
            JSONObject json = this.toJSONObject();
            output = !(json instanceof JSONObject) ? json.toString(4) : JSONObjectInstrumentation.toString(json, 4);
        } catch (JSONException justReturn) {
        }
        return output;
    }

    /**
     * Constant names are used verbatim as JSON keys, so renaming one changes the accepted format.
     */
    public enum Key {
        CELLULAR_CAPS,
        WIFI_CAPS,
        ETHERNET_CAPS,
    }
}
