/*
 * Fills a live movie details screen from a live program details result and wires up its play,
 * watch-from-beginning and subscribe actions. The constructor looks up the views under the root
 * view once, styles them, sets up the horizontal cast list, and shows a restriction message when
 * restrictionType is above zero. bindToView hides the loading and error views, shows the scroll
 * view and hands the program playback to a visitor. A movie playback is drawn on the screen, while
 * event, episode and unknown playbacks fall through to the server error screen. The movie playback
 * is kept in a field so that the poster click handler and WatchFromBeginningListener can read it
 * later, and PosterRefreshTask reads imageLoader and bigImage from this binder.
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
import com.Prilano.OnDemand.common.utils.FormatFields;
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

public final class LiveMovieDetailsBinder implements LiveProgramDetailsViewBinder {

    private final Logger logger = Loggers.logger;

    /**
     * These fields are package-visible, like bigImage, playback and restrictionType, so that
     * PosterRefreshTask and WatchFromBeginningListener can read them from the binder.
     */
    final Context context;
    final ImageLoader imageLoader;

    private final ImageView posterImage;
    final ImageView bigImage;
    private final ImageView watchNowButton;
    private final TextView castTitleView;
    private TextView titleView;
    private TextView attributesView;
    private TextView descriptionView;
    private TextView genreView;
    private TextView badgeView;
    private TextView watchFromBeginningButton;
    private ProgressBar progressBar;
    private View errorScreen;
    private TextView errorMessageView;
    private TextView warningIconView;
    private ProgressBar loadingProgress;
    private View scrollView;
    private final CastAndCrewAdapter castAdapter;
    private FormatTime formatTime;
    private final ImageView subscribeButton;
    private TextView restrictionMessageView;
    private final TextView subscribeBadgeView;
    /**
     * Set once by the constructor. When true, the visitor shows the subscribe controls instead of
     * the play controls, and a poster click opens the subscribe dialog.
     */
    private boolean subscriptionRequired;
    /**
     * Null until a movie playback has been visited. It is set in visitMovie and read later, at
     * click time, by the poster click handler and WatchFromBeginningListener.
     */
    LiveProgramMoviePlayback playback;
    /**
     * Zero means no restriction. It is the one value that lets a play action start an activity or
     * lets the visitor show watchNowButton. A value of 3 selects stb_content_restriction_message,
     * and any other value above zero selects the out-of-home message.
     */
    int restrictionType;

    /**
     * bindToView dispatches to one of these methods by calling accept on the playback. Each method
     * returns null because the caller discards the result.
     */
    private final LivePlaybackVisitor playbackHandler = new LivePlaybackVisitor() {

        @Override
        public Object visitEvent(LiveProgramEventPlayback playback) {
            // This movie screen does not draw event, episode or unknown playbacks; for those it
            // switches to the details error screen instead.
            onServerError();
            return null;
        }

        @Override
        public Object visitEpisode(LiveProgramEpisodePlayback playback) {
            onServerError();
            return null;
        }

        @Override
        public Object visitMovie(LiveProgramMoviePlayback playback) {
            // Stored first so that the poster click handler and the listeners attached below act
            // on this playback.
            LiveMovieDetailsBinder.this.playback = playback;

            Resources resources = context.getResources();
            final int width = resources.getDimensionPixelSize(R.dimen.movie_details_image_width);
            final int height = resources.getDimensionPixelSize(R.dimen.movie_details_image_height);
            final ImageURLProvider imageUrlProvider = LiveMovieDetailsBinder.this.playback.thumbnailProvider;

            String imageURL = imageUrlProvider.provideBaseURL();

            final Drawable defaultImage = resources.getDrawable(R.drawable.placeholder_2_3_boxart);

            // The same base URL and placeholder are reused by PosterRefreshTask for the large
            // image on non-handset devices.
            imageLoader.loadUrl(imageURL)
                .placeholder(defaultImage)
                .into(posterImage);

            FormatAiredDateTime.getAiredTimeStringWithPrefix(context, LiveMovieDetailsBinder.this.playback.getPauseOffset());

            FormatAiredDateTime.getAiredStringNew(context, formatTime, LiveMovieDetailsBinder.this.playback.getStartTime(), LiveMovieDetailsBinder.this.playback.getEndTime());

            titleView.setText(LiveMovieDetailsBinder.this.playback.posterUrl);
            // Joins the aired time, bannerUrl, rating and formatted duration into one line, with
            // the pipe_separator string between each pair.
            String separated = TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator) , FormatAiredDateTime.getAiredString(context, formatTime, LiveMovieDetailsBinder.this.playback.getStartTime(), LiveMovieDetailsBinder.this.playback.getEndTime()), LiveMovieDetailsBinder.this.playback.bannerUrl, LiveMovieDetailsBinder.this.playback.rating, formatTime.getFormattedDuration(LiveMovieDetailsBinder.this.playback.getDurationSeconds(), false));
            attributesView.setText(separated);
            descriptionView.setText(LiveMovieDetailsBinder.this.playback.logoUrl);

            // Subscription state is checked before airing time. When a subscription is required,
            // the subscribe badge and button show, the poster stays clickable so it can open the
            // subscribe dialog, and watch-from-beginning is hidden, whatever the airing time.
            if (subscriptionRequired) {
                subscribeBadgeView.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.VISIBLE);
                posterImage.setEnabled(true);
                watchFromBeginningButton.setVisibility(View.GONE);
            } else {
                // Three airing cases follow: airing now; past with restart allowed; and any other
                // case, which hides the live badge, watchNowButton and watch-from-beginning and
                // disables the poster.
                if (FormatAiredDateTime.isAiringNow(LiveMovieDetailsBinder.this.playback.getStartTime(), LiveMovieDetailsBinder.this.playback.getEndTime())) {
                    badgeView.setVisibility(View.VISIBLE);
                    // When a restriction is set, watchNowButton is not shown here, but the poster
                    // is still enabled, and its click handler then does not start playback.
                    if(restrictionType == 0) {
                        watchNowButton.setVisibility(View.VISIBLE);
                    }
                    posterImage.setEnabled(true);
                    // Watch from beginning needs both lookback allowed and the playback's locked
                    // flag. The listener attached here builds a restart intent from the stored
                    // playback.
                    if (LiveMovieDetailsBinder.this.playback.isLookbackAllowed() && LiveMovieDetailsBinder.this.playback.locked) {
                        watchFromBeginningButton.setVisibility(View.VISIBLE);
                        watchFromBeginningButton.setOnClickListener(new WatchFromBeginningListener(LiveMovieDetailsBinder.this));
                    }
                } else if (FormatAiredDateTime.isShowInThePast(LiveMovieDetailsBinder.this.playback.getEndTime()) && LiveMovieDetailsBinder.this.playback.isRestartAllowed()) {
                    if(restrictionType == 0) {
                        watchNowButton.setVisibility(View.VISIBLE);
                    }
                    posterImage.setEnabled(true);
                } else {
                    badgeView.setVisibility(View.GONE);
                    watchNowButton.setVisibility(View.GONE);
                    posterImage.setEnabled(false);
                    watchFromBeginningButton.setVisibility(View.GONE);
                }
            }
            // Makes the description expandable, using the more and less strings as toggles drawn
            // in the more colour.
            new MoreLessTextView(descriptionView).makeExpandable(LiveMovieDetailsBinder.this.playback.logoUrl, context.getString(R.string.more_string), context.getString(R.string.less_string), ContextCompat.getColor(context, R.color.more));

            List<String> genres = LiveMovieDetailsBinder.this.playback.genres;
            genreView.setText(FormatFields.formatGenres(genres));

            // The progress bar shows only while some time has elapsed and the show is not in the
            // past. Its max is the duration and its progress the elapsed seconds, so a 7200-second
            // movie with 1800 seconds elapsed shows a bar one quarter full. The elapsed value is
            // cast to int both for the check and for setProgress.
            if (((int) (LiveMovieDetailsBinder.this.playback.getElapsedSeconds())) > 0 && !FormatAiredDateTime.isShowInThePast(LiveMovieDetailsBinder.this.playback.getEndTime())) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(LiveMovieDetailsBinder.this.playback.getDurationSeconds());
                progressBar.setProgress(((int) (LiveMovieDetailsBinder.this.playback.getElapsedSeconds())));
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }

            // Non-handset layouts also show the large image. Loading it is posted to bigImage
            // through PosterRefreshTask, so it runs later from the UI thread's message queue.
            if (!DeviceOrientation.isHandset()) {
                final PosterRefreshTask task = new PosterRefreshTask(LiveMovieDetailsBinder.this, imageUrlProvider, defaultImage);
                bigImage.post(task);
            }

            List<CastMemberResponseModel> castMembers = LiveMovieDetailsBinder.this.playback.castMembers;
            // hide cast & crew section title when there is no cast
            if (castMembers.isEmpty()) {
                castTitleView.setVisibility(View.GONE);
            } else {
                castTitleView.setVisibility(View.VISIBLE);
            }


            // The adapter receives the list even when it is empty, so it is updated in both
            // visibility cases above.
            castAdapter.setCastMembers(castMembers);
            return null;
        }

        @Override
        public Object visitUnknown(LiveUnknownProgramPlayback playback) {
            onServerError();
            return null;
        }

    };


    /**
     * The rootView context is cast to AppCompatActivity here and to FragmentActivity on poster
     * click, so it must be both. Every view lookup happens here, so the root view must already
     * hold the details layout.
     */
    public LiveMovieDetailsBinder(View rootView, LayoutInflater inflater, ImageLoader imageLoader, FormatTime formatTime, boolean subscriptionRequired, int restrictionType) {
        this.subscriptionRequired = subscriptionRequired;
        this.restrictionType = restrictionType;
        this.context = rootView.getContext();
        this.imageLoader = imageLoader;
        this.formatTime = formatTime;
        // Font faces are looked up by style name: Medium for the text views and Iconstyle for the
        // warning icon view.
        final FontFace typeFace = FontFace.getFontFaceFromStyleName("Medium");
        final FontFace iconFace = FontFace.getFontFaceFromStyleName("Iconstyle");
        Resources resources = context.getResources();
        
        posterImage = (ImageView) rootView.findViewById(R.id.movie_details_image);
        bigImage = (ImageView) rootView.findViewById(R.id.movieDetails_bigImage);
        // The poster click decides its action at click time. If a subscription is required, it
        // opens the subscribe dialog. Otherwise, a program not airing now gets a restart intent
        // built from the lookback streaming data, and a program airing now gets a swipeable live
        // intent with the sequential channels. In both play cases the activity starts only if the
        // intent is non-null and restrictionType is 0.
        posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(subscriptionRequired) {
                    SubscribeDialogFragment.newInstance((FragmentActivity) context).show(((FragmentActivity) context).getSupportFragmentManager(), "SubscribeDialogFragment");
                } else {
                    if (!FormatAiredDateTime.isAiringNow(playback.getStartTime(), LiveMovieDetailsBinder.this.playback.getEndTime())) {
                        // Passes false as the last argument with lookback streaming data, where
                        // WatchFromBeginningListener passes true with restart streaming data.
                        Intent intent = RestartLookbackPlaybackActivityMobile.createRestartIntentForEpg(context, playback.getPlaybackRequest(), playback.description, LiveMovieDetailsBinder.this.playback.getLookbackStreamingData(), false);

                        if (intent != null) {
                            if (restrictionType == 0 /*NONE*/) {
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        Intent intent = SwipeablePlaybackActivityMobile.createIntent(context, playback.getPlaybackRequest(), playback.getSequentialChannels());

                        if (intent != null) {
                            if (restrictionType == 0 /*NONE*/) {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        watchNowButton = (ImageView) rootView.findViewById(R.id.watch_now_button);

        titleView = (TextView) rootView.findViewById(R.id.movieDetails_movieName);
        titleView.setTextColor(resources.getColor(R.color.copy_titles));

        attributesView = (TextView) rootView.findViewById(R.id.movieDetails_movieAttributes);
        attributesView.setTextColor(resources.getColor(R.color.copy_metadata));

        descriptionView = (TextView) rootView.findViewById(R.id.movieDetails_movieLongDescription);
        descriptionView.setTextColor(resources.getColor(R.color.copy_body));

        genreView = (TextView) rootView.findViewById(R.id.movieDetails_movieGenre);
        genreView.setTextColor(resources.getColor(R.color.copy_body));

        watchFromBeginningButton = (TextView) rootView.findViewById(R.id.movieDetails_watchFromBeginningButton);

        castTitleView = (TextView) rootView.findViewById(R.id.castAndCrewTitle);
        errorScreen = rootView.findViewById(R.id.error_screen);
        errorMessageView = (TextView)errorScreen.findViewById(R.id.errorScreen_messageTextView);
        warningIconView = (TextView)errorScreen.findViewById(R.id.errorScreen_warningIconTextView);

        loadingProgress = (ProgressBar) rootView.findViewById(R.id.liveMovieDetails_loadingProgress);
        scrollView = rootView.findViewById(R.id.scroll);

        badgeView = (TextView) rootView.findViewById(R.id.movie_details_badgetext);
        progressBar = (ProgressBar) rootView.findViewById(R.id.movie_details_progressbar);

        // The toolbar is optional in the layout. When it is present, it becomes the action bar
        // with up navigation enabled.
        AppCompatActivity activity = (AppCompatActivity) rootView.getContext();
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.movieDetails_toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The cast list scrolls horizontally with a fixed gap between items.
        // setHasFixedSize(false) lets the list's size follow its content.
        RecyclerView castRecyclerView = (RecyclerView) rootView.findViewById(R.id.castAndCrewRecyclerView);
        castRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        int castAndCrewItemSpace = (int) context.getResources().getDimension(R.dimen.cast_and_crew_item_space);
        castRecyclerView.addItemDecoration(new SpacingItemDecoration(castAndCrewItemSpace));
        this.castAdapter = new CastAndCrewAdapter(inflater, imageLoader, context);
        castRecyclerView.setAdapter(this.castAdapter);
        castRecyclerView.setHasFixedSize(false);

        subscribeButton = (ImageView) rootView.findViewById(R.id.subscribe_button);
        subscribeBadgeView = (TextView) rootView.findViewById(R.id.movie_details_subscribeBadge);
        // Handsets and tablets use different views for the restriction message, chosen by
        // DeviceOrientation.isHandset.
        if (DeviceOrientation.isHandset()) {
            restrictionMessageView = (TextView) rootView.findViewById(R.id.movieContentRestrictionMsg);
        } else {
            restrictionMessageView = (TextView) rootView.findViewById(R.id.movieContentRestrictionMsgTab);
        }

        // For example, restrictionType 3 shows stb_content_restriction_message, 1 or 2 shows
        // out_home_content_restriction_message, and 0 or below hides the view.
        if(restrictionType > 0) {
            restrictionMessageView.setVisibility(View.VISIBLE);
            restrictionMessageView.setTypeface(typeFace.getTypeFace());
            if (restrictionType == 3) {
                restrictionMessageView.setText(R.string.stb_content_restriction_message);
            } else {
                restrictionMessageView.setText(R.string.out_home_content_restriction_message);
            }
        } else {
            restrictionMessageView.setVisibility(View.GONE);
        }

        // Applies the Medium face to the text views listed here, while the warning icon view gets
        // the Iconstyle face in the next block.
        if (typeFace != null && context != null) {
            titleView.setTypeface(typeFace.getTypeFace(context));
            attributesView.setTypeface(typeFace.getTypeFace(context));
            descriptionView.setTypeface(typeFace.getTypeFace(context));
            genreView.setTypeface(typeFace.getTypeFace(context));
            watchFromBeginningButton.setTypeface(typeFace.getTypeFace(context));
            castTitleView.setTypeface(typeFace.getTypeFace(context));
            badgeView.setTypeface(typeFace.getTypeFace(context));
            subscribeBadgeView.setTypeface(typeFace.getTypeFace(context));
            errorMessageView.setTypeface(typeFace.getTypeFace(context));
        }

        if (typeFace != null && context != null) {
            warningIconView.setTypeface(iconFace.getTypeFace(context));
        }
    }

    @Override
    public void bindToView(GetLiveProgramDetailsValidResponseModel liveProgramDetailsModel) {
        logger.debug("VODMovieDetailsViewBinderMobileImpl", "binding Live movie details to vod_movie_details_fragment_mobile fields");
        loadingProgress.setVisibility(View.GONE);
        errorScreen.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        liveProgramDetailsModel.programPlayback.accept(playbackHandler);

    }

    @Override
    public void onServerError() {
        // Also reached from the visitor for non-movie playbacks. It shares showErrorMessage with
        // onNetworkNotAvailable, and the two differ only in the message resource.
        showErrorMessage(R.string.detailsScreen_errorMessageWithLink);
    }

    @Override
    public void onNetworkNotAvailable() {
        showErrorMessage(R.string.networkNotAvailable_errorMessageWithLink);
    }

    /**
     * The message resource holds HTML. It is parsed with Html.fromHtml and given
     * LinkMovementMethod so that its links can be tapped. The loading and content views are then
     * hidden and the error screen is shown.
     */
    private void showErrorMessage(int resourceId) {
        final String errorMessage = context.getString(resourceId);
        errorMessageView.setText(Html.fromHtml(errorMessage));
        errorMessageView.setMovementMethod(LinkMovementMethod.getInstance());

        loadingProgress.setVisibility(View.GONE);
        errorScreen.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

    }
    
}
