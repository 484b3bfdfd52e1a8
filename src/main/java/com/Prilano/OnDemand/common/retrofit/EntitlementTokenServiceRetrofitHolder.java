/*
 * Pairs the inherited Retrofit with an API URL path; RetrofitChanger splits one configured URL
 * into the Retrofit's base and this path.
 */
package com.Prilano.OnDemand.common.retrofit;

import retrofit2.Retrofit;

public class EntitlementTokenServiceRetrofitHolder extends RetrofitHolder {
    private String apiUrlPath;

    public EntitlementTokenServiceRetrofitHolder(Retrofit retrofit, String apiUrlPath) {
        super(retrofit);
        this.apiUrlPath = apiUrlPath;
    }

    public String getApiUrlPath() {
        return apiUrlPath;
    }

    public void setApiUrlPath(String apiUrlPath) {
        this.apiUrlPath = apiUrlPath;
    }
}
