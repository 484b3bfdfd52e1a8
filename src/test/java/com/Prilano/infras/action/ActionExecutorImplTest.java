/*
 * Checks, under Robolectric, that an action given to the executor runs on a thread other than the
 * main looper's, and that its result reaches the response callback on the main looper's thread.
 * The test builds a real FragmentActivity and wires the executor to its support loader manager. It
 * then starts the action with "hello" and pumps the main looper until a response arrives or five
 * seconds pass, and finally checks the value and both threads.
 */
package com.Prilano.infras.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.Prilano.infras.work.DefaultWorkerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionExecutorImplTest {

    @Test
    public void actionRunsOnAWorkerAndItsResultReachesTheCallbackOnTheMainLooper() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The action's thread is kept in an AtomicReference because the worker thread writes it
        // and the test thread reads it.
        final AtomicReference<Thread> actionThread = new AtomicReference<>();
        final List<String> responses = new ArrayList<>();
        final List<Thread> callbackThreads = new ArrayList<>();

        ActionExecutor<String, String> executor = new ActionExecutorImpl<String, String>(activity,
                activity.getSupportLoaderManager(), new LoaderIdRegistry(), new DefaultWorkerManager(), "test");
        executor.restartLoader(new Action<String, String>() {
            @Override
            public String execute(String request) {
                actionThread.set(Thread.currentThread());
                // "hello" becomes "HELLO", the value asserted below.
                return request.toUpperCase();
            }
        }, "hello", new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                responses.add(response);
                callbackThreads.add(Thread.currentThread());
            }
        });

        // The looper is idled again and again with short sleeps because the worker finishes at an
        // unknown moment, and the callback can only run when the main looper runs. The 5000 ms
        // deadline ends the loop if no response ever comes, so the assertions fail instead of the
        // test hanging.
        long deadline = System.currentTimeMillis() + 5000;
        while (responses.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, responses.size());
        assertEquals("HELLO", responses.get(0));
        // The callback thread must be the main looper's own thread, and the next assertion
        // requires that the action ran on a different one.
        assertSame(Looper.getMainLooper().getThread(), callbackThreads.get(0));
        assertNotSame(Looper.getMainLooper().getThread(), actionThread.get());
    }
}
