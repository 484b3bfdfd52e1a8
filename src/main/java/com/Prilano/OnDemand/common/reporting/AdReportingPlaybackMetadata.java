/*
 * Reporting metadata for one ad break, created only through its builder, which adds ad position,
 * reporting name and total ad duration to the shared fields passed to the base class. Most getters
 * return fixed placeholders (empty strings, zeros, an empty list or null) because only the
 * ad-specific values are known. The ad position string is returned both as playback position and
 * as advertising flag. The asset title is the AD content type name, and the length comes from the
 * total ad duration.
 */
package com.Prilano.OnDemand.common.reporting;

import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.adobe.primetime.va.plugins.videoplayer.AdBreakInfo;
import com.adobe.primetime.va.plugins.videoplayer.AdInfo;
import com.adobe.primetime.va.plugins.videoplayer.ChapterInfo;
import com.adobe.primetime.va.plugins.videoplayer.QoSInfo;
import com.adobe.primetime.va.plugins.videoplayer.VideoInfo;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

import java.util.Collections;
import java.util.List;

public class AdReportingPlaybackMetadata extends ReportingPlaybackMetadataAbs {

    /**
     * Placement label of the ad, returned by both getAdPlaybackPosition and getAdvertisingFlag.
     */
    private final String adPositionInPlayback;
    private final String adReportingName;
    /**
     * Total ad duration in seconds, exposed only as milliseconds through getLengthMillis.
     */
    private final double adsTotalDurationSeconds;

    /**
     * Reachable only from the builder, which passes the shared fields through to the base
     * constructor.
     */
    private AdReportingPlaybackMetadata(AdReportingPlaybackMetadataBuilder builder){
        super(builder.assetId, builder.contentType, builder.playbackMetadata, builder.playbackData,
                builder.playerName, builder.playerVersion, builder.clipsNumber);
        adReportingName = builder.adReportingName;
        adPositionInPlayback = builder.adPositionInPlayback;
        adsTotalDurationSeconds = builder.adsTotalDurationSeconds;
    }

    /**
     * The video tracker describes the content, not its ads: an ad break has no video, chapter or
     * quality information of its own to give.
     */
    @Override
    public VideoInfo getVideoInfo() {
        return null;
    }

    @Override
    public AdBreakInfo getAdBreakInfo() {
        return null;
    }

    @Override
    public AdInfo getAdInfo() {
        return null;
    }

    @Override
    public ChapterInfo getChapterInfo() {
        return null;
    }

    @Override
    public QoSInfo getQoSInfo() {
        return null;
    }

    @Override
    public String getAdPlaybackPosition() {
        return adPositionInPlayback;
    }

    @Override
    public String getReportingParamName() {
        return adReportingName;
    }

    @Override
    public String getReportingSeriesName() {
        return "";
    }

    @Override
    public String getAssetTitle() {
        // Reports the enum constant name, "AD", instead of any title of the ad itself.
        return ReportingMetaData.ContentType.AD.name();
    }

    /**
     * Same placement string as getAdPlaybackPosition, so the two values always match.
     */
    @Override
    public String getAdvertisingFlag() {
        return adPositionInPlayback;
    }

    @Override
    public String getLengthMillis() {
        // Seconds times 1000, truncated toward zero by the int cast: 15.25 gives "15250", 0.0005
        // gives "0", and values beyond int range become Integer.MAX_VALUE.
        return String.valueOf((int)(adsTotalDurationSeconds * 1000));
    }

    @Override
    public String getLengthSec() {
        // Only the millisecond length is filled in for ads, and the second-based length stays
        // empty.
        return "";
    }

    @Override
    public List<String> getContentGenre() {
        // Empty, so any consumer that takes the first genre must check for emptiness first.
        return Collections.emptyList();
    }

    public int getSeasonNumber() {
        return 0;
    }

    @Override
    public String getChannelName() {
        return "";
    }

    @Override
    public String getIsCloseCaptionEnabled() {
        return "";
    }

    @Override
    public String getPlaybackUrl() {
        return "";
    }

    @Override
    public String getDRMName() {
        return "";
    }

    @Override
    public String getDRMVersion() {
        return "";
    }

    /**
     * Seek, timing, bitrate, bandwidth, duration and percent getters all report 0 for an ad.
     */
    @Override
    public int getSeekPosition() {
        return 0;
    }

    @Override
    public float getPlaybackStartedTimeDeltaInSeconds() {
        return 0;
    }

    @Override
    public float getTotalPlaybackTimeInSeconds() {
        return 0;
    }

    @Override
    public String getRestartLookbackFlag() {
        return "";
    }

    @Override
    public String getContentProviderName() {
        return "";
    }

    @Override
    public float getPlaybackCurrentBitRate() {
        return 0;
    }

    @Override
    public float getObservedConnectionBandwidth() {
        return 0;
    }

    @Override
    public float getContentDuration() {
        return 0;
    }

    @Override
    public int getPlaybackPercent() {
        return 0;
    }

    @Override
    public String getContentId() {
        return "";
    }

    /**
     * Builder for the ad-specific fields, where unset fields keep their defaults: null strings and
     * 0 seconds.
     */
    public static class AdReportingPlaybackMetadataBuilder
            extends ReportingPlaybackMetadataAbs.ReportingPlaybackMetadataBuilder<AdReportingPlaybackMetadataBuilder, PlaybackMetaData> {
        private String adPositionInPlayback;
        private String adReportingName;
        private double adsTotalDurationSeconds;

        public AdReportingPlaybackMetadataBuilder setAdPositionInPlayback(String adPositionInPlayback) {
            this.adPositionInPlayback = adPositionInPlayback;
            return this;
        }

        public AdReportingPlaybackMetadataBuilder setAdReportingName(String adReportingName) {
            this.adReportingName = adReportingName;
            return this;
        }

        public AdReportingPlaybackMetadataBuilder setAdsTotalDurationSeconds(double adsTotalDurationSeconds){
            this.adsTotalDurationSeconds = adsTotalDurationSeconds;
            return this;
        }

        @Override
        public AdReportingPlaybackMetadata build(){
            return new AdReportingPlaybackMetadata(this);
        }
    }
}
