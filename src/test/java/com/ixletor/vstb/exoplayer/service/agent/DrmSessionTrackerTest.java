/*
 * Checks that the tracker keeps a record, in a DrmSessionDataStore built on the application, for
 * each DRM session opened and not yet closed. A later tracker's clean-up must then empty that
 * store.
 */
package com.ixletor.vstb.exoplayer.service.agent;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.ixletor.vstb.exoplayer.service.drm.store.DrmSessionDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DRM sessions left open by an earlier run are recorded and closed at the next clean-up.
 */
@RunWith(RobolectricTestRunner.class)
public class DrmSessionTrackerTest {

    @Test
    public void sessionsLeftOpenAreClosedAtTheNextCleanUp() {
        DrmSessionTracker tracker = new DrmSessionTracker(RuntimeEnvironment.getApplication());
        tracker.onSessionOpened(new byte[] {1, 2});
        tracker.onSessionOpened(new byte[] {3, 4});
        // Closing {1, 2} drops its record, which leaves only {3, 4}.
        tracker.onSessionClosed(new byte[] {1, 2});

        DrmSessionDataStore store = new DrmSessionDataStore(RuntimeEnvironment.getApplication());
        assertEquals(1, store.getAllSessionRecords().size());
        // Records are keyed by the session id in Base64 without line wrapping, so the expected key
        // is built the same way.
        assertEquals(true, store.getAllSessionRecords().containsKey(Base64.encodeToString(new byte[] {3, 4}, Base64.NO_WRAP)));

        // A new tracker stands for a later run; it reaches the left-over record through the store
        // that both trackers use.
        new DrmSessionTracker(RuntimeEnvironment.getApplication()).cleanUpAllDrmSessionRecords();

        assertEquals(0, store.getAllSessionRecords().size());
    }
}
