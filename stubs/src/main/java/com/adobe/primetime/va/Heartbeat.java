/*
 * Stand-in for Adobe Primetime video analytics' Heartbeat (not served by any registry). The
 * heartbeat service is outside code, not rebuilt here: it takes its plugins and sends nothing.
 */
package com.adobe.primetime.va;

import java.util.List;

public class Heartbeat {

    public Heartbeat(HeartbeatDelegate delegate, List plugins) {
    }

    public void configure(HeartbeatConfig config) {
    }

    public void destroy() {
    }
}
