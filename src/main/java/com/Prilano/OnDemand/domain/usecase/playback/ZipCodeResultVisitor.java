/*
 * Visitor over the three zip-code response kinds that returns the zip code each one carries. The
 * result is typed as Object because the visitor interface is used here without a type argument.
 * Denied and disabled outcomes still yield their stored zip code, as in PlaybackUrlInteractor's
 * own visitor.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeVisitor;

final class ZipCodeResultVisitor implements GetMyZipCodeVisitor {

    final GetPlaybackMetaDataInteractor interactor;

    ZipCodeResultVisitor(GetPlaybackMetaDataInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public Object visitAccessDenied(GetMyZipCodeLocationAccessDeniedErrorResponseModel denied) {
        return denied.zipCode;
    }

    @Override
    public Object visitLocationDisabled(GetMyZipCodeLocationDisabledErrorResponseModel disabled) {
        return disabled.zipCode;
    }

    @Override
    public Object visitValid(GetMyZipCodeValidResponseModel valid) {
        return valid.zipCode;
    }
}
