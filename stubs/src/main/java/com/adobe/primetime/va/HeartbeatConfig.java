/*
 * Stand-in for Adobe Primetime video analytics' HeartbeatConfig (not served by any registry).
 */
package com.adobe.primetime.va;

public class HeartbeatConfig {
    public boolean debugLogging;
}
