/*
 * Binds a VOD movie's details into a details screen and reacts to favorite, bookmark, session and
 * error callbacks. The constructor looks up and styles every view. It also wires the poster click,
 * which opens a subscribe dialog or sets casting metadata and starts playback, and a retry click
 * that posts an event on the shared bus. showMovieDetails stores the model and computes
 * subscriptionRequired. The poster click, updateProgress and onMovieBookmarkChanged all read that
 * state, so they rely on details having been shown first. Error callbacks swap the scroll content
 * for the error screen, and favorite errors pick their toast text from the current watch list
 * button label.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent;
import com.Prilano.OnDemand.common.event.RetryOnErrorEvent;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatFields;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.LogoutHelper;
import com.Prilano.OnDemand.common.utils.MoreLessTextView;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.utils.VodPlaybackOffsetUpdater;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.common.view.binder.VODMovieDetailsViewBinder;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.OnDemand.domain.usecase.movie.data.VODMovieDetailsResponseModel;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.PlaybackActivityMobile;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.view.SpacingItemDecoration;
import com.Prilano.OnDemand.mobile.view.SubscribeDialogFragment;
import com.Prilano.OnDemand.mobile.view.WrapContentLinearLayoutManager;
import com.Prilano.OnDemand.mobile.view.adaptation.CastAndCrewAdapter;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.List;

public final class MovieDetailsView implements GetFavoritesViewBinder, VODMovieDetailsViewBinder
{
    /**
     * Feeds the horizontal cast row; its members are replaced on each showMovieDetails.
     */
    private final CastAndCrewAdapter castAdapter;

    private final Context context;
    private FormatTime formatTime;

    private final ImageView bigImage;
    private TextView movieName;
    private TextView movieAttributes;
    private TextView longDescription;
    private Button watchListButton;
    private TextView genreText;
    private CastingCommon castingCommon;
    private final ImageView posterImage;
    private final ImageView watchNowButton;
    private final ImageView subscribeButton;
    private final TextView subscribeBadge;
    private final TextView newBadge;
    private View scrollView;

    /**
     * Null until showMovieDetails runs; the bookmark handler checks for that before using it.
     */
    private VODMovieDetailsResponseModel movieDetails;
    /**
     * Decides badge, button and poster-click behavior; recomputed on every showMovieDetails.
     */
    private boolean subscriptionRequired;

    private final ImageLoader imageLoader;
    private View errorScreen;
    private TextView errorMessage;
    private ProgressBar loadingProgress;
    private ProgressBar movieProgressBar;
    private final Logger logger = Loggers.logger;

    public MovieDetailsView(View rootView, LayoutInflater layoutInflater, ImageLoader imageLoader,
                            FormatTime formatTime, CastingCommon castingCommon)
    {
        // The root view's context is later cast to FragmentActivity and AppCompatActivity, so the
        // view must live inside such an activity.
        this.context = rootView.getContext();
        this.imageLoader = imageLoader;
        this.formatTime = formatTime;
        scrollView = rootView.findViewById(R.id.movieDetails_scrollView);
        loadingProgress = rootView.findViewById(R.id.vodMovieDetails_loadingProgress);
        FontFace movieNameFont = FontFace.getFontFaceFromStyleName("Medium");
        Resources resources = context.getResources();

        posterImage = rootView.findViewById(R.id.movie_details_image);
        newBadge = rootView.findViewById(R.id.movie_details_newBadge);
        bigImage = rootView.findViewById(R.id.movieDetails_bigImage);
        this.castingCommon = castingCommon;
        // The poster acts as the play control.
        posterImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When a subscription is needed, the click only opens the subscribe dialog and
                // never reaches playback.
                if(subscriptionRequired)
                {
                    SubscribeDialogFragment dialogFragment = SubscribeDialogFragment.newInstance((FragmentActivity)context);
                    dialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(), "SubscribeDialogFragment");
                    return;
                }
                // The first secondary tag serves as the casting genre; it stays null when there
                // are no tags.
                String contentGenre = null;
                if(movieDetails.getSecondaryTags() != null && movieDetails.getSecondaryTags().size() > 0)
                {
                    contentGenre = movieDetails.getSecondaryTags().get(0);
                }
                // Running and bookmark times are scaled by 1000 before being handed to casting, so
                // a running time of 5400 is passed as 5400000.
                castingCommon.setMetaDataInformation(movieDetails.getName(), null, 0,
                                                     0, contentGenre, movieDetails.getBannerImageProvider(),
                                                     movieDetails.getName(), movieDetails.getRunningTime() * 1000,
                                                     movieDetails.getBookmarkTime() * 1000,
                                                     CastingResolver.getDiscoveryID(movieDetails.getId()),
                                                     CastVideoType.MOVIE);
                castingCommon.setVideoRequestModel(movieDetails.getPlaybackRequest(), 0L);
                Intent intent = PlaybackActivityMobile.createIntent(context, movieDetails.getPlaybackRequest(), movieDetails.getBookmarkRequestBuilder());
                // createIntent can return null, in which case nothing is launched.
                if(intent != null)
                {
                    context.startActivity(intent);
                }
            }
        });
        watchNowButton = rootView.findViewById(R.id.watch_now_button);
        subscribeButton = rootView.findViewById(R.id.subscribe_button);

        movieName = rootView.findViewById(R.id.movieDetails_movieName);
        movieName.setTextColor(resources.getColor(R.color.copy_titles));
        movieAttributes = rootView.findViewById(R.id.movieDetails_movieAttributes);
        movieAttributes.setTextColor(resources.getColor(R.color.copy_metadata));
        longDescription = rootView.findViewById(R.id.movieDetails_movieLongDescription);
        longDescription.setTextColor(resources.getColor(R.color.copy_body));

        watchListButton = rootView.findViewById(R.id.addToWatchList);
        watchListButton.setBackground(resources.getDrawable(R.drawable.button_background));
        watchListButton.setAllCaps(false);
        genreText = rootView.findViewById(R.id.movieDetails_movieGenre);
        genreText.setTextColor(resources.getColor(R.color.copy_body));
        movieProgressBar = (ProgressBar) rootView.findViewById(R.id.movie_details_progressbar);

        AppCompatActivity activity = (AppCompatActivity)rootView.getContext();
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.movieDetails_toolbar);
        // The toolbar is optional in the layout; when present it becomes the action bar with an up
        // arrow.
        if(toolbar != null)
        {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = rootView.findViewById(R.id.castAndCrewRecyclerView);
        // Horizontal list with spacing between cast items; setHasFixedSize(false) lets the row
        // resize as members change.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        int margin = (int) context.getResources().getDimension(R.dimen.cast_and_crew_item_space);

        recyclerView.addItemDecoration(new SpacingItemDecoration(margin));
        castAdapter = new CastAndCrewAdapter(layoutInflater, imageLoader, context);
        recyclerView.setAdapter(castAdapter);
        recyclerView.setHasFixedSize(false);

        subscribeBadge = rootView.findViewById(R.id.movie_details_subscribeBadge);

        // The medium font is applied only when that style is found.
        if (movieNameFont != null && context != null)
        {
            movieName.setTypeface(movieNameFont.getTypeFace(context));
            movieAttributes.setTypeface(movieNameFont.getTypeFace(context));
            watchListButton.setTypeface(movieNameFont.getTypeFace(context));
            longDescription.setTypeface(movieNameFont.getTypeFace(context));
            genreText.setTypeface(movieNameFont.getTypeFace(context));
            subscribeBadge.setTypeface(movieNameFont.getTypeFace(context));
        }
        errorScreen = rootView.findViewById(R.id.error_screen);
        errorMessage = errorScreen.findViewById(R.id.errorScreen_messageTextView);
        TextView retryTextView = errorScreen.findViewById(R.id.errorScreen_retryTextView);
        if (FontFace.getFontFaceFromStyleName("Medium") != null)
        {
            errorMessage.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            retryTextView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }
        retryTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Retry does no reloading here; it only notifies listeners of RetryOnErrorEvent on
                // the shared event bus.
                CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(RetryOnErrorEvent.class, new RetryOnErrorEvent());
            }
        });

        TextView erroIconTextView = errorScreen.findViewById(R.id.errorScreen_warningIconTextView);
        if (FontFace.getFontFaceFromStyleName("Iconstyle") != null)
        {
            erroIconTextView.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
        }
    }

    @Override
    public void showMovieDetails(VODMovieDetailsResponseModel movieDetails)
    {
        // Showing details hides the error screen and spinner and reveals the content.
        errorScreen.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        logger.debug("VODMovieDetailsViewBinderMobileImpl",
                     "binding VOD movie details to vod_movie_details_fragment_mobile fields");
        logger.verbose("VODMovieDetailsViewBinderMobileImpl", "Movie details: " + movieDetails.toString());
        this.movieDetails = movieDetails;
        // Derived from the entitlements' subscription package set; this flag drives the badge, the
        // visible button and the poster click.
        subscriptionRequired = EntitlementsUtils.isSubscriptionRequiredForItem(this.movieDetails.getEntitlements()
            .getSubscriptionPackageSet());
        int posterWidth = context.getResources().getDimensionPixelSize(R.dimen.movie_details_image_width);
        int posterHeigth = context.getResources().getDimensionPixelSize(R.dimen.movie_details_image_height);
        final ImageURLProvider posterImageURLProvider = movieDetails.getPosterImageProvider();
        final ImageURLProvider bannerImageURLProvider = movieDetails.getBannerImageProvider();
        String poserImageProvider = posterImageURLProvider.provideBaseURL();
        Drawable placeHolder = context.getResources().getDrawable(R.drawable.placeholder_2_3_boxart);
        // The poster loads from the provider's base URL, with the 2:3 placeholder shown until it
        // arrives.
        imageLoader.loadUrl(poserImageProvider)
            .placeholder(placeHolder)
            .into(posterImage);
        movieName.setText(movieDetails.getName());
        // The subscribe badge takes precedence, so the new badge for promoted items appears only
        // when no subscription is needed.
        if(subscriptionRequired)
        {
            subscribeBadge.setVisibility(View.VISIBLE);
        }
        else if (movieDetails.isPromoted())
        {
            newBadge.setVisibility(View.VISIBLE);
        }

        // Exactly one of the subscribe and watch-now buttons is made visible, following the same
        // flag.
        if(subscriptionRequired)
        {
            subscribeButton.setVisibility(View.VISIBLE);
        }
        else
        {
            watchNowButton.setVisibility(View.VISIBLE);
        }
        int year = movieDetails.getReleaseYear();
        // A release year of 0 becomes an empty string rather than "0".
        final String yearText = (year == 0 ? "" : String.valueOf(year));
        // The attribute line joins the formatted secondary tags, the year, the primary tag and the
        // formatted running time with the pipe separator string.
        String separatedString = TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator),
                                                               FormatFields.formatNetworkName(movieDetails.getSecondaryTags()),
                                                               yearText,
                                                               movieDetails.getPrimaryTag(),
                                                               formatTime.getFormattedDuration(movieDetails.getRunningTime(), false));
        movieAttributes.setText(separatedString);
        longDescription.setText(movieDetails.getLongDescription());
        // Turns the description into expandable text with "more" and "less" labels in the
        // dedicated color.
        new MoreLessTextView(longDescription).makeExpandable(movieDetails.getLongDescription(),
                                                             context.getString(R.string.more_string),
                                                             context.getString(R.string.less_string),
                                                             ContextCompat.getColor(context, R.color.more));
        List<String> primaryTags = movieDetails.getContentGenres();

        genreText.setText(FormatFields.formatGenres(primaryTags));
        // Runs only after movieDetails is assigned, since updateProgress reads it.
        updateProgress();

        if (!DeviceOrientation.isHandset())
        {
            // The banner image is only loaded on non-handset devices.
            bigImage.post(new Runnable()
            {
                public void run()
                {
                    String bannerImageProvider = bannerImageURLProvider.provideBaseURL();
                    imageLoader.loadUrl(bannerImageProvider)
                        .into(bigImage);
                }
            });
        }

        List<CastMemberResponseModel> castMembers = movieDetails.getCast();
        castAdapter.setCastMembers(castMembers);
    }

    /**
     * Shows watch progress from the bookmark. If the running time is 6000 and the bookmark is
     * 1500, the bar is a quarter filled. A bookmark of 0 or less hides the bar as INVISIBLE, which
     * keeps its layout space.
     */
    private void updateProgress()
    {
        int bookmark = movieDetails.getBookmarkTime();
        if(bookmark > 0)
        {
            movieProgressBar.setVisibility(View.VISIBLE);
            movieProgressBar.setMax(movieDetails.getRunningTime());
            movieProgressBar.setProgress(bookmark);
        }
        else
        {
            movieProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onMovieBookmarkChanged(MovieBookmarkChangedEvent bookmarkEvent)
    {
        // Events arriving before details are shown, or for a different movie id, are ignored.
        // Otherwise the offset is written into the model and the bar redrawn from it.
        if(movieDetails != null && bookmarkEvent.getMovieId().equals(movieDetails.getId()))
        {
            VodPlaybackOffsetUpdater.updateVodMoviePlaybackProgress(movieDetails, bookmarkEvent.getOffsetInSecond());
            updateProgress();
        }
    }

    @Override
    public String getContentTitle()
    {
        // The title is read back from the displayed name, so it is empty until details are shown.
        return movieName.getText().toString();
    }

    @Override
    public void sessionErrorOccurred(String msg)
    {
        loadingProgress.setVisibility(View.GONE);
        TextsUtils.showToast(msg);

    }

    @Override
    public void invalidSession()
    {
        // An invalid session hides the spinner, launches login, then forces a logout.
        loadingProgress.setVisibility(View.GONE);
        LoginActivityMobile.launch();
        LogoutHelper.forceLogout();

    }

    @Override
    public void onServerError()
    {
        showErrorMessage(R.string.detailsScreen_errorMessageWithLink);
    }

    @Override
    public void onNetworkNotAvailable()
    {
        showErrorMessage(R.string.networkNotAvailable_errorMessageWithLink);
    }

    /**
     * Replaces the content with the error screen and renders the message as HTML with clickable
     * links.
     */
    private void showErrorMessage(int messageId)
    {
        String message = context.getString(messageId);
        errorMessage.setText(Html.fromHtml(message));
        errorMessage.setMovementMethod(LinkMovementMethod.getInstance());
        loadingProgress.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        errorScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIsFavorite()
    {
        watchListButton.setVisibility(View.VISIBLE);
        // The label set here and in showNonFavorite is what favoriteErrorMessage compares against.
        watchListButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.remove_from_watchlist_minus_button, 0, 0, 0);
        watchListButton.setText(context.getString(R.string.unFavoriteAction_text));
    }

    @Override
    public void showNonFavorite()
    {
        watchListButton.setVisibility(View.VISIBLE);
        watchListButton.setText(context.getString(R.string.favoriteAction_text));
        watchListButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_button, 0, 0, 0);
    }

    @Override
    public void favoriteNetworkError()
    {
        String message = favoriteErrorMessage(movieName.getText().toString());
        TextsUtils.showToast(message);
    }

    @Override
    public void favoriteServerError()
    {
        String message = favoriteErrorMessage(movieName.getText().toString());
        TextsUtils.showToast(message);
    }

    /**
     * Infers which action failed from the button label. If it shows the favorite text, adding
     * failed; any other label, including the unfavorite text, counts as a failed removal. The
     * movie name is passed as the format argument.
     */
    private String favoriteErrorMessage(String name)
    {
        boolean isUnFavorite = !watchListButton.getText().equals(context.getString(R.string.favoriteAction_text));

        int messageId = (isUnFavorite ? R.string.failed_to_set_unfavorite : R.string.failed_to_set_favorite);
        return context.getString(messageId, name);
    }
}
