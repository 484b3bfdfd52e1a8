/*
 * Binds a season's episodes to RecyclerView rows. setEpisodes copies a deduplicated list and
 * triggers a full rebind, and onBindViewHolder fills each EpisodeViewHolder with a title,
 * description, aired/duration line, bookmark progress, badges and a thumbnail. A tap on a row has
 * one of two outcomes, chosen when it happens: a subscribe dialog when the episode needs a
 * subscription, or otherwise a call to the EpisodeSelectionListener in clickListener. Images load
 * through the injected ImageLoader unless placeholderShown is set, in which case a static
 * placeholder is used. The season number given to the constructor appears in every row's title.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.view.SubscribeDialogFragment;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeListAdapter
        extends RecyclerView.Adapter {
    private final ImageLoader imageLoader;
    private final LayoutInflater inflater;
    public final Logger imageConfig = Loggers.logger;
    /**
     * Receives the chosen episode when a row that needs no subscription is tapped; it may stay
     * null, and then taps on such rows do nothing.
     */
    public EpisodeSelectionListener clickListener;
    /**
     * Looked up once per adapter; the null checks in onBindViewHolder skip the typeface changes
     * when this lookup gives nothing.
     */
    private FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");
    public List<VODTVSeriesEpisodeResponseModel> episodes = new ArrayList();
    private final FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
    /**
     * Shown next to each episode number in row titles; a value of 0 makes every row show the bare
     * episode title.
     */
    public int seasonNumber;
    /**
     * When true, rows get the bundled 16:9 placeholder instead of a loaded image; hidePlaceholder
     * only clears it, so rows bound after that call load real images.
     */
    protected boolean placeholderShown;

    public EpisodeListAdapter(LayoutInflater inflater, ImageLoader imageLoader, int seasonNumber) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.seasonNumber = seasonNumber;
    }

    public void hidePlaceholder() {
        this.placeholderShown = false;
    }

    /**
     * Refills the adapter's own list rather than keeping the caller's list, and null leaves it
     * empty. Duplicates by equals are dropped, keeping the first occurrence and its position, so
     * [A, B, A] becomes [A, B]. The full rebind also refreshes which row hides its divider.
     */
    public void setEpisodes(List<VODTVSeriesEpisodeResponseModel> episodes) {
        this.episodes.clear();
        if (episodes != null) {
            for (VODTVSeriesEpisodeResponseModel episode : episodes) {
                if (!this.episodes.contains(episode)) {
                    this.episodes.add(episode);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.vod_tv_series_details_episode_recycler_view_item, parent, false);
        return (new EpisodeListAdapter.EpisodeViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        final EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        final VODTVSeriesEpisodeResponseModel episode = episodes.get(index);
        final Context context = this.inflater.getContext();
        String seasonEpisode = String.format(context.getString(R.string.season_episode_pattern), seasonNumber, episode.getEpisodeNumber());
        // With season 2 and episode 5, the title is the pattern filled with 2 and 5, then the pipe
        // separator, then the episode title; a 0 in either number shows the title alone.
        if (seasonNumber == 0 || episode.getEpisodeNumber() == 0) {
            viewHolder.titleView.setText(episode.getTitle());
        } else
            viewHolder.titleView.setText(TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator), seasonEpisode, episode.getTitle()));
        viewHolder.descriptionView.setText(episode.getDescription());
        String aired = FormatAiredDateTime.getAiredTimeStringWithPrefix(context, episode.getReleaseTime());
        String duration = formatTime.getFormattedDuration(episode.getDurationSeconds(), false);
        viewHolder.runtimeView.setText(TextsUtils.getSeparatedString(context.getString(R.string.pipe_separator), aired, duration));
        if (fontFace != null && context != null) {
            viewHolder.titleView.setTypeface(fontFace.getTypeFace(context));
            viewHolder.descriptionView.setTypeface(fontFace.getTypeFace(context));
            viewHolder.runtimeView.setTypeface(fontFace.getTypeFace(context));
        }

        ProgressBar bookmarkProgress = viewHolder.progressBar;
        // A bookmark of 0 or less hides the bar. Otherwise the bar's max is the duration in
        // seconds, and the bookmark passes through FormatTime.millisToSeconds before it is set as
        // progress, so both values use the same unit. Both branches set visibility because holders
        // are recycled.
        if (episode.getBookmarkPosition() > 0) {
            bookmarkProgress.setVisibility(View.VISIBLE);
            bookmarkProgress.setMax(episode.getDurationSeconds());
            bookmarkProgress.setProgress(FormatTime.millisToSeconds(episode.getBookmarkPosition()));
        } else {
            bookmarkProgress.setVisibility(View.GONE);
        }

        // One listener serves the image, the watch button and the subscribe button. It reads
        // viewHolder.subscriptionRequired when tapped, not when created, so it sees the value
        // assigned further down in this bind. The cast requires the inflater's context to be a
        // FragmentActivity.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.subscriptionRequired) {

                    FragmentActivity fragmentActivity = (FragmentActivity) context;
                    episode.getTitle();
                    SubscribeDialogFragment subscribeDialogFragment = SubscribeDialogFragment.newInstance(fragmentActivity);
                    subscribeDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "SubscribeDialogFragment");
                } else {
                    if (clickListener != null) {
                        clickListener.onEpisodeSelected(episode);
                    }
                }
            }
        };
        viewHolder.imageView.setOnClickListener(onClickListener);
        viewHolder.watchNowButton.setOnClickListener(onClickListener);
        // Hides the divider only under the final row; this relies on the full rebind in
        // setEpisodes whenever the count changes.
        boolean last = index == getItemCount() - 1;
        if (viewHolder.divider != null) {
            viewHolder.divider.setVisibility(last ? View.GONE : View.VISIBLE);
        }

        // This flag drives the subscribe badge, the subscribe button and the watch button below;
        // the new badge appears only for premium episodes that need no subscription.
        viewHolder.subscriptionRequired = EntitlementsUtils.isSubscriptionRequiredForItem(episode.getEntitlements().getSubscriptionPackageSet());
        viewHolder.subscribeBadge.setVisibility(viewHolder.subscriptionRequired ? View.VISIBLE : View.GONE);
        viewHolder.newBadge.setVisibility(viewHolder.subscriptionRequired ? View.GONE : (episode.isPremium() ? View.VISIBLE : View.GONE));
        if (fontFace != null) {
            viewHolder.subscribeBadge.setTypeface(fontFace.getTypeFace());
            viewHolder.newBadge.setTypeface(fontFace.getTypeFace());
        }

        // Recycled holders can keep the previous row's visibility, so both branches set it.
        if (viewHolder.subscriptionRequired) {
            viewHolder.subscribeButton.setVisibility(View.VISIBLE);
            viewHolder.subscribeButton.setOnClickListener(onClickListener);
        } else {
            viewHolder.subscribeButton.setVisibility(View.GONE);
        }

        viewHolder.watchNowButton.setVisibility(viewHolder.subscriptionRequired ? View.GONE : View.VISIBLE);
        if (placeholderShown) {
            viewHolder.imageView.setImageResource(R.drawable.placeholder_16_9_boxart);
        } else {
            this.inflater.getContext().getResources().getDimensionPixelSize(R.dimen.vodTVSeriesDetails_imageWidth);
            this.inflater.getContext().getResources().getDimensionPixelSize(R.dimen.vodTVSeriesDetails_imageHeight);
            // The image comes from the thumbnail URL, or from the background URL when the
            // thumbnail is empty or null; the placeholder drawable shows while it loads.
            String thumbnailUrl = episode.getThumbnailURLProvider().provideBaseURL();
            String backgroundUrl = episode.getBackgroundURLProvider().provideBaseURL();
            // Falls back to the background image when no thumbnail URL is set.
            String imageUrlString = !TextUtils.isEmpty(thumbnailUrl) ? thumbnailUrl : backgroundUrl;

            Drawable placeholderImage = this.inflater.getContext().getResources().getDrawable(R.drawable.placeholder_16_9_boxart);
            this.imageLoader.loadUrl(imageUrlString).placeholder(placeholderImage).into(viewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * Caches the row's child views, found once by id, so that binds need no lookups;
     * subscriptionRequired is per-row state that every bind writes and the click listener reads.
     */
    public static final class EpisodeViewHolder
            extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView runtimeView;
        private final TextView descriptionView;
        final ImageView imageView;
        private final ImageView watchNowButton;
        private final TextView newBadge;
        private final ProgressBar progressBar;
        private final View divider;
        private final TextView subscribeBadge;
        boolean subscriptionRequired;
        final private ImageView subscribeButton;

        public EpisodeViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.vodTVSeriesDetailsEpisode_image);
            this.watchNowButton = (ImageView) view.findViewById(R.id.vodTVSeriesDetailsEpisode_watchNowButton);
            this.titleView = (TextView) view.findViewById(R.id.vodTVSeriesDetailsEpisode_title);
            this.runtimeView = (TextView) view.findViewById(R.id.vodTVSeriesDetailsEpisode_runtime);
            this.descriptionView = (TextView) view.findViewById(R.id.vodTVSeriesDetailsEpisode_description);
            this.newBadge = (TextView) view.findViewById(R.id.vodTVSeriesDetailsEpisode_newBadge);
            this.progressBar = (ProgressBar) view.findViewById(R.id.vodTVSeriesDetailsEpisode_progressbar);
            // The divider is null-checked in onBindViewHolder, so a layout without this id still
            // binds.
            this.divider = view.findViewById(R.id.vodTVSeriesDetailsEpisodes_divider);
            this.subscribeBadge = (TextView) view.findViewById(R.id.vodTVSeriesDetailsEpisode_subscribeBadge);
            this.subscribeButton = (ImageView) view.findViewById(R.id.subscribe_button);
        }
    }
}
