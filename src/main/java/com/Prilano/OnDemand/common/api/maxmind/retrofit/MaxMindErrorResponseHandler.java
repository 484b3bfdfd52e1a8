/*
 * Holds the hook that BaseMaxMindRetrofitAPI calls on each Response before reading its body.
 */
package com.Prilano.OnDemand.common.api.maxmind.retrofit;

import retrofit2.Response;

public class MaxMindErrorResponseHandler {

        public void handleErrorResponseAndThrowExceptionIfNeeded(Response<?> response) {

        }
    }
