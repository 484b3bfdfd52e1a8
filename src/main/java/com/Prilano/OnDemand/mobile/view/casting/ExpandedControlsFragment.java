/*
 * Shows the live-channel page of the expanded cast controller, one fragment per channel in a
 * shared pager, and keeps its overlay in step with the receiver. Setup runs from onActivityCreated
 * when the pager holds a single page, otherwise from setUserVisibleHint when a page becomes
 * visible. Either path fills the overlay from the receiver's MediaInfo when the same show is
 * casting, or from the pager's data otherwise. Receiver metadata supplies program start and end
 * times that drive a wall-clock progress bar and, on the primary cast device, a program-details
 * load. Its response enables the "more" link and may trigger a sequential-channels load that
 * merges neighbouring channels into the adapter's shared list.
 */
package com.Prilano.OnDemand.mobile.view.casting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.casting.CastMetadataHelper;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.casting.enums.ErrorMessageType;
import com.Prilano.OnDemand.common.casting.player.CastSeqLiveChannelModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.PlaySwipeableLiveChannelEvent;
import com.Prilano.OnDemand.common.usecase.action.GetLiveProgramDetailsUseCaseAction;
import com.Prilano.OnDemand.common.usecase.action.GetSequentialLiveChannelsUseCaseAction;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsByChannelIdRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsUseCase;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.mobile.controller.casting.CastPagerAdapter;
import com.Prilano.OnDemand.mobile.controller.casting.metadata.CastMetadataUpdater;
import com.Prilano.OnDemand.mobile.controller.casting.castenum.CastImageDimensionType;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.programs.LiveProgramDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.view.casting.overlay.LivePlaybackOverlay;
import com.Prilano.infras.action.ResponseCallback;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

/**
 * Pager page for one live channel; the adapter, overlay, request model and listeners it uses come
 * from CastPlaybackFragment.
 */
public final class ExpandedControlsFragment extends CastPlaybackFragment {
  private static final String LOG_TAG = "ExpandedControlsFragment";
  /**
   * Program start and end copied from a valid details response; the "more" link for playback-data
   * requests opens details for this range trimmed by 10 at each end.
   */
  long liveStart = 0;
  long liveEnd   = 0;
  /**
   * Program start parsed from receiver metadata; the progress bar subtracts it from
   * System.currentTimeMillis(), so it is read as epoch milliseconds.
   */
  private long programStart;
  /**
   * Both callbacks are created in onCreateView and passed to the loaders started from
   * updateFromMetadata and DetailsResponseListener.
   */
  private DetailsResponseListener detailsListener;
  private ChannelResponseListener channelListener;

  /**
   * The adapter and a new LivePlaybackOverlay are assigned straight to instance fields; the
   * argument bundle stays empty.
   */
  public static ExpandedControlsFragment newInstance(CastPagerAdapter adapter) {
    final Bundle bundle = new Bundle();
    final ExpandedControlsFragment fragment = new ExpandedControlsFragment();
    fragment.pagerAdapter = adapter;
    fragment.playbackOverlay = new LivePlaybackOverlay();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Hidden or not-yet-attached pages always detach their listeners. A visible page in a pager with
   * more than one page either refreshes from the receiver's MediaInfo or, when a rebind is needed,
   * rebinds for the new channel; a single-page pager is set up by onActivityCreated instead.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    if (attached) {
      if (isVisibleToUser) {
        logger.debug(LOG_TAG, "This screen is visible to user");
        visibleToUser = true;
        if (pagerAdapter.getCount() != 1) {
          if (!needsRebind()) {
            logger.debug(LOG_TAG, "This is the visible fragment");
            updateFromMediaInfo(mediaPlayer.getRemoteMediaClient().getMediaInfo());
          } else {
            logger.debug(LOG_TAG, "Position: " + pagerAdapter.currentIndex + " is visible. Changing bindings");
            bindControls(true);
            pagerAdapter.selectedDiscoveryId = pagerAdapter.getDiscoveryIdAt(pagerAdapter.currentIndex);
            playbackOverlay.errorContainer.setVisibility(View.GONE);
            logger.warn(LOG_TAG, "Casting discovery ID: " + pagerAdapter.getDiscoveryIdAt(pagerAdapter.currentIndex));
            // Every field except the discovery ID and the LIVE type is cleared, so no details from
            // the previously cast channel carry over to this page.
            castingCommon.setMetaDataInformation(null, null, 0, 0, null, null, null, 0, 0, pagerAdapter.getDiscoveryIdAt(pagerAdapter.currentIndex), CastVideoType.LIVE);
            castingCommon.setPlaybackPresenterAbs(null);

            // Callbacks are attached before updateFromPager so receiver updates for the new
            // channel reach this page.
            attachMediaCallbacks();
            updateFromPager();
          }
        }
      } else {
        visibleToUser = false;
        detachListeners(true);
        logger.debug(LOG_TAG, "This screen is not visible to user. Position: ");
      }
    } else {
      visibleToUser = false;
      detachListeners(true);
      logger.debug(LOG_TAG, "This screen is not attached or visible to user. Position: ");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Lets this fragment contribute items to the host's options menu.
    setHasOptionsMenu(true);

    // Inflate the layout for this fragment
    final View view = inflater.inflate(R.layout.maximized_live_playback_overlay, container, false);
    // Listeners are built here, before onActivityCreated or a visibility change can start a load
    // that needs them.
    detailsListener = new DetailsResponseListener();
    channelListener = new ChannelResponseListener();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before the restart button, the CC button and the error container are
    // used.
    playbackOverlay.bindViews(view);

    final ImageButton liveRestartButton = ((LivePlaybackOverlay) playbackOverlay).liveRestartButton;
    // Restart appears only when casting reports it enabled; otherwise it is removed from the
    // layout.
    liveRestartButton.setVisibility(castingCommon.isRestartButtonEnabled() ? View.VISIBLE : View.GONE);
    liveRestartButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Restart marks the cast metadata as RESTART, lets the host prepare, then opens a new
        // playback screen and finishes this activity, so the expanded controls are replaced rather
        // than stacked.
        CastMetadataUpdater.updateMetadata(CastVideoType.RESTART);
        castPlaybackHost.prepareForRestart();

        Intent intent = castPlaybackHost.createPlaybackIntent(getActivity(), true);
        startActivity(intent);
        getActivity().finish();
      }
    });

    // The CC button is optional in this layout; it is bound and registered as a main control only
    // when present.
    ccButton = (ImageButton) view.findViewById(R.id.maximizedLivePlaybackOverlay_ccImageButton);
    if (ccButton != null) {
      bindClosedCaptionButton(ccButton);
      playbackOverlay.addMainControl(ccButton);
    }
    initControls();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Setting attached here is what lets later setUserVisibleHint calls do real work instead of
    // only detaching.
    attached = true;
    // With one page no visibility change will arrive, so this fragment sets itself up; with more
    // pages it waits for setUserVisibleHint.
    if (pagerAdapter.getCount() == 1) {
      logger.debug(LOG_TAG, "This is the first fragment");
      visibleToUser = true;
      // MediaInfo is used only when a media session is casting and the receiver is playing this
      // page's show and channel; otherwise the overlay is filled from the pager until
      // onMediaUpdated delivers metadata.
      if (castingCommon.isMediaSessionCasting() && CastMetadataHelper.isCastingSameShow(castPlaybackHost.getCastingShowId(), getShowId(), castPlaybackHost.getCastingChannelId(), pagerAdapter.videoType, mediaPlayer.getRemoteMediaClient().getMediaInfo())) {
        logger.debug(LOG_TAG, "Updating from MediaMetadata");
        updateFromMediaInfo(mediaPlayer.getRemoteMediaClient().getMediaInfo());
      } else {
        bindControls(true);
        updateFromPager();
        logger.debug(LOG_TAG, "MediaInfo is not populated yet. Wait for the onMediaUpdated call");
      }
      refreshMediaStatus();
    } else {
      logger.debug(LOG_TAG, "There are more fragments attached. SetUserVisibility will setup");
    }
  }

  /**
   * Updates the overlay from the receiver's metadata when the same show is being cast,
   * otherwise from the pager.
   *
   * @param info media info from the receiver
   */
  private void updateFromMediaInfo(MediaInfo info) {
    // Any non-empty error cause counts as an error; in that case the overlay is not reset, so the
    // error view stays visible.
    final boolean castError = !TextUtils.isEmpty(castingCommon.getCastErrorCause());

    if (!castError) {
      resetOverlay();
      bindControls(true);
    }
    // The same-show check reads the receiver's current MediaInfo, while the display uses the info
    // passed in.
    if (castingCommon.isMediaSessionCasting() && CastMetadataHelper.isCastingSameShow(castPlaybackHost.getCastingShowId(), getShowId(), castPlaybackHost.getCastingChannelId(),
                                                                                      pagerAdapter.videoType, mediaPlayer.getRemoteMediaClient().getMediaInfo())) {
      logger.debug(LOG_TAG, "Updating from media metadata");
      // Duration is looked up under the host's duration key; the device name and error flag shape
      // what the overlay shows.
      displayMediaMetadata(info.getMetadata(), castingCommon.getCurrentMediaDuration(castPlaybackHost.getDurationKey()), castingCommon.getCastDeviceName(), castError);
    } else {
      logger.debug(LOG_TAG, "Updating from pager");
      updateFromPager();
    }

  }

  @Override
  protected void attachProgressUpdater(UIMediaController mediaClient) {
    // An existing listener is detached first so two listeners never update the bar at once.
    if (progressListener != null) {
      detachListeners(false);
    }
    // The receiver's progress and duration are ignored; the bar shows seconds elapsed since
    // programStart by the device clock. Example: programStart 10:00:00.000, now 10:05:30.000 gives
    // 330000 ms / 1000 = 330.
    progressListener = new RemoteMediaClient.ProgressListener() {
      @Override
      public void onProgressUpdated(long progressMs, long durationMs) {
        final long currentSecs = (System.currentTimeMillis() - programStart) / 1000;
        ((LivePlaybackOverlay) playbackOverlay).liveProgressBar.setProgress((int)currentSecs);
      }
    };
  }

  /**
   * Position callbacks do nothing here; live progress comes from the progress listener built in
   * attachProgressUpdater.
   */
  @Override
  protected void onCastProgress(int positionMs, int durationMs) {

  }

  @Override
  protected void updateFromMetadata(MediaMetadata metadata, boolean castError, boolean noMetadata) {
    // Start and end are read as strings and parsed with Long.parseLong, which throws on null or
    // non-numeric values. Example: start 1000000, end 4600000 gives duration 3600000 ms and a bar
    // maximum of 3600 seconds.
    if (!noMetadata) {
      programStart = Long.parseLong(metadata.getString(castPlaybackHost.getStartTimeKey()));
      final long end = Long.parseLong(metadata.getString(castPlaybackHost.getEndTimeKey()));
      final long duration = end - programStart;
      ((LivePlaybackOverlay) playbackOverlay).liveProgressBar.setMax((int) (duration / 1000));
      // The "more" link stays disabled until DetailsResponseListener has program metadata to open.
      playbackOverlay.moreTextView.setEnabled(false);
      // Only the primary cast device asks for program details.
      if (castingCommon.isPrimaryCastDevice()) {
        final GetLiveProgramDetailsRequestModel.Builder builder = new GetLiveProgramDetailsRequestModel.Builder();
        builder.channelId = new QPLiveChannelId(pagerAdapter.getDiscoveryIdAt(pagerAdapter.currentIndex));
        // Trimming one unit from each end keeps the query window strictly inside this program's
        // own bounds, and limit 1 asks for a single program.
        builder.startTime = programStart + 1;
        builder.endTime = end - 1;
        builder.limit = 1;
        final GetLiveProgramDetailsRequestModel requestModel = builder.build();
        // The details load is keyed "GET_LIVE_PROGRAM_DETAILS" and its result goes to
        // detailsListener.
        CommonDependenciesProviderSupplier.PROVIDER.<GetLiveProgramDetailsRequestModel, GetLiveProgramDetailsResponseModel>getActionExecutor(this, "GET_LIVE_PROGRAM_DETAILS")
                .initLoader(new GetLiveProgramDetailsUseCaseAction(useCaseProvider.locate(GetLiveProgramDetailsUseCase.class)), requestModel, detailsListener);
      }
    }

    // On error the error type comes from the cause string, and empty title or network values fall
    // back to "Show" and "Network" in the report.
    if (!castError) {
      playbackOverlay.showPlayback();
    } else {
      final ErrorMessageType errorMessageType = ErrorMessageType.getCastErrorType(castingCommon.getCastErrorCause());
      if (metadata != null) {

        String showTitle = metadata.getString(castPlaybackHost.getTitleKey());
        String showNetwork = metadata.getString(castPlaybackHost.getNetworkKey());

        if (TextUtils.isEmpty(showTitle)) {
          showTitle = "Show";
        }
        if (TextUtils.isEmpty(showNetwork)) {
          showNetwork = "Network";
        }
        errorReporter.reportError(errorMessageType, showTitle, showNetwork);
      } else {
        errorReporter.reportError(errorMessageType, "Show", "Network");
      }
      playbackOverlay.showError();

    }

  }

  /**
   * Resetting for a live page only switches the overlay back to its playback view.
   */
  @Override
  protected void resetPlayback() {
    playbackOverlay.showPlayback();
  }

  /**
   * Merges the current channel and its neighbours from a sequential-channels response into the
   * adapter's list. It acts only when the host is ExpandedControlsActivity, and it replaces the
   * response's current channel with the pager's metadata at currentIndex.
   */
  private final class ChannelResponseListener implements ResponseCallback {

    @Override
    public void onResponse(Object o) {
      final GetSequentialLiveChannelsResponseModel responseModel = (GetSequentialLiveChannelsResponseModel) o;
      if (castPlaybackHost.getHostActivity() instanceof ExpandedControlsActivity) {
        final CastSeqLiveChannelModel castSeqLiveChannelModel = CastingResolver.getCastSeqLiveChannelModelFromQPResponse(responseModel,
                                                                                                                         castPlaybackHost.getImageDimension(CastImageDimensionType.FULL_WIDTH),
                                                                                                                         castPlaybackHost.getImageDimension(CastImageDimensionType.FULL_HEIGHT),
                                                                                                                         castingCommon.getCastDeviceName());
        if (castSeqLiveChannelModel != null) {
          castSeqLiveChannelModel.setCurrentChannelResource(pagerAdapter.getMetadataAt(pagerAdapter.currentIndex));
        } else {
          return;
        }

        // The index is taken before merging, so a channel prepended in front of the current one
        // shows up as a change in index below.
        final int previousIndex = pagerAdapter.indexOfDiscoveryId(castSeqLiveChannelModel.getCurrentChannelResource().getDiscoveryID());

        // Merge the current channel and its neighbours into the pager's channel list
        synchronized (CastPagerAdapter.lock) {
          // Holding CastPagerAdapter.lock keeps the list from changing between the edge checks and
          // the inserts.
          if (castSeqLiveChannelModel.getCurrentChannelResource() != null) {
            if (pagerAdapter.indexOfDiscoveryId(castSeqLiveChannelModel.getCurrentChannelResource().getDiscoveryID()) == -1) {
              pagerAdapter.castMetadataList.add(castSeqLiveChannelModel.getCurrentChannelResource());
            }
            if (castSeqLiveChannelModel.getPreviousChannelResource() != null) {
              // The previous channel is prepended only when the current channel sits at the left
              // edge. Example: list [B], current B, previous A gives [A, B]; for [X, B] the
              // previous channel is ignored.
              if (pagerAdapter.castMetadataList.get(0).getDiscoveryID()
                      .equalsIgnoreCase(castSeqLiveChannelModel.getCurrentChannelResource().getDiscoveryID())) {
                pagerAdapter.castMetadataList.add(0, castSeqLiveChannelModel.getPreviousChannelResource());
              } else {
                pagerAdapter.logger.debug("ExpandedCastPagerAdapter", "Ignoring the previous channel");
              }
            } else {
              pagerAdapter.logger.debug("ExpandedCastPagerAdapter", "Previous channel ID is null");
            }
            if (pagerAdapter.indexOfDiscoveryId(castSeqLiveChannelModel.getCurrentChannelResource().getDiscoveryID()) == -1) {
              pagerAdapter.logger.debug("ExpandedCastPagerAdapter",
                                        "Adding the current channel: " + castSeqLiveChannelModel.getCurrentChannelResource().getDiscoveryID());
              pagerAdapter.castMetadataList.add(castSeqLiveChannelModel.getCurrentChannelResource());
            }
            if (castSeqLiveChannelModel.getNextChannelResource() != null) {
              // The next channel is appended only when the current channel is last. Example: [A,
              // B] with current B and next C gives [A, B, C].
              if (pagerAdapter.castMetadataList.get(pagerAdapter.castMetadataList.size() - 1).getDiscoveryID()
                      .equalsIgnoreCase(castSeqLiveChannelModel.getCurrentChannelResource().getDiscoveryID())) {
                pagerAdapter.castMetadataList.add(castSeqLiveChannelModel.getNextChannelResource());
                pagerAdapter.logger.debug("ExpandedCastPagerAdapter",
                                          "Next Discovery ID: " + castSeqLiveChannelModel.getNextChannelResource().getDiscoveryID() + "  was added");
              } else {
                pagerAdapter.logger.debug("ExpandedCastPagerAdapter", "Ignoring the next channel");
              }
            } else {
              pagerAdapter.logger.debug("ExpandedCastPagerAdapter", "Next channel id is null");
            }
          }
        }

        // notifyDataSetChanged runs before setCurrentItem so the pager knows the new count.
        // Example: prepending A moves B from index 0 to 1; the pager then jumps to 1 without
        // animation so the same channel stays on screen.
        final int currentIndex = pagerAdapter.indexOfDiscoveryId(castSeqLiveChannelModel.getCurrentChannelResource().getDiscoveryID());
        pagerAdapter.notifyDataSetChanged();
        if (previousIndex != currentIndex) {
          pagerAdapter.currentIndex = currentIndex;
          ((ExpandedControlsActivity) castPlaybackHost.getHostActivity()).viewPager.setCurrentItem(currentIndex, false);
        }
      }
    }
  }

  /**
   * Handles program details: stores the playback request and times, enables the "more" link, and,
   * when a playback request exists, reloads sequential channels and records a swipe event on the
   * adapter.
   */
  final class DetailsResponseListener implements ResponseCallback {

    @Override
    public void onResponse(Object o) {
      final GetLiveProgramDetailsResponseModel responseModel = (GetLiveProgramDetailsResponseModel) o;

      if (responseModel instanceof GetLiveProgramDetailsValidResponseModel) {
        // requestModel is a shared field that the "more" click handler reads, so a later response
        // changes what a click opens.
        requestModel = ((GetLiveProgramDetailsValidResponseModel) responseModel).programPlayback.getPlaybackRequest();
        liveStart = ((GetLiveProgramDetailsValidResponseModel) responseModel).programPlayback.getStartTime();
        liveEnd = ((GetLiveProgramDetailsValidResponseModel) responseModel).programPlayback.getEndTime();
      }

      ContentMetaData programMetaData = CastingResolver.getMetadataFromLiveProgramDetailsResponse(responseModel);

      // Compared by identity against the EMPTY sentinel; only real metadata enables the link.
      if (programMetaData != ContentMetaData.EMPTY) {
        final ContentMetaData castDetailContentMetaData = programMetaData;
        playbackOverlay.moreTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The request type picks the screen: movie details, series details, or live program
            // details for the last two types.
            if (requestModel != null) {
              if (requestModel instanceof GetVODMovieDetailsRequestModel) {
                final Intent intent = VODMovieDetailsActivityMobile.createIntent((GetVODMovieDetailsRequestModel) requestModel, getActivity());
                getActivity().startActivity(intent);
              } else if (requestModel instanceof GetVODTVSeriesDetailsRequestModel) {
                final Intent intent = VODTVSeriesDetailsActivityMobile.createIntent((GetVODTVSeriesDetailsRequestModel) requestModel, getActivity());
                getActivity().startActivity(intent);
              } else if (requestModel instanceof GetLiveProgramDetailsRequestModel) {
                final Intent intent = LiveProgramDetailsActivityMobile
                        .createIntent(((GetLiveProgramDetailsRequestModel) requestModel).channelId, getActivity(),
                           ((GetLiveProgramDetailsRequestModel) requestModel).startTime,
                           ((GetLiveProgramDetailsRequestModel) requestModel).endTime, castDetailContentMetaData, false);
                getActivity().startActivity(intent);
              } else if (requestModel instanceof LivePlaybackByPlaybackDataRequestModel) {
                // Example: liveStart 1000 and liveEnd 4600 open details for the range 1010 to
                // 4590.
                final Intent intent = LiveProgramDetailsActivityMobile
                        .createIntent(((LivePlaybackByPlaybackDataRequestModel) requestModel).channelId, getActivity(),
                           liveStart + 10, liveEnd - 10, castDetailContentMetaData, false);
                getActivity().startActivity(intent);
              }
            }
          }
        });
        playbackOverlay.moreTextView.setEnabled(true);
        if (requestModel != null) {

          // When the current page's discovery ID is in the adapter's list, the sequential-channels
          // load is restarted with this program's channel request and its result goes to
          // channelListener for merging.
          if (pagerAdapter.containsDiscoveryId(pagerAdapter.getDiscoveryIdAt(pagerAdapter.currentIndex))) {
            CommonDependenciesProviderSupplier.PROVIDER.<GetSequentialLiveChannelsRequestModel, GetSequentialLiveChannelsResponseModel>getActionExecutor(ExpandedControlsFragment.this, "GET_SEQUENTIAL_LIVE_CHANNELS")
                  .restartLoader(new GetSequentialLiveChannelsUseCaseAction(useCaseProvider.locate(GetSequentialLiveChannelsUseCase.class)),
                     ((GetLiveProgramDetailsValidResponseModel) responseModel).programPlayback.getSequentialChannels(),
                     channelListener);
          } else {
            logger.debug(LOG_TAG, "Does not require refresh from channel map");
          }

          // The swipe event pairs the playback request with a by-channel request for the current
          // page's channel and is stored on the adapter.
          final QPLiveChannelId qpLiveChannelId = new QPLiveChannelId(pagerAdapter.getDiscoveryIdAt(pagerAdapter.currentIndex));
          GetSequentialLiveChannelsByChannelIdRequestModel channelsByChannelIdRequestModel = new GetSequentialLiveChannelsByChannelIdRequestModel(
                  qpLiveChannelId);
          if (requestModel instanceof PlaybackRequestModel) {
            final PlaySwipeableLiveChannelEvent liveChannelEvent = new PlaySwipeableLiveChannelEvent((PlaybackRequestModel) requestModel, channelsByChannelIdRequestModel);
            pagerAdapter.liveChannelEvent = liveChannelEvent;
          } else {
            // Non-playback request models get no swipe event; the class name is logged instead.
            logger.warn(LOG_TAG, "Video Cast Request model is not of correct class. " + requestModel.getClass().getName());
          }
        }
      }
    }
  }
}
