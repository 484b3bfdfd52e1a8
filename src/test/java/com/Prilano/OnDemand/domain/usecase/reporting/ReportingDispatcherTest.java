/*
 * Checks that the reporting handler the locator builds forwards each request's event to every
 * reporter from the app dependencies. On each reporter it calls only the method that matches the
 * request's kind. Two recording reporters stand in, and JUnit creates a new instance per test, so
 * their lists start empty in each test.
 */
package com.Prilano.OnDemand.domain.usecase.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.Prilano.OnDemand.domain.Fakes;
import com.Prilano.OnDemand.domain.reporting.EventReporter2;
import com.Prilano.OnDemand.domain.reporting.event.ClickThroughEvent;
import com.Prilano.OnDemand.domain.reporting.event.PlaybackErrorEvent;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.DefaultUseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.data.ClickThroughEventRequestModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReportingDispatcherTest {

    /** Records the click-through and playback-error events it receives. */
    private static final class RecordingReporter extends EventReporter2 {
        /**
         * Holds events in arrival order; both overridden methods share it, so a wrong dispatch
         * shows up as an extra or missing entry.
         */
        final List<Object> received = new ArrayList<>();

        @Override
        public void reportClickThrough(ClickThroughEvent event) {
            received.add(event);
        }

        @Override
        public void reportPlaybackError(PlaybackErrorEvent event) {
            received.add(event);
        }
    }

    private final RecordingReporter first = new RecordingReporter();
    private final RecordingReporter second = new RecordingReporter();
    /**
     * This initializer runs after first and second are assigned, so the reporters list holds both;
     * declared above them it would receive nulls.
     */
    private final ReportingRequestHandler handler = new DefaultUseCaseLocator(Fakes.fake(AppDependencies.class,
            Collections.singletonMap("getReporters", Arrays.<EventReporter2>asList(first, second))))
            .locate(ReportingRequestHandler.class);

    @Test
    public void handsTheRequestsEventToEveryReporter() {
        ClickThroughEvent event = new ClickThroughEvent("item", "carousel", "container", "home");

        handler.handle(new ClickThroughEventRequestModel(event));

        assertEquals(1, first.received.size());
        assertSame(event, first.received.get(0));
        // Equal lists show the second reporter received the same single event as the first.
        assertEquals(first.received, second.received);
    }

    @Test
    public void callsOnlyTheReporterMethodOfTheRequestsKind() {
        PlaybackErrorEvent event = new PlaybackErrorEvent("channel", "live", "1001", "stream lost", "news");

        handler.handle(new ReportingPlaybackErrorRequestModel(event));
        // A stop-playback request with a null event must reach neither overridden method; if it
        // did, the list would hold two entries.
        handler.handle(new StopPlaybackReportingRequestModel(null));

        // Only the playback error is recorded: it went through reportPlaybackError, and the stop
        // request added nothing.
        assertEquals(Collections.<Object>singletonList(event), first.received);
    }
}
