/*
 * Drives the expanded cast-control screen for on-demand movies and series. It shows the title,
 * watchlist and playback controls for the media on the cast device and, for series, raises an end
 * card offering the next episode. updateFromMetadata builds a details request from the cast
 * metadata and checks the favorite state through FavoritesMobilePresenter. For series it also
 * starts the next-episode lookup, whose callback fills the end card. The progress listener made in
 * attachProgressUpdater uses the remaining time to move endCardState from initial to a countdown,
 * and in the last second it either stages the next episode or finishes the host activity.
 * showAdProgress and showPlaybackControls flip inAdBreak, which decides whether progress ticks
 * drive the ad bar or the end card.
 */
package com.Prilano.OnDemand.mobile.view.casting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODTVSeriesId;
import com.Prilano.OnDemand.common.casting.CastMetadataHelper;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.casting.ads.CastAdBreakInfo;
import com.Prilano.OnDemand.common.casting.ads.CastAdState;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.casting.enums.ErrorMessageType;
import com.Prilano.OnDemand.common.casting.player.PlayerCastMetadata;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.GetNextEpisodeUseCaseAction;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.common.view.endcard.EndCardView;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteMovieRequestModel;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteSeriesRequestModel;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeResponseModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeUseCase;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeVisitor;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.reporting.data.WatchlistContentReportingParamsImpl;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.mobile.controller.casting.CastPagerAdapter;
import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastEndCardState;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.presenter.FavoritesMobilePresenter;
import com.Prilano.OnDemand.mobile.view.playback2.VodEndCardView;
import com.Prilano.OnDemand.mobile.view.casting.overlay.VodPlaybackOverlay;
import com.Prilano.infras.action.ResponseCallback;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

import java.util.List;

public final class CastEndCardFragment
        extends CastPlaybackFragment {
    /**
     * Use-case source shared by the favorites presenter and the next-episode action, fetched once
     * per fragment instance from the common dependency provider.
     */
    private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    /**
     * Item id of the episodes entry added in onCreateOptionsMenu. As a final int set from a
     * literal it is a compile-time constant, which the switch in onOptionsItemSelected needs for
     * its case label.
     */
    private final int episodesMenuId = 9978;
    /**
     * Null when the layout has no episodes button; the options-menu item then stands in for it.
     * Several paths hide the button while the end card or an ad is up.
     */
    Button episodesButton;
    /**
     * Series id read from the cast metadata in updateFromMetadata; it feeds both the details
     * request and the next-episode lookup.
     */
    private String seriesId;
    /**
     * Host of the end card. When the layout lacks it, endCardView is never created, and
     * setEndCardState then changes nothing.
     */
    private FrameLayout endCardContainer;
    private EndCardView endCardView;
    /**
     * Runs favorite checks and toggles, and reports results through favoriteBinderHelper, which
     * swaps the add and remove watchlist views.
     */
    private FavoritesMobilePresenter favoritesBinder;
    private FavoriteButtonBinder favoriteBinderHelper;
    /**
     * Created only when episodesButton is null, so it stays null whenever the layout has the
     * button.
     */
    private MenuItem episodesMenuItem;
    /**
     * Starts at initial, moves to visible and then to countdown started inside the last 16
     * seconds, and to user dismissed when the card is closed; only the initial state lets the card
     * be raised.
     */
    private CastEndCardState endCardState = CastEndCardState.END_CARD_INITIAL_STATE;
    /**
     * True from showAdProgress until showPlaybackControls. While it is set, progress ticks update
     * the ad bar instead of the remaining time and the end card.
     */
    private boolean inAdBreak = false;
    /** Milliseconds left of the cast media, as of the last progress tick outside an ad break. */
    private long remainingTime;
    /**
     * Latest next-episode result: a GetNextEpisodeValidResponseModel, or null when the lookup came
     * back empty or has not answered yet. The progress listener and the play handler check its
     * type before using it.
     */
    GetNextEpisodeResponseModel nextEpisodeResponse;
    /**
     * Receives the result of the next-episode lookup started in updateFromMetadata.
     */
    private ResponseCallback<GetNextEpisodeResponseModel> nextEpisodeCallback = new ResponseCallback<GetNextEpisodeResponseModel>() {
        @Override
        public final void onResponse(GetNextEpisodeResponseModel response) {
            // The visitor passes a valid response through and turns an empty one into null, so an
            // empty answer also clears any earlier next episode.
            CastEndCardFragment.this.nextEpisodeResponse = response.accept(new GetNextEpisodeVisitor<GetNextEpisodeResponseModel>() {
                @Override
                public final GetNextEpisodeResponseModel visitValid(GetNextEpisodeValidResponseModel response) {
                    return response;
                }

                @Override
                public final GetNextEpisodeResponseModel visitEmpty(GetNextEpisodeEmptyResponseModel response) {
                    return null;
                }
            });
            // Only a valid response fills the end card. With an empty one nothing is shown,
            // because the progress listener also needs a valid response before it makes the
            // container visible.
            if (nextEpisodeResponse != null && nextEpisodeResponse instanceof GetNextEpisodeValidResponseModel) {
                GetNextEpisodeValidResponseModel getNextEpisodeValidResponse = (GetNextEpisodeValidResponseModel) nextEpisodeResponse;
                final VODTVSeriesEpisodeResponseModel nextEpisode = getNextEpisodeValidResponse.episode;
                // Hands the episode's display data, the seasonEnd flag and the series details to
                // the card, together with a listener for its play and episodes buttons.
                endCardView.setNextEpisodeData(nextEpisode.getSubtitle(), nextEpisode.getSeasonNumber(), nextEpisode.getEpisodeNumber(), nextEpisode.getTitle(), nextEpisode.getThumbnailURLProvider(), getNextEpisodeValidResponse.seasonEnd, getNextEpisodeValidResponse.seriesDetails,
                        new EndCardView.EndCardViewListener() {
                            @Override
                            public final void onPlayButtonPressed() {
                                // Re-checked on press because a later lookup may have replaced the
                                // field since this listener was made.
                                if (nextEpisodeResponse instanceof GetNextEpisodeValidResponseModel) {
                                    logger.debug("ExpandedControlsFragment", "Preparing for auto play of next episode");
                                    // Resetting to initial hides the card, restores the controls
                                    // and lets the card be raised again for the staged episode.
                                    setEndCardState(CastEndCardState.END_CARD_INITIAL_STATE);
                                    VODTVSeriesEpisodeResponseModel nextEpisode = ((GetNextEpisodeValidResponseModel) nextEpisodeResponse).episode;
                                    String imageUrl = (nextEpisode.getThumbnailURLProvider() != null) ? nextEpisode.getThumbnailURLProvider().provideBaseURL() : null;
                                    // Builds metadata for the next episode. The duration is
                                    // converted from seconds to milliseconds, so 1320 s becomes
                                    // 1,320,000 ms. The image is the thumbnail base URL, or null
                                    // when there is no thumbnail provider.
                                    PlayerCastMetadata nextMetadata = new PlayerCastMetadata(CastingResolver.getDiscoveryID(nextEpisode.getEpisodeId()), CastVideoType.TV_SHOW.toString(), nextEpisode.getSubtitle(),
                                            (nextEpisode.getDurationSeconds() * 1000), nextEpisode.getTitle(),
                                            nextEpisode.getSeasonNumber(), nextEpisode.getEpisodeNumber(), null, nextEpisode.getDescription(), imageUrl, castingCommon.getCastDeviceName());
                                    pagerAdapter.selectedDiscoveryId = nextMetadata.getDiscoveryID();
                                    // Overwrites position 0 of the adapter's metadata list with
                                    // the next episode; the list must already hold an entry there,
                                    // or set throws.
                                    pagerAdapter.castMetadataList.set(0, nextMetadata);
                                    pagerAdapter.selectedDiscoveryId = CastingResolver.getDiscoveryID(nextEpisode.getEpisodeId());
                                    // Only the primary cast device sends the play request; a
                                    // secondary device only waits for new media info, and its play
                                    // button is hidden further below.
                                    if (castingCommon.isPrimaryCastDevice()) {
                                        logger.info("ExpandedControlsFragment", "Casting next VOD video: " + CastingResolver.getDiscoveryID(nextEpisode.getEpisodeId()));
                                        // Clears the stored metadata except the discovery id and
                                        // the video type, and drops the playback presenter before
                                        // the request is sent.
                                        castingCommon.setMetaDataInformation(null, null, 0, 0, null, null, null, 0, 0, CastingResolver.getDiscoveryID(nextEpisode.getEpisodeId()), CastVideoType.TV_SHOW);
                                        castingCommon.setPlaybackPresenterAbs(null);
                                        sendPlayRequest();
                                        logger.info("ExpandedControlsFragment", "Auto Play request sent");
                                    } else {
                                        waitForMediaInfo();
                                    }
                                    // Hidden again because setEndCardState just made it visible.
                                    if (episodesButton != null) {
                                        episodesButton.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public final void onEpisodesButtonPressed(GetVODTVSeriesDetailsRequestModel requestModel) {
                                // Dismissing first means the card does not come back for the rest
                                // of this media when the user returns.
                                setEndCardState(CastEndCardState.END_CARD_USER_DISMISSED);
                                Intent intent = VODTVSeriesDetailsActivityMobile.createIntent(requestModel, getActivity());
                                getActivity().startActivity(intent);
                            }
                        });
                // Secondary cast devices cannot start the next episode from the card.
                if (!castingCommon.isPrimaryCastDevice()) {
                    endCardView.hidePlayButtonForSecondaryCast();
                }
            }
        }
    };

    /**
     * Builds the fragment with the shared pager adapter and a new VOD overlay. Both are set
     * directly on fields, and the arguments bundle stays empty.
     */
    public static CastEndCardFragment newInstance(CastPagerAdapter castPagerAdapter) {
        Bundle args = new Bundle();

        CastEndCardFragment fragment = new CastEndCardFragment();
        fragment.pagerAdapter = castPagerAdapter;
        fragment.playbackOverlay = new VodPlaybackOverlay();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enables onCreateOptionsMenu, which adds the episodes item when the layout lacks the
        // button.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.maximized_vod_playback_overlay, container, false);
        // The binder helper is created before the presenter, because the presenter reports
        // favorite state back to it.
        favoriteBinderHelper = new FavoriteButtonBinder();
        favoritesBinder = new FavoritesMobilePresenter(getActivity(), useCaseProvider, favoriteBinderHelper);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The overlay's views are bound before the controls below are added to it and before
        // initControls runs.
        playbackOverlay.bindViews(view);
        episodesButton = (Button) view.findViewById(R.id.maximizedVODPlaybackOverlay_episodesButton);
        if (episodesButton != null) {
            episodesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    openContentDetails();
                }
            });
            // Only series get the episodes button as a main overlay control.
            if (pagerAdapter.videoType == CastVideoType.TV_SHOW) {
                playbackOverlay.addMainControl(episodesButton);
            }
        }

        ccButton = (ImageButton) view.findViewById(R.id.maximizedVODPlaybackOverlay_ccImageButton);
        if (ccButton != null) {
            bindClosedCaptionButton(ccButton);
            playbackOverlay.addMainControl(ccButton);
        }

        endCardContainer = (FrameLayout) view.findViewById(R.id.playerView_endCardContainer);
        if (endCardContainer != null) {
            endCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    setEndCardState(CastEndCardState.END_CARD_USER_DISMISSED);
                }
            });
            // The end card view is created only when the container exists, so the two are either
            // both null or both set; setEndCardState checks both.
            endCardView = new VodEndCardView(castPlaybackHost.getHostActivity());
            endCardContainer.addView(endCardView);
        }
        initControls();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        boolean isErrorButtonEnabled;
        super.onActivityCreated(savedInstanceState);
        // These flags are checked by the progress listener before it auto-plays or finishes the
        // host activity.
        attached = true;
        visibleToUser = true;
        if (mediaPlayer != null) {
            // The current media is used directly only when a remote client exists, a session is
            // casting and the same show is playing. Otherwise the screen shows loading and waits
            // for media info.
            if (mediaPlayer.getRemoteMediaClient() != null && castingCommon.isMediaSessionCasting()
                    && CastMetadataHelper.isCastingSameShow(castPlaybackHost.getCastingShowId(), getShowId(), castPlaybackHost.getCastingChannelId(), pagerAdapter.videoType, mediaPlayer.getRemoteMediaClient().getMediaInfo())) {
                // A non-empty cast error cause means an error is shown, so the overlay is not
                // reset to loading.
                isErrorButtonEnabled = !TextUtils.isEmpty(castingCommon.getCastErrorCause());
                if (!isErrorButtonEnabled) {
                    resetOverlay();
                    setLoading(true);
                }
                logger.debug("ExpandedControlsFragment", "Updating from media metadata");
                displayMediaMetadata(mediaPlayer.getRemoteMediaClient().getMediaInfo().getMetadata(), castingCommon.getCurrentMediaDuration(castPlaybackHost.getDurationKey()), castingCommon.getCastDeviceName(), isErrorButtonEnabled);
            } else {
                setLoading(true);
                waitForMediaInfo();
                logger.debug("ExpandedControlsFragment", "MediaInfo is not populated yet. Wait for the onMediaUpdated call");
            }
            // Called whether or not the media info was ready.
            refreshMediaStatus();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing counts as a dismissal, so the card stays hidden for the rest of this media even
        // after the fragment resumes.
        setEndCardState(CastEndCardState.END_CARD_USER_DISMISSED);
    }

    @Override
    protected final void attachProgressUpdater(UIMediaController remoteMediaClient) {
        SeekBar seekBar = ((VodPlaybackOverlay) playbackOverlay).seekBar;
        // The media controller drives the seek bar; the listener below only updates the text, the
        // ad bar and the end card.
        remoteMediaClient.bindSeekBar(seekBar);

        // Any earlier listener goes through detachListeners before it is replaced.
        if (progressListener != null) {
            detachListeners(false);
        }

        // Receives position and duration in milliseconds. This method only stores the listener in
        // progressListener and does not register it.
        progressListener = new RemoteMediaClient.ProgressListener() {
            @Override
            public final void onProgressUpdated(long progressMs, long durationMs) {
                // During an ad break the ad bar works in whole seconds: at 12,400 ms into a 30,000
                // ms ad, the progress is 12 of a maximum of 30. The text shows the ad's remaining
                // time.
                if (inAdBreak) {
                    // Update progress bar progress text and progress
                    ((VodPlaybackOverlay) playbackOverlay).adProgressBar.setMax((int) durationMs / 1000);
                    ((VodPlaybackOverlay) playbackOverlay).adProgressBar.setProgress((int) progressMs / 1000);
                    String remainingTimeString = CastMetadataHelper.milliSecondsToAppDuration(durationMs - progressMs);
                    ((VodPlaybackOverlay) playbackOverlay).progressTextView.setText(remainingTimeString);
                } else {
                    // Negative when the progress passes the reported duration; the range checks
                    // below then skip both the end card and auto-play.
                    remainingTime = durationMs - progressMs;

                    String remainingTimeString = CastMetadataHelper.milliSecondsToAppDuration(remainingTime);
                    ((VodPlaybackOverlay) playbackOverlay).progressTextView.setText(remainingTimeString);

                    // The end card is shown during the last 16 seconds
                    if (remainingTime >= 0 && remainingTime <= 16000) {
                        // The end card is only raised from the initial state. Once the user
                        // dismisses it (tapping the container, opening episodes, or pausing), the
                        // state stays dismissed for the rest of this media, so later ticks inside
                        // the window do not bring the card back. It becomes eligible again only
                        // when the state is reset to initial in updateFromMetadata or when the next
                        // episode is staged.
                        if (endCardState == CastEndCardState.END_CARD_INITIAL_STATE) {
                            // The state is marked visible first. Without a container or a valid
                            // next episode the card stays hidden, yet the next tick still moves
                            // the state to countdown started.
                            endCardState = CastEndCardState.END_CARD_VISIBLE;
                            if (endCardContainer != null && nextEpisodeResponse instanceof GetNextEpisodeValidResponseModel) {
                                // Inside the 16-second window this check always holds, so with a
                                // valid next episode the countdown starts at once; 12,500 ms left
                                // shows 12.
                                if (remainingTime <= 16000L) {
                                    int seconds = (int) (remainingTime / 1000);
                                    endCardView.showCountDown(seconds);
                                    endCardState = CastEndCardState.END_CARD_COUNTDOWN_STARTED;
                                } else {
                                    endCardState = CastEndCardState.END_CARD_VISIBLE;
                                }
                                if (episodesButton != null) {
                                    episodesButton.setVisibility(View.GONE);
                                }
                                ((VodPlaybackOverlay) playbackOverlay).showBackgroundOnly();
                                endCardContainer.setVisibility(View.VISIBLE);
                            }
                        } else if (endCardState == CastEndCardState.END_CARD_COUNTDOWN_STARTED || endCardState == CastEndCardState.END_CARD_VISIBLE) {
                            // Each later tick refreshes the count, and integer division rounds
                            // down, so 9,800 ms left shows 9.
                            endCardState = CastEndCardState.END_CARD_COUNTDOWN_STARTED;
                            if (nextEpisodeResponse instanceof GetNextEpisodeValidResponseModel) {
                                int seconds = (int) (remainingTime / 1000);
                                endCardView.showCountDown(seconds);
                            }
                        }
                    }

                    // Acts in the last second only when the screen faces the user. The next
                    // episode is staged when the valid response's seasonEnd flag is set; in every
                    // other case the host activity is finished.
                    if (remainingTime < 1000 && remainingTime >= 0) {
                        if (visibleToUser) {
                            if (nextEpisodeResponse instanceof GetNextEpisodeValidResponseModel) {
                                if ((((GetNextEpisodeValidResponseModel) nextEpisodeResponse)).seasonEnd) {
                                    if (nextEpisodeResponse instanceof GetNextEpisodeValidResponseModel) {
                                        logger.debug("ExpandedControlsFragment", "Preparing for auto play of next episode");
                                        // Same staging as the play button, but no play request is
                                        // sent, even from the primary device.
                                        setEndCardState(CastEndCardState.END_CARD_INITIAL_STATE);
                                        VODTVSeriesEpisodeResponseModel nextEpisode = ((GetNextEpisodeValidResponseModel) nextEpisodeResponse).episode;
                                        String imageUrl = (nextEpisode.getThumbnailURLProvider() != null) ? nextEpisode.getThumbnailURLProvider().provideBaseURL() : null;
                                        PlayerCastMetadata nextMetadata = new PlayerCastMetadata(CastingResolver.getDiscoveryID(nextEpisode.getEpisodeId()), CastVideoType.TV_SHOW.toString(), nextEpisode.getSubtitle(),
                                                (nextEpisode.getDurationSeconds() * 1000), nextEpisode.getTitle(),
                                                nextEpisode.getSeasonNumber(), nextEpisode.getEpisodeNumber(), null, nextEpisode.getDescription(), imageUrl, castingCommon.getCastDeviceName());
                                        pagerAdapter.selectedDiscoveryId = nextMetadata.getDiscoveryID();
                                        pagerAdapter.castMetadataList.set(0, nextMetadata);
                                        pagerAdapter.selectedDiscoveryId = CastingResolver.getDiscoveryID(nextEpisode.getEpisodeId());
                                        // Automatic play sends no play request; it waits for the next media info
                                        waitForMediaInfo();
                                        if (episodesButton != null) {
                                            episodesButton.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    logger.info("ExpandedControlsFragment", "Next Video is not a sequential video");
                                    // Finishing needs the fragment to be visible and attached, and
                                    // the host activity to exist.
                                    if (visibleToUser && attached && castPlaybackHost.getHostActivity() != null) {
                                        castPlaybackHost.getHostActivity().finish();
                                    }
                                }
                            } else {
                                // Also reached when the lookup was empty or has not answered yet,
                                // because nextEpisodeResponse is null then.
                                logger.error("ExpandedControlsFragment", "Next Episode Response Model is not of correct instance");
                                if (visibleToUser && attached && castPlaybackHost.getHostActivity() != null) {
                                    castPlaybackHost.getHostActivity().finish();
                                }
                            }
                        } else {
                            logger.debug("ExpandedControlsFragment", "Auto Play should not be done since this is not user facing");
                        }
                    }
                }
            }
        };
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu item is added only when the layout has no episodes button. It starts hidden and
        // is made visible in updateFromMetadata for series.
        if (episodesButton == null) {
            // Added at order 2 in the container category and always shown as an action.
            episodesMenuItem = menu.add(Menu.CATEGORY_CONTAINER, episodesMenuId, 2, R.string.playbackOverlay_episodesButton);
            episodesMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            episodesMenuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the episodes item is handled here; other ids go to the base class.
        switch (item.getItemId()) {
            case episodesMenuId:
                openContentDetails();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected final void updateFromMetadata(MediaMetadata metadata, boolean castError, boolean noMetadata) {
        // With no metadata, the ids, the watchlist wiring and the requests stay as they were; only
        // the playback or error state below is updated.
        if (!noMetadata) {
            seriesId = metadata.getString(castPlaybackHost.getSeriesIdKey());
            // The episode id is read under the key that getCastingShowId returns.
            episodeId = metadata.getString(castPlaybackHost.getCastingShowId());

            // Any type other than movie, compared ignoring case, is treated as a series.
            if (videoTypeName.equalsIgnoreCase(CastVideoType.MOVIE.toString())) {
                ((VodPlaybackOverlay) playbackOverlay).addToWatchListView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        favoritesBinder.setFavoriteMovie(favoriteBinderHelper.getFavoriteTitle());
                    }
                });
                ((VodPlaybackOverlay) playbackOverlay).removeFromWatchListView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        favoritesBinder.setFavoriteMovie(favoriteBinderHelper.getFavoriteTitle());
                    }
                });
                if (episodesButton != null) {
                    episodesButton.setVisibility(View.GONE);
                }
                // The movie id comes from the pager's selected discovery id, not from the cast
                // metadata.
                QPVODMovieId movieId = new QPVODMovieId(pagerAdapter.selectedDiscoveryId);
                GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder builder = new GetVODMovieDetailsRequestModel.GetVODMovieDetailsBuilder();
                builder.movieId = movieId;
                builder.favoriteMovieRequest = new GetFavoriteMovieRequestModel(movieId, WatchlistContentReportingParamsImpl.EMPTY);
                requestModel = builder.build();
                // Asks for the favorite state; FavoriteButtonBinder shows the add or the remove
                // view depending on the answer.
                favoritesBinder.isFavoriteMovie(((GetVODMovieDetailsRequestModel) requestModel).getFavoriteMovieRequest());
            } else {
                ((VodPlaybackOverlay) playbackOverlay).addToWatchListView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        favoritesBinder.setFavoriteSeries(favoriteBinderHelper.getFavoriteTitle());
                    }
                });
                ((VodPlaybackOverlay) playbackOverlay).removeFromWatchListView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        favoritesBinder.setFavoriteSeries(favoriteBinderHelper.getFavoriteTitle());
                    }
                });
                // Series show episodes through the layout button or, when there is none, through
                // the menu item.
                if (episodesButton != null) {
                    episodesButton.setVisibility(View.VISIBLE);
                } else if (episodesMenuItem != null) {
                    episodesMenuItem.setVisible(true);
                }

                QPVODTVSeriesId seriesQpId = new QPVODTVSeriesId(seriesId);
                // requestModel drives openContentDetails and the favorites check. The
                // next-episode lookup builds its own series request below, with reporting params
                // carrying the title.
                requestModel = new GetVODTVSeriesDetailsRequestModel(seriesQpId, new GetFavoriteSeriesRequestModel(seriesQpId, WatchlistContentReportingParamsImpl.EMPTY));

                QPVODSeriesEpisodeId currentEpisodeId = new QPVODSeriesEpisodeId(episodeId);
                QPVODTVSeriesId nextSeriesId = new QPVODTVSeriesId(seriesId);
                GetVODTVSeriesDetailsRequestModel seriesDetailsRequest = new GetVODTVSeriesDetailsRequestModel(nextSeriesId, GetFavoriteSeriesRequestModel.EMPTY);
                GetFavoriteSeriesRequestModel favoriteSeriesRequest = new GetFavoriteSeriesRequestModel(nextSeriesId,
                        new WatchlistContentReportingParamsImpl(title, WatchlistContentReportingParamsImpl.emptyString, 0));
                // The duration is passed in whole seconds, so 2,700,000 ms gives 2700. The title
                // is taken from the inherited field.
                GetNextEpisodeRequestModel nextEpisodeRequest = new GetNextEpisodeRequestModel(currentEpisodeId, nextSeriesId, 0,
                        (int) (castingCommon.getCurrentMediaDuration(castPlaybackHost.getDurationKey()) / 1000), seriesDetailsRequest, favoriteSeriesRequest, title);

                // Starts the lookup under the key GET_NEXT_EPISODE with this fragment as owner;
                // nextEpisodeCallback stores the result and fills the end card.
                CommonDependenciesProviderSupplier.PROVIDER.<GetNextEpisodeRequestModel, GetNextEpisodeResponseModel>getActionExecutor(CastEndCardFragment.this, "GET_NEXT_EPISODE")
                        .restartLoader(new GetNextEpisodeUseCaseAction(useCaseProvider.locate(GetNextEpisodeUseCase.class)),
                                nextEpisodeRequest, nextEpisodeCallback);
                // Checks the favorite state with the request built above, whose reporting params
                // are empty.
                favoritesBinder.isFavoriteSeries(((GetVODTVSeriesDetailsRequestModel) requestModel).favorite);
            }
            // The more text opens movie or series details, depending on the request built above.
            playbackOverlay.moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    openContentDetails();
                }
            });
        }
        if (!castError) {
            playbackOverlay.showPlayback();
            // New media resets the card to initial, so a card dismissed for the previous media can
            // be raised again.
            setEndCardState(CastEndCardState.END_CARD_INITIAL_STATE);
            if (castingCommon.isCastAdPlaying()) {
                logger.debug("ExpandedControlsFragment", "Ad is playing. Switching to Ads view");
                CastAdState adState = castingCommon.getAdBreakInfo();
                if (adState != null) {
                    // The overall index is one-based, so subtracting one gives the list position:
                    // overall index 3 selects element 2. An overall index of 0 would give -1, and
                    // get would throw.
                    int currentAdIndex = adState.getOverallIdx() - 1;
                    List<CastAdBreakInfo> adBreakList = adState.getAdBreakList();
                    CastAdBreakInfo adBreakInfo = adBreakList.get(currentAdIndex);
                    // Passes this break's own index and total, which the title shows as, for
                    // example, 2 of 4.
                    showAdProgress(adBreakInfo.getIndex(), adBreakInfo.getTotal());
                }
            }
        } else {
            ErrorMessageType errorMessageType = ErrorMessageType.getCastErrorType(castingCommon.getCastErrorCause());
            if (metadata != null) {
                // The report uses the title and network from the metadata when there is metadata,
                // and otherwise the fixed words Show and Network.
                errorReporter.reportError(errorMessageType, metadata.getString(castPlaybackHost.getTitleKey()), metadata.getString(castPlaybackHost.getNetworkKey()));
            } else {
                errorReporter.reportError(errorMessageType, "Show", "Network");
            }
            playbackOverlay.showError();
        }
    }

    @Override
    protected final void showAdProgress(int currentAdIndex, int adCount) {
        // Switches the progress listener to ad mode until showPlaybackControls clears the flag.
        inAdBreak = true;
        VodPlaybackOverlay overlay = (VodPlaybackOverlay) playbackOverlay;
        if (overlay.seekBar != null) {
            overlay.seekBar.setVisibility(View.GONE);
        }
        if (overlay.adProgressBar != null) {
            overlay.adProgressBar.setVisibility(View.VISIBLE);
        }
        if (overlay.seekBar != null) {
            overlay.seekBar.setEnabled(false);
        }
        overlay.headerTitleView.setVisibility(View.GONE);
        overlay.subtitleView.setVisibility(View.GONE);
        // The title view shows the ad position; showPlaybackControls puts the real title back.
        overlay.titleView.setText(currentAdIndex + " of " + adCount);
        if (episodesButton != null) {
            episodesButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void showPlaybackControls() {
        // Returns the progress listener to remaining-time and end-card mode.
        inAdBreak = false;
        VodPlaybackOverlay overlay = (VodPlaybackOverlay) playbackOverlay;
        if (overlay.adProgressBar != null) {
            overlay.adProgressBar.setVisibility(View.GONE);
        }
        if (overlay.seekBar != null) {
            overlay.seekBar.setVisibility(View.VISIBLE);
        }
        if (overlay.seekBar != null) {
            overlay.seekBar.setEnabled(true);
        }
        // The header and subtitle come back only when they have text, so empty ones stay hidden.
        if (!TextUtils.isEmpty(headerTitle)) {
            overlay.headerTitleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            overlay.subtitleView.setVisibility(View.VISIBLE);
        }
        overlay.titleView.setText(title);
        if (episodesButton != null) {
            episodesButton.setVisibility(View.VISIBLE);
        }
    }

    final void openContentDetails() {
        // This does nothing until updateFromMetadata has built a details request.
        if (requestModel != null) {
            // The type of the request picks the screen: movie details or series details.
            if (requestModel instanceof GetVODMovieDetailsRequestModel) {
                Intent intent = VODMovieDetailsActivityMobile.createIntent(((GetVODMovieDetailsRequestModel)requestModel), getActivity());
                getActivity().startActivity(intent);
            } else if (requestModel instanceof GetVODTVSeriesDetailsRequestModel) {
                Intent intent = VODTVSeriesDetailsActivityMobile.createIntent(((GetVODTVSeriesDetailsRequestModel)requestModel), getActivity());
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Sets the state and, whatever the new state is, hides the card and shows the titles, the
     * controls and the episodes button. With no container or card view it changes nothing, not
     * even the state. The progress listener sets the state directly when it shows the card.
     */
    private void setEndCardState(CastEndCardState state) {
        if (endCardContainer != null && endCardView != null) {
            endCardState = state;
            if (episodesButton != null) {
                episodesButton.setVisibility(View.VISIBLE);
            }
            VodPlaybackOverlay overlay = (VodPlaybackOverlay) playbackOverlay;
            VodPlaybackOverlay.setAllVisibility(overlay.titleViews, View.VISIBLE);
            VodPlaybackOverlay.setAllVisibility(overlay.playbackControls, View.VISIBLE);
            endCardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Receives favorite results from FavoritesMobilePresenter and swaps the add and remove
     * watchlist views; session, network and server errors are ignored.
     */
    private final class FavoriteButtonBinder implements GetFavoritesViewBinder {
        @Override
        public final void sessionErrorOccurred(String errorCode) {
        }

        @Override
        public final void invalidSession() {
        }

        @Override
        public final void showIsFavorite() {
            ((VodPlaybackOverlay) playbackOverlay).addToWatchListView.setVisibility(View.GONE);
            ((VodPlaybackOverlay) playbackOverlay).removeFromWatchListView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void showNonFavorite() {
            ((VodPlaybackOverlay) playbackOverlay).addToWatchListView.setVisibility(View.VISIBLE);
            ((VodPlaybackOverlay) playbackOverlay).removeFromWatchListView.setVisibility(View.GONE);
        }

        @Override
        public final void favoriteNetworkError() {
        }

        @Override
        public final void favoriteServerError() {
        }

        /**
         * Supplies the title passed to the favorite toggles, read from the overlay's title view at
         * click time.
         */
        public final String getFavoriteTitle() {
            return playbackOverlay.titleView.getText().toString();
        }
    }
}
