/*
 * Base class for the program detail fragments. It holds the trace object that the monitoring agent
 * assigns through _nr_setTrace. It also reports each start and stop of the fragment to the agent's
 * application state monitor.
 */
package com.Prilano.OnDemand.mobile.controller.programs;

import android.support.v4.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class BaseProgramFragment extends Fragment implements
        TraceFieldInterface {
    public Trace _nr_trace;
    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }
    @Override
    public void onStart() {
        super.onStart();
        // This runs after the framework's own start handling, so the monitor is told only once the
        // fragment has started.
        ApplicationStateMonitor.getInstance().activityStarted();
    }
    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
