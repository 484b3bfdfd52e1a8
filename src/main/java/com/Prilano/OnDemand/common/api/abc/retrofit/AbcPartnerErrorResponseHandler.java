package com.Prilano.OnDemand.common.api.abc.retrofit;

import retrofit2.Response;

/**
 * Class used to handle errors sent back from AbcPartner API
 */

public class AbcPartnerErrorResponseHandler {

    /**
     * Invoked by the base API after every call, before the body is read.
     */
    public void handleErrorResponseAndThrowExceptionIfNeeded(Response<?> response) {

    }

}
