package com.ixletor.vstb.exposed.player.v4.bitrate.cap;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.IllegalDefinitionException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a bitrate cap definition.
 */
public class BitrateCapDefinition {

    /**
     * Values are kept as strings and are only checked when read through getBitrateInt.
     */
    private final Map<BitrateCapLevel, String> bitrates = new HashMap<BitrateCapLevel, String>();

    /**
     * This will initialize an empty bitrate cap and will return null on requests for bitrates.
     */
    public BitrateCapDefinition() {

    }

    /**
     * This will initialize a Bitrate Cap Definition with provided values.
     * @param highBitrate high bitrate
     * @param mediumBitrate medium bitrate
     * @param lowBitrate low bitrate
     */
    public BitrateCapDefinition(String highBitrate, String mediumBitrate, String lowBitrate) {
        // Null arguments are stored as is and later behave like a missing level.
        this.bitrates.put(BitrateCapLevel.HIGH, highBitrate);
        this.bitrates.put(BitrateCapLevel.MEDIUM, mediumBitrate);
        this.bitrates.put(BitrateCapLevel.LOW, lowBitrate);
    }

    /**
     * Get the bitrate as a string for a BitrateCapLevel
     * @param level level
     * @return bitrate as a String or null if a value for that level is not present
     */
    public String getBitrateString(BitrateCapLevel level) {
        return this.bitrates.get(level);
    }

    /**
     * Get the bitrate as an int for a BitrateCapLevel
     * @param level level
     * @return bitrate as an Integer.
     * @throws IllegalDefinitionException when the bitrate is not a positive or zero int value or when a value for that level is not present.
     */
    public int getBitrateInt(BitrateCapLevel level) throws IllegalDefinitionException {
        try {
            String bitrate = this.getBitrateString(level);
            // A missing level gives a null string, which parseInt rejects, so it is reported as an
            // invalid bitrate. Zero is accepted: "0" returns 0, while "-5" is rejected below.
            int bitrateInt = Integer.parseInt(bitrate);

            if (bitrateInt < 0) {
                throw new IllegalDefinitionException("bitrate is negative: " + bitrateInt);
            }

            return bitrateInt;
        } catch (NumberFormatException e) {
            throw new IllegalDefinitionException(String.format("Bitrate for %s is invalid", level.name()), e);
        }
    }

    /**
     * Create BitrateCap from a JSONObject.
     * @param json JSON object
     * @return bitrate cap definition
     * @throws IllegalDefinitionException if the json can't parse into a valid BitrateCapDefinition
     */
    public static BitrateCapDefinition fromJSONObject(JSONObject json) throws IllegalDefinitionException {
        try {
            // Keys are the lowercase level names "high", "medium" and "low". All three are
            // required, or the whole definition fails.
            String high = json.getString(BitrateCapLevel.HIGH.name().toLowerCase());
            String medium = json.getString(BitrateCapLevel.MEDIUM.name().toLowerCase());
            String low = json.getString(BitrateCapLevel.LOW.name().toLowerCase());

            return new BitrateCapDefinition(high, medium, low);
        } catch (JSONException exception) {
            throw new IllegalDefinitionException("json: " + (!(json instanceof JSONObject) ? json.toString() : JSONObjectInstrumentation.toString(json)),
                    exception);
        }
    }


    /**
     * Exports this definition to a JSONObject.
     * @return definition json
     * @throws IllegalDefinitionException if the definition is invalid
     */
    public JSONObject toJSONObject() throws IllegalDefinitionException {
        JSONObject json = new JSONObject();

        //For each level, add the value on the json object if it exists.
        for (BitrateCapLevel level : BitrateCapLevel.values()) {
            try {
                // A null value makes put remove the key, so unset levels are left out of the
                // output.
                json.put(level.name().toLowerCase(), this.bitrates.get(level));
            } catch (JSONException e) {
                throw new IllegalDefinitionException("This definition is invalid", e);
            }
        }

        return json;
    }

    @Override
    public String toString() {
        String output = null;
        try {
            JSONObject json = this.toJSONObject();
            output = !(json instanceof JSONObject) ? json.toString(4) : JSONObjectInstrumentation.toString(json, 4);
        } catch (JSONException justReturn) {
        }
        return output;
    }
}
