/*
 * Shows the details of a live event in the same way as the episode screen, but with a
 * LiveEventDetailsViewBinder and its own layout. newInstance stores the arguments, onCreateView
 * inflates the layout and wires the retry button, and onViewCreated builds the binder and
 * presenter and sends the first request. Unlike the episode screen, it tolerates a missing
 * argument bundle by falling back to default values.
 */
package com.Prilano.OnDemand.mobile.controller.programs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.presenter.LiveProgramDetailsPresenter;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.view.search.LiveEventDetailsViewBinder;
import com.Prilano.infras.view.loader.ImageLoader;

/**
 * Fragment for displaying the details of a live event.
 */
public final class LiveEventDetailsFragment extends BaseProgramFragment {

    private GetLiveProgramDetailsRequestModel requestModel;
    private LiveProgramDetailsPresenter presenter;

    private final ImageLoader imageViewLoader;
    private final UseCaseLocator useCaseProvider;
    private final FormatTime formatTime;
    private ChannelId channelId = ChannelId.NULL;

    /**
     * Dependencies are taken from the global provider in the no-argument constructor, which also
     * runs when the framework recreates the fragment.
     */
    public LiveEventDetailsFragment() {
        imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
        useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
        formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
    }

    public static BaseProgramFragment newInstance(final GetLiveProgramDetailsRequestModel event, final boolean subscriptionRequired, final int restrictionLevel){
        final Bundle arguments = new Bundle();
        arguments.putSerializable("PROGRAM_DETAILS_REQUEST_MODEL", event);
        arguments.putBoolean("SUBSCRIPTION_REQUIRED", subscriptionRequired);
        // Stored with putInt, which matches the getInt read in onViewCreated.
        arguments.putInt("RESTRICTED_CONTENT", restrictionLevel);
        BaseProgramFragment eventDetailsFragment = new LiveEventDetailsFragment();
        eventDetailsFragment.setArguments(arguments);
        return eventDetailsFragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.live_event_details_fragment_mobile, container, false);
        final TextView retryButton = (TextView) result.findViewById(R.id.errorScreen_retryTextView);
        // The Medium typeface is set only when a font face with that style name exists.
        if(FontFace.getFontFaceFromStyleName("Medium") != null) {
            retryButton.setTypeface(
                    FontFace.getFontFaceFromStyleName("Medium").getTypeFace()
            );
        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Retry sends the same request again. requestModel and presenter are read at click
                // time, after onViewCreated has assigned them, and requestModel may be null when
                // no arguments were given.
                presenter.getLiveProgramDetails(requestModel);
            }
        });
        return result;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final boolean subscriptionRequired;
        final int restrictionLevel;
        final Bundle arguments = getArguments();
        // Without arguments the fragment falls back to no subscription required and restricted
        // content 0, and requestModel stays null.
        if (arguments != null) {
            requestModel = (GetLiveProgramDetailsRequestModel) arguments.getSerializable("PROGRAM_DETAILS_REQUEST_MODEL");
            subscriptionRequired = arguments.getBoolean("SUBSCRIPTION_REQUIRED");
            // A missing restriction level defaults to 0, the same value used when there are no
            // arguments at all.
            restrictionLevel = arguments.getInt("RESTRICTED_CONTENT", 0);
        } else {
            restrictionLevel = 0;
            subscriptionRequired = false;
        }

        // The inflater comes from the view's context cast to Activity, so the view must carry an
        // Activity context or the cast fails.
        LiveEventDetailsViewBinder liveEventDetailsViewBinder = new LiveEventDetailsViewBinder(view, ((Activity)view.getContext()).getLayoutInflater(), imageViewLoader, formatTime, subscriptionRequired, restrictionLevel);
        presenter = new LiveProgramDetailsPresenter(this, useCaseProvider, liveEventDetailsViewBinder);
        // The first request is sent as soon as the presenter exists, even when requestModel is
        // null.
        presenter.getLiveProgramDetails(requestModel);
    }
}
