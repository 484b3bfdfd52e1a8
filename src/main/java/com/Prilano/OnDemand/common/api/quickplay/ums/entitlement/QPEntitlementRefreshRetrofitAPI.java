/*
 * Makes one entitlement-refresh request and returns its parsed body. The constructor stores the
 * settings, MAC id and retry flag and records the current language. execute builds the service,
 * reads the device's unique id and sends the ovat from the settings together with the MAC id,
 * device id and language. It then runs the reply through the UMS error handler before returning
 * it. The request runs synchronously on the calling thread.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.entitlement;

import com.Prilano.OnDemand.common.api.quickplay.QPUMSLoginException;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.UMSLoginErrorResponseHandler;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class QPEntitlementRefreshRetrofitAPI {
   private static final String LOG_TAG = "QPEntitlementRefreshRetrofitAPI";

   private final RetrofitHolder retrofitHolder;
   private final UmsSettings umsSettings;
   private final String macId;
   private final UMSLoginErrorResponseHandler umsLoginErrorResponseHandler;
   /**
    * Passed to the error handler with every reply this instance checks.
    */
   private final boolean isEntitlementRefreshRetry;
   /**
    * Captured once at construction, so a language change afterwards does not reach requests made
    * by this instance.
    */
   private String currentLanguage;

   public QPEntitlementRefreshRetrofitAPI(final RetrofitHolder retrofitHolder,
                                          final UmsSettings umsSettings,
                                          final String macId,
                                          final boolean isEntitlementRefreshRetry) {
      this.retrofitHolder = retrofitHolder;
      this.umsSettings = umsSettings;
      this.macId = macId;
      umsLoginErrorResponseHandler = new UMSLoginErrorResponseHandler();
      this.isEntitlementRefreshRetry = isEntitlementRefreshRetry;
      this.currentLanguage = CommonUtils.getCurrentLanguage();
   }

   public QPEntitlementResponseDTO execute() throws IOException, QPUMSLoginException, JSONException {
      // The service proxy is created again on each execute call from the holder's current Retrofit
      // instance.
      final QPEntitlementRefreshRetrofitAPIService qpEntitlementRefreshRetrofitAPIService =
         retrofitHolder.getRetrofit().create(QPEntitlementRefreshRetrofitAPIService.class);
      final IDeviceInfo iDeviceInfo = LibraryManager.getInstance().getCore().getDeviceInfo();
      final Call<QPEntitlementResponseGSON> qpEntitlementRefreshCall =
         qpEntitlementRefreshRetrofitAPIService.makeEntitlementRefreshCall(umsSettings.getOvatFromEntitlement(), macId,
            iDeviceInfo.getUniqueID(), currentLanguage);
      // A blocking call; network failures surface as IOException from execute.
      final Response<QPEntitlementResponseGSON> entitlementRefreshResponse =
         qpEntitlementRefreshCall.execute();
      // Set on this instance's own handler just before the check, so the check below always runs
      // with the refresh flow flag on.
      umsLoginErrorResponseHandler.setRefreshFlow(true);
      umsLoginErrorResponseHandler.handleErrorResponseAndThrowExceptionIfNeededForEntitlement(entitlementRefreshResponse,
         isEntitlementRefreshRetry);
      // Retrofit gives a null body for non-success replies, so this is null whenever the handler
      // returns without throwing on such a reply.
      return entitlementRefreshResponse.body();
   }
}
