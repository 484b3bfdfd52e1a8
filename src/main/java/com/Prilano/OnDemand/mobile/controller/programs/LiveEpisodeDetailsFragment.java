/*
 * Shows the details of a live episode. newInstance stores the request model, subscription flag and
 * restriction level as arguments; onCreateView inflates the layout and wires the retry button;
 * onViewCreated reads the arguments, builds a binder and a LiveProgramDetailsPresenter, and sends
 * the first details request. The presenter and request model are shared between onViewCreated and
 * the retry listener, which reads them only when the button is clicked.
 */
package com.Prilano.OnDemand.mobile.controller.programs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.presenter.LiveProgramDetailsPresenter;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.view.search.LiveProgramDetailsMobileBinder;
import com.Prilano.infras.view.loader.ImageLoader;

/**
 * Fragment for displaying the details of a live episode.
 */
public final class LiveEpisodeDetailsFragment extends BaseProgramFragment {

    private GetLiveProgramDetailsRequestModel requestModel;
    private LiveProgramDetailsPresenter presenter;

    private final ImageLoader imageViewLoader;
    private final UseCaseLocator useCaseProvider;
    private final FormatTime formatTime;

    /**
     * Dependencies come from the global provider when the fragment is constructed, so they are
     * present even when the framework recreates the fragment through this no-argument constructor.
     */
    public LiveEpisodeDetailsFragment() {
        imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
        useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
        formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
    }

    public static BaseProgramFragment newInstance(final GetLiveProgramDetailsRequestModel requestModel, final boolean subscriptionRequired, final int restrictionLevel){
        final Bundle arguments = new Bundle();
        // These keys must match the ones read in onViewCreated.
        arguments.putSerializable("PROGRAM_DETAILS_REQUEST_MODEL", requestModel);
        arguments.putBoolean("SUBSCRIPTION_REQUIRED", subscriptionRequired);
        arguments.putSerializable("RESTRICTED_CONTENT", restrictionLevel);
        BaseProgramFragment episodeDetailsFragment = new LiveEpisodeDetailsFragment();
        episodeDetailsFragment.setArguments(arguments);
        return episodeDetailsFragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.live_episode_details_fragment_mobile, container, false);
        final TextView retryButton = (TextView) result.findViewById(R.id.errorScreen_retryTextView);
        // The Medium typeface is applied only when a font face with that style name is found;
        // otherwise the layout's default typeface stays.
        if(FontFace.getFontFaceFromStyleName("Medium") != null) {
            retryButton.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Retry resends the same request. presenter and requestModel are read at click
                // time, after onViewCreated has set them.
                presenter.getLiveProgramDetails(requestModel);
            }
        });
        return result;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        // getArguments is used without a null check, so this fragment expects to be created
        // through newInstance.
        final boolean subscriptionRequired = arguments.getBoolean("SUBSCRIPTION_REQUIRED");
        requestModel = (GetLiveProgramDetailsRequestModel) arguments.getSerializable("PROGRAM_DETAILS_REQUEST_MODEL");
        // A missing restriction level defaults to 0.
        final int restrictionLevel = arguments.getInt("RESTRICTED_CONTENT", 0);
        LiveProgramDetailsMobileBinder liveEventDetailsViewBinder = new LiveProgramDetailsMobileBinder(view, getLayoutInflater(savedInstanceState), imageViewLoader, formatTime, subscriptionRequired, restrictionLevel);
        presenter = new LiveProgramDetailsPresenter(this, useCaseProvider, liveEventDetailsViewBinder);
        // The first request is sent as soon as the binder and presenter exist, so the presenter
        // already has a view binder to fill.
        presenter.getLiveProgramDetails(requestModel);
    }
}
