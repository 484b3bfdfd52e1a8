/*
 * Checks the event logger's SQLite queue against a batch upload to a MockWebServer. setUp stores
 * three events. uploadBatch takes the oldest pending records up to a given size, posts them as one
 * JSON body through the core's network manager, and hands their ids to a result listener that
 * updates the queue. A reply with status 0 is expected to remove the sent records, and a reply
 * with status 1 to leave the claimed records pending.
 */
package com.ixletor.vstb.eventlogger.hidden;

import static org.junit.Assert.assertEquals;

import com.ixletor.core.config.exposed.defaultimpl.DefaultCore;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.vstb.eventlogger.hidden.consumer.EventNetworkDispatcherImpl;
import com.ixletor.vstb.eventlogger.hidden.network.EventNetworkResultListenerImpl;
import com.ixletor.vstb.eventlogger.hidden.persistence.DataRecord;
import com.ixletor.vstb.eventlogger.hidden.persistence.EventSqliteStorageDAO;
import com.ixletor.vstb.eventlogger.hidden.persistence.RecordState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The event logger's SQLite queue and a batch upload of it to a local server: what the server
 * accepts leaves the queue, a refused batch goes back to pending.
 */
@RunWith(RobolectricTestRunner.class)
public class EventQueueUploadTest {

    private final MockWebServer server = new MockWebServer();
    private DefaultCore core;
    private EventSqliteStorageDAO dao;
    private EventNetworkDispatcherImpl dispatcher;

    @Before
    public void setUp() throws Exception {
        server.start();
        core = new DefaultCore(RuntimeEnvironment.getApplication());
        dao = new EventSqliteStorageDAO(RuntimeEnvironment.getApplication());
        // The dispatcher wraps the same DAO that the test fills and reads, so the listener's
        // changes show up in the queue checks.
        dispatcher = new EventNetworkDispatcherImpl(dao, null);
        for (int i = 1; i <= 3; i++) {
            dao.logEvent("{\"eventId\":" + i + "}");
        }
    }

    @After
    public void tearDown() throws Exception {
        core.shutdownCore();
        server.shutdown();
    }

    /** Claims the oldest pending events and posts them as one batch, as the dispatcher does. */
    private List<Integer> uploadBatch(int size) throws Exception {
        // Records are fetched with PENDING and INPROGRESS as the two states. The final assertions
        // expect nothing left in INPROGRESS after a refused batch.
        List<DataRecord> batch = dao.getEvents(RecordState.PENDING, RecordState.INPROGRESS, size);
        List<Integer> ids = new ArrayList<>();
        StringBuilder events = new StringBuilder();
        for (DataRecord record : batch) {
            ids.add(record.getId());
            // Records are joined with commas and no leading comma, so events 1 and 2 give
            // {"eventId":1},{"eventId":2}.
            events.append(events.length() == 0 ? "" : ",").append(record.getEvent());
        }
        NetworkRequest request = new NetworkRequest(server.url("/events").toString());
        // The listener gets exactly the ids sent in this batch, together with the dispatcher, so
        // it acts on those records once the server answers.
        request.setResponseListener(new EventNetworkResultListenerImpl(null, ids, dispatcher));
        // The events go inside an object with appID 7. The queue is read right after this call, so
        // the test relies on the listener having run by the time the Future completes.
        core.getNetworkManager().post(request, ("{\"appID\": 7,\"events\": [" + events + "]}").getBytes())
                .get(10, TimeUnit.SECONDS);
        return ids;
    }

    @Test
    public void sentEventsLeaveTheQueueAndRefusedOnesStay() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"LOG_EVENT\",\"status\":0}"));
        // Two of the three events go out: ids 1 and 2, oldest first.
        uploadBatch(2);

        assertEquals("{\"appID\": 7,\"events\": [{\"eventId\":1},{\"eventId\":2}]}",
                server.takeRequest().getBody().readUtf8());
        // Only event 3 is left, so accepted records are removed from the queue rather than only
        // marked.
        List<DataRecord> left = dao.getAllEvents();
        assertEquals(1, left.size());
        assertEquals("{\"eventId\":3}", left.get(0).getEvent());

        // Status 1 refuses the next batch, which holds only event 3 even though a size of 2 was
        // asked for.
        server.enqueue(new MockResponse().setBody("{\"name\":\"LOG_EVENT\",\"status\":1}"));
        uploadBatch(2);

        // The refused record is pending again, and no record stays in progress.
        assertEquals(1, dao.countRecords(RecordState.PENDING));
        assertEquals(0, dao.countRecords(RecordState.INPROGRESS));
    }
}
