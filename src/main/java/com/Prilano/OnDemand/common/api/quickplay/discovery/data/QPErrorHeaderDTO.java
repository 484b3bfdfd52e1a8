/*
 * Error reply shape that pairs the usual response header with an error body.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPErrorHeaderDTO {

    QPHeaderDTO getHeader();

    QPErrorDTO getError();
}
