/*
 * Abstract episode progress that carries display metadata, season and episode numbers, the parent
 * series id and name, playback data and a playback metadata request. Its final accept always calls
 * visitEpisode and never visitEpisodeBase.
 */
package com.Prilano.OnDemand.domain.data.progress;

import com.Prilano.OnDemand.domain.data.tvseries.identity.SeriesId;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public abstract class EpisodeProgress extends BaseEpisodeProgress {

    @Override
    public final <R> R accept(final ProgressVisitor<R> visitor) {
        return visitor.visitEpisode(this);
    }

    @Override
    public abstract boolean equals(Object thatObject);
    
    /**
     * Left abstract along with equals, so each implementation must keep the two consistent.
     */
    @Override
    public abstract int hashCode();
      
    public abstract String getChannelLogoUrl();

    public abstract String getContentProviderName();

    public abstract int getDurationSec();

    public abstract int getEpisodeNumber();

    public abstract GetPlaybackMetaDataRequestModel getGetPlaybackMetaDataRequestModel();

    public abstract String getImageUrl();

    public abstract String getName();

    public abstract PlaybackData getPlaybackData();

    public abstract int getSeasonNumber();

    public abstract SeriesId getSeriesId();

    public abstract String getSeriesName();
    
    public abstract String getTitle();

    public abstract boolean isNew();


}
