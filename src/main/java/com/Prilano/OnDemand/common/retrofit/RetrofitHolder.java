/*
 * Changeable box around one Retrofit, so code that keeps the holder sees a Retrofit swapped in
 * later through setRetrofit.
 */
package com.Prilano.OnDemand.common.retrofit;

import retrofit2.Retrofit;

public class RetrofitHolder {

    private Retrofit retrofit;

    public RetrofitHolder(Retrofit retrofit) {
        this.retrofit = retrofit;
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
