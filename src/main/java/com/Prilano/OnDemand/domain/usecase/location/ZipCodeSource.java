/*
 * Single-method source of a zip code response model.
 */
package com.Prilano.OnDemand.domain.usecase.location;

public interface ZipCodeSource {
    GetMyZipCodeResponseModel getZipCodeResponse();
}
