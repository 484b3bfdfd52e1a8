/*
 * Shows one VOD movie described by a GetVODMovieDetailsRequestModel passed through the fragment
 * arguments. Two presenters write into a single MovieDetailsView: VODMovieDetailsPresenter loads
 * the details, and FavoritesMobilePresenter checks and sets the favorite state. onCreateView
 * builds the view and both presenters, then onViewCreated reads the arguments and loads. Between
 * onStart and onStop the fragment listens on the event bus for retries, which reload everything,
 * and for bookmark changes, which go to the details presenter.
 */
package com.Prilano.OnDemand.mobile.controller.movie;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent;
import com.Prilano.OnDemand.common.event.RetryOnErrorEvent;
import com.Prilano.OnDemand.common.presenter.CommonFavoritesPresenter;
import com.Prilano.OnDemand.common.presenter.VODMovieDetailsPresenter;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.presenter.FavoritesMobilePresenter;
import com.Prilano.OnDemand.mobile.view.search.MovieDetailsView;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.view.loader.ImageLoader;

/**
 * Details of one VOD movie, hosted by VODMovieDetailsActivityMobile. MovieDetailsView binds both
 * the details and the favorite state; the watch list button toggles the favorite.
 */
public final class VODMovieDetailsFragment extends Fragment {
    /**
     * createArguments stores the request model under this key and onViewCreated reads it back.
     */
    private static final String REQUEST_MODEL_KEY = "VODMovieDetailsFragment:requestModel";

    private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    private final FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    CommonFavoritesPresenter presenter;
    private VODMovieDetailsPresenter detailsPresenter;
    /**
     * Starts as EMPTY so loadDetails always has a model, even when no arguments were given.
     */
    private GetVODMovieDetailsRequestModel requestModel = GetVODMovieDetailsRequestModel.EMPTY;

    /**
     * Re-runs both the details load and the favorite check, using the request model already read
     * from the arguments.
     */
    private final Listener<RetryOnErrorEvent> retryListener = new Listener<RetryOnErrorEvent>() {
        @Override
        public void onEvent(RetryOnErrorEvent event) {
            loadDetails();
        }
    };

    private final Listener<MovieBookmarkChangedEvent> bookmarkListener = new Listener<MovieBookmarkChangedEvent>() {
        @Override
        public void onEvent(MovieBookmarkChangedEvent event) {
            // detailsPresenter is set in onCreateView, and this listener is only registered in
            // onStart, which runs after the view is created.
            detailsPresenter.onMovieBookmarkChanged(event);
        }
    };

    /**
     * The model is stored as a Serializable; the caller passes the returned Bundle to
     * setArguments.
     */
    public static Bundle createArguments(GetVODMovieDetailsRequestModel requestModel) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(REQUEST_MODEL_KEY, requestModel);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vod_movie_details_fragment_mobile, container, false);
        final MovieDetailsView movieDetailsView = new MovieDetailsView(view, inflater, imageLoader, formatTime,
                CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon());
        detailsPresenter = new VODMovieDetailsPresenter(this, useCaseProvider, movieDetailsView);
        // Both presenters share movieDetailsView, so details and favorite state end up in the same
        // view.
        presenter = new FavoritesMobilePresenter(getActivity(), useCaseProvider, movieDetailsView);
        view.findViewById(R.id.addToWatchList).setOnClickListener(new View.OnClickListener() {
            /**
             * Asks the presenter to set as favourite the title shown in movieDetailsView. The title
             * is read when the click happens.
             */
            @Override
            public final void onClick(View clicked) {
                // The title is taken at click time, so it reflects whatever the details presenter
                // has bound so far.
                presenter.setFavoriteMovie(movieDetailsView.getContentTitle());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The argument replaces EMPTY only when it is present and non-null.
        if (arguments != null && arguments.getSerializable(REQUEST_MODEL_KEY) != null) {
            requestModel = (GetVODMovieDetailsRequestModel) arguments.getSerializable(REQUEST_MODEL_KEY);
        }
        // Runs after the arguments are read, so the first load uses the passed model.
        loadDetails();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events sent while the fragment is stopped are not received.
        eventBus.addListener(RetryOnErrorEvent.class, retryListener);
        eventBus.addListener(MovieBookmarkChangedEvent.class, bookmarkListener);
    }

    @Override
    public void onStop() {
        // Removes exactly the listener instances added in onStart, so the bus holds no reference
        // to this fragment after it stops.
        eventBus.removeListener(RetryOnErrorEvent.class, retryListener);
        eventBus.removeListener(MovieBookmarkChangedEvent.class, bookmarkListener);
        super.onStop();
    }

    private void loadDetails() {
        detailsPresenter.getVODMovieDetails(requestModel);
        // The favorite state is looked up only when the request carries a favorite request;
        // otherwise the view shows details alone.
        if (requestModel.getFavoriteMovieRequest() != null) {
            presenter.isFavoriteMovie(requestModel.getFavoriteMovieRequest());
        }
    }
}
