/*
 * Abstract movie progress that carries display metadata, duration, playback data and a playback
 * metadata request model. Offset, timestamp and ordering come from Progress and are left to
 * subclasses.
 */
package com.Prilano.OnDemand.domain.data.progress;

import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;

public abstract class MovieProgress extends BaseMovieProgress {
	
	@Override
	public abstract boolean equals(Object thatObject);
    
    @Override
    public abstract int hashCode();

    public abstract String getChannelLogoUrl();

    public abstract String getContentProviderName();

    public abstract int getDurationSec();

    public abstract GetPlaybackMetaDataRequestModel getGetPlaybackMetaDataRequestModel();

    public abstract String getImageUrl();

    public abstract String getName();

    public abstract PlaybackData getPlaybackData();

    public abstract boolean isNew();

    /**
     * Final, so every movie progress reaches visitMovie whatever its subclass.
     */
    @Override
    public final <R> R accept(final ProgressVisitor<R> visitor) {
        return visitor.visitMovie(this);
    }

}
