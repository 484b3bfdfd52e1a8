/*
 * Fills a live-program details screen from a response and wires up its playback actions. The
 * constructor finds the views, sets typefaces, shows or hides the restriction message, installs
 * the toolbar and builds the horizontal cast list. bindToView hides the loading and error views
 * and passes the response's playback to a visitor. Only the episode variant fills the screen;
 * event, movie and unknown playbacks show the server-error screen instead. The episode visit
 * stores the playback in a package field that the image click listener and
 * RestartLookbackClickListener read later. subscriptionRequired and restrictionLevel, fixed at
 * construction, decide which actions show and whether any activity is started.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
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
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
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

public final class LiveProgramDetailsMobileBinder implements LiveProgramDetailsViewBinder{

    private final Logger logger;

    /**
     * Package-private so ImageLoadRunnable can load the big banner image through the same loader.
     */
    final ImageLoader imageLoader;
    private final ImageView episodeImage;
    /**
     * Present on tablet layouts; only filled through ImageLoadRunnable when the device is not a
     * handset.
     */
    final ImageView bigImage;
    private final View errorScreen;
    private final View scrollView;
    private final TextView errorMessage;
    private final TextView errorIcon;
    private final ProgressBar loadingProgress;

    private final ImageView watchNowButton;
    private TextView programName;
    private TextView episodeName;
    private TextView watchFromBeginningButton;
    private TextView airingText;
    private TextView attributesText;
    private TextView descriptionText;
    private TextView liveBadge;
    private ProgressBar episodeProgress;
    private ImageView subscribeButton;
    private TextView subscribeBadge;
    private TextView restrictionMessage;

    /**
     * Taken from the view. The click handlers cast it to FragmentActivity and the constructor
     * casts it to AppCompatActivity, so the view must belong to such an activity.
     */
    final Context context;

    private FormatTime formatTime;

    private final TextView castTitle;
    private final CastAndCrewAdapter castAdapter;

    private boolean subscriptionRequired;

    /**
     * 0 lets the watch actions start activities; 3 selects the set-top-box restriction text; any
     * other positive value selects the out-of-home text.
     */
    int restrictionLevel;
    
    /**
     * Null until visitEpisode runs; both click listeners dereference it, so they rely on an
     * episode having been bound first.
     */
    LiveProgramEpisodePlayback playback;

    /**
     * A restrictionLevel of 0 allows playback to launch. Any positive value shows a restriction
     * message and stops the watch actions from starting activities. A required subscription replaces playback with
     * the subscribe dialog.
     */
    public LiveProgramDetailsMobileBinder(final View view, LayoutInflater layoutInflater, ImageLoader imageLoader, FormatTime formatTime, boolean subscriptionRequired, int restrictionLevel) {
        this.subscriptionRequired = subscriptionRequired;
        this.restrictionLevel = restrictionLevel;
    	this.logger = Loggers.logger;
        this.context = view.getContext();
        this.imageLoader = imageLoader;
        this.formatTime = formatTime;

        // Style-name lookups. The typeface blocks further down skip when a lookup gives null.
        final FontFace mediumFace = FontFace.getFontFaceFromStyleName("Medium");
        final FontFace icon = FontFace.getFontFaceFromStyleName("Iconstyle");

        episodeImage = (ImageView) view.findViewById(R.id.episode_details_image);
        bigImage = (ImageView) view.findViewById(R.id.episodeDetails_bigImage);
        // Unless a subscription is required this listener reads playback, which is set only once an episode is
        // bound.
        episodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            	// When a subscription is required a click always shows the subscribe dialog. A program not airing now
            	// goes through restart/lookback with its lookback info; one airing now opens
            	// swipeable live playback.
            	if (subscriptionRequired) {
            		// The fragment manager comes from the context cast to FragmentActivity, and
            		// the dialog is shown under the tag "LiveEpisodeDetails".
            		SubscribeDialogFragment.newInstance((FragmentActivity) context).show(((FragmentActivity) context).getSupportFragmentManager(), "LiveEpisodeDetails");
            	} else if (!FormatAiredDateTime.isAiringNow(playback.getStartTime(), playback.getEndTime())) {
                    // Uses the lookback streaming data and passes false as the last flag, where
                    // the restart button passes true with the restart data.
                    Intent intent = RestartLookbackPlaybackActivityMobile.createRestartIntentForEpg(context, playback.getPlaybackRequest(), playback.description, playback.getLookbackStreamingData(), false);

                    // The intent is built even when restricted, but it is launched only when an
                    // intent exists and restrictionLevel is 0.
                    if (intent != null && LiveProgramDetailsMobileBinder.this.restrictionLevel == 0) {
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = SwipeablePlaybackActivityMobile.createIntent(context, playback.getPlaybackRequest(), playback.getSequentialChannels());
                    if (intent != null && LiveProgramDetailsMobileBinder.this.restrictionLevel == 0) {
                        context.startActivity(intent);
                    }
                }
            }
        });
        
        // Handset and tablet layouts hold the restriction message under different view ids.
        if (DeviceOrientation.isHandset()) {
            restrictionMessage = (TextView) view.findViewById(R.id.serialContentRestrictionMsg);
        } else {
            restrictionMessage = (TextView) view.findViewById(R.id.serialContentRestrictionMsgTab);
        }
        
        if (restrictionLevel > 0) {
            restrictionMessage.setVisibility(View.VISIBLE);
            restrictionMessage.setTypeface(mediumFace.getTypeFace());
            // Example: a level of 3 shows the set-top-box text, while a level of 1 or 2 shows the
            // out-of-home text.
            if (restrictionLevel == 3) {
                restrictionMessage.setText(R.string.stb_content_restriction_message);
            } else {
            	restrictionMessage.setText(R.string.out_home_content_restriction_message);
            }
        } else {
            restrictionMessage.setVisibility(View.GONE);
        }
        
        errorScreen = view.findViewById(R.id.error_screen);
        scrollView = view.findViewById(R.id.scroll);

        // These two views are looked up inside the error screen rather than in the root view.
        errorMessage = (TextView) errorScreen.findViewById(R.id.errorScreen_messageTextView);
        errorIcon = (TextView) errorScreen.findViewById(R.id.errorScreen_warningIconTextView);

        loadingProgress = (ProgressBar) view.findViewById(R.id.liveEpisodeDetails_loadingProgress);

        watchNowButton = (ImageView) view.findViewById(R.id.watch_now_button);

        programName = (TextView) view.findViewById(R.id.episodeDetails_programName);
        episodeName = (TextView) view.findViewById(R.id.episodeDetails_episodeName);
        watchFromBeginningButton = (TextView) view.findViewById(R.id.episodeDetails_watchFromBeginningButton);
        airingText = (TextView) view.findViewById(R.id.episodeDetails_episodeAttributes_airing);
        attributesText = (TextView)view.findViewById(R.id.episodeDetails_episodeAttributes);
        descriptionText = (TextView) view.findViewById(R.id.episodeDetails_episodeLongDescription);
        liveBadge = (TextView) view.findViewById(R.id.episode_details_livBadge);
        episodeProgress = (ProgressBar) view.findViewById(R.id.episode_details_progressbar);
        subscribeButton = (ImageView) view.findViewById(R.id.subscribe_button);
        subscribeBadge = (TextView) view.findViewById(R.id.episode_details_subscribeBadge);

        castTitle = (TextView) view.findViewById(R.id.castAndCrewTitle);

        // The same medium typeface is applied to every text view except the error icon, which gets
        // the icon face.
        if (mediumFace != null && context != null) {
            programName.setTypeface(mediumFace.getTypeFace(context));
            episodeName.setTypeface(mediumFace.getTypeFace(context));
            watchFromBeginningButton.setTypeface(mediumFace.getTypeFace(context));
            airingText.setTypeface(mediumFace.getTypeFace(context));
            attributesText.setTypeface(mediumFace.getTypeFace(context));
            descriptionText.setTypeface(mediumFace.getTypeFace(context));
            liveBadge.setTypeface(mediumFace.getTypeFace(context));
            castTitle.setTypeface(mediumFace.getTypeFace(context));
            subscribeBadge.setTypeface(mediumFace.getTypeFace(context));
            errorMessage.setTypeface(mediumFace.getTypeFace(context));
        }

        if (icon != null && context != null) {
            errorIcon.setTypeface(icon.getTypeFace(context));
        }

        // The context must be an AppCompatActivity. If the layout has no toolbar, the activity's
        // action bar is left unchanged.
        android.support.v7.app.AppCompatActivity appCompatActivity = (android.support.v7.app.AppCompatActivity) view.getContext();
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.episodeDetails_toolbar);
        if (toolbar != null) {
            appCompatActivity.setSupportActionBar(toolbar);
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView castRecyclerView = (RecyclerView) view.findViewById(R.id.castAndCrewRecyclerView);
        // A horizontal, non-reversed list that uses the wrap-content layout manager, so the row
        // can size itself to its cast cards.
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        castRecyclerView.setLayoutManager(linearLayoutManager);
        // getDimension returns pixels as a float, and the cast truncates it; 12.75 px becomes a 12
        // px gap.
        int itemOffset = (int) context.getResources().getDimension(R.dimen.cast_and_crew_item_space);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(itemOffset);
        castRecyclerView.addItemDecoration(itemDecoration);
        castAdapter = new CastAndCrewAdapter(layoutInflater, imageLoader, context);
        castRecyclerView.setAdapter(castAdapter);
        // Not fixed size, because the row's extent can change when the cast list is replaced.
        castRecyclerView.setHasFixedSize(false);
    }

    /**
     * Of the four visit methods only visitEpisode fills the screen; the other three switch to the
     * server-error screen. Every method returns null.
     */
    private final LivePlaybackVisitor playbackCallback = new LivePlaybackVisitor() {

        @Override
        public final Object visitEpisode(LiveProgramEpisodePlayback episodePlayback) {

        	// Stored first, because the click listeners and the rest of this method read the field
        	// rather than the parameter.
        	playback = episodePlayback;
        	        	
            final int infoWidth = context.getResources().getDimensionPixelSize(R.dimen.episode_details_image_width);
            final int infoHeight = context.getResources().getDimensionPixelSize(R.dimen.episode_details_image_height);
            final ImageURLProvider bannerImageProvider = playback.bannerImageProvider;
            // The same provider and placeholder are reused below for the tablet big image.
            final String baseUrl = bannerImageProvider.provideBaseURL();
            final Drawable placeHolderDrawable = context.getResources().getDrawable(R.drawable.placeholder_16_9_boxart);

            imageLoader.loadUrl(baseUrl)
                    .placeholder(placeHolderDrawable)
                    .into(episodeImage);

            programName.setText(playback.programName);

            // Joins the episode string from duration and release year with the episode title,
            // using the pipe separator. When the episode title is empty, the programme name is used
            // instead. If the result is empty, the info-not-available text is shown.
            String movieInfo = TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator),
                    TextsUtils.getEpisodeString(playback.durationSec, playback.releaseYear),
                    TextsUtils.isEmpty(playback.episodeTitle) ? playback.programName : playback.episodeTitle);

            // Falls back to the info-not-available text when the joined string is empty.
            if(TextsUtils.isEmpty(movieInfo)) {
                movieInfo = TextsUtils.getInfoNotAvailable();
            }
            
            // When a subscription is required the subscribe badge and button show and restart is hidden.
            if (subscriptionRequired) {
            	subscribeBadge.setVisibility(View.VISIBLE);
            	subscribeButton.setVisibility(View.VISIBLE);
            	episodeImage.setEnabled(true);
            	watchFromBeginningButton.setVisibility(View.GONE);
            } else {
	            // An episode that is airing now shows the live badge and, when unrestricted, the
	            // watch-now button. Restart appears only if it is allowed and restart streaming
	            // data exists.
	            if (FormatAiredDateTime.isAiringNow(playback.getStartTime(), playback.getEndTime())) {
	                liveBadge.setVisibility(View.VISIBLE);
	                if (restrictionLevel == 0) {
	                	watchNowButton.setVisibility(View.VISIBLE);
	                }
	                episodeImage.setEnabled(true);
	                if (playback.isRestartAllowed() && playback.getRestartStreamingData() != null) {
	                    watchFromBeginningButton.setVisibility(View.VISIBLE);
	                    watchFromBeginningButton.setOnClickListener(new RestartLookbackClickListener(LiveProgramDetailsMobileBinder.this));
	                }
	            } else if (FormatAiredDateTime.isShowInThePast(playback.getEndTime()) && playback.isLookbackAllowed()) {
	                // When restricted, the watch-now button is left unchanged here, but the image
	                // stays enabled. Its click then builds an intent without launching it.
	                if (restrictionLevel == 0) {
	                	watchNowButton.setVisibility(View.VISIBLE);
	                }
	                episodeImage.setEnabled(true);
	            } else {
	                liveBadge.setVisibility(View.GONE);
	                watchNowButton.setVisibility(View.GONE);
	                episodeImage.setEnabled(false);
	                watchFromBeginningButton.setVisibility(View.GONE);
	            }
            }

            episodeName.setText(movieInfo);

            // Shows the aired range built from the start and end times with the supplied
            // FormatTime.
            airingText.setText(FormatAiredDateTime.getAiredString(context, formatTime,
                    playback.getStartTime(), playback.getEndTime()));

            FormatAiredDateTime.getAiredTimeStringWithPrefix(context, playback.getStartTime());
            FormatAiredDateTime.getAiredStringNew(context, formatTime,
                    playback.getStartTime(), playback.getEndTime());


            // Joins the channel call sign, rating code and formatted duration with the pipe
            // separator.
            String attribute = TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator), playback.channelCallSign, playback.ratingCode, formatTime.getFormattedDuration(playback.getDurationSeconds(), false));
            attributesText.setText(attribute);

            descriptionText.setText(playback.rating);
            
            // Wraps the description view so long text collapses behind the more and less labels,
            // drawn in the more colour.
            final MoreLessTextView moreLessTextView = new MoreLessTextView(descriptionText);
            moreLessTextView.makeExpandable(playback.rating,
                    context.getString(R.string.more_string),
                    context.getString(R.string.less_string),
                    ContextCompat.getColor(context, R.color.more));

            // The bar shows only once the show has started and has not ended. Example: 600 elapsed
            // seconds of an 1800-second show fills one third; 0 elapsed seconds or an ended show
            // hides it and keeps its space.
            if((int) playback.getElapsedSeconds() > 0 && !FormatAiredDateTime.isShowInThePast(playback.getEndTime())) {
                episodeProgress.setVisibility(View.VISIBLE);
                episodeProgress.setMax(playback.getDurationSeconds());
                episodeProgress.setProgress((int) playback.getElapsedSeconds());
            } else {
                episodeProgress.setVisibility(View.INVISIBLE);
            }

			if (!DeviceOrientation.isHandset()) {
	            // The banner load is posted to the view's queue instead of running now, and only
	            // non-handset layouts do this.
	            bigImage.post(new ImageLoadRunnable(LiveProgramDetailsMobileBinder.this, bannerImageProvider, placeHolderDrawable));
			}

            final List<CastMemberResponseModel> castList = playback.cast;
            // The cast title is hidden when the list is empty, but the adapter still receives the
            // empty list below.
            if(castList.isEmpty()) {
                castTitle.setVisibility(View.GONE);
            } else {
                castTitle.setVisibility(View.VISIBLE);
            }
            castAdapter.setCastMembers(castList);

            return null; // Visitor returns Object, but we use void visitors
        }

        @Override
        public final Object visitEvent(LiveProgramEventPlayback eventPlayback) {
            // Any non-episode playback is treated as a server error, replacing the content that
            // bindToView just made visible.
            onServerError();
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


    @Override
    public final void bindToView(GetLiveProgramDetailsValidResponseModel response) {

        // Logs under a fixed tag before the views are switched.
        logger.debug("VODMovieDetailsViewBinderMobileImpl", "binding Live movie details to vod_movie_details_fragment_mobile fields");

        // The content is made visible before dispatch; a non-episode playback then flips back to
        // the error screen through the visitor.
        loadingProgress.setVisibility(View.GONE);
        errorScreen.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        response.programPlayback.accept(playbackCallback);
    }


    @Override
    public final void onServerError() {
        showError(R.string.detailsScreen_errorMessageWithLink);
    }

    @Override
    public final void onNetworkNotAvailable() {
        showError(R.string.networkNotAvailable_errorMessageWithLink);
    }

    /**
     * The message resource holds HTML: Html.fromHtml renders it and LinkMovementMethod makes its
     * links clickable. The method then hides loading and content and shows only the error screen.
     */
    private void showError(int errorMessageRes) {
        final String message = context.getString(errorMessageRes);
        errorMessage.setText(Html.fromHtml(message));
        errorMessage.setMovementMethod(LinkMovementMethod.getInstance());

        loadingProgress.setVisibility(View.GONE);
        errorScreen.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }
}
