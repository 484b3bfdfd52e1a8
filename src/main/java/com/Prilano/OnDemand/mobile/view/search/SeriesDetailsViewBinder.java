/*
 * Fills the upper part of a TV series detail screen: title, ratings and genres, an expandable
 * description, subscription badges, a featured-episode block with a progress bar and watch-now
 * button, and a watch-list button. Details arrive through showSeriesDetails, which stores them,
 * publishes them on the shared event bus and then fills the views. Subclasses add image loading
 * through loadSeriesImages. The stored details, featured episode and subscription flag are read
 * later by other handlers. Events reaching onEvent from the same activity re-publish the details,
 * and bookmark changes update the featured episode's progress. A bookmark listener registered in
 * the constructor stays on the bus until unregisterEventListeners is called.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.common.event.EpisodeLoadingFinishEvent;
import com.Prilano.OnDemand.common.event.NetworkNotAvailableEvent;
import com.Prilano.OnDemand.common.event.ServerErrorEvent;
import com.Prilano.OnDemand.common.event.VODTVSeriesDetailsResponseModelEvent;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.utils.FormatFields;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.MoreLessTextView;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.utils.VodPlaybackOffsetUpdater;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.common.view.binder.VODTVSeriesDetailsViewBinder;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.tvseries.ActivityHolder;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.SubscribeDialogFragment;
import com.Prilano.OnDemand.mobile.view.adaptation.EpisodeListenerFactory;
import com.Prilano.OnDemand.mobile.view.adaptation.EpisodeSelectionListener;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.Date;
import java.util.List;

public abstract class SeriesDetailsViewBinder implements GetFavoritesViewBinder, VODTVSeriesDetailsViewBinder, Listener {
    private final Logger logger = Loggers.logger;
    private final Context context;
    private final ImageLoader imageLoader;

    /**
     * Package-private; the image subclass reads it when loading the icon.
     */
    ImageView seriesImageView;
    private TextView seriesTitleView;
    private TextView networkParentalGenreView;
    private TextView longDescriptionView;
    private Button watchListButton;
    private RelativeLayout detailsLayout;
    private ImageView bigImageView;

    private FragmentActivity activity;

    private TextView subscribeBadgeView;
    private TextView newBadgeView;
    private ImageView subscribeButton;

    /**
     * Set in showSeriesDetails and false until then, so taps on the series image do nothing before
     * details are bound.
     */
    private boolean subscriptionRequired;
    private final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

    /**
     * Null until showSeriesDetails runs. loadSeriesImages dereferences it, while
     * setGenresAndRating accepts null.
     */
    private VODTVSeriesDetailsResponseModel seriesDetails;

    /**
     * Starts as the EMPTY sentinel, so hasNoFeaturedEpisode is true and the bookmark listener
     * ignores events until details supply a featured episode.
     */
    private VODTVSeriesEpisodeResponseModel featuredEpisode = VODTVSeriesEpisodeResponseModel.EMPTY;
    private TextView featuredEpisodeTitleView;
    private TextView featuredEpisodeAirTimeView;
    private ViewGroup featuredEpisodeDetailsLayout;
    private ProgressBar progressBar;
    private ImageView watchNowButton;
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    private final FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();

    /**
     * Sent in every details event, so receivers can tell a real result from a re-publish that
     * happens before any details arrived, when seriesDetails is still null.
     */
    private boolean detailsLoaded;

    SeriesDetailsViewBinder(View view, ImageLoader imageLoader, FragmentActivity activity) {
        this.activity = activity;
        context = view.getContext();
        this.imageLoader = imageLoader;
        FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");
        Resources resources = context.getResources();

        bigImageView = (ImageView)view.findViewById(R.id.vodTVSeriesDetails_bigImage);
        seriesImageView = (ImageView)view.findViewById(R.id.vodTVSeriesDetails_seriesImage);

        // The handler reads subscriptionRequired at tap time, so it follows the most recently
        // bound details. When no subscription is needed, a tap has no effect.
        seriesImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscriptionRequired) {
                    String value;
                    if (hasNoFeaturedEpisode()) {
                        value = "";
                    } else {
                        value = featuredEpisode.getTitle();
                    }
                    SubscribeDialogFragment newFragment = SubscribeDialogFragment.newInstance(activity);
                    newFragment.show(activity.getSupportFragmentManager(),
                        "SubscribeDialogFragment");
                }
            }
        });

        detailsLayout = view.findViewById(R.id.vod_tv_relative_layout);
        // Handsets get a solid background behind the details; other devices keep the layout's own
        // background.
        if (DeviceOrientation.isHandset()) {
            detailsLayout.setBackgroundColor(resources.getColor(R.color.background_dropdown_box));
        }

        seriesTitleView = (TextView)view.findViewById(R.id.vodTVSeriesDetails_seriesTitle);
        networkParentalGenreView = (TextView)view.findViewById(R.id.vodTVSeriesDetails_networkParentalGenre);
        longDescriptionView = (TextView)view.findViewById(R.id.vodTVSeriesDetails_longDescription);

        watchListButton = (Button)view.findViewById(R.id.addToWatchList);
        watchListButton.setBackground(resources.getDrawable(R.drawable.button_background));
        watchListButton.setAllCaps(false);

        subscribeBadgeView = view.findViewById(R.id.series_details_subscribeBadge);
        newBadgeView = view.findViewById(R.id.series_details_newBadge);
        subscribeButton = view.findViewById(R.id.subscribe_button);

        featuredEpisodeTitleView = (TextView)view.findViewById(R.id.vodTVSeriesDetailsFeaturedEpisode_title);
        featuredEpisodeAirTimeView = (TextView)view.findViewById(R.id.vodTVSeriesDetailsFeaturedEpisode_airedAndrunTime);
        featuredEpisodeDetailsLayout = (ViewGroup)view.findViewById(R.id.vodTVSeriesDetailsFeaturedEpisodeDetails);
        watchNowButton = (ImageView)view.findViewById(R.id.vodTVSeriesDetailsFeaturedEpisode_watchNowButton);
        progressBar = (ProgressBar)view.findViewById(R.id.vodTVSeriesDetailsFeaturedEpisode_progressbar);

        // Typefaces are applied only when the Medium style resolves; otherwise the layout's fonts
        // stay.
        if (fontFace != null && context != null) {
            seriesTitleView.setTypeface(fontFace.getTypeFace(context));
            networkParentalGenreView.setTypeface(fontFace.getTypeFace(context));
            longDescriptionView.setTypeface(fontFace.getTypeFace(context));
            watchListButton.setTypeface(fontFace.getTypeFace(context));

            featuredEpisodeTitleView.setTypeface(fontFace.getTypeFace(context));
            featuredEpisodeAirTimeView.setTypeface(fontFace.getTypeFace(context));
            subscribeBadgeView.setTypeface(fontFace.getTypeFace(context));
        }

        // bookmarkChangedListener is set by a field initializer, which Java runs before this
        // constructor body, so it is non-null here even though it is declared at the end of the
        // class. It must be removed with unregisterEventListeners.
        eventBus.addListener(EpisodeBookmarkChangedEvent.class, bookmarkChangedListener);
    }

    // only answers requests coming from this binder's own activity
    @Override
    public final void onEvent(Object event) {
        // The payload must be an ActivityHolder, or the cast throws ClassCastException. The check
        // compares references, so only the exact activity instance given to the constructor gets a
        // reply. The reply re-publishes whatever details are held, which may be null with
        // detailsLoaded false.
        ActivityHolder eventPayload = (ActivityHolder) event;
        if (eventPayload.activity != activity) {
            logger.debug("VODTVSeriesDetailsViewBinderMobileImpl", "RequestVODTVSeriesDetailsResponseModelEvent of other activity, ignoring.");
            return;
        }

        postDetailsResponse();
    }

    final void loadSeriesImages(Context context) {
        // Callable only after showSeriesDetails, since seriesDetails is dereferenced. The
        // placeholder shows while the icon loads.
        Drawable placeholder = context.getResources().getDrawable(R.drawable.placeholder_16_9_boxart);
        // the series icon prefers the featured episode's image over the series image
        String seriesURL = seriesDetails.getPosterURLProvider().provideBaseURL();
        String episodeURL = featuredEpisode.getThumbnailURLProvider().provideBaseURL();
        // Example: an episode URL that is null or "" picks the series poster URL; any non-empty
        // episode URL is used instead.
        String movieIconURL = !TextUtils.isEmpty(episodeURL) ? episodeURL : seriesURL;
        imageLoader.loadUrl(movieIconURL).placeholder(placeholder).into(seriesImageView);

        final ImageURLProvider imageURLProvider = seriesDetails.getBannerURLProvider();

        // The banner is loaded only on non-handset devices. post defers the load to the view's
        // message queue, so it runs on the UI thread after the current pass.
        if (!DeviceOrientation.isHandset()) {
            bigImageView.post(new Runnable() {
                @Override
                public void run() {
                    String movieDetailsURL = imageURLProvider.provideBaseURL();
                    imageLoader.loadUrl(movieDetailsURL).into(bigImageView);
                }
            });
        }
    }

    @Override
    public void showSeriesDetails(VODTVSeriesDetailsResponseModel seriesDetails) {
        // The details are stored and published, with detailsLoaded true, before any view below is
        // filled.
        this.seriesDetails = seriesDetails;
        detailsLoaded = true;
        postDetailsResponse();

        logger.debug("VODTVSeriesDetailsViewBinderMobileImpl", "binding VOD TV series details to vod_tv_series_details_fragment_mobile fields");
        logger.verbose("VODTVSeriesDetailsViewBinderMobileImpl", "Series details: " + seriesDetails.toString());

        seriesTitleView.setText(seriesDetails.getTitle());

        Context context = seriesImageView.getContext();

        // No episode rating yet; refreshFieldsFromFirstEpisode later rewrites the same line with
        // one.
        setGenresAndRating(context, null);
        longDescriptionView.setText(this.seriesDetails.getDescription());

        MoreLessTextView moreLessTextView = new MoreLessTextView(longDescriptionView);
        moreLessTextView.makeExpandable(seriesDetails.getDescription(), context.getString(R.string.more_string),
            context.getString(R.string.less_string), ContextCompat.getColor(context, R.color.more));

        featuredEpisode = seriesDetails.getFeaturedEpisode();
        // Entitlements come from the featured episode when there is one, and otherwise from the
        // series itself.
        subscriptionRequired = EntitlementsUtils.isSubscriptionRequiredForItem(hasNoFeaturedEpisode() ? this.seriesDetails.getEntitlements().getSubscriptionPackageSet() : featuredEpisode.getEntitlements().getSubscriptionPackageSet());
        if (subscriptionRequired) {
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeBadgeView.setVisibility(View.VISIBLE);
        } else {
            subscribeButton.setVisibility(View.GONE);
            subscribeBadgeView.setVisibility(View.GONE);
        }

        boolean hasNoFeaturedEpisode = hasNoFeaturedEpisode();
        // The featured-episode views below are filled only when a featured episode exists.
        // Otherwise the whole block is hidden and any earlier text is left in place.
        featuredEpisodeDetailsLayout.setVisibility(hasNoFeaturedEpisode ? View.GONE : View.VISIBLE);
        if (hasNoFeaturedEpisode) {
            logger.debug("VODTVSeriesDetailsViewBinderMobileImpl", "no featured episode in " + this.seriesDetails.getTitle());
        } else {
            String airedTimeString =
                FormatAiredDateTime.getAiredTimeStringWithPrefix(this.context, featuredEpisode.getReleaseTime());
            String episodeString = TextsUtils.getEpisodeString(featuredEpisode.getSeasonNumber(),
                featuredEpisode.getEpisodeNumber());

            featuredEpisodeTitleView.setText(TextsUtils.getSeparatedString(
                this.context.getString(R.string.pipe_separator), episodeString, featuredEpisode.getTitle()));
            featuredEpisodeAirTimeView.setText(TextsUtils.getSeparatedString(
                this.context.getString(R.string.pipe_separator), airedTimeString,
                formatTime.getFormattedDuration(featuredEpisode.getDurationSeconds(), false)));

            // The bookmark is stored in milliseconds and the duration in seconds, so the bookmark
            // is converted first. Example: a 1800 s episode with a 600000 ms bookmark gives a bar
            // at 600 of 1800.
            showProgress(progressBar, featuredEpisode.getDurationSeconds(),
                FormatTime.millisToSeconds(featuredEpisode.getBookmarkPosition()));

            final VODTVSeriesEpisodeResponseModel episode = featuredEpisode;
            // Episodes that need a subscription hide the watch button, but its click listener is
            // still attached below.
            if (subscriptionRequired) {
                watchNowButton.setVisibility(View.GONE);
            } else {
                watchNowButton.setVisibility(View.VISIBLE);
            }

            final EpisodeSelectionListener episodeListener =
                EpisodeListenerFactory.createListener(this.context, castingCommon);
            // Captures the final local copy, so a tap plays the episode bound now, even if
            // featuredEpisode is replaced later.
            watchNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    episodeListener.onEpisodeSelected(episode);
                }
            });

            // the newBadge is the episode premium icon; the subscribeBadge is the subscription required
            if (subscriptionRequired) {
                subscribeBadgeView.setVisibility(View.VISIBLE);
            } else {
                newBadgeView.setVisibility(episode.isPremium()? View.VISIBLE : View.GONE);
                subscribeBadgeView.setVisibility(View.GONE);
            }
        }
        // Published on both paths, with or without a featured episode, after all fields are set.
        postLoadingFinished();
    }

    private boolean hasNoFeaturedEpisode() {
        // Relies on the model's equals to recognise the EMPTY sentinel.
        return VODTVSeriesEpisodeResponseModel.EMPTY.equals(featuredEpisode);
    }

    private static void showProgress(ProgressBar progress, int duration, int bookmark) {
        // A bookmark of zero or less hides the bar. duration and bookmark must be in the same
        // unit; both callers pass seconds.
        if (bookmark > 0) {
            progress.setVisibility(View.VISIBLE);
            progress.setMax(duration);
            progress.setProgress(bookmark);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshFieldsFromFirstEpisode(VODTVSeriesEpisodeResponseModel firstEpisode) {
        long firstEpisodeOriginalAiringTime = firstEpisode.getReleaseTime();
        String rating = firstEpisode.getContentUrl();

        logger.debug("VODTVSeriesDetailsViewBinderMobileImpl", "first episode orig airing date: " + new Date(firstEpisodeOriginalAiringTime) + ", rating: " + rating);
        // Rebuilds the ratings and genres line with a value taken from the first episode as its
        // last part.
        setGenresAndRating(context, rating);
    }

    private void postLoadingFinished() {
        // Carries this binder's activity, so receivers can filter by screen.
        eventBus.notifyListeners(EpisodeLoadingFinishEvent.class, new EpisodeLoadingFinishEvent(activity));
    }

    private void setGenresAndRating(Context context, String firstEpisodeRating) {
        List<String> ratings = null;
        List<String> genreList = null;
        // Before showSeriesDetails, both lists stay null and are passed to the formatters as null.
        if (seriesDetails != null) {
            ratings = seriesDetails.getTags();
            genreList = seriesDetails.getCategories();
        }

        // Tags are joined with commas; that string, an empty part and the episode rating are then
        // combined using the pipe separator resource, and genres follow on a second line.
        String ratingString = TextsUtils.joinIgnoringEmpty(", ", ratings);
        ratingString = TextsUtils.getSeparatedString(
                context.getString(R.string.pipe_separator), ratingString, "", firstEpisodeRating);

        String genreStr = FormatFields.formatGenres(genreList);
        networkParentalGenreView.setText( ratingString + "\n" + genreStr);
    }

    private void postDetailsResponse() {
        // Called from showSeriesDetails and from onEvent; in the latter case seriesDetails may
        // still be null.
        eventBus.notifyListeners(VODTVSeriesDetailsResponseModelEvent.class, new VODTVSeriesDetailsResponseModelEvent(seriesDetails, detailsLoaded, activity));
    }

    @Override
    public void showIsFavorite() {
        // Both favorite states make the button visible and differ only in icon and label.
        // buildFavoriteErrorMessage later reads that label back.
        watchListButton.setVisibility(View.VISIBLE);
        watchListButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_from_watchlist_minus_button, 0, 0, 0);
        watchListButton.setText(context.getString(R.string.unFavoriteAction_text));
    }


    @Override
    public void showNonFavorite() {
        watchListButton.setVisibility(View.VISIBLE);
        watchListButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_button, 0, 0, 0);
        watchListButton.setText(context.getString(R.string.favoriteAction_text));
    }

    @Override
    public void favoriteNetworkError() {
        // Network and server failures produce the same toast.
        TextsUtils.showToast(buildFavoriteErrorMessage(seriesTitleView.getText().toString()));
    }

    @Override
    public void favoriteServerError() {
        TextsUtils.showToast(buildFavoriteErrorMessage(seriesTitleView.getText().toString()));
    }

    @Override
    public void sessionErrorOccurred(String errorMessage) {
        // The loading-finished event goes out before the toast or the login launch, so listeners
        // waiting on loading are told it ended.
        postLoadingFinished();
        TextsUtils.showToast(errorMessage);
    }

    @Override
    public void invalidSession() {
        postLoadingFinished();
        LoginActivityMobile.launch();
    }

    @Override
    public void onServerError() {
        eventBus.notifyListeners(ServerErrorEvent.class, new ServerErrorEvent());
    }

    @Override
    public void onNetworkNotAvailable() {
        eventBus.notifyListeners(NetworkNotAvailableEvent.class, new NetworkNotAvailableEvent());
    }

    private String buildFavoriteErrorMessage(String movieTitle) {
        // The current label tells which action failed. After showNonFavorite the label equals the
        // favorite text, so adding failed and failed_to_set_favorite is used. Any other label
        // means removal failed.
        int errorMessageResourceId = watchListButton.getText().toString().equals(
                context.getString(R.string.favoriteAction_text)) == false ?
                R.string.failed_to_set_unfavorite : R.string.failed_to_set_favorite;

        return context.getString(errorMessageResourceId, movieTitle);
    }

    @Override
    public String getContentTitle() {
        return seriesTitleView.getText().toString();
    }

    @Override
    public void unregisterEventListeners() {
        // Undoes the constructor's registration; until this runs, the bus keeps a reference to
        // this binder's listener.
        eventBus.removeListener(EpisodeBookmarkChangedEvent.class, bookmarkChangedListener);
    }

    private final Listener<EpisodeBookmarkChangedEvent> bookmarkChangedListener = new Listener<EpisodeBookmarkChangedEvent>() {
        @Override
        public void onEvent(EpisodeBookmarkChangedEvent episodeBookmarkChangedEvent) {
            // Ignores events until a real featured episode is bound, and ignores events for any
            // other episode id.
            if (hasNoFeaturedEpisode()) return;
            if (episodeBookmarkChangedEvent.getEpisodeId()
                    .equals(featuredEpisode.getEpisodeId())) {
                // The event offset is in seconds and the model stores milliseconds, so 120 s
                // becomes 120000. The bar receives plain seconds, matching the event's duration.
                VodPlaybackOffsetUpdater.updateVodEpisodePlaybackOffset(featuredEpisode,
                        episodeBookmarkChangedEvent.getOffsetInSecond() * 1000);
                showProgress(progressBar, episodeBookmarkChangedEvent.getDurationSeconds(),
                        episodeBookmarkChangedEvent.getOffsetInSecond());
            }
        }
    };
}
