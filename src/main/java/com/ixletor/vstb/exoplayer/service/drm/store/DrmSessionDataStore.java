package com.ixletor.vstb.exoplayer.service.drm.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Records of the MediaDrm sessions that are open: Base64 session id to the time it was opened,
 * kept in shared preferences so that sessions left open by an earlier run can be closed.
 */
public final class DrmSessionDataStore {

    private static final String PREFERENCES_NAME = "DrmSessionRecords";

    private final SharedPreferences preferences;

    public DrmSessionDataStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveSessionRecord(String sessionId) {
        preferences.edit().putLong(sessionId, System.currentTimeMillis()).apply();
    }

    public void removeSessionRecord(String sessionId) {
        preferences.edit().remove(sessionId).apply();
    }

    public Map<String, Long> getAllSessionRecords() {
        Map<String, Long> records = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                records.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return records;
    }

    /**
     * Drops the records still left after every recorded session was tried: their sessions could
     * not be closed and are gone with the process that opened them.
     */
    public void cleanUpOldRecords() {
        preferences.edit().clear().apply();
    }
}
