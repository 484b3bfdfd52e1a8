/*
 * Builds an event with both a title and a subtitle and checks that the formatter's subtitle text
 * is the subtitle alone, with the title left to its own line.
 */
package com.Prilano.OnDemand.mobile.view.live.playback.binder;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.mobile.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The overlay texts of a playing event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class DefaultPlaybackTitleFormatterTest {

    @Test
    public void anEventsSubtitleLineLeavesItsTitleToTheTitleLine() {
        EventMetaData.EventMetaDataBuilder event = new EventMetaData.EventMetaDataBuilder();
        event.title = "Cup Final";
        event.subtitle = "Second Half";
        // The formatter takes the app's resources, from which it reads its strings.
        DefaultPlaybackTitleFormatter formatter = new DefaultPlaybackTitleFormatter(RuntimeEnvironment.getApplication().getResources());
        assertEquals("Second Half", formatter.getEventSubtitle(event.build()));
    }
}
