/*
 * Shows the details of one live program. newInstance packs the request model, the subscription
 * flag and the restriction type into the fragment arguments. onCreateView inflates the layout,
 * reads those arguments back and builds the LiveMovieDetailsBinder. onViewCreated then creates the
 * presenter around that binder and asks it to load the details. The retry text asks the same
 * presenter again with the same request model, so both fields have to be set by the time it is
 * tapped.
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
import com.Prilano.OnDemand.mobile.view.search.LiveMovieDetailsBinder;
import com.Prilano.infras.view.loader.ImageLoader;

public final class LiveProgramDetailsFragmentMobile extends BaseProgramFragment {
	private GetLiveProgramDetailsRequestModel requestModel;
	private LiveProgramDetailsPresenter presenter;
	/**
	 * These collaborators come from the shared dependency provider when the fragment object is
	 * constructed, before any lifecycle call runs.
	 */
	private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
	private final FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
	private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
	LiveMovieDetailsBinder detailsView;


	/**
	 * These argument keys must match the ones read back in onCreateView and onViewCreated. A key
	 * that does not match reads as false, null or zero.
	 */
	public static BaseProgramFragment newInstance(GetLiveProgramDetailsRequestModel model,
			boolean subscriptionRequired,int contentRestrictionType) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("PROGRAM_DETAILS_REQUEST_MODEL",
				model);
		bundle.putBoolean("SUBSCRIPTION_REQUIRED", subscriptionRequired);
		bundle.putInt("RESTRICTED_CONTENT", contentRestrictionType);
		final BaseProgramFragment fragment = new LiveProgramDetailsFragmentMobile();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle bundle) {
		View view = inflater.inflate(R.layout.live_movie_details_fragment_mobile, container, false);
		TextView retryTextView = (TextView)view.findViewById(R.id.errorScreen_retryTextView);
		// The medium typeface is applied only when that style exists; otherwise the layout's own
		// font stays.
		if(FontFace.getFontFaceFromStyleName("Medium")!=null) {
			retryTextView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
		}
		retryTextView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The retry uses the same request model that the first load in
						// onViewCreated used.
						presenter.getLiveProgramDetails(requestModel);
					}
				});

		// These defaults apply when no arguments were set: the program is not subscription-gated
		// and the restriction type is 0.
		boolean subscriptionRequired = false;
		int contentRestrictionType = 0;
		Bundle args = getArguments();
		if (args != null) {
			subscriptionRequired = args.getBoolean("SUBSCRIPTION_REQUIRED");
			requestModel = (GetLiveProgramDetailsRequestModel) args.getSerializable("PROGRAM_DETAILS_REQUEST_MODEL");
			contentRestrictionType = args.getInt("RESTRICTED_CONTENT",0);
		}

		detailsView = new LiveMovieDetailsBinder(view, inflater, imageLoader, formatTime, subscriptionRequired,contentRestrictionType);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final Bundle args = getArguments();
		if (args != null) {
			requestModel = (GetLiveProgramDetailsRequestModel)args.getSerializable("PROGRAM_DETAILS_REQUEST_MODEL");
		}
		// The presenter needs the binder built in onCreateView, which is why it is created here
		// and not earlier.
		presenter = new LiveProgramDetailsPresenter(this, useCaseProvider, detailsView);
		presenter.getLiveProgramDetails(requestModel);
	}
}
