/*
 * Works out a bitrate cap for a playback session from the stored startup configuration and the
 * streaming-quality preference. PlaybackData is dispatched through nested visitors per provider.
 * The cases that read caps load the caps configuration on every call, take the authorized entry of
 * its live or VOD pair, and then getBitrate turns the preference into that entry's good, better or
 * best value. Every other case returns a fixed 0 or null without touching configuration or
 * settings.
 */
package com.Prilano.OnDemand.common.playback.player;

import com.Prilano.OnDemand.domain.settings.StreamingQualitySettings;
import com.Prilano.OnDemand.domain.data.configuration.BitrateCapType;
import com.Prilano.OnDemand.domain.data.configuration.BitrateConfiguration;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCLivePlaybackVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.ABCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.NBCPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPEmptyPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPPlaybackDataVisitor;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.data.ValueSource;

public class PlaybackPlayerBitrateResolver {
    private StartupConfigurationPersister startupConfigurationPersister;
    private StreamingQualitySettings streamingQualitySettings;
    private NetworkStatus2 networkCheckerGateway;

    public PlaybackPlayerBitrateResolver(StartupConfigurationPersister startupConfigurationPersister,
                                         StreamingQualitySettings streamingQualitySettings,
                                         NetworkStatus2 networkCheckerGateway) {
        this.startupConfigurationPersister = startupConfigurationPersister;
        this.streamingQualitySettings = streamingQualitySettings;
        this.networkCheckerGateway = networkCheckerGateway;
    }

    /**
     * Top-level dispatch by provider. ABC, NBC and QP data each hand off to their own visitor, and
     * generic empty data yields 0, as empty ABC data does.
     */
    private final PlaybackDataVisitor<Integer> providerPlaybackDataVisitor =
            new PlaybackDataVisitor<Integer>() {
            @Override
            public Integer visit(ABCPlaybackData playbackData) {
                return playbackData.accept(abcPlaybackDataVisitor);
            }

            @Override
            public Integer visit(NBCPlaybackData nbcPlaybackData) {
                return nbcPlaybackData.accept(nbcPlaybackDataVisitor);
            }

            @Override
            public Integer visit(QPPlaybackData qpPlaybackData) {
                return qpPlaybackData.accept(qpPlaybackDataVisitor);
            }

            @Override
            public Integer visit(EmptyPlaybackData emptyPlaybackData) {
                return 0;
            }
        };

    /**
     * QP VOD and live data both go to getQPPlayerBitrate, which visits the data a second time to
     * choose between VOD and live caps. Empty QP data returns null here, and the configuration is
     * never loaded.
     */
    private final QPPlaybackDataVisitor<Integer> qpPlaybackDataVisitor =
            new QPPlaybackDataVisitor<Integer>() {

                @Override
                public Integer visitEmpty(QPEmptyPlaybackData data) {
                    return null;
                }

                @Override
                public Integer visitVod(QPVODPlaybackData data) {
                    return getQPPlayerBitrate(data);
                }

                @Override
                public Integer visitLive(QPLivePlaybackData data) {
                    return getQPPlayerBitrate(data);
                }
            };

    /**
     * NBC data resolves through this ValueSource. Whichever of getValue or getAlternate the data
     * calls, the result is 0, so NBC playback gets no configured cap.
     */
    private final ValueSource<Integer> nbcPlaybackDataVisitor =
            new ValueSource<Integer>() {
                @Override
                public Integer getValue() {
                    return 0;
                }

                @Override
                public Integer getAlternate() {
                    return 0;
                }
            };

    /**
     * Empty ABC data yields 0. ABC live data always takes the live caps, and nothing in the data
     * itself affects the choice.
     */
    private final ABCLivePlaybackVisitor<Integer> abcPlaybackDataVisitor =
            new ABCLivePlaybackVisitor<Integer>() {

                @Override
                public Integer visitEmpty() {
                    return 0;
                }

                @Override
                public Integer visitABCLive(ABCLivePlaybackData nbcLivePlaybackData) {
                    return getABCPlayerBitrate();
                }
            };

    /**
     * The result can be null for QP-empty data, or 0 for empty, NBC and empty ABC data. Only ABC
     * live and QP VOD or live data read the caps.
     */
    public Integer getPlaybackPlayerBitrate(PlaybackData playbackData) {
        return playbackData.accept(providerPlaybackDataVisitor);
    }

    /**
     * Calls load() on every lookup instead of keeping a copy. It uses the live pair's authorized
     * entry, which is the same entry QP live data uses.
     */
    public Integer getABCPlayerBitrate() {
        return getBitrate(startupConfigurationPersister.load().getBitrateCapsConfiguration().getLiveCapsPair().authorized);

    }

    /**
     * Visits the data again to pick the VOD or live pair's authorized configuration, then unboxes
     * the visitor's Integer result to int.
     */
    public int getQPPlayerBitrate(QPPlaybackData playbackData) {
        return playbackData.accept(new QPPlaybackDataVisitor<Integer>() {

            @Override
            public Integer visitEmpty(QPEmptyPlaybackData data) {
                return null;
            }

            @Override
            public Integer visitVod(QPVODPlaybackData data) {
                return getBitrate(startupConfigurationPersister.load().getBitrateCapsConfiguration().getVodCapsPair().authorized);
            }

            @Override
            public Integer visitLive(QPLivePlaybackData data) {
                return getBitrate(startupConfigurationPersister.load().getBitrateCapsConfiguration().getLiveCapsPair().authorized);
            }}).intValue();
    }

    /**
     * Compares the preference case-insensitively with the labels of the BitrateCapType constants.
     * Good or Bonne selects getGood, Better or Meilleure selects getBetter, and any other text,
     * Best included, falls through to getBest. For example, a preference equal to Meilleure's
     * label in any letter case returns configuration.getBetter(). The preference must not be null,
     * because equalsIgnoreCase is called on it.
     */
    private int getBitrate(BitrateConfiguration configuration) {
        String quality = streamingQualitySettings.getStreamingQualityPreference();

        if (quality.equalsIgnoreCase(BitrateCapType.Good.label)
                || quality.equalsIgnoreCase(BitrateCapType.Bonne.label)) {

            return configuration.getGood();

        } else if (quality.equalsIgnoreCase(BitrateCapType.Better.label)
                || quality.equalsIgnoreCase(BitrateCapType.Meilleure.label)) {

            return configuration.getBetter();

        } else {
            return configuration.getBest();
        }
    }

    /**
     * Returns Best's label unless networkCheckerGateway reports a mobile connection, in which case
     * it returns the stored preference. On any non-mobile connection the preference is ignored.
     */
    private String getQuality() {
        String quality = BitrateCapType.Best.label;

        if (networkCheckerGateway.isMobileInternetConnection()) {
            quality = streamingQualitySettings.getStreamingQualityPreference();
        }
        return quality;
    }
}
