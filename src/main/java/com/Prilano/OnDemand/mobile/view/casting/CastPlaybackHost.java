package com.Prilano.OnDemand.mobile.view.casting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastImageDimensionType;

/**
 * What the cast pages (CastPlaybackFragment) need from the activity that holds them: the keys
 * under which the receiver's media metadata carries each value, image sizes, and the way to
 * restart the cast programme. ExpandedControlsActivity is the host.
 */
public interface CastPlaybackHost {
    /** Metadata key of the discovery ID of what is cast. */
    String getCastingShowId();

    /** Metadata key of the video type of what is cast. */
    String getCastingChannelId();

    String getDurationKey();

    String getTitleKey();

    String getNetworkKey();

    String getStartTimeKey();

    String getEndTimeKey();

    String getSeriesIdKey();

    Activity getHostActivity();

    int getImageDimension(CastImageDimensionType castImageDimensionType);

    /**
     * The screen that shows the cast session, or null on a secondary cast device.
     */
    Intent createPlaybackIntent(Context context, boolean restart);

    /**
     * Sends the metadata set for the restart to the receiver.
     */
    void prepareForRestart();
}
