/*
 * Null-object PlaybackStatistics: each String getter returns an empty string and
 * getHttpResponseHeaders returns an empty list, so callers need no null checks.
 * PlaybackStatistics.EMPTY holds one shared instance; being final, the class cannot be subclassed.
 */
package com.Prilano.OnDemand.domain.reporting;

import java.util.ArrayList;

public final class EmptyPlaybackStatistics implements PlaybackStatistics {

	@Override
	public final String getNetworkBW() {
		return "";
	}

	@Override
	public final String getDisplayedFrameRate() {
		return "";
	}

	@Override
	public final String getDecodedFrameRate() {
		return "";
	}

	@Override
	public final String getDroppedDisplayableFrameCount() {
		return "";
	}

	@Override
	public final String getDroppedDecodedFrameCount() {
		return "";
	}

	@Override
	public final String getVideoResolution() {
		return "";
	}

    @Override
    public final String getCurrentBW() {
        return "";
    }

    @Override
    public final String getHighestVariantBW() {
        return "";
    }

    @Override
    public final String getLowestVariantBW() {
        return "";
    }

    @Override
    public final String getPlaylistUri() {
        return "";
    }

    @Override
    public final ArrayList<String> getHttpResponseHeaders() {
        // Builds a new list on every call, so a caller that adds headers never alters what other
        // callers receive.
        return new ArrayList<String>();
    }

    @Override
    public final String getNumberOfVariants() {
        return "";
    }
}
