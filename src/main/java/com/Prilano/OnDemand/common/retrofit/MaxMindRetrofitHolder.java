/*
 * Adds nothing to RetrofitHolder beyond a separate type.
 */
package com.Prilano.OnDemand.common.retrofit;

import retrofit2.Retrofit;

public class MaxMindRetrofitHolder extends RetrofitHolder {
    public MaxMindRetrofitHolder(Retrofit retrofit) {
        super(retrofit);
    }
}
