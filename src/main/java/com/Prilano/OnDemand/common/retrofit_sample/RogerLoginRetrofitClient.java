/*
 * Eagerly built singleton that wires a Retrofit service for one GET endpoint to an OkHttp client
 * whose only interceptor is the singleton itself. Callers take the instance from getInstance and
 * the service from getNetworkClient. Every request made through that service passes through
 * intercept, which rebuilds the request with an equal URL, builds it through
 * OkHttp3Instrumentation and sends it on down the chain. Gson turns each response body into a
 * LoginMovieResponse.
 */
package com.Prilano.OnDemand.common.retrofit_sample;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class RogerLoginRetrofitClient implements Interceptor {


    /**
     * Built when the class is initialised, so the HTTP client and the service already exist before
     * the first getInstance call.
     */
    private static final RogerLoginRetrofitClient retrofitClient = new RogerLoginRetrofitClient();
    private APIClientService apiClientService;
    private OkHttpClient okHttpClient;
    String userName="user@mail.example";
    String password="PLACEHOLDER_PASSWORD";

    byte[] userNameByte;
    byte[] passwordByte;

    private RogerLoginRetrofitClient(){


        // Because this object is registered as the interceptor, intercept runs for every call made
        // through apiClientService.
        okHttpClient = new OkHttpClient.Builder().addInterceptor(this)
                .build();


        // The service is created once, with a fixed base URL, and is shared by every caller of
        // getNetworkClient.
        apiClientService = new Retrofit.Builder()
                .baseUrl("https://staging.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(APIClientService.class);

    }

    public interface APIClientService{
        /**
         * Both headers and both query parameters come from the caller on each call, and the
         * relative path is resolved against the base URL.
         */
        @GET("qp/whereAMI")
        Call<LoginMovieResponse> getLoginResponse(@Header("X-Authorization") String xAuthorization, @Header("X-Forwarded-For") String xForwardedFor ,@Query("stb-mac") String displayId , @Query("deviceId") String deviceId );
    }


    @Override

    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();
        HttpUrl originalHttpUrl = original.url();

        // newBuilder().build() with no changes yields a URL equal to the original one.
        HttpUrl url = originalHttpUrl.newBuilder().build();
        Request.Builder requestBuilder = original.newBuilder().url(url);


        // The request is built through OkHttp3Instrumentation.build rather than by calling
        // requestBuilder.build() directly.
        Request request = OkHttp3Instrumentation.build(requestBuilder);
        // The response from the rest of the chain is returned to Retrofit unchanged.
        Response response_new=chain.proceed(request);


        return response_new;
    }

    public static RogerLoginRetrofitClient getInstance(){
        return retrofitClient;
    }

    public APIClientService getNetworkClient(){
        return apiClientService;
    }

}
