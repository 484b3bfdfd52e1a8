/*
 * Decides what happens when a search result item is tapped, by dispatching each result model
 * through a visitor to a click handler suited to its type. Live channels open a subscribe dialog
 * when the channel's entitlements need a subscription, and otherwise start swipeable playback.
 * Movies and TV series open their details screens. Live programs start playback directly when the
 * primary handler is resolved with an empty logo URL, and otherwise get a LiveProgramClickHandler
 * built from a content restriction check. The secondary handler always takes the second path.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.content.Intent;

import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.CurrentlyPlayedChannelTracker;
import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.common.view.binder.SearchItemResponseModelToItemDataConverter;
import com.Prilano.OnDemand.domain.settings.ReportingSettings;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchResultResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.LiveProgramClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.MovieDetailsClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.SubscribeDialogClickHandler;
import com.Prilano.OnDemand.mobile.controller.clickhandlers.TvSeriesDetailsClickHandler;
import com.Prilano.OnDemand.mobile.controller.playback.SwipeablePlaybackActivityMobile;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;

final class SearchItemDataConverter extends SearchItemResponseModelToItemDataConverter {

    /**
     * Taken from the shared dependency provider when the converter is constructed; each playback
     * handler below writes to it.
     */
    ReportingSettings reportingSettings = CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings();
    android.support.v4.app.FragmentActivity activity;


    SearchItemDataConverter(android.support.v4.app.FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ItemClickHandler resolvePrimaryClickHandler(final SearchResultResponseModel model, boolean emptyLogoUrl) {
        // The flag only changes how live programs are handled; channels, movies and series get the
        // same handlers in both branches.
        if (emptyLogoUrl) {
            return (ItemClickHandler) model.accept(new SearchResultVisitor() {
                @Override
                public Object onLiveChannel(final SearchLiveChannelResponseModel model) {
                    // The entitlement check runs when the handler is resolved, not when the item
                    // is tapped, so a change in subscription afterwards is not seen by this
                    // handler.
                    if(EntitlementsUtils.isSubscriptionRequiredForItem(model.getEntitlements().getSubscriptionPackageSet())){
                        return new SubscribeDialogClickHandler(activity, model.getTitle());
                    }else{
                       return new ItemClickHandler() {
                           @Override
                           public void handle() {
                               // The carousel flag is cleared before the intent is built, so
                               // playback started from search is not reported as coming from a
                               // network carousel.
                               reportingSettings.setFromNetworkCarousel(false);
                               Intent intent = SwipeablePlaybackActivityMobile.createIntent(
                                       activity,
                                       model.getPlaybackRequest(),
                                       model.getSequentialChannelsRequest()
                               );
                               if (intent != null) {
                                   // The in-home flag is set only when an intent exists, and it is
                                   // true when the channel subtitle equals the value returned by
                                   // getINHOME.
                                   CurrentlyPlayedChannelTracker.setInHomeChannel(model.getSubtitle().equals(ContentRestrictionValidator.getINHOME()));
                                   // Playback is started for a result, and every playback launch
                                   // in this class uses the same request code.
                                   activity.startActivityForResult(intent, 1234);
                               }
                           }
                       };
                    }

                }

                @Override
                public Object onLiveProgram(final SearchLiveProgramResponseModel model) {
                    return new ItemClickHandler() {
                        @Override
                        public void handle() {
                            reportingSettings.setFromNetworkCarousel(false);
                            Intent intent = SwipeablePlaybackActivityMobile.createIntent(
                                    activity,
                                    model.getPlaybackRequest(),
                                    model.getSequentialChannelsRequest()
                            );
                            if (intent != null) {
                                activity.startActivityForResult(intent, 1234);
                            }
                        }
                    };
                }

                @Override
                public Object onVodMovie(SearchVODMovieResponseModel model) {
                    return new MovieDetailsClickHandler(activity, model.getDetailsRequest());
                }

                @Override
                public Object onVodTvSeries(SearchVODTVSeriesResponseModel model) {
                    return new TvSeriesDetailsClickHandler(activity, model.getDetailsRequest());
                }
            });
        }
        else {
            // With a logo present, live programs are routed to LiveProgramClickHandler instead of
            // direct playback.
            return (ItemClickHandler) model.accept(new SearchResultVisitor() {
                @Override
                public Object onLiveChannel(final SearchLiveChannelResponseModel model) {
                    if(EntitlementsUtils.isSubscriptionRequiredForItem(model.getEntitlements().getSubscriptionPackageSet())){
                        return new SubscribeDialogClickHandler(activity, model.getTitle());
                    }else{
                        return new ItemClickHandler() {
                            @Override
                            public void handle() {
                                reportingSettings.setFromNetworkCarousel(false);
                                Intent intent = SwipeablePlaybackActivityMobile.createIntent(
                                        activity,
                                        model.getPlaybackRequest(),
                                        model.getSequentialChannelsRequest()
                                );
                                if (intent != null) {
                                    CurrentlyPlayedChannelTracker.setInHomeChannel(model.getSubtitle().equals(ContentRestrictionValidator.getINHOME()));
                                    activity.startActivityForResult(intent, 1234);
                                }
                            }
                        };
                    }

                }

                @Override
                public Object onLiveProgram(SearchLiveProgramResponseModel model) {
                    // The restriction result is computed when the handler is resolved and passed
                    // along with channel id, times, metadata and blackout state.
                    final int contentTypeIfProtected = ContentRestrictionValidator.checkForContentRestriction(model);
                    return new LiveProgramClickHandler(activity,
                                    model.getOwnerChannelId(),
                                    model.getStartTime(),
                                    model.getEndTime(),
                                    model.getContentMetaData(),
                                    model.isBlackedOut(),
                                    contentTypeIfProtected,
                                    model);
                }

                @Override
                public Object onVodMovie(SearchVODMovieResponseModel model) {
                    return new MovieDetailsClickHandler(activity, model.getDetailsRequest());
                }

                @Override
                public Object onVodTvSeries(SearchVODTVSeriesResponseModel model) {
                    return new TvSeriesDetailsClickHandler(activity, model.getDetailsRequest());
                }

            });
        }

    }

    @Override
    protected ItemClickHandler resolveSecondaryClickHandler(SearchResultResponseModel model) {
        // The secondary action ignores the logo state and always uses the logo-present rules, so
        // live programs go through LiveProgramClickHandler.
        return resolvePrimaryClickHandler(model, false);
    }

}
