// Stand-in for the New Relic Android agent's TraceFieldInterface (com.newrelic.agent.android.api.v2),
// a reporting service that can't be had here. The agent's build plug-in would add the trace field
// to implementing classes; the stand-in needs none.
package com.newrelic.agent.android.api.v2;

public interface TraceFieldInterface {
}
