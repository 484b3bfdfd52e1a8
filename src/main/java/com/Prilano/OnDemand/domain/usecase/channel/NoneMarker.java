/*
 * Marker type whose shared instance uses class-based equality.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

public interface NoneMarker {

    NoneMarker instance = new ClassEqualityMarker();
}
