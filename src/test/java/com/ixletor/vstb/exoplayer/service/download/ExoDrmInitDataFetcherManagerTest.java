/*
 * Checks that a Widevine init-data fetch cancelled while its manifest request is still waiting is
 * reported to its listener only as a cancel error. The first queued response delays its headers by
 * two seconds, so the movie-1 fetch is still loading when cancel runs. A second fetch, for
 * movie-2, is then started with the 404 left in the queue. Its first outcome is the signal to stop
 * waiting before the cancelled listener's outcomes are checked.
 */
package com.ixletor.vstb.exoplayer.service.download;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.mobile.AppHost;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.service.drm.DrmDataFetcherListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The license fetches of offline downloads, as they are requested and cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class ExoDrmInitDataFetcherManagerTest {

    /** Notes each outcome it hears; the first one counts down. */
    static class Outcomes implements DrmDataFetcherListener {
        /**
         * The list is synchronized because outcomes can be added on a fetcher's thread while the
         * test thread reads the list.
         */
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        /**
         * A latch with a count of one lets the test wait for a fetch's first outcome, whatever
         * kind it is.
         */
        final CountDownLatch first = new CountDownLatch(1);

        @Override
        public void onCompleteFetching(byte[] licenseKeyData) {
            heard("fetched");
        }

        @Override
        public void onCompleteFromCache() {
            heard("cached");
        }

        @Override
        public void onError(ErrorInfo error) {
            heard("error " + error.getErrorCode());
        }

        private void heard(String outcome) {
            heard.add(outcome);
            first.countDown();
        }
    }

    @Test
    public void aFetchCancelledWhileItsManifestLoadsIsHeardOnlyAsCancelled() throws Exception {
        MockWebServer server = new MockWebServer();
        // The two-second header delay keeps the first manifest response pending long enough for
        // the cancel to land.
        server.enqueue(new MockResponse().setBody("<MPD/>").setHeadersDelay(2, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        ExoDrmInitDataFetcherManager manager = new ExoDrmInitDataFetcherManager();
        Outcomes cancelled = new Outcomes();
        Outcomes next = new Outcomes();
        manager.requestWidevineDrmInitData(RuntimeEnvironment.getApplication(), "movie-1",
                server.url("/movie-1.mpd").toString(), server.url("/license").toString(), cancelled);
        // takeRequest blocks until the manifest request reaches the server, so the cancel below
        // happens while that request is in flight.
        server.takeRequest();

        manager.cancel("movie-1");
        // The next fetch is heard once the cancelled one has ended.
        manager.requestWidevineDrmInitData(RuntimeEnvironment.getApplication(), "movie-2",
                server.url("/movie-2.mpd").toString(), server.url("/license").toString(), next);
        // The result of the wait is not checked; if nothing is heard within 20 seconds, the test
        // still goes on to its assertion.
        next.first.await(20, TimeUnit.SECONDS);

        server.shutdown();
        // The cancelled fetch must report exactly one outcome, the cancel error, with no fetched,
        // cached or other error before or after it.
        assertEquals(Collections.singletonList("error " + ExoPlayerVstbErrorCode.CANCEL_DRM_INIT_DATA.getErrorCode()),
                cancelled.heard);
    }
}
