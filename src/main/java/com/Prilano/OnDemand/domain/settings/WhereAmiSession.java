/*
 * Exposes only a status string; UmsSettings stores such sessions.
 */
package com.Prilano.OnDemand.domain.settings;

public interface WhereAmiSession {

    String getStatus();
}
