package com.Prilano.OnDemand.common.api.nbc.retrofit;

import retrofit2.Response;

/**
 * Class used to handle errors sent back from NBCAnvato API
 */

public class NBCAnvatoErrorResponseHandler {

    /**
     * Invoked by the base API after every call, before the body or headers are read.
     */
    public void handleErrorResponseAndThrowExceptionIfNeeded(Response<?> response) {

    }

}
