package com.Prilano.infras.preferences;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * A store of key-value pairs for application preferences.
 */
public interface PreferenceStore {

    /**
     * Retrieve a boolean value for the given key, or defValue if there is no value for the key.
     *
     * @return either the value for the key, or defValue if there is no value for the key.
     */
    public boolean getBoolean(String key, boolean defValue);

    /**
     * Retrieve an int value for the given key, or defValue if there is no value for the key.
     *
     * @return either the value for the key, or defValue if there is no value for the key.
     */
    public int getInt(String key, int defValue);

    /**
     * Retrieve a long value for the given key.  If there is no value for the key, return zero.
     *
     * @param key of the value to be retrieved.
     *
     * @return either the value for the key, or zero if there is no value.
     */
    public long getLong(String key);

    /**
     * Retrieve a string value for the given key, or defValue if there is no value for the key.
     *
     * @return either the value for the key, or defValue if there is no value for the key.
     */
    public String getString(String key, String defValue);

    /**
     * Retrieve a set of Strings for the given key, or defValue if there is no value for the key.
     *
     * @return either the set of Strings for the key, or defValue if there is no value for the key.
     */
    public Set<String> getStringSet(String key, Set<String> defValue);

    /**
     * Store a boolean value for the given key, then return.
     *
     * @param key to store the value for.
     */
    public void putBoolean2(String key, boolean value);

    /**
     * Store an int value for the given key, then return.
     *
     * @param key to store the value for.
     */
    public void putInt2(String key, int value);

    /**
     * Store a long value for the given key, then return.
     *
     * @param key to store the value for.
     */
    public void putLong2(String key, long value);

    /**
     * Store a string value for the given key, then return.
     *
     * @param key to store the value for.
     */
    public void putString2(String key, String value);

    /**
     * Store a set of strings for the given key, then return.
     *
     * @param key to store the value for.
     */
    public void putStringSet2(String key, Set<String> value);

    /**
     * Store a string value for the given key, then return.  Return true if the value was stored successfully,
     * false otherwise.
     *
     * @param key to store the value for.
     *
     * @return a boolean indicating whether the store has succeeded or not.
     */
    public boolean putStringCommit(String key, String value);

    /**
     * Remove the value for the specified key from the preference store, then return.
     *
     * @param key to remove the value for.
     */
    public void remove2(String key);

    /**
     * Remove the value for the specified key from the preference store, then return.  Return true if the value was
     * removed successfully, false otherwise.
     *
     * @param key to remove the value for.
     *
     * @return a boolean indicating whether the remove has succeeded or not.
     */
    public boolean removeCommit(String key);

    /**
     * @return the SharedPreferences object backing this interface.
     */
    SharedPreferences getPreferences();
}
