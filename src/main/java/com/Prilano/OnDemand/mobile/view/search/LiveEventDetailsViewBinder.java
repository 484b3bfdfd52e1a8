/*
 * Fills a live event's details screen and sends poster and button taps to the subscribe dialog or
 * to a playback screen. The constructor finds the views, applies fonts and the content-restriction
 * message, sets up a horizontal cast list and wires the poster tap. bindToView then hides the
 * loading and error views, shows the content area and passes the playback model to a visitor. Only
 * the visitor's event branch fills the screen and stores eventPlayback, which the tap listeners
 * read later; episode, movie and unknown playbacks show the server error instead. Handsets toggle
 * containerView, while tablets toggle scrollView and also load bigImage.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.MoreLessTextView;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.binder.LiveProgramDetailsViewBinder;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveUnknownProgramPlayback;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsValidResponseModel;
import com.Prilano.OnDemand.mobile.controller.playback.RestartLookbackPlaybackActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.SwipeablePlaybackActivityMobile;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.SpacingItemDecoration;
import com.Prilano.OnDemand.mobile.view.SubscribeDialogFragment;
import com.Prilano.OnDemand.mobile.view.WrapContentLinearLayoutManager;
import com.Prilano.OnDemand.mobile.view.adaptation.CastAndCrewAdapter;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.List;

/**
 * This class handles binding UI fields with data.
 */
public final class LiveEventDetailsViewBinder implements LiveProgramDetailsViewBinder {
    /**
     * Comes from the root view. The constructor casts it to AppCompatActivity and the poster tap
     * casts it to FragmentActivity, so the root view must belong to an AppCompatActivity.
     */
    final Context context;
    private final Logger logger = Loggers.logger;

    private FormatTime durationFormatter;
    final ImageLoader imageLoader;
    /**
     * A value of 0 means no restriction: only then do the watch buttons show and playback taps
     * start activities. Any positive value shows the restriction message: 3 selects the
     * set-top-box text, and every other positive value selects the out-of-home text.
     */
    int restrictionLevel;
    /**
     * Set once at construction. When true it overrides the airing state, both in the poster tap
     * and in visitEvent.
     */
    private boolean subscriptionRequired;


    /**
     * Only one of scrollView and containerView is looked up, depending on
     * DeviceOrientation.isHandset(), and the other stays null. Every later access therefore
     * branches on the same check.
     */
    private View scrollView;
    private View containerView;
    private ProgressBar loadingProgress;

    private final ImageView posterImage;
    final ImageView bigImage;
    private final ImageView watchNowButton;
    private final ImageView subscribeButton;
    private final TextView watchFromBeginningButton;
    private final CastAndCrewAdapter castAdapter;
    private final TextView castTitle;
    private final View errorScreen;
    private final TextView warningIconText;
    private final TextView errorMessageText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView airingText;
    private TextView descriptionText;
    private TextView liveBadge;
    private ProgressBar progressBar;

    private final TextView subscribeBadge;
    private TextView contentRestrictionText;

    /**
     * Both fonts are resolved by style name during field initialisation, before the constructor
     * body runs. The null checks in the constructor guard these lookups.
     */
    private FontFace regularFont = FontFace.getFontFaceFromStyleName("Medium");
    private FontFace iconFont = FontFace.getFontFaceFromStyleName("Iconstyle");


    /**
     * Null until visitEvent runs. The poster listener and the watch-from-beginning listener read
     * it at tap time, so a tap relies on an event having been bound first.
     */
    LiveProgramEventPlayback eventPlayback;

    public LiveEventDetailsViewBinder(View rootView, LayoutInflater inflater, ImageLoader imageLoader, FormatTime durationFormatter, final boolean subscriptionRequired, final int restrictionLevel) {

        this.subscriptionRequired = subscriptionRequired;
        this.restrictionLevel = restrictionLevel;
        this.context = rootView.getContext();
        this.imageLoader = imageLoader;
        this.durationFormatter = durationFormatter;


        // These views are found before the listener below is attached, so posterImage is already
        // assigned when setOnClickListener is called.
        posterImage = (ImageView) rootView.findViewById(R.id.episode_details_image);
        bigImage = (ImageView) rootView.findViewById(R.id.episodeDetails_bigImage);


        // Poster taps branch in the same order as visitEvent: a required subscription opens the subscribe
        // dialog, a program not airing now restarts from lookback data, and one airing now opens
        // live playback. Both playback branches start only when the intent is non-null and
        // restrictionLevel is 0.
        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (subscriptionRequired) {
                    // The dialog is shown through the activity's support fragment manager, using
                    // "LiveEventDetails" as the fragment tag.
                    SubscribeDialogFragment subscribeDialogFragment = SubscribeDialogFragment.newInstance((FragmentActivity) context);
                    subscribeDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "LiveEventDetails");

                } else if (!FormatAiredDateTime.isAiringNow(eventPlayback.getStartTime(), eventPlayback.getEndTime())) {

                    // This branch covers every program that is not airing now, both future and
                    // ended, and uses the lookback streaming data.
                    Intent intent = RestartLookbackPlaybackActivityMobile.createRestartIntentForEpg(context, eventPlayback.getPlaybackRequest(), eventPlayback.description, eventPlayback.getLookbackStreamingData(), false);
                    // The outer field is read at tap time, so any value assigned to
                    // restrictionLevel after construction still applies here.
                    if (intent != null && LiveEventDetailsViewBinder.this.restrictionLevel == 0) {
                        context.startActivity(intent);
                    }

                } else {
                    Intent intent = SwipeablePlaybackActivityMobile.createIntent(context, eventPlayback.getPlaybackRequest(), eventPlayback.getSequentialChannels());
                    if (intent != null && LiveEventDetailsViewBinder.this.restrictionLevel == 0) {
                        context.startActivity(intent);
                    }
                }
            }
        });


        watchNowButton = (ImageView) rootView.findViewById(R.id.watch_now_button);
        titleText = (TextView) rootView.findViewById(R.id.eventTitle);
        subtitleText = (TextView) rootView.findViewById(R.id.eventSubtitle);

        watchFromBeginningButton = (TextView) rootView.findViewById(R.id.eventDetails_watchFromBeginningButton);

        castTitle = (TextView) rootView.findViewById(R.id.castAndCrewTitle);
        errorScreen = rootView.findViewById(R.id.error_screen);
        // The message and icon views are looked up inside errorScreen, so the error layout must
        // contain both ids.
        errorMessageText = (TextView) errorScreen.findViewById(R.id.errorScreen_messageTextView);

        warningIconText = (TextView) errorScreen.findViewById(R.id.errorScreen_warningIconTextView);
        // The handset layout supplies a container id and the tablet layout supplies a scroll id.
        // Showing and hiding content later depends on this same split.
        if (DeviceOrientation.isHandset()) {
            containerView = rootView.findViewById(R.id.liveEventDetails_container);
        } else {
            scrollView = rootView.findViewById(R.id.scroll);
        }
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.liveEventDetails_loadingProgress);

        airingText = (TextView) rootView.findViewById(R.id.episodeDetails_episodeAttributes_airing);
        descriptionText = (TextView) rootView.findViewById(R.id.episodeDetails_episodeLongDescription);
        liveBadge = (TextView) rootView.findViewById(R.id.episode_details_livBadge);
        progressBar = (ProgressBar) rootView.findViewById(R.id.episode_details_progressbar);

        // The toolbar is optional. When the layout has one, it becomes the support action bar with
        // the up arrow enabled.
        AppCompatActivity activity = (AppCompatActivity) rootView.getContext();
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.episodeDetails_toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView castRecyclerView = (RecyclerView) rootView.findViewById(R.id.castAndCrewRecyclerView);
        // WRAP-style horizontal layout manager; setHasFixedSize(false) below lets the list
        // re-measure as the cast changes size.
        castRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        float castAndCrewItemSpace = context.getResources().getDimension(R.dimen.cast_and_crew_item_space);
        // The dimension is truncated to whole pixels, so 7.5 px becomes a spacing of 7.
        int castSpaceBetweenItem = (int) castAndCrewItemSpace;
        castRecyclerView.addItemDecoration(new SpacingItemDecoration(castSpaceBetweenItem));
        castAdapter = new CastAndCrewAdapter(inflater, imageLoader, context);

        castRecyclerView.setAdapter(castAdapter);
        castRecyclerView.setHasFixedSize(false);


        subscribeButton = (ImageView) rootView.findViewById(R.id.subscribe_button);
        subscribeBadge = (TextView) rootView.findViewById(R.id.episode_details_subscribeBadge);

        // Handset and tablet layouts hold the restriction message under different ids.
        if (DeviceOrientation.isHandset())
            contentRestrictionText = (TextView) rootView.findViewById(R.id.eventContentRestrictionMsg);
        else
            contentRestrictionText = (TextView) rootView.findViewById(R.id.eventContentRestrictionMsgTab);

        if(this.restrictionLevel > 0){
            contentRestrictionText.setVisibility(View.VISIBLE);
            contentRestrictionText.setTypeface(regularFont.getTypeFace());
            if(this.restrictionLevel == 3){
                contentRestrictionText.setText(R.string.stb_content_restriction_message);
            }else{
                contentRestrictionText.setText(R.string.out_home_content_restriction_message);
            }
        }else{
            contentRestrictionText.setVisibility(View.GONE);
        }



        // castTitle alone gets getTypeFace(context); every other text view uses the no-argument
        // overload.
        if (regularFont != null) {
            titleText.setTypeface(regularFont.getTypeFace());
            subtitleText.setTypeface(regularFont.getTypeFace());
            watchFromBeginningButton.setTypeface(regularFont.getTypeFace());
            airingText.setTypeface(regularFont.getTypeFace());
            descriptionText.setTypeface(regularFont.getTypeFace());
            errorMessageText.setTypeface(regularFont.getTypeFace());
            castTitle.setTypeface(regularFont.getTypeFace(context));
            liveBadge.setTypeface(regularFont.getTypeFace());
            subscribeBadge.setTypeface(regularFont.getTypeFace());
        }

        if (iconFont != null) {
            warningIconText.setTypeface(iconFont.getTypeFace());
        }

    }

    @Override
    public void bindToView(GetLiveProgramDetailsValidResponseModel responseModel) {
        logger.debug("LiveEventDetailsViewBinderMobileImpl", "binding Live movie details to vod_movie_details_fragment_mobile fields");
        // Undoes the loading and error states before binding, so a bind that follows showError
        // brings the content back.
        loadingProgress.setVisibility(View.GONE);
        errorScreen.setVisibility(View.GONE);
        if (!DeviceOrientation.isHandset()) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            containerView.setVisibility(View.VISIBLE);
        }

        // accept dispatches to the visitor method that matches the playback's type. Only
        // visitEvent binds content; the other three show the server error.
        responseModel.programPlayback.accept(playbackCallback);
    }

    @Override
    public void onServerError() {
        showError(R.string.detailsScreen_errorMessageWithLink);
    }

    @Override
    public void onNetworkNotAvailable() {
        showError(R.string.networkNotAvailable_errorMessageWithLink);
    }

    /**
     * The string resource is parsed as HTML, and LinkMovementMethod makes its links tappable. The
     * method then hides the loading spinner and content area and shows the error screen.
     */
    private void showError(int message) {
        String errorMessage = context.getString(message);
        errorMessageText.setText(Html.fromHtml(errorMessage));
        errorMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        loadingProgress.setVisibility(View.GONE);
        errorScreen.setVisibility(View.VISIBLE);
        if (!DeviceOrientation.isHandset()) {
            scrollView.setVisibility(View.GONE);
        } else {
            containerView.setVisibility(View.GONE);
        }
    }

    /**
     * The return values are unused and every method returns null. The dispatch only serves to pick
     * the branch for the playback type.
     */
    private final LivePlaybackVisitor playbackCallback = new LivePlaybackVisitor() {

        @Override
        public final Object visitEpisode(LiveProgramEpisodePlayback epsPlayback) {
            onServerError();
            return null;
        }

        @Override
        public final Object visitEvent(final LiveProgramEventPlayback eventPlayback) {
            // Stores the event for the tap listeners before any view is filled.
            LiveEventDetailsViewBinder.this.eventPlayback = eventPlayback;
            Resources resources = context.getResources();
            int posterImageWidth = resources.getDimensionPixelSize(R.dimen.episode_details_image_width);
            int posterImageHeight = resources.getDimensionPixelSize(R.dimen.episode_details_image_height);
            final ImageURLProvider thumbnailProvider = eventPlayback.thumbnailProvider;


            // The poster is loaded from the provider's base URL, and the 16:9 placeholder shows
            // until the image arrives.
            String posterBaseURL = thumbnailProvider.provideBaseURL();
            final Drawable posterPlaceholder = context.getResources().getDrawable(R.drawable.placeholder_16_9_boxart);
            imageLoader.loadUrl(posterBaseURL).placeholder(posterPlaceholder).into(posterImage);

            titleText.setText(eventPlayback.posterUrl);
            // Precedence matters: subscription required first, then airing now, then ended with restart
            // allowed. Anything else disables the poster and hides the watch controls.
            if (subscriptionRequired) {
                subscribeBadge.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.VISIBLE);
                posterImage.setEnabled(true);
                watchFromBeginningButton.setVisibility(View.GONE);
            } else if (FormatAiredDateTime.isAiringNow(eventPlayback.getStartTime(), eventPlayback.getEndTime())) {
                liveBadge.setVisibility(View.VISIBLE);
                if (restrictionLevel == 0) {
                    watchNowButton.setVisibility(View.VISIBLE);
                }
                posterImage.setEnabled(true);
                // Watch-from-beginning needs both lookback permission and the locked flag. Its
                // listener uses restart streaming data with the flag set to true, unlike the
                // poster tap.
                if (eventPlayback.isLookbackAllowed() && eventPlayback.locked) {
                    watchFromBeginningButton.setVisibility(View.VISIBLE);

                    watchFromBeginningButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the playback bound most recently, not the one captured here
                            LiveProgramEventPlayback currentPlayback = LiveEventDetailsViewBinder.this.eventPlayback;
                            Intent intent = RestartLookbackPlaybackActivityMobile.createRestartIntentForEpg(context, currentPlayback.getPlaybackRequest(), currentPlayback.description, currentPlayback.getRestartStreamingData(), true);
                            if (intent != null && restrictionLevel == 0) {
                                context.startActivity(intent);
                            }

                        }
                    });
                }
            } else if (FormatAiredDateTime.isShowInThePast(eventPlayback.getEndTime()) && eventPlayback.isRestartAllowed()) {
                if (restrictionLevel == 0) {
                    watchNowButton.setVisibility(View.VISIBLE);
                }
                posterImage.setEnabled(true);
            } else {
                liveBadge.setVisibility(View.GONE);
                watchNowButton.setVisibility(View.GONE);
                posterImage.setEnabled(false);
                watchFromBeginningButton.setVisibility(View.GONE);
            }

            // Only the first of these two aired strings goes into the attribute line;
            // startAiredTimeStringNew is not used below.
            String startAiredTimeString = FormatAiredDateTime.getAiredString(context, durationFormatter, eventPlayback.getStartTime(), eventPlayback.getEndTime());
            String startAiredTimeStringNew = FormatAiredDateTime.getAiredStringNew(context, durationFormatter, eventPlayback.getStartTime(), eventPlayback.getEndTime());
            // The millisecond difference becomes seconds: a start of 0 and an end of 5,400,000 ms
            // give 5400, which the formatter receives as the string "5400".
            long durationInStartAndEndTime = (eventPlayback.getEndTime() - eventPlayback.getStartTime()) / 1000;

            String durationFormatterTimeString = durationFormatter.getFormattedDuration(String.valueOf(durationInStartAndEndTime));

            // Five values, in this fixed order, are joined with the localized pipe separator into
            // the single airing line.
            String[] valuesForAttribute = new String[5];
            valuesForAttribute[0] = startAiredTimeString;
            valuesForAttribute[1] = eventPlayback.streamUrl;
            valuesForAttribute[2] = eventPlayback.bannerUrl;
            valuesForAttribute[3] = eventPlayback.ratingCode;
            valuesForAttribute[4] = durationFormatterTimeString;
            String pipeSeparatedString = TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator), valuesForAttribute);

            airingText.setText(pipeSeparatedString);
            descriptionText.setText(eventPlayback.logoUrl);

            // Wraps descriptionText so that long text collapses behind "more" and "less" labels
            // drawn in the more colour.
            MoreLessTextView epsDescTextView = new MoreLessTextView(descriptionText);
            epsDescTextView.makeExpandable(eventPlayback.logoUrl, context.getString(R.string.more_string), context.getString(R.string.less_string), ContextCompat.getColor(context, R.color.more));

            // The bar shows only for an event that has started and not yet ended. For example, a
            // 3600 s duration with 900 s elapsed fills a quarter of it. INVISIBLE, unlike GONE,
            // keeps the bar's space in the layout.
            int intElaspsedSeconds = (int) eventPlayback.getElapsedSeconds();
            if (intElaspsedSeconds > 0 && !FormatAiredDateTime.isShowInThePast(eventPlayback.getEndTime())) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(eventPlayback.getDurationSeconds());
                progressBar.setProgress((int) eventPlayback.getElapsedSeconds());
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }


            // Tablets also fill bigImage. post queues the load on the view's message queue, so it
            // runs after the current layout pass, with the same URL and placeholder as the poster.
            if (!DeviceOrientation.isHandset()) {
                bigImage.post(new Runnable() {
                    @Override
                    public void run() {
                        String bigImageBaseURL = thumbnailProvider.provideBaseURL();
                        imageLoader.loadUrl(bigImageBaseURL).placeholder(posterPlaceholder).into(bigImage);
                    }
                });
            }

            List<CastMemberResponseModel> castAndCrewResponseModels = eventPlayback.castMembers;
            // castMembers must be non-null, because isEmpty is called on it directly. An empty
            // list hides the cast title and, on tablets, lets bigImage adjust its bounds; a
            // non-empty list center-crops bigImage instead.
            if (castAndCrewResponseModels.isEmpty()) {
                castTitle.setVisibility(View.GONE);
                if (!DeviceOrientation.isHandset()) {
                    bigImage.setAdjustViewBounds(true);
                }
            } else {
                castTitle.setVisibility(View.VISIBLE);
                bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The adapter receives the list even when it is empty, which clears any cast shown by
            // a previous bind.
            castAdapter.setCastMembers(castAndCrewResponseModels);
            return null;
        }

        @Override
        public final Object visitMovie(LiveProgramMoviePlayback moviePlayback) {
            onServerError();
            return null;
        }

        @Override
        public final Object visitUnknown(LiveUnknownProgramPlayback unknownPlayback) {
            onServerError();
            return null;
        }
    };
}
