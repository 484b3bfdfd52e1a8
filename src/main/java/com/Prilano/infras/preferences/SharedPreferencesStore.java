/*
 * Adapts the PreferenceStore contract onto the application's default SharedPreferences file. Every
 * read passes straight through to it, while each write opens a fresh editor for that one change.
 * The methods ending in 2 queue their change with apply and report no outcome, whereas
 * putStringCommit and removeCommit write with commit and return whether the write succeeded.
 */
package com.Prilano.infras.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * A preference store backed by Android's SharedPreferences system.
 */
public final class SharedPreferencesStore implements PreferenceStore {

    /** The preference store's SharedPreferences object. */
    private SharedPreferences prefs;

    public SharedPreferencesStore(Context context) {
        // Uses the default preferences for the context, so every store built in the same
        // application shares one file and sees the others' writes.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public final int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public final long getLong(String key) {
        // A missing key reads as 0, since this getLong takes no default from the caller.
        return prefs.getLong(key, 0);
    }

    @Override
    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    @Override
    public final void putBoolean2(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean right after this already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public final void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public final void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public final void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public final void putStringSet2(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    @Override
    public final boolean putStringCommit(String key, String value) {
        // commit writes synchronously on the calling thread and returns false if the write to
        // storage failed.
        return prefs.edit().putString(key, value).commit();
    }

    @Override
    public final void remove2(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public final boolean removeCommit(String key) {
        return prefs.edit().remove(key).commit();
    }

    @Override
    public final SharedPreferences getPreferences() {
        return prefs;
    }
}
