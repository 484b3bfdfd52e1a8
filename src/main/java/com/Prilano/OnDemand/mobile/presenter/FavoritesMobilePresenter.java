/*
 * Mobile presenter for favorites that runs the query and update use cases through keyed action
 * executors and hands their results to callbacks held by the common base presenter. The two query
 * methods each locate the favorites query factory and restart an executor under their own key, so
 * a movie check and a series check use separate executors. The two setters share one path: store
 * the title, adapt the pending request model kept by the base presenter, then restart the update
 * executor. The update executor's result goes to the base class's set-favorite callback.
 */
package com.Prilano.OnDemand.mobile.presenter;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.presenter.CommonFavoritesPresenter;
import com.Prilano.OnDemand.common.usecase.action.GetFavoriteMovieUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetFavoriteSeriesUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.SetFavoritesUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesResponse;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteChannelFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteChannelUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteMovieFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteMovieUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteSeriesFavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteSeriesUnfavoriteRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoriteVisitor;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesEmptyRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesResult;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUseCase;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

public final class FavoritesMobilePresenter extends CommonFavoritesPresenter {
  /**
   * Activity that scopes the action executors; every executor lookup passes it.
   */
  private final android.support.v4.app.FragmentActivity context;
  /**
   * Source of use cases. Each call wraps the located use case in a new action object.
   */
  private final UseCaseLocator useCaseProvider;

  public FavoritesMobilePresenter(android.support.v4.app.FragmentActivity context, UseCaseLocator useCaseLocator, GetFavoritesViewBinder binder) {
    super(binder);
    this.context = context;
    this.useCaseProvider = useCaseLocator;
  }

  @Override
  public final void isFavoriteSeries(GetFavoriteSeriesRequestModel model) {
    // The response goes to the same UI-thread callback that the movie query uses, so that callback
    // handles both kinds of favorite check.
    CommonDependenciesProviderSupplier.PROVIDER.<GetFavoriteSeriesRequestModel, GetFavoritesResponse>getActionExecutor(this.context, "GET_FAVORITE_SERIES")
            .restartLoader(new GetFavoriteSeriesUseCaseAction(this.useCaseProvider.locate(GetFavoritesUseCaseFactory.class)), model, this.onUIThreadGetFavoriteResponseModelCallback);
  }

  @Override
  public final void isFavoriteMovie(GetFavoriteMovieRequestModel model) {
    // Uses its own key, GET_FAVORITE_MOVIE, distinct from the series key, but the same factory and
    // callback.
    CommonDependenciesProviderSupplier.PROVIDER.<GetFavoriteMovieRequestModel, GetFavoritesResponse>getActionExecutor(this.context, "GET_FAVORITE_MOVIE")
            .restartLoader(new GetFavoriteMovieUseCaseAction(this.useCaseProvider.locate(GetFavoritesUseCaseFactory.class)), model, this.onUIThreadGetFavoriteResponseModelCallback);
  }

  @Override
  public final void setFavoriteMovie(String contentTitle) {
    // The title is kept in the presenter field as well as being written into the request's
    // reporting parameters.
    this.contentTitle = contentTitle;
    this.executeSetFavoritesRequest(this.createSetFavoritesRequestModel(contentTitle));
  }

  @Override
  public final void setFavoriteSeries(String contentTitle) {
    // The body is identical to the movie setter. The model that is sent depends on the pending
    // request model, not on which setter was called.
    this.contentTitle = contentTitle;
    this.executeSetFavoritesRequest(this.createSetFavoritesRequestModel(contentTitle));
  }

  // Stores the title on movie and series requests and keeps the result as the next request model.
  private SetFavoritesRequestModel createSetFavoritesRequestModel(final String contentTitle) {
    // Precondition: nextSetFavoritesRequestModel must be non-null, since it is dereferenced here.
    // Each visit returns the object it was given, so the model is changed in place and assigned
    // back to the same field.
    SetFavoritesRequestModel requestModel = nextSetFavoritesRequestModel = nextSetFavoritesRequestModel.accept(new SetFavoriteVisitor<SetFavoritesRequestModel>() {
      @Override
      public final SetFavoritesRequestModel visit(SetFavoriteChannelFavoriteRequestModel model) {
        // Channel favorite and unfavorite requests pass through untouched; only movie and series
        // requests get the title.
        return model;
      }

      @Override
      public final SetFavoritesRequestModel visit(SetFavoriteChannelUnfavoriteRequestModel model) {
        return model;
      }

      @Override
      public final SetFavoritesRequestModel visit(SetFavoriteMovieFavoriteRequestModel model) {
        // For example, if the pending model is a movie favorite request and the title is X, its
        // reporting provider name becomes X and that same model is then sent.
        model.reportingParams.setContentProviderName(contentTitle);
        return model;
      }

      @Override
      public final SetFavoritesRequestModel visit(SetFavoriteMovieUnfavoriteRequestModel model) {
        model.reportingParams.setContentProviderName(contentTitle);
        return model;
      }

      @Override
      public final SetFavoritesRequestModel visit(SetFavoriteSeriesFavoriteRequestModel model) {
        model.reportingParams.setContentProviderName(contentTitle);
        return model;
      }

      @Override
      public final SetFavoritesRequestModel visit(SetFavoriteSeriesUnfavoriteRequestModel model) {
        model.reportingParams.setContentProviderName(contentTitle);
        return model;
      }

      @Override
      public final SetFavoritesRequestModel visit(SetFavoritesEmptyRequestModel model) {
        // An empty request is returned as is and is still passed on to the executor.
        return model;
      }
    });
    return requestModel;
  }

  private void executeSetFavoritesRequest(SetFavoritesRequestModel model) {
    // Every favorite update shares the SET_FAVORITES key and reports to the base class's UI-thread
    // set-favorite callback.
    CommonDependenciesProviderSupplier.PROVIDER.<SetFavoritesRequestModel, SetFavoritesResult>getActionExecutor(this.context, "SET_FAVORITES").restartLoader(new SetFavoritesUseCaseAction(this.useCaseProvider.locate(SetFavoritesUseCase.class)), model, this.onUIThreadSetFavoriteResponseModelCallback);
  }
}
