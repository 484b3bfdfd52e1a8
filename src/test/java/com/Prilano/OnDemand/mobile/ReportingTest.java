package com.Prilano.OnDemand.mobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Analytics: what the app reports reaches the reporters the dispatcher is handed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class ReportingTest {

    @Test
    public void theAppComingToTheForegroundReachesTheComScoreReporter() {
        AppHost.launch();
        // The stream's boolean is the awaited value, so false keeps the main looper running and
        // polling.
        AppHost.await(() -> ShadowLog.getLogsForTag("comScore").stream()
                .anyMatch(log -> log.msg.equals("enter foreground")));
    }
}
