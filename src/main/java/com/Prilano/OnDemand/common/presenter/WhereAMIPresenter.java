/*
 * Starts the WhereAMI use case and registers this presenter as the response callback. The use case
 * is located through the provider's shared use case locator rather than through one passed in. Two
 * entry points differ only in the lifecycle owner given to the action executor: one uses the
 * activity and the other the fragment, and both use the key WHEREAMI. A fresh request model is
 * created for each call.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.WhereAMIUseCaseAction;
import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIRequestModel;
import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIResponseModel;
import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIUseCase;
import com.Prilano.infras.action.ResponseCallback;

public class WhereAMIPresenter implements ResponseCallback<WhereAMIResponseModel>{

    private final Fragment fragment;
    private final AppCompatActivity activity;
    private final WhereAMIResponseVisitor<Void> whereAMIResponseModelVisitor;

    public WhereAMIPresenter(Fragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;

        this.whereAMIResponseModelVisitor = new WhereAMIResponseVisitor<Void>(){};
    }

    /**
     * Scoped to the activity passed to the constructor, which therefore must be set for this path;
     * the fragment field is not read here.
     */
    public void makeWhereAMICallForActivity(){
        CommonDependenciesProviderSupplier.PROVIDER.<WhereAMIRequestModel, WhereAMIResponseModel>getActionExecutor(activity,"WHEREAMI")
                .restartLoader(new WhereAMIUseCaseAction(CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider().locate(WhereAMIUseCase.class)), new WhereAMIRequestModel(), this);
    }

    /**
     * Counterpart scoped to the fragment; the activity field is not read here.
     */
    public void makeWhereAMICall(){
        CommonDependenciesProviderSupplier.PROVIDER.<WhereAMIRequestModel, WhereAMIResponseModel>getActionExecutor(fragment,"WHEREAMI")
                .restartLoader(new WhereAMIUseCaseAction(CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider().locate(WhereAMIUseCase.class)), new WhereAMIRequestModel(), this);
    }

    @Override
    public void onResponse(WhereAMIResponseModel whereAMIResponseModel) {}
}
