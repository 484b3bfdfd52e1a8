/*
 * Read-only rating entry for a live program: name, code, body.
 */
package com.Prilano.OnDemand.common.api.quickplay.playback.data;

public interface QPLiveProgramRatingDTO {
    String getName();
    String getRatingCode();
    String getRatingBody();
}
