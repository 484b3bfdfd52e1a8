/*
 * Adds nothing to RetrofitHolder beyond a separate type.
 */
package com.Prilano.OnDemand.common.retrofit;

import retrofit2.Retrofit;

public class NBCRetrofitHolder extends RetrofitHolder {
    public NBCRetrofitHolder(Retrofit retrofit) {
        super(retrofit);
    }
}
