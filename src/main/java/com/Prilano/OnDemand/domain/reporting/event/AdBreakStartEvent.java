package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Every field is public and mutable, so callers can change any of them after construction.
 */
public final class AdBreakStartEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    public String title;
    public String subtitle;
    public String genre;
    public String imageUrl;
    /**
     * Duration in milliseconds; 120000 means two minutes.
     */
    public long durationMillis;
    public String category;

    public AdBreakStartEvent(RMD metaData, String title, String subtitle, String genre, String imageUrl, long durationMillis, String category) {
        this.metaData = metaData;
        this.title = title;
        this.subtitle = subtitle;
        this.genre = genre;
        this.imageUrl = imageUrl;
        this.durationMillis = durationMillis;
        this.category = category;
    }
}
