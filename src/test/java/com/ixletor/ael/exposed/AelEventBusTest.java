/*
 * Checks that an event logged through the AEL plug-in's event reporter reaches a consumer added to
 * that reporter. The test first initialises the playback library manager and then looks the
 * plug-in up by its id in the library's plug-in manager. It adds a consumer that accepts every
 * event and records what it receives, and then logs one custom event.
 */
package com.ixletor.ael.exposed;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.AppHost;
import com.ixletor.ael.exposed.components.eventlogging.BaseEvent;
import com.ixletor.ael.exposed.components.eventlogging.concrete.CustomEvent;
import com.ixletor.ael.exposed.components.eventlogging.plugin.EventConsumer;
import com.ixletor.vstb.exposed.LibraryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app event bus of the AEL plug-in that the app registers with the player SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class AelEventBusTest {

    @Test
    public void deliversAnEventToItsSubscribers() throws Exception {
        CommonDependenciesProviderSupplier.PROVIDER.getPlaybackLibraryManager().init();
        // The cast requires the plug-in registered under that id to be an AelPlugin; any other
        // type fails the test with a ClassCastException.
        AelPlugin ael = (AelPlugin) LibraryManager.getInstance().getPluginManager().getPlugin(AelAbstractPlugin.PLUGIN_ID);
        final List<BaseEvent> heard = new ArrayList<>();
        ael.getEventReporter().addEventConsumer(new EventConsumer() {
            @Override
            public boolean canLogEvent(BaseEvent event) {
                // Accepting every event means nothing is filtered out before logEvent, so the list
                // holds exactly what the reporter handed over.
                return true;
            }

            @Override
            public void logEvent(BaseEvent event) {
                heard.add(event);
            }
        });

        // The custom event carries a small JSON payload, so the consumer gets a complete event
        // rather than a bare name.
        BaseEvent event = new CustomEvent("pageView", new JSONObject().put("page", "home"));
        ael.getEventReporter().logEvent(event);

        // A one-element list checks both that the event arrived exactly once and that it equals
        // the one logged.
        assertEquals(Collections.singletonList(event), heard);
    }
}
