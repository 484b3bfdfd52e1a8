/*
 * Asks for an entitlement refresh and sends one retry before reporting an empty or failed result
 * to the view binder. retryCount, shared by the visitor's methods, records whether the retry has
 * been sent. The constructor flag picks the retry route. When it is true, the retry goes through
 * the fragment host using the stored STB MAC id. When it is false, the retry goes through the
 * activity host with refreshForce set. The three call methods differ in the host they use and in
 * which boolean slot of the request they set.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.EntitlementRefreshUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.EntitlementRefreshViewBinder;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshExecutor;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshResponse;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementChannelsAiringChannelsRequestModel;
import com.Prilano.infras.action.ResponseCallback;

public class EntitlementRefreshPresenter
  implements ResponseCallback<EntitlementRefreshResponse>
{
  private final AppCompatActivity activity;
  private final Fragment fragment;
  /**
   * 0 means no retry has been sent yet, and 1 means the retry is in flight. It goes back to 0 when
   * the second result is reported or a valid response arrives, so the next round gets one retry
   * again.
   */
  private int retryCount = 0;
  /**
   * Built in the constructor. It reads retryCount through the outer instance and the constructor
   * arguments by capture.
   */
  private final EntitlementRefreshResponseVisitor<Void> entitlementRefreshResponseModelVisitor;
  
  /**
   * The boolean accountNumber is a flag. The visitor reads it on every empty or failed reply to
   * choose how to retry.
   */
  public EntitlementRefreshPresenter(EntitlementRefreshViewBinder entitlementRefreshViewBinder, Fragment fragment, AppCompatActivity activity, boolean accountNumber)
  {
    this.fragment = fragment;
    this.activity = activity;
    this.entitlementRefreshResponseModelVisitor = new EntitlementRefreshResponseVisitor<Void>()
    {
      public Void onRefreshValid(EntitlementRefreshValidResponseModel paramAnonymousEntitlementRefreshValidResponseModel)
      {
        // Any valid reply resets the count, so a later empty or failed reply gets a fresh retry.
        EntitlementRefreshPresenter.this.retryCount = 0;
        entitlementRefreshViewBinder.onEntitlementSuccess(paramAnonymousEntitlementRefreshValidResponseModel);
        return null;
      }
      
      public Void onRefreshEmpty(EntitlementRefreshEmptyResponseModel paramAnonymousEntitlementRefreshEmptyResponseModel)
      {
        // Retry once before reporting the result to the view binder
        if (EntitlementRefreshPresenter.this.retryCount == 0)
        {
          // Set before the retry is sent, so the reply to the retry takes the else branch and is
          // reported.
          EntitlementRefreshPresenter.this.retryCount = 1;
          if (accountNumber)
          {
            String number = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getStbMacId();
            // If the stored id is null or empty, no retry is sent and the result is reported to
            // the view binder at once.
            if ((number != null) && (!number.isEmpty())) {
              // accountNumber is true on this branch, so the retry sets the second boolean slot of
              // the request.
              EntitlementRefreshPresenter.this.makeEntitlementRefreshCallForFragments(number, accountNumber);
            } else {
              EntitlementRefreshPresenter.this.retryCount = 0;
              entitlementRefreshViewBinder.onEmptyEntitledChannels(paramAnonymousEntitlementRefreshEmptyResponseModel);
            }
          }
          else
          {
            // Example with the flag false: the first empty reply sets retryCount to 1 and retries
            // on the activity with the third slot true. A second empty reply resets the count to 0
            // and calls onEmptyEntitledChannels.
            EntitlementRefreshPresenter.this.makeEntitlementRefreshCall(CommonDependenciesProviderSupplier.PROVIDER
                    .getUMSSettings()
                    .getStbMacId(), true);
          }
        }
        else
        {
          // This is the reply to the retry. The count is reset and the empty result goes to the
          // binder.
          EntitlementRefreshPresenter.this.retryCount = 0;
          entitlementRefreshViewBinder.onEmptyEntitledChannels(paramAnonymousEntitlementRefreshEmptyResponseModel);
        }
        return null;
      }
      
      public Void onRefreshFailure(EntitlementRefreshFailureResponseModel paramAnonymousEntitlementRefreshFailureResponseModel)
      {
        // Follows the same one-retry rule as the empty path, but reports through
        // onEntitlementFailure.
        if (EntitlementRefreshPresenter.this.retryCount == 0)
        {
          EntitlementRefreshPresenter.this.retryCount = 1;
          if (accountNumber)
          {
            String number = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getStbMacId();
            // A null or empty stored id skips the retry and reports the failure at once, with the
            // count back at 0.
            if ((number != null) && (!number.isEmpty())) {
              EntitlementRefreshPresenter.this.makeEntitlementRefreshCallForFragments(number, accountNumber);
            } else {
              EntitlementRefreshPresenter.this.retryCount = 0;
              entitlementRefreshViewBinder.onEntitlementFailure(paramAnonymousEntitlementRefreshFailureResponseModel);
            }
          }
          else
          {
            EntitlementRefreshPresenter.this.makeEntitlementRefreshCall(CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getStbMacId(), true);
          }
        }
        else
        {
          // The failed retry is reported, and the count goes back to 0 for the next round.
          EntitlementRefreshPresenter.this.retryCount = 0;
          entitlementRefreshViewBinder.onEntitlementFailure(paramAnonymousEntitlementRefreshFailureResponseModel);
        }
        return null;
      }
    };
  }
  
  /**
   * Runs on the fragment's executor under "ENTITLEMENT". refreshForce goes into the second boolean
   * of the request, and the last one stays false.
   */
  public void makeEntitlementRefreshCallForFragments(String stbMacId, boolean refreshForce)
  {
    CommonDependenciesProviderSupplier.PROVIDER.<EntitlementChannelsAiringChannelsRequestModel, EntitlementRefreshResponse>getActionExecutor(this.fragment, "ENTITLEMENT")
            .restartLoader(new EntitlementRefreshUseCaseAction(CommonDependenciesProviderSupplier.PROVIDER
                    .getUseCaseProvider().locate(EntitlementRefreshExecutor.class)),
                    new EntitlementChannelsAiringChannelsRequestModel(stbMacId, refreshForce, false), this);
  }

  /**
   * Runs on the activity's executor with both request flags false.
   */
  public void makeEntitlementRefreshCall(String accountNumber)
  {
    CommonDependenciesProviderSupplier.PROVIDER.<EntitlementChannelsAiringChannelsRequestModel, EntitlementRefreshResponse>getActionExecutor(this.activity, "ENTITLEMENT").
            restartLoader(new EntitlementRefreshUseCaseAction(CommonDependenciesProviderSupplier.PROVIDER
                    .getUseCaseProvider().locate(EntitlementRefreshExecutor.class)),
                    new EntitlementChannelsAiringChannelsRequestModel(accountNumber, false,false), this);
  }
  
  /**
   * Like the one-argument form, but refreshForce goes into the third boolean of the request. The
   * retry path always calls it with true.
   */
  public void makeEntitlementRefreshCall(String accountNumber, boolean refreshForce)
  {
    CommonDependenciesProviderSupplier.PROVIDER.
            <EntitlementChannelsAiringChannelsRequestModel, EntitlementRefreshResponse>getActionExecutor(
            this.activity, "ENTITLEMENT")
            .restartLoader(new EntitlementRefreshUseCaseAction(
                    CommonDependenciesProviderSupplier.PROVIDER
                            .getUseCaseProvider().locate(EntitlementRefreshExecutor.class)),
                    new EntitlementChannelsAiringChannelsRequestModel(accountNumber, false, refreshForce), this);
  }
  
  /**
   * Every reply, including the reply to a retry, reaches the same visitor, which is how retryCount
   * tells the first reply from the second.
   */
  public void onResponse(EntitlementRefreshResponse paramEntitlementRefreshResponse)
  {
    paramEntitlementRefreshResponse.accept(this.entitlementRefreshResponseModelVisitor);
  }
}
