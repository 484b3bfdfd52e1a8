package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

/**
 * Base of every playback request. Requests travel in Intent extras, hence Serializable through
 * RequestModel. A PlaybackRequestHandler picks its branch through accept. The public flags are
 * set by the presenters on the request they are about to run.
 */
public abstract class PlaybackRequestModel extends RequestModel {

    /** A request that loads nothing; handlers answer it through loadNone. */
    public static final PlaybackRequestModel EMPTY = new NoPlaybackRequestModel();

    /** Same role as EMPTY for callers that mark an absent request. */
    public static final PlaybackRequestModel NULL = EMPTY;

    /** Set when this request was started by autoplay of the next episode. */
    public boolean autoplayNext;

    /** Set when the user allowed this one playback on a mobile network. */
    public boolean singleTimePermission;

    /** Set when the single-time permission was granted on the playback screen. */
    public boolean singleTimePermissionGranted;

    public abstract <T> T accept(PlaybackRequestHandler<T> handler);

    private static final class NoPlaybackRequestModel extends PlaybackRequestModel {

        @Override
        public <T> T accept(PlaybackRequestHandler<T> handler) {
            return handler.loadNone();
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof NoPlaybackRequestModel;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        private Object readResolve() {
            return EMPTY;
        }
    }
}
