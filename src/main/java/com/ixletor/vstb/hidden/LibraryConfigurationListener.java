package com.ixletor.vstb.hidden;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import org.json.JSONObject;

public class LibraryConfigurationListener extends AbstractConfiguration.AbstractConfigurationListenerAdapter {

    // Key used to decode string literals.
    private static long charKey = -7695394739001969557L;

    @Override
    public void onRuntimeConfigChanged(Object runtimeKey, Object updatedValue) {
        onRuntimeConfigChanged((LibraryConfiguration.RuntimeKey)runtimeKey, updatedValue);
    }

    @Override
    public void onRuntimeConfigChanged(Object runtimeKey, String updatedValue) {
        onRuntimeConfigChanged((LibraryConfiguration.RuntimeKey)runtimeKey, updatedValue);
    }

    @Override
    public void onRuntimeConfigChanged(Object runtimeKey, JSONObject updatedValue) {
        onRuntimeConfigChanged((LibraryConfiguration.RuntimeKey)runtimeKey, updatedValue);
    }

    /**
     * Invoked when configuration is edited at runtime in object form.
     *
     * @param runtimeKey
     *            Runtime parameter key that has been updated.
     * @param updatedValue
     *            Latest object that was set as a value.
     */
    public void onRuntimeConfigChanged(LibraryConfiguration.RuntimeKey runtimeKey, Object updatedValue) {
        switch (runtimeKey) {
            case USER_LOCATION:
                ReverseGeoLocation location = ReverseGeoLocation.newInstanceFromObject(updatedValue);
                applyUserLocation(location);
                break;
            default:
                break;
        }
    }

    /**
     * Invoked when configuration is edited at runtime in json string form.
     *
     * @param runtimeKey
     *            Runtime parameter key that has been updated.
     * @param updatedValue
     *            Latest Json string that was set as a value.
     */
    public void onRuntimeConfigChanged(LibraryConfiguration.RuntimeKey runtimeKey, String updatedValue) {
        switch (runtimeKey) {
            case USER_LOCATION:
                ReverseGeoLocation location = ReverseGeoLocation.newInstanceFromStringJson(updatedValue);
                applyUserLocation(location);
                break;
            default:
                break;
        }
    }

    /**
     * Invoked when configuration is edited at runtime in json form.
     *
     * @param runtimeKey
     *            Runtime parameter key that has been updated.
     * @param updatedValue
     *            Latest Json object that was set as a value.
     */
    public void onRuntimeConfigChanged(LibraryConfiguration.RuntimeKey runtimeKey, JSONObject updatedValue) {
        switch (runtimeKey) {
            case USER_LOCATION:
                ReverseGeoLocation location = ReverseGeoLocation.newInstanceFromJson(updatedValue);
                applyUserLocation(location);
                break;
            default:
                break;
        }
    }

    private void applyUserLocation(ReverseGeoLocation location) {
        if (location != null) {
            CoreManager.aCore().getLocationManager().setUserProvidedLocationCoordinates(location.getCoordinates());
        }
        else {
            CoreManager.aLog();
            decode(new String(new char[1])).intern();
        }
    }

    // Decodes an obfuscated string literal; the first char is the seed.
    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int index = 1; index < chars.length; index++) {
            decoded[index - 1] = (char) (chars[index] ^ index * seed ^ charKey);
        }
        return new String(decoded);
    }
}
