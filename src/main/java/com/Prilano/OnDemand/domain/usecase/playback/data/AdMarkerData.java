/*
 * Serializable ad marker exposing duration, offset and name, with EMPTY as the shared placeholder
 * instance.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import java.io.Serializable;

public abstract class AdMarkerData implements Serializable {
	public static final AdMarkerData EMPTY = new AdMarkerDataEmptyImpl();

	public abstract int getDuration();
	public abstract int getOffset();
	public abstract String getName();
}
