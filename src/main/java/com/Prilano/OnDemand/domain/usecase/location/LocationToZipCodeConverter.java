/*
 * Converts a location fix into a zip code string; it throws one of three checked exceptions on
 * failure.
 */
package com.Prilano.OnDemand.domain.usecase.location;

import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationFetchingException;

public interface LocationToZipCodeConverter {

    String convert(LocationResult location) throws LocationNotAvailableException, LocationNotValidException,
            LocationFetchingException;
}
