package com.Prilano.OnDemand.common.playback.player;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.domain.data.configuration.BitrateCaps;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapsConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapsPair;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationData;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;

import org.junit.Test;

public class PlaybackPlayerBitrateResolverTest {

    private String quality = "Best";

    private final PlaybackPlayerBitrateResolver resolver = new PlaybackPlayerBitrateResolver(
            new StartupConfigurationPersister() {
                @Override
                public void store(StartupConfiguration configuration) {
                }

                @Override
                public StartupConfiguration load() {
                    // load builds a new configuration on every call, with each pair given as best,
                    // better and good caps.
                    BitrateCapsConfiguration.BitrateCapsConfigurationBuilder caps = new BitrateCapsConfiguration.BitrateCapsConfigurationBuilder();
                    caps.live = new BitrateCapsPair(caps(3000, 2000, 1000), caps(300, 200, 100));
                    caps.vod = new BitrateCapsPair(caps(6000, 5000, 4000), caps(600, 500, 400));
                    StartupConfigurationData.StartupConfigurationBuilder builder = new StartupConfigurationData.StartupConfigurationBuilder();
                    builder.bitrateCapsConfiguration = caps.build();
                    return builder.build();
                }

                @Override
                public void invalidateConfiguration() {
                }
            },
            new StreamingQualitySettings() {
                @Override
                public String getStreamingQualityPreference() {
                    return quality;
                }

                @Override
                public void setStreamingQualityPreference(String value) {
                    quality = value;
                }

                @Override
                public int getCheckedStreamingRadioId(int defaultId) {
                    // Hands back whatever default it is given, so no saved radio choice affects
                    // the result.
                    return defaultId;
                }

                @Override
                public void setCheckedStreamingRadioId(int checkedStreamingRadioId) {
                }

                @Override
                public void clearStreamingQualityPreferences() {
                }
            },
            null);

    /**
     * The arguments go to the builder fields in the order best, better, good.
     */
    private static BitrateCaps caps(int best, int better, int good) {
        BitrateCaps.BitrateCapsBuilder builder = new BitrateCaps.BitrateCapsBuilder();
        builder.best = best;
        builder.better = better;
        builder.good = good;
        return builder.build();
    }

    @Test
    public void capFollowsTheQualityPreferenceAndTheKindOfContent() {
        QPVODPlaybackData vod = new QPVODPlaybackData.QPVODPlaybackDataBuilder().setNumber(7).build();
        QPLivePlaybackData live = new QPLivePlaybackData(8, null, null);

        quality = "Better";
        // "Better" on VOD data picks the middle value of caps(6000, 5000, 4000), so 5000.
        assertEquals(Integer.valueOf(5000), resolver.getPlaybackPlayerBitrate(vod));
        // The same preference on live data picks the middle of caps(3000, 2000, 1000), so 2000.
        assertEquals(Integer.valueOf(2000), resolver.getPlaybackPlayerBitrate(live));

        // The French labels choose the same tiers, and any other value gets the best one.
        quality = "Bonne";
        // "Bonne" is taken as good: the last VOD value, 4000.
        assertEquals(Integer.valueOf(4000), resolver.getPlaybackPlayerBitrate(vod));
        quality = "Meilleure";
        assertEquals(Integer.valueOf(2000), resolver.getPlaybackPlayerBitrate(live));
        quality = "Auto";
        // "Auto" matches no label, so the best VOD value, 6000, comes back.
        assertEquals(Integer.valueOf(6000), resolver.getPlaybackPlayerBitrate(vod));
    }

    @Test
    public void partnerStreamsOfNbcAreNotCapped() {
        quality = "Good";
        // Even with "Good" set, this partner's live data gets 0 rather than any value from the
        // live pair.
        assertEquals(Integer.valueOf(0), resolver.getPlaybackPlayerBitrate(new NBCLivePlaybackData("brand", 9, null)));
    }
}
