/*
 * Turns a location fix into a place name using the platform Geocoder built for the default locale.
 * convert first checks that a geocoding backend exists, then acquireLocation asks for at most one
 * address for the fix's latitude and longitude and returns that address's country name. Lookup I/O
 * errors, an empty result and a blank country all come out as LocationNotAvailableException.
 */
package com.Prilano.OnDemand.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;
import com.Prilano.OnDemand.domain.usecase.location.LocationNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.location.LocationNotValidException;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Concrete implementation of {@link LocationToZipCodeConverter}
 */
public class LocationToZipCodeConverterImpl implements LocationToZipCodeConverter {

    private static final String TAG = "LocationToZipCodeConverterImpl";
    private final Geocoder geocoder;
    private final Logger logger = Loggers.logger;

    public LocationToZipCodeConverterImpl(Context context) {
        this.geocoder = new Geocoder(context, Locale.getDefault());
    }

    @Override
    public String convert(LocationResult locationResult) throws LocationNotAvailableException, LocationNotValidException {
        // isPresent is false when the device offers no geocoding service, in which case no address
        // lookup is attempted.
        if(!Geocoder.isPresent()) {
            throw new LocationNotAvailableException("GeoCoder not present");
        }
        return acquireLocation(locationResult);
    }

    private String acquireLocation(LocationResult locationResult) throws LocationNotAvailableException, LocationNotValidException {
        final List<Address> addresses;
        try {
            // maxResults of 1 means only the first match is used; the call is synchronous and can
            // block on the network, so callers should keep it off the main thread.
            addresses = geocoder.getFromLocation(locationResult.latitude, locationResult.longitude, 1);
        } catch (IOException e) {
            new StringBuilder()
                    .append(e.getLocalizedMessage())
                    .append(" geocoder ezxception");
            logger.debug(TAG, "Failed to convert location to address", e);
            new StringBuilder("DEBUG LOGS : FAILED TO FETCH ADDRESS LIST : ERRROR :   ")
                    .append(e.getLocalizedMessage());
            throw new LocationNotAvailableException(e.getMessage());
        }

        // Null and empty results are handled alike so both raise the same exception.
        if (addresses == null || addresses.isEmpty()) {
            logger.error(TAG, "address list is empty!");
            throw new LocationNotAvailableException("Address list is empty");
        }

        final Address address = addresses.get(0);
        address.getPostalCode();
        new StringBuilder("DEBUG LOGS : ADDRESS  FETCHED :   ")
                .append(address.getAddressLine(0))
                .append(address.getCountryName());
        final String countryName = address.getCountryName();

        // Null and empty country names are treated alike; only a non-empty name is returned.
        if (countryName == null || countryName.equals("")) {
            logger.error(TAG, "Country name is empty!");
            throw new LocationNotAvailableException("Country name is empty");
        }

        return countryName;
    }

}
