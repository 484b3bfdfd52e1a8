/*
 * Empty marker interface; implementing types gain only the type tag and no methods.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

public interface PlaybackMarker {

}
