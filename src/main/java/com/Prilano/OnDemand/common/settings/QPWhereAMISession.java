/*
 * Holds a where-am-I status string and moves it to and from a PreferenceStore under
 * WHEREAMI_STATUS. store writes the status or null, load wraps the stored value in a new instance,
 * getWhereamiStatus reads it without building one, and clear nulls it.
 */
package com.Prilano.OnDemand.common.settings;

import com.Prilano.OnDemand.domain.settings.WhereAmiSession;
import com.Prilano.infras.preferences.PreferenceStore;

public class QPWhereAMISession implements WhereAmiSession {
    private static final String WHEREAMI_STATUS = "WHEREAMI_STATUS";

    private final String status;

    public QPWhereAMISession(final String status) {
        this.status = status;
    }

    @Override
    public String getStatus() {
        return status;
    }

    /**
     * A null session blanks the key, with the same effect as clear.
     */
    static void store(final PreferenceStore preferenceStore, final WhereAmiSession whereAmiSession) {
        if (null == whereAmiSession) {
            preferenceStore.putString2(WHEREAMI_STATUS, null);
        } else {
            preferenceStore.putString2(WHEREAMI_STATUS, whereAmiSession.getStatus());
        }
    }

    static QPWhereAMISession load(final PreferenceStore preferenceStore) {
        final String status = preferenceStore.getString(WHEREAMI_STATUS, null);
        return new QPWhereAMISession(status);
    }

    static String getWhereamiStatus(final PreferenceStore preferenceStore){
        return preferenceStore.getString(WHEREAMI_STATUS,null);
    }

    static void clear(final PreferenceStore preferenceStore) {
        preferenceStore.putString2(WHEREAMI_STATUS, null);
    }
}
