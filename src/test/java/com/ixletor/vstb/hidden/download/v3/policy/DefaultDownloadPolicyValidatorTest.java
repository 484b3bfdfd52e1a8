/*
 * Checks that a custom validator which accepts a task leaves DefaultDownloadPolicyValidator's
 * verdict as it was without one. QueuedItem gives a queued state and one DownloadStatusInternal
 * with a default DownloadPolicy. The test takes the verdict for a policy update, sets a custom
 * validator that accepts every task, and asks again.
 */
package com.ixletor.vstb.hidden.download.v3.policy;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.mobile.AppHost;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.hidden.download.v3.ValidationReason;
import com.ixletor.vstb.hidden.download.v3.core.CacheItemInternal;
import com.ixletor.vstb.hidden.download.v3.core.DownloadStatusInternal;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The download policy check that the download queue asks before it runs a task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class DefaultDownloadPolicyValidatorTest {

    /** A queued item with a default policy. */
    static class QueuedItem extends CacheItemInternal {
        /**
         * Held in a field so every getDownloadStatus call returns the same status, and a change
         * made after the first check is still there for the second.
         */
        private final DownloadStatusInternal status = new DownloadStatusInternal(new DownloadPolicy());

        /**
         * Built from an empty JSON object; its values come from the getters.
         */
        QueuedItem() {
            super(new JSONObject());
        }

        /**
         * Left empty so the empty JSON is not read.
         */
        @Override
        protected void loadJSONObject(JSONObject jsonObject) {
        }

        @Override
        public CachedState getState() {
            return CachedState.Queued;
        }

        @Override
        public DownloadStatusInternal getDownloadStatus() {
            return status;
        }

        @Override
        public String getId() {
            return "movie-1";
        }
    }

    @Test
    public void aTaskThatItsCustomValidatorAcceptsIsJudgedAsOneWithout() {
        DefaultDownloadPolicyValidator validator = new DefaultDownloadPolicyValidator(RuntimeEnvironment.getApplication());
        // The task wraps the queued item; both other arguments are null.
        DownloadTask task = new DownloadTask(new QueuedItem(), null, null);
        // The verdict before any custom validator is set, used as the expected value.
        DownloadSuspendReason without = validator.getDownloadPolicyState(ValidationReason.DownloadPolicyUpdate, task);

        // The lambda accepts every task it is given.
        task.getDownloadPolicy().setCustomDownloadPolicyValidator(t -> true);

        // Accepting must leave the verdict unchanged: it may not turn a suspended task into a
        // runnable one, or the reverse.
        assertEquals(without, validator.getDownloadPolicyState(ValidationReason.DownloadPolicyUpdate, task));
    }
}
