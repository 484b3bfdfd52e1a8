package com.Prilano.OnDemand.domain.usecase.location.zipcode;

/**
 * Finds the user's zip code.
 */
public interface ZipCodeProvider {
    /**
     * Attempts to find the user's zip code.
     * @return the zipcode found
     * @throws Exception if there is a problem finding your zip code.
     */
    String findMyZipCode() throws Exception;
}
