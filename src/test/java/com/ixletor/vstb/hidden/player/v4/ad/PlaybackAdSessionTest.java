/*
 * Checks that aborting a mid-roll ad session before its first ad resumes the content at the time
 * given to setContentResumeTime and reports the abort. The test installs a CoreManager that
 * returns a MockCore and restores the previous one in tearDown. The abort may finish on another
 * thread, so a latch waits up to five seconds before the resume time is checked.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixletor.core.config.exposed.Core;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.mockimpl.MockCore;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad session hands playback back to the content when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackAdSessionTest {

    /**
     * Read when the test instance is created, before the test replaces the instance.
     */
    private final CoreManager previousCoreManager = CoreManager.getInstance();

    @After
    public void tearDown() {
        CoreManager.setInstance(previousCoreManager);
    }

    @Test
    public void aSessionAbortedBeforeItsFirstAdResumesTheContent() throws Exception {
        final Core core = new MockCore(RuntimeEnvironment.getApplication());
        // Every getCore call returns the same MockCore.
        CoreManager.setInstance(new CoreManager() {
            @Override
            public Core getCore() {
                return core;
            }
        });
        // A one-element array lets the anonymous player write the time; -1 means play(long) was
        // never called.
        final long[] resumedAt = {-1};
        // Counted down once, by onAdSessionAborted.
        final CountDownLatch aborted = new CountDownLatch(1);
        // a stitched mid-roll break from 60 s to 90 s
        List<CuePoint> cuePoints = Collections.<CuePoint>singletonList(
                new DefaultCuePoint("break-1", 60000, 90000, 0, true, DefaultCuePoint.MIDROLL, 0, 0, null, null, null));
        // The anonymous subclass overrides only play(long); every other call goes to
        // ContentPlayer's empty methods.
        PlaybackAdSession session = new PlaybackAdSession(new ContentPlayer() {
            @Override
            public void play(long time) {
                resumedAt[0] = time;
            }
        }, cuePoints, cuePoints, null, AdPlacement.MID, new PlaybackAdSessionListener() {
            @Override
            public void onAdSessionStarting() {
            }

            @Override
            public void onAdSessionCompleted() {
            }

            @Override
            public void onAdSessionAborted() {
                aborted.countDown();
            }
        });
        // 90001 is one past the break's end of 90000, so a resume at exactly 90001 shows that the
        // set time was used, not the cue point's end.
        session.setContentResumeTime(90001);

        // Aborted before any ad has started.
        session.abortSession();

        // Fails if the abort is not reported within five seconds.
        assertTrue(aborted.await(5, TimeUnit.SECONDS));
        // Read after the latch, so play(long) must have been called before onAdSessionAborted
        // counted down.
        assertEquals(90001, resumedAt[0]);
    }

    /**
     * A player that does nothing: it reports itself paused with content shown, returns null for
     * its context, view, plugin id and item, and ignores every control call.
     */
    private static class ContentPlayer implements AdContentPlayerInterface {
        @Override
        public void setListener(AdContentPlayerProgressListener listener) {
        }

        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public PlaybackViewSurfaceRenderer getPlaybackView() {
            return null;
        }

        @Override
        public String getPlayerPluginId() {
            return null;
        }

        @Override
        public PlaybackItem getPlaybackItem() {
            return null;
        }

        @Override
        public boolean isPaused() {
            // Reports paused, so the session sees playback as stopped.
            return true;
        }

        @Override
        public void play() {
        }

        @Override
        public void play(long time) {
        }

        @Override
        public void play(long startTime, long endTime, FutureListener playCompletionListener) {
        }

        @Override
        public void pause() {
        }

        @Override
        public void pause(long time) {
        }

        @Override
        public void seek(long time) {
        }

        @Override
        public boolean isContentHidden() {
            // Reports the content as shown.
            return false;
        }

        @Override
        public void hideContent() {
        }

        @Override
        public void showContent() {
        }
    }
}
