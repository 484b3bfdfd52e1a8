/*
 * Loads the episode list of a TV series, and later pages of more episodes, and hands the results
 * to a view binder. Both loads run a use case found through the UseCaseLocator on an action
 * executor tied to the fragment. The first load delivers its response to this presenter's
 * onResponse, and the additional load delivers to a separate callback. Each callback passes the
 * response to its own visitor, which picks the binder method by whether the response is valid or
 * empty. Bookmark change events are forwarded to the binder unchanged.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.common.usecase.action.GetAllVODTVSeriesAdditionalEpisodesUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetAllVODTVSeriesEpisodesUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.VODTVSeriesEpisodesViewBinder;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.tvseries.EpisodesResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.infras.action.ResponseCallback;

import java.util.List;

public class VODTVSeriesEpisodesPresenter implements ResponseCallback<GetAllVODTVSeriesEpisodesResponseModel> {

    private final Fragment fragment;
    private final UseCaseLocator useCaseProvider;
    private final VODTVSeriesEpisodesViewBinder vodtvSeriesEpisodesViewBinder;
    /**
     * Visitor for the first load: a valid response binds its episode list exactly as given, and an
     * empty response switches the binder to its error view with no details.
     */
    private final EpisodesResponseVisitor<Void> getAllVODTVSeriesEpisodesResponseModelVisitor = new EpisodesResponseVisitor<Void>() {
        @Override
        public Void visitValid(GetAllVODTVSeriesEpisodesValidResponseModel responseModel) {
            vodtvSeriesEpisodesViewBinder.bindToView(responseModel.episodes);
            return null;
        }

        @Override
        public Void visitEmpty() {
            vodtvSeriesEpisodesViewBinder.bindToErrorView(null);
            return null;
        }
    };
    /**
     * Visitor for the additional load, which gives the binder three distinct outcomes: a non-empty
     * page, nothing at all, or null.
     */
    private final EpisodesResponseVisitor<Void> getAllVODTVSeriesAdditionalEpisodesResponseModelVisitor = new EpisodesResponseVisitor<Void>() {
        @Override
        public Void visitValid(GetAllVODTVSeriesEpisodesValidResponseModel responseModel) {
            List<VODTVSeriesEpisodeResponseModel> episodes = responseModel.episodes;
            // A valid response whose list is null or has zero entries calls nothing on the binder,
            // so only non-empty pages reach onAdditionalEpisodesResponse. For example, a page of 3
            // episodes is passed on and a page of 0 is dropped.
            if(episodes != null && episodes.size() > 0) {
                vodtvSeriesEpisodesViewBinder.onAdditionalEpisodesResponse(episodes);
            }

            return null;
        }

        @Override
        public Void visitEmpty() {
            // An empty response is reported as null, which lets the binder tell it apart from a
            // real page of episodes.
            vodtvSeriesEpisodesViewBinder.onAdditionalEpisodesResponse(null);
            return null;
        }
    };

    public VODTVSeriesEpisodesPresenter(Fragment fragment, UseCaseLocator useCaseProvider, VODTVSeriesEpisodesViewBinder vodtvSeriesEpisodesViewBinder) {
        this.fragment = fragment;
        this.useCaseProvider = useCaseProvider;
        this.vodtvSeriesEpisodesViewBinder = vodtvSeriesEpisodesViewBinder;
    }

    public void getAllVODTVSeriesEpisodes(final GetAllVODTVSeriesEpisodesRequestModel requestModel){
        // Runs the episodes use case with this presenter as the callback, so the result arrives in
        // onResponse below and goes through the first-load visitor.
        CommonDependenciesProviderSupplier.PROVIDER.<GetAllVODTVSeriesEpisodesRequestModel, GetAllVODTVSeriesEpisodesResponseModel>getActionExecutor(fragment,"GET_VOD_TV_SHOWS_EPISODES")
                .restartLoader(new GetAllVODTVSeriesEpisodesUseCaseAction(useCaseProvider.locate(GetAllVODTVSeriesEpisodesUseCase.class)), requestModel, this);
    }

    /**
     * Routes additional-episode responses to their own visitor, keeping them apart from the
     * first-load handling in onResponse.
     */
    private ResponseCallback<GetAllVODTVSeriesEpisodesResponseModel> getAdditionalEpisodesCallBack = new ResponseCallback<GetAllVODTVSeriesEpisodesResponseModel>() {
        @Override
        public void onResponse(GetAllVODTVSeriesEpisodesResponseModel response) {
            response.accept(getAllVODTVSeriesAdditionalEpisodesResponseModelVisitor);
        }
    };

    public void getAllVODTVSeriesAdditionalEpisodes(final GetAllVODTVSeriesEpisodesRequestModel requestModel) {
        // Uses the same use case class and the same executor key as getAllVODTVSeriesEpisodes;
        // only the action wrapper and the callback differ.
        CommonDependenciesProviderSupplier.PROVIDER
                .<GetAllVODTVSeriesEpisodesRequestModel, GetAllVODTVSeriesEpisodesResponseModel>getActionExecutor(fragment, "GET_VOD_TV_SHOWS_EPISODES")
                .restartLoader(new GetAllVODTVSeriesAdditionalEpisodesUseCaseAction(
                        useCaseProvider.locate(GetAllVODTVSeriesEpisodesUseCase.class)), requestModel, getAdditionalEpisodesCallBack);
    }

    @Override
    public void onResponse(GetAllVODTVSeriesEpisodesResponseModel response) {
        response.accept(getAllVODTVSeriesEpisodesResponseModelVisitor);
    }

    public void onEpisodeBookmarkChanged(EpisodeBookmarkChangedEvent event) {
        vodtvSeriesEpisodesViewBinder.onEpisodeBookmarkChanged(event);
    }
}
