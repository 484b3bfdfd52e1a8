/*
 * Turns a zip code response into its plain zip code string by visiting it. The valid,
 * access-denied and location-disabled kinds each return their zipCode field, so a channel lookup
 * still gets a zip code when location access is denied or disabled. The use case given to the
 * constructor is kept in a field.
 */
package com.Prilano.OnDemand.domain.usecase.channel;

import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeVisitor;

final class ZipCodeValueExtractor implements GetMyZipCodeVisitor {
  final SequentialLiveChannelsUseCase useCase;

  ZipCodeValueExtractor(
      final SequentialLiveChannelsUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public final String visitAccessDenied(final GetMyZipCodeLocationAccessDeniedErrorResponseModel error) {
    return error.zipCode;
  }

  @Override
  public final String visitLocationDisabled(final GetMyZipCodeLocationDisabledErrorResponseModel error) {
    return error.zipCode;
  }

  @Override
  public final String visitValid(final GetMyZipCodeValidResponseModel defined) {
    return defined.zipCode;
  }
}
