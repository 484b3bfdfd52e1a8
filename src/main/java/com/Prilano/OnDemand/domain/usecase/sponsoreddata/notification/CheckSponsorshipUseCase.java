package com.Prilano.OnDemand.domain.usecase.sponsoreddata.notification;

import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestModel;

/**
 * use case to determine whether to present a Sponsored Data notification
 */
public interface CheckSponsorshipUseCase {
    /**
     * notify the listener if the sponsored data splash screen should be shown
     *
     * @param requestModel: parameters related to controlling presentation of sponsored data splash screen
     * @param listener      : callback
     */
    void execute(CheckSponsorshipRequestModel requestModel, SponsorshipSplashListener listener);
}
