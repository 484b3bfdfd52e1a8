/*
 * Plain mutable holder that pairs cast metadata with receiver event details: event type, discovery
 * ID, ad state, readiness flag and timestamp.
 */
package com.Prilano.OnDemand.mobile.controller.casting.model;

import com.Prilano.OnDemand.common.casting.ads.CastAdState;
import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastReceiverEventType;
import com.google.android.gms.cast.MediaMetadata;

/**
 * Data representation of cast metadata and receiver status information.
 */
public class CastMediaInfo {
    public MediaMetadata metadata;
    public long timestamp;
    public boolean ready;
    public CastReceiverEventType eventType;
    public String discoveryId;
    public CastAdState adState;
}
