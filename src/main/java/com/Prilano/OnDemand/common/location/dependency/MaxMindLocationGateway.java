/*
 * Asks the MaxMind location web API where the device is, through a request object built on the
 * shared Retrofit holder. A new request object is built and executed on each call. findMyZipCode
 * returns only the postal code and lets any failure propagate. getLocation returns latitude and
 * longitude wrapped in a LocationResult and turns an IOException into a null result.
 */
package com.Prilano.OnDemand.common.location.dependency;

import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindLocationDTO;
import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindLocationResponseDTO;
import com.Prilano.OnDemand.common.api.maxmind.location.data.MaxMindPostalDTO;
import com.Prilano.OnDemand.common.api.maxmind.location.retrofit.MaxMindLocationRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.OnDemand.domain.usecase.location.zipcode.ZipCodeProvider;

import java.io.IOException;

public class MaxMindLocationGateway implements ZipCodeProvider {
    private final RetrofitHolder retrofitHolder;
    private final LocationToZipCodeConverter locationToZipCodeConverter;

    public MaxMindLocationGateway(RetrofitHolder retrofitHolder,
                                  LocationToZipCodeConverter locationToZipCodeConverter) {
        this.retrofitHolder = retrofitHolder;
        this.locationToZipCodeConverter = locationToZipCodeConverter;
    }

    @Override
    public String findMyZipCode() throws Exception {
        MaxMindLocationResponseDTO responseDTO = new MaxMindLocationRetrofitAPI(retrofitHolder).execute();
        MaxMindPostalDTO postalDTO = responseDTO.getPostal();
        // A response without a postal section gives null instead of an exception.
        return postalDTO == null ? null : postalDTO.getCode();
    }

    public LocationResult getLocation() {
        LocationResult ret = null;
        MaxMindLocationRetrofitAPI apiRequest = new MaxMindLocationRetrofitAPI(retrofitHolder);
        MaxMindLocationResponseDTO responseDTO = null;
        try {
            responseDTO = apiRequest.execute();
            ret = getLocationResult(responseDTO);
        } catch (IOException e) {
            // no response from the API: no location
        }
        return ret;
    }

    private LocationResult getLocationResult(MaxMindLocationResponseDTO responseDTO) {
        LocationResult ret = null;
        MaxMindLocationDTO maxMindLocationDTO = responseDTO.getLocation();
        if (maxMindLocationDTO != null) {
            // Stamped with the local clock at the moment of parsing, not with any time from the
            // response; a response without a location section gives null.
            ret = new LocationResult(System.currentTimeMillis(), 0, maxMindLocationDTO.getLatitude(), maxMindLocationDTO.getLongitude());
        }
        return ret;
    }


}
