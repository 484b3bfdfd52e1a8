/*
 * Checks that the event bus delivers an event only to listeners registered for that event's class,
 * and that it stops delivering once the listener is removed. After each notify, the test idles the
 * main looper so that any delivery posted there has run before the count is read.
 */
package com.Prilano.infras.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.Prilano.infras.work.DefaultWorkerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusImplTest {

    @Test
    public void deliversToARegisteredListenerAndNotAfterItIsRemoved() {
        EventBus bus = new EventBusImpl(new DefaultWorkerManager());
        final List<String> received = new ArrayList<>();
        Listener<String> listener = new Listener<String>() {
            @Override
            public void onEvent(String event) {
                received.add(event);
            }
        };

        bus.addListener(String.class, listener);
        bus.notifyListeners(String.class, "first");
        // No listener is registered for Integer, so this event must not reach the String listener
        // and the count stays at one.
        bus.notifyListeners(Integer.class, 7);
        // Idling runs whatever the bus posted to the main looper. Without it, the list could be
        // read before any delivery had a chance to happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("first", received.get(0));

        bus.removeListener(String.class, listener);
        bus.notifyListeners(String.class, "second");
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still one after removal, so "second" was never delivered.
        assertEquals(1, received.size());
    }
}
