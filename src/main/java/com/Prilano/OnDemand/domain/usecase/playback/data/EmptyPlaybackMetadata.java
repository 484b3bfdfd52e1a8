/*
 * Placeholder playback metadata built from ContentMetaData.EMPTY and the default image provider.
 * accept calls visitEmpty. compareTo returns 0 against another empty instance and 1 against
 * anything else, placing it after them.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public class EmptyPlaybackMetadata extends PlaybackMetaData {

    @Override
    public int compareTo(final PlaybackMetaData another) {
        if (!(another instanceof EmptyPlaybackMetadata)) {
            return 1;
        }
        return 0;
    }

    EmptyPlaybackMetadata() {
        super(ContentMetaData.EMPTY, ImageURLProvider.DEFAULT);
    }

    @Override
    public final <R> R accept(PlaybackMetaDataVisitor<R> visitor) {
        return visitor.visitEmpty();
    }
}
