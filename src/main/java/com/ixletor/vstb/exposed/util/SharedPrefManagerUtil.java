/*
 * Wraps a SharedPreferences store with typed getters and setters. The no-argument and name
 * constructors open a private preferences file through the context registered with LibraryManager,
 * while the third takes an existing store and rejects null. Plain put and remove use apply and
 * return nothing, whereas the Atomically variants and purgeData use commit and report whether the
 * write succeeded.
 */
package com.ixletor.vstb.exposed.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixletor.vstb.exposed.LibraryManager;

import java.util.Map;
import java.util.Objects;

/**
 * A shared preference manager which uses the registered Context of the library to keep the options.
 */
public final class SharedPrefManagerUtil {

    /**
     * The default preference name
     */
    public static final String PREF_NAME = "DefaultVstbProperties";
    
    /**
     * Set once in the constructor and never null; every read and write goes through it.
     */
    protected final SharedPreferences sharedPreferences;
	
    
    /**
     * Creates a new SharedPrefManagerUtil with default preferences
     */
    public SharedPrefManagerUtil () {
        // Opens the store named PREF_NAME in MODE_PRIVATE, so only this application can read it.
        this(LibraryManager.getInstance().getRegisteredContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    /**
     * Creates a new SharedPrefManagerUtil with the given preference name
     * @param prefName the name of the preferences
     */
    public SharedPrefManagerUtil (String prefName) {
        this(LibraryManager.getInstance().getRegisteredContext().getSharedPreferences(prefName, Context.MODE_PRIVATE));
    }

    public SharedPrefManagerUtil (SharedPreferences sharedPreferences) {
        // A null store throws NullPointerException here, at construction, rather than on first
        // use.
        this.sharedPreferences = Objects.requireNonNull(sharedPreferences);
    }
    
    /**
     * Each getter returns defaultValue when the key is absent; SharedPreferences throws
     * ClassCastException if the key holds a value of another type.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
    	return sharedPreferences.getBoolean(key, defaultValue);
    }
    
    public final float getFloat(String key, float defaultValue) {
    	return sharedPreferences.getFloat(key, defaultValue);
    }
    
    public final int getInt(String key, int defaultValue) {
    	return sharedPreferences.getInt(key, defaultValue);
    }
    
    public final long getLong(String key, long defaultValue) {
    	return sharedPreferences.getLong(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
    	return sharedPreferences.getString(key, defaultValue);
    }
    
    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a disk
     * failure is not reported to the caller.
     */
    public final void putBoolean(String key, boolean value) {
    	sharedPreferences.edit().putBoolean(key, value).apply();
    }
    
    public final void putFloat(String key, float value) {
    	sharedPreferences.edit().putFloat(key, value).apply();
    }
    
    public final void putInt(String key, int value) {
    	sharedPreferences.edit().putInt(key, value).apply();
    }
    
    public final void putLong(String key, long value) {
    	sharedPreferences.edit().putLong(key, value).apply();
    }

    public final void putString(String key, String value) {
    	sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * commit blocks the calling thread until the write finishes and returns false if it failed.
     */
    public final boolean putStringAtomically(String key, String value) {
    	return sharedPreferences.edit().putString(key, value).commit();
    }
    public final void remove(String key) {
    	sharedPreferences.edit().remove(key).apply();
    }

    public final boolean removeAtomically(String key) {
    	return sharedPreferences.edit().remove(key).commit();
    }

    public final boolean contains(String key) {
    	return sharedPreferences.contains(key);
    }

    /**
     * Clears every key in this store, including keys not written through this class, and returns
     * the commit result.
     */
    public final boolean purgeData() {
    	return sharedPreferences.edit().clear().commit();
    }
    
    public final Map<String, ?> getAllPreferences() {
    	return sharedPreferences.getAll();
    }
    
    /**
     * Returns a new Editor; its changes take effect only once the caller calls apply or commit on
     * it.
     */
    public final SharedPreferences.Editor getEdit() {
    	return sharedPreferences.edit();
    }
    
}
