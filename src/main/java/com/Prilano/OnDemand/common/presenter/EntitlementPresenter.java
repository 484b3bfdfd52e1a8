/*
 * Starts an entitlement request from either a fragment or an activity and handles the reply itself
 * as a ResponseCallback. Valid replies go to onEntitlementSuccess on the view binder and failures
 * go to onEntitlementFailure. The two start methods build the same request with both flags false
 * and differ only in which host owns the executor.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.EntitlementUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.EntitlementViewBinder;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementResponse;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.EntitlementChannelsAiringChannelsRequestModel;
import com.Prilano.infras.action.ResponseCallback;

public class EntitlementPresenter
  implements ResponseCallback<EntitlementResponse>
{
  private final AppCompatActivity activity;
  private final Fragment fragment;
  /**
   * Built once in the constructor and reused for every reply; it captures the binder passed in.
   */
  private final EntitlementResponseVisitor<Void> entitlementResopnseModelVisitor;
  
  /**
   * Only the host that matches the start method called is used: the fragment by
   * makeEntitlementCall and the activity by makeEntitlementCallForActivity.
   */
  public EntitlementPresenter(Fragment fragment, EntitlementViewBinder EntitlementViewBinder, AppCompatActivity activity)
  {
    this.fragment = fragment;
    this.activity = activity;
    this.entitlementResopnseModelVisitor = new EntitlementResponseVisitor<Void>()
    {
      public Void visitValid(EntitlementValidResponseModel paramAnonymousEntitlementValidResponseModel)
      {
        EntitlementViewBinder.onEntitlementSuccess(paramAnonymousEntitlementValidResponseModel);
        return null;
      }
      
      public Void visitFailure(EntitlementFailureResponseModel paramAnonymousEntitlementFailureResponseModel)
      {
        EntitlementViewBinder.onEntitlementFailure(paramAnonymousEntitlementFailureResponseModel);
        return null;
      }
    };
  }

  public void onResponse(EntitlementResponse entitlementResponse)
  {
    // The reply picks the visitor method, which passes it straight to the binder.
    entitlementResponse.accept(this.entitlementResopnseModelVisitor);
  }
  
  public void makeEntitlementCall(String stbMacId)
  {
    // The executor is keyed "ENTITLEMENT" on the fragment, and the use case is located through the
    // provider on each call. The presenter itself is the callback, so the reply comes back to
    // onResponse.
    CommonDependenciesProviderSupplier.PROVIDER.<EntitlementChannelsAiringChannelsRequestModel, EntitlementResponse>getActionExecutor(
            this.fragment, "ENTITLEMENT")
            .restartLoader(new EntitlementUseCaseAction(CommonDependenciesProviderSupplier.PROVIDER
                    .getUseCaseProvider().locate(EntitlementChannelsGateway.class)),
                    new EntitlementChannelsAiringChannelsRequestModel(stbMacId, false, false), this);
  }

  /**
   * Same request and key as makeEntitlementCall, but on the activity's executor.
   */
  public void makeEntitlementCallForActivity(String acccountNumber)
  {
    CommonDependenciesProviderSupplier.PROVIDER.<EntitlementChannelsAiringChannelsRequestModel, EntitlementResponse>getActionExecutor(
            this.activity, "ENTITLEMENT")
            .restartLoader(new EntitlementUseCaseAction(CommonDependenciesProviderSupplier.PROVIDER
                    .getUseCaseProvider().locate(EntitlementChannelsGateway.class)),
                    new EntitlementChannelsAiringChannelsRequestModel(acccountNumber, false,false), this);
  }
  
  private void handleGetMyChannelsResponseModel(String accountNumber, EntitlementResponse response)
  {
    response.accept(new EntitlementResponseVisitor()
    {
      public Void visitValid(EntitlementValidResponseModel entitlementValidResponseModel) {return null;}

      public Void visitFailure(EntitlementFailureResponseModel entitlementInValidResponseModel) {return null;}
    });
  }
}
