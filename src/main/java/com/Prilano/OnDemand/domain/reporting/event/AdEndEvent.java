package com.Prilano.OnDemand.domain.reporting.event;

import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;

/**
 * Same fields as AdBreakStartEvent; all public and reassignable after construction.
 */
public final class AdEndEvent<RMD extends ReportingMetaData> {

    public RMD metaData;
    public String title;
    public String subtitle;
    public String genre;
    public String imageUrl;
    /**
     * Milliseconds; for example, 45000 is forty-five seconds.
     */
    public long durationMillis;
    public String category;

    public AdEndEvent(RMD metaData, String title, String subtitle, String genre, String imageUrl, long durationMillis, String category) {
        this.metaData = metaData;
        this.title = title;
        this.subtitle = subtitle;
        this.genre = genre;
        this.imageUrl = imageUrl;
        this.durationMillis = durationMillis;
        this.category = category;
    }
}
