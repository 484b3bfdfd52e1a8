/*
 * Adds nothing to RetrofitHolder beyond a separate type.
 */
package com.Prilano.OnDemand.common.retrofit;

import retrofit2.Retrofit;

public class VersionCheckRetrofitHolder extends RetrofitHolder {
    public VersionCheckRetrofitHolder(Retrofit retrofit) {
        super(retrofit);
    }
}
