/*
 * Builds one episode (season 2, episode 3, runtime 1800 seconds, subtitle "Season 2") and passes
 * it to each formatter that writes an episode's text: the VOD details provider, three live overlay
 * formatters and the airing-now tile converter. label() keeps only the text before the first " | "
 * separator, so each check asserts that the text begins with "S2 E3", not with the runtime or the
 * subtitle.
 */
package com.Prilano.OnDemand.mobile.view.playback;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.Prilano.OnDemand.common.program.ProgramEpisodeItemData;
import com.Prilano.OnDemand.common.usecase.home.AiringNowProgramsToItemDataConverter;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.LivePlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.program.LivePlaybackRequestPair;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.DefaultMetaTextProvider;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.DefaultPlaybackTitleFormatter;
import com.Prilano.OnDemand.mobile.view.live.playback.binder.MetaDataFormatter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The season and episode label ("S2 E3") that an episode's texts start with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class EpisodeLabelTest {

    /** Season 2, episode 3, a 30-minute runtime, as the series' episode mapper builds it. */
    private static EpisodeMetaData episode() {
        EpisodeMetaData.EpisodeMetaDataBuilder builder = new EpisodeMetaData.EpisodeMetaDataBuilder();
        builder.seasonNumber = 2;
        builder.number = 3;
        // 1800 seconds is the 30 minutes the episode's description gives.
        builder.duration = 1800;
        builder.subtitle = "Season 2";
        return builder.build();
    }

    private static String label(String text) {
        // The pipe is escaped because it means "or" in a regex; a text such as "S2 E3 | 30 min"
        // gives "S2 E3", and a text with no separator comes back whole.
        return text.split(" \\| ")[0];
    }

    @Test
    public void vodEpisodeDetailsStartWithItsSeasonAndEpisode() {
        assertEquals("S2 E3", label(new DefaultPlaybackTextProvider(RuntimeEnvironment.application.getResources()).getEpisodeDetails(episode())));
    }

    @Test
    public void liveOverlayEpisodeTextsLabelItsSeasonNotItsRuntime() {
        Resources resources = RuntimeEnvironment.application.getResources();
        assertEquals("S2 E3", label(new MetaDataFormatter(resources).getEpisodeDetail(episode())));
        assertEquals("S2 E3", label(new DefaultPlaybackTitleFormatter(resources).getEpisodeSubtitle(episode())));
        assertEquals("S2 E3", label(new DefaultMetaTextProvider(resources).getEpisodeSubtitle(episode())));
    }

    @Test
    public void airingNowEpisodeTileLabelsItsSeasonNotItsRuntime() {
        LivePlaybackMetaData.LivePlaybackMetaDataBuilder live = new LivePlaybackMetaData.LivePlaybackMetaDataBuilder();
        live.contentMetaData = episode();
        // The anonymous subclass returns null from both click-handler resolvers, since only the
        // tile's text is checked.
        ProgramEpisodeItemData tile = (ProgramEpisodeItemData) new AiringNowProgramsToItemDataConverter() {
            @Override
            public ItemClickHandler resolvePrimaryClickHandler(ChannelId channelId, PlaybackRequestModel request, ContentMetaData contentMetaData) {
                return null;
            }

            @Override
            public ItemClickHandler resolveSecondaryClickHandler(ChannelId channelId, PlaybackRequestModel request, ContentMetaData contentMetaData) {
                return null;
            }
        }.convert(Collections.singletonList(new LivePlaybackRequestPair(live.build(), null))).get(0);
        // The tile's third row is the line that should start with the season and episode.
        assertEquals("S2 E3", label(tile.getThirdRowText()));
    }
}
