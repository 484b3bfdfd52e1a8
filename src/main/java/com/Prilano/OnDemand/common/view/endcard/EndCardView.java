/*
 * Fills in an end card for the next episode of a series. setNextEpisodeData stores the listener
 * and the series request model, then writes the title and a season, episode and year subtitle. It
 * also loads the card image and, when the next episode is not sequential, hands off to a subclass
 * hook. The countdown label is driven separately by showCountDown and stopCountDown. All the view
 * fields are public and are used without null checks, so they have to be assigned before any of
 * these methods runs.
 */
package com.Prilano.OnDemand.common.view.endcard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.TextDrawable;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.infras.view.loader.ImageLoader;

public abstract class EndCardView extends LinearLayout {

    /**
     * Shared no-op listener, used as the default for endCardViewListener. Button callbacks
     * reaching a card that has had no data set therefore do nothing. Both methods are final, so
     * this instance cannot be changed by overriding.
     */
    public static final EndCardViewListener EMPTY = new EndCardViewListener() {
        @Override
        public final void onPlayButtonPressed() {
        }

        @Override
        public final void onEpisodesButtonPressed(GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel) {
        }
    };
    /**
     * Set by setNextEpisodeData. It is public and has the same type as the argument of
     * onEpisodesButtonPressed, so whoever handles the episodes button can pass it on.
     */
    public GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel;
    /**
     * setNextEpisodeData assigns its argument here without a null check, so the EMPTY default only
     * holds until the first call.
     */
    public EndCardViewListener endCardViewListener = EMPTY;

    /**
     * Called by setNextEpisodeData only when isNextEpisodeSequential is false. It receives the
     * same title and the Resources that the caller already fetched.
     */
    protected abstract void updateViewForNotSequentialEpisode(String nextEpisodeTitle, Resources resources);

    /**
     * None of these views is assigned in this class. setNextEpisodeData, showCountDown,
     * stopCountDown and hidePlayButtonForSecondaryCast dereference them directly.
     */
    public ImageView image;
    public TextView title;
    public TextView subtitle;
    public ImageView playButton;
    public TextView countDown;
    public TextView notSequential;

    /**
     * Read from the shared dependency provider when the instance is built, so that provider must
     * be ready before any EndCardView is constructed.
     */
    protected ImageLoader imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();

    public EndCardView(Context context) {
        super(context);
    }

    public EndCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty in this class; subclasses may override it.
     */
    public void viewIsShown() {
    }


    /**
     * GONE also removes the button's space from the layout, unlike the INVISIBLE used for the
     * countdown.
     */
    public void hidePlayButtonForSecondaryCast() {
        playButton.setVisibility(View.GONE);
    }

    /**
     * The listener and the model are stored before any view is touched, so they are already
     * current if a view update triggers a callback. The subtitle, image and hook steps then run in
     * order using one Resources lookup.
     */
    public void setNextEpisodeData(String nextEpisodeTitle,
                                   int nextEpisodeSeasonNumber,
                                   int nextEpisodeEpisodeNumber,
                                   String nextEpisodeReleaseYear,
                                   ImageURLProvider imageURLProvider,
                                   boolean isNextEpisodeSequential,
                                   GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel,
                                   EndCardViewListener endCardViewListener) {
        this.endCardViewListener = endCardViewListener;
        this.getVODTVSeriesDetailsRequestModel = getVODTVSeriesDetailsRequestModel;
        // TITLE
        title.setText(nextEpisodeTitle);

        // SUBTITLE
        Resources resources = getResources();
        // The subtitle is built by createSubtitle from the season number, the episode number and
        // the release year.
        subtitle.setText(createSubtitle(resources, nextEpisodeSeasonNumber, nextEpisodeEpisodeNumber, nextEpisodeReleaseYear));

        // IMAGE
        int imageWidth = resources.getDimensionPixelSize(R.dimen.vodPlaybackOverlayEndCard_imageWidth);
        int imageHeight = resources.getDimensionPixelSize(R.dimen.vodPlaybackOverlayEndCard_imageHeight);
        // The image comes from the provider's base URL exactly as returned. No episode-specific
        // path is added here.
        String baseImageURL = imageURLProvider.provideBaseURL();
        this.imageViewLoader
                .loadUrl(baseImageURL)
                .placeholder(new TextDrawable(getContext(), "", imageWidth, imageHeight))
                .into(image);

        // The sequential case has no extra step beyond the title, subtitle and image above.
        if (!isNextEpisodeSequential) {
            updateViewForNotSequentialEpisode(nextEpisodeTitle, resources);
        }
    }

    /**
     * The prefix is the subtitle-prefix resource formatted with the season and the episode number,
     * in that order. TextsUtils then joins that prefix and releaseYear with the pipe-separator
     * resource string.
     */
    private String createSubtitle(Resources resources, int seasonNumber, int episodeNumber, String releaseYear) {
        String subtitlePrefixString = resources.getString(R.string.vodPlaybackOverlayEndCard_subtitlePrefix, seasonNumber, episodeNumber);
        return TextsUtils.getSeparatedString(resources.getString(R.string.pipe_separator), subtitlePrefixString, releaseYear);
    }

    /**
     * Every call makes the label visible and replaces its text, formatting the remaining seconds
     * into the countdown resource string. Repeated calls simply overwrite the previous value.
     */
    public void showCountDown(int remainingTimeInSeconds) {
        Resources resources = getResources();
        String countDownText = resources.getString(R.string.vodPlaybackOverlayEndCard_upNextCountDown, remainingTimeInSeconds);
        countDown.setVisibility(View.VISIBLE);
        countDown.setText(countDownText);
    }

    public void stopCountDown() {
        // INVISIBLE keeps the label's space in the layout, so hiding the countdown does not shift
        // the other views.
        countDown.setVisibility(View.INVISIBLE);
    }

    /**
     * Callbacks for the end card's buttons. The episodes callback receives the request model
     * stored by setNextEpisodeData.
     */
    public interface EndCardViewListener {
        void onPlayButtonPressed();

        void onEpisodesButtonPressed(GetVODTVSeriesDetailsRequestModel getVODTVSeriesDetailsRequestModel);
    }

}
