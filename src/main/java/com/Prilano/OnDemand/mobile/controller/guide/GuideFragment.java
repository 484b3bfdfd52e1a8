/*
 * Shows a TV guide whose time bar and per-channel program strips share one timeline in seconds,
 * starting two hours before the current half-hour slot and running seven days past now.
 * onCreateView builds the time bar adapter and wires the chevrons and list touches. It also
 * creates the GuideMobilePresenter and the filter spinner; onViewCreated scrolls to now and asks
 * the presenter for the channel list. The presenter answers through the GuideViewBinder methods,
 * which replace the channel list, refresh rows or show errors. Each row adapter converts live
 * playbacks into scheduled programs and records them in playbackCache, from which tiles take their
 * text and click behaviour.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.guide.GuideChannel;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.common.view.binder.GuideViewBinder;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveUnknownProgramPlayback;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesRequestModel;
import com.Prilano.OnDemand.mobile.presenter.GuideMobilePresenter;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The TV guide: a time bar on top and one row per channel below it, each row a strip of program
 * tiles along the same timeline. Times on the timeline are in seconds; the presenter works in
 * milliseconds.
 */
public final class GuideFragment extends Fragment implements GuideViewBinder {
    private static final String TAG = "GuideFragment";
    /** Length of one time slot of the time bar, in seconds. */
    private static final long SLOT_SECONDS = 30 * 60;
    /** How far back from now the timeline starts, in seconds. */
    private static final long PAST_SECONDS = 2 * 60 * 60;
    /** How far ahead of now the timeline ends, in seconds. */
    private static final long FUTURE_SECONDS = 7 * 24 * 60 * 60;

    private final Logger logger = Loggers.logger;
    private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private final FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
    /**
     * Filled by ChannelRowUpdater.update for every live program of a bound row and read by
     * ProgramInfoHolder.bind; a tile whose program is not found shows the not-available text.
     */
    private final PlaybackCache playbackCache = new PlaybackCache();
    /**
     * One stash list handed to every row's program strip through setViewStash.
     */
    private final LinkedList<View> tileStash = new LinkedList<View>();
    private final ChannelListAdapter channelListAdapter = new ChannelListAdapter();
    /**
     * Replaced by a copy in notifyDataChanged(List); the adapter and loadVisibleEpg index into it,
     * so both see the same positions.
     */
    private List<GuideChannel> channels = new ArrayList<GuideChannel>();

    /**
     * Passed as scroll bus to the time bar and to each program strip; the chevron handlers call
     * its scrollViews.
     */
    final ViewScroller viewScroller = new ViewScroller();
    /**
     * Same value as SLOT_SECONDS, used to floor chevron targets to a slot start.
     */
    final long slotDuration = SLOT_SECONDS;
    /**
     * Set once in onCreateView to the time bar's viewport duration, so one chevron click moves the
     * view by one screen of time.
     */
    long scrollStep;
    /** Whether the EPG requests of the channels in view go ahead of those already queued. */
    boolean refreshMode = true;
    /**
     * Null until onCreateView runs; among the callers here only onSaveInstanceState checks for
     * null.
     */
    GuideMobilePresenter navigator;
    GuideTimeline timeline;
    View loadingView;
    ImageView leftChevron;
    ImageView rightChevron;
    private TimePeriodBar timePeriodBar;
    private MotionForwardingListView channelList;
    private View errorScreen;
    private TextView errorMessage;
    /**
     * Origin in seconds shared by the time bar adapter and every row adapter.
     */
    private long timelineStart;
    /**
     * True from a touch down or move on the channel list until the up or cancel that follows; rows
     * skip their scroll reset while it is true.
     */
    private boolean scrolling;

    /**
     * Whether the navigation should show the home screen with its guide on its next resume; the
     * flag is kept by CastingCommon, which the cast screen's guide button sets.
     */
    public static boolean shouldDisplayGuide() {
        return CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon().shouldDisplayGuide();
    }

    /**
     * Sets the same CastingCommon flag that shouldDisplayGuide reads.
     */
    public static void displayGuideScreen(boolean display) {
        CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon().displayGuideScreen(display);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_fragment_mobile, container, false);
        loadingView = view.findViewById(R.id.guideFragment_loadingView);
        leftChevron = (ImageView) view.findViewById(R.id.guideFragment_leftChevron);
        rightChevron = (ImageView) view.findViewById(R.id.guideFragment_rightChevron);
        timePeriodBar = (TimePeriodBar) view.findViewById(R.id.guideFragment_timePeriodBar);
        channelList = (MotionForwardingListView) view.findViewById(R.id.guideFragment_channelList);
        errorScreen = view.findViewById(R.id.error_screen);
        errorMessage = (TextView) errorScreen.findViewById(R.id.errorScreen_messageTextView);
        // Hides the error, shows the loading view and reloads; bindLiveChannels or one of the
        // error callbacks hides the loading view again.
        errorScreen.findViewById(R.id.errorScreen_retryTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                errorScreen.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                navigator.loadChannelList();
            }
        });

        // Current time in whole seconds.
        long now = System.currentTimeMillis() / 1000;
        // Floors now to a 30-minute slot, then steps back two hours. For example now 10000000
        // gives 10000000 % 1800 = 1000, so 9999000, minus 7200 gives 9991800.
        timelineStart = now - now % SLOT_SECONDS - PAST_SECONDS;
        timeline = new GuideTimeline() {
            @Override
            public View bindView(TimeSlot slot, View view) {
                // Reuses the recycled view when it is a TextView, otherwise makes a new label.
                TextView label = view instanceof TextView ? (TextView) view : new TextView(getActivity());
                // Slot starts are in seconds while the formatter gets milliseconds, hence the
                // factor 1000.
                label.setText(formatTime.getStartTimeTextForContent(slot.getStart() * 1000));
                return label;
            }

            @Override
            public ArrayList<TimeSlot> getItemsInRange(TimeSpan range) {
                return toSlots(range);
            }

            @Override
            public long getViewportStart() {
                return timePeriodBar.getViewportStart();
            }

            @Override
            public int getScrollOffset(long time) {
                // Difference between the scroll position of the given time and the bar's current
                // scroll position, so zero means the time is already at the current scroll.
                return timePeriodBar.timeToScrollX(time) - timePeriodBar.getScrollX();
            }
        };
        timeline.slotDuration = SLOT_SECONDS;
        timeline.setStart(timelineStart);
        // The end of a timeline adapter is a length from its start.
        timeline.setEnd(PAST_SECONDS + FUTURE_SECONDS);
        timePeriodBar.setAdapter(timeline);
        timePeriodBar.setScrollBus(viewScroller);
        // Read once here; nothing in the shown code updates it later.
        scrollStep = timePeriodBar.getViewportDuration();

        leftChevron.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Ignored while the loading view is VISIBLE.
                if (loadingView.getVisibility() != View.VISIBLE) {
                    leftChevron.setImageDrawable(getResources().getDrawable(R.drawable.chevron_active_left));
                    // Example of the step: a viewport start of 9999000 with a scrollStep of 5000
                    // gives target 9994000, and 9994000 % 1800 = 400 floors it to 9993600.
                    long target = roundToMinute(timeline.getViewportStart()) - scrollStep;
                    // Floors to a slot start. For example, target 95 with slotDuration 30 gives 90.
                    long toSlot = target - target % slotDuration;
                    // Converts the slot time into an offset from the current scroll position,
                    // which scrollViews then applies.
                    int toTime = timeline.getScrollOffset(toSlot);
                    viewScroller.scrollViews(toTime);
                    // The new time window needs its programs, and the chevrons must follow the new
                    // scroll position.
                    loadVisibleEpg(refreshMode);
                    onTimelineScrolled();
                }
            }
        });
        rightChevron.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Ignored while the loading view is VISIBLE.
                if (loadingView.getVisibility() != View.VISIBLE) {
                    rightChevron.setImageDrawable(getResources().getDrawable(R.drawable.chevron_active_right));
                    // Same as the left chevron but one viewport forward; once the bar reaches its
                    // maximum scroll, onTimelineScrolled hides this chevron.
                    long target = roundToMinute(timeline.getViewportStart()) + scrollStep;
                    // Floors to a slot start. For example, target 95 with slotDuration 30 gives 90.
                    long toSlot = target - target % slotDuration;
                    int toTime = timeline.getScrollOffset(toSlot);
                    viewScroller.scrollViews(toTime);
                    loadVisibleEpg(refreshMode);
                    onTimelineScrolled();
                }
            }
        });

        channelList.setAdapter(channelListAdapter);
        // Returning false leaves the event to the list itself, so this listener only observes
        // touches.
        channelList.setListener(new MotionForwardingListView.MotionEventListener() {
            @Override
            public boolean onMotionEvent(MotionEvent event) {
                int action = event.getActionMasked();
                scrolling = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
                // EPG loading waits until the finger lifts, so a fling or drag asks once rather
                // than on every move.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    loadVisibleEpg(refreshMode);
                    onTimelineScrolled();
                }
                return false;
            }
        });

        navigator = new GuideMobilePresenter(this, CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider(), this,
                CommonDependenciesProviderSupplier.PROVIDER.getEventBus());
        // The filter rows (all, favourite, available channels) and their choice outlive the guide;
        // a kept choice applies again.
        List<GuideFilterItem> filters = GuideFilterSettings.getInstance().filters;
        // No kept rows yet: three rows are built in a new local list, and the settings list is
        // left as it is.
        if (filters.isEmpty()) {
            filters = new ArrayList<GuideFilterItem>();
            for (int label : new int[] {R.string.guide_allChannelsFilter, R.string.guide_favoriteChannelsFilter, R.string.guide_availableChannelsFilter}) {
                GuideFilterItem item = new GuideFilterItem();
                item.label = getString(label);
                // Only the first row, all channels, starts selected, because the list is empty
                // only on the first pass.
                item.selected = filters.isEmpty();
                filters.add(item);
            }
        } else {
            // Rows already exist, so the kept favourite and available choice is applied to the
            // presenter again.
            navigator.changeFavoriteFilterMode(GuideFilterSettings.getInstance().favoritesSelected,
                    GuideFilterSettings.getInstance().availableSelected);
        }
        ((Spinner) view.findViewById(R.id.guideFragment_filter)).setAdapter(new GuideFilterAdapter(getActivity(), filters,
                new GuideFilterAdapter.FilterChangeListener() {
                    @Override
                    public void onFilterChanged(boolean all, boolean favorites, boolean available, boolean both) {
                        // Only the favourite and available flags reach the presenter; the all and
                        // both flags are not used here.
                        navigator.changeFavoriteFilterMode(favorites, available);
                    }
                }));
        if (savedInstanceState != null) {
            // Runs after the presenter exists, since the restore goes through it.
            navigator.onRestoreInstanceState(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Places the bar half a slot, 15 minutes, before the current time.
        timePeriodBar.scrollToTime(System.currentTimeMillis() / 1000 - SLOT_SECONDS / 2);
        loadingView.setVisibility(View.VISIBLE);
        navigator.loadChannelList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards the case where the state is saved while the presenter has not been created.
        if (navigator != null) {
            navigator.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the view hierarchy goes away.
        navigator.onFragmentDestroyed();
        super.onDestroyView();
    }

    /**
     * Rounds a timeline time to the nearest whole minute, so that a viewport start a few seconds
     * off a slot boundary still counts as that boundary.
     */
    private static long roundToMinute(long seconds) {
        // Delegates to TimeUtils with a 60-second slot.
        return TimeUtils.roundToSlot(seconds, 60);
    }

    boolean isScrolling() {
        return scrolling;
    }

    /**
     * Shows a chevron only where the timeline can still move that way.
     */
    void onTimelineScrolled() {
        // Scroll position 0 means the start of the timeline, so the left chevron hides there.
        leftChevron.setVisibility(timePeriodBar.getScrollX() > 0 ? View.VISIBLE : View.INVISIBLE);
        rightChevron.setVisibility(timePeriodBar.getScrollX() < timePeriodBar.getMaxScrollX() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Asks the presenter for the programs of the channels in view, over the time in view.
     */
    private void loadVisibleEpg(boolean prioritizeLast) {
        // Nothing to load before the presenter has delivered channels.
        if (channels.isEmpty()) {
            return;
        }
        int first = Math.max(0, channelList.getFirstVisiblePosition());
        // Clamps to the channel count. For example 10 channels with rows 3 to 7 in view ask for 5
        // channels; with no rows laid out the last position can be below the first, and Math.max
        // makes it one channel.
        int last = Math.min(channels.size() - 1, Math.max(first, channelList.getLastVisiblePosition()));
        long from = timeline.getViewportStart();
        long to = from + timePeriodBar.getViewportDuration();
        // Times go to the presenter in milliseconds, and the sublist is copied so the request
        // holds its own list.
        navigator.loadEpg(new ArrayList<GuideChannel>(channels.subList(first, last + 1)), from * 1000, to * 1000, prioritizeLast);
    }

    private void setFavorite(boolean favorite, SetFavoritesRequestModel requestModel, ChannelId channelId, int position) {
        logger.debug(TAG, (favorite ? "favorite " : "unfavorite ") + channelId);
        navigator.setFavorite(requestModel, channelId, position);
    }

    private void showError(int messageId) {
        // The loading view is hidden first so the chevrons respond again once the error screen
        // shows.
        loadingView.setVisibility(View.GONE);
        // The error strings hold HTML links, made clickable here.
        errorMessage.setText(Html.fromHtml(getString(messageId)));
        errorMessage.setMovementMethod(LinkMovementMethod.getInstance());
        errorScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindLiveChannels(List<GuideChannel> channelList, ChannelId activeChannelId) {
        // New data replaces both the loading and the error state.
        loadingView.setVisibility(View.GONE);
        errorScreen.setVisibility(View.GONE);
        notifyDataChanged(channelList);
        // Posted so the visible positions are read after the list has had a chance to lay out the
        // new rows.
        this.channelList.post(new Runnable() {
            @Override
            public void run() {
                loadVisibleEpg(refreshMode);
                onTimelineScrolled();
            }
        });
    }

    @Override
    public void notifyDataChanged(ChannelId channelId, int position) {
        // The channel and position are not used; the whole list is refreshed.
        channelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged(List<GuideChannel> channelList) {
        // Copied so that later changes to the caller's list do not change what the adapter shows.
        channels = new ArrayList<GuideChannel>(channelList);
        channelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkNotAvailableWhileLoadingChannelList() {
        showError(R.string.networkNotAvailable_errorMessageWithLink);
    }

    @Override
    public void onErrorLoadingChannelList() {
        showError(R.string.categoryScreen_errorMessageWithLink);
    }

    @Override
    public void liveProgramListUpdated(List<ChannelId> list) {
        // The changed ids are not used; every visible row is rebound, which rebuilds its program
        // strip.
        channelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkNotAvailable() {
        TextsUtils.showToast(getString(R.string.networkNotAvailable_errorMessageWithoutLink));
    }

    @Override
    public void onServerError() {
        // Only logged; the screen state is left unchanged.
        logger.warn(TAG, "guide data request failed");
    }

    /**
     * One row per presented channel.
     */
    private final class ChannelListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public GuideChannel getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChannelRowHolder holder;
            // A new row gets its holder stored as the tag; a recycled row reuses the holder it
            // already has.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_channel_row, parent, false);
                holder = new ChannelRowHolder(GuideFragment.this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChannelRowHolder) convertView.getTag();
            }
            holder.bind(getItem(position), position);
            return convertView;
        }
    }

    /**
     * Views of one channel row: logo, favorite star and the program strip.
     */
    static final class ChannelRowHolder {
        final GuideFragment fragment;
        private final ImageView logo;
        private final ImageView star;
        private final ChannelRowUpdater channelUpdater;

        ChannelRowHolder(GuideFragment fragment, View row) {
            this.fragment = fragment;
            logo = (ImageView) row.findViewById(R.id.guideChannelRow_logo);
            star = (ImageView) row.findViewById(R.id.guideChannelRow_favorite);
            // Each holder builds its updater once, which hooks the strip to the shared stash and
            // scroll bus.
            channelUpdater = new ChannelRowUpdater((TimeSlotCrumbBar) row.findViewById(R.id.guideChannelRow_programs));
        }

        void bind(final GuideChannel guideChannel, final int position) {
            // The logo is loaded from the channel's base URL each time the row is bound.
            fragment.imageLoader.loadUrl(guideChannel.getLogoURLProvider().provideBaseURL()).into(logo);
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Opens details for the channel captured when this listener was created,
                    // passing its logo provider and request model.
                    fragment.navigator.launchChannelDetails(guideChannel.getLogoURLProvider(), guideChannel.getGetChannelDetailsRequestModel(), guideChannel);
                }
            });

            // Captured at bind time; a later rebind with fresh data makes a new listener with the
            // new value.
            final boolean check = guideChannel.isFavorite();
            final SetFavoritesRequestModel finalRequestModel = guideChannel.getSetFavoritesRequestModel();
            final ChannelId id = guideChannel.getChannelId();
            star.setSelected(check);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The captured flag is fixed at creation, so every click on this listener
                    // sends the same value, the inverse of that flag.
                    fragment.setFavorite(!check, finalRequestModel, id, position);
                    // The star toggles right after the request call, without waiting for any
                    // result.
                    star.setSelected(!star.isSelected());
                }
            });

            // The strip gets its new adapter before the posted scroll runs, so the scroll applies
            // to the new programs.
            channelUpdater.update(guideChannel);
            channelUpdater.programRow.post(new Runnable() {
                @Override
                public final void run() {
                    // Skipped while the guide scrolls. Otherwise this row's program strip is moved
                    // to the timeline's viewport start.
                    if (!fragment.isScrolling()) {
                        channelUpdater.programRow.scrollToTimeInstant(fragment.timeline.getViewportStart());
                    }
                }
            });
        }

        /**
         * Fills the program strip of a row from the channel's live programs.
         */
        final class ChannelRowUpdater {
            final TimeSlotCrumbBar programRow;

            ChannelRowUpdater(TimeSlotCrumbBar programRow) {
                this.programRow = programRow;
                // Wiring done once per row view, not on each update.
                programRow.setViewStash(fragment.tileStash);
                programRow.setScrollBus(fragment.viewScroller);
            }

            void update(GuideChannel guideChannel) {
                // A new list and adapter are built on every bind, from the channel's live programs
                // at that moment.
                SortedItemList programs = new SortedItemList();
                for (LiveProgramPlayback playback : guideChannel.getLivePrograms()) {
                    fragment.playbackCache.putPlayback(playback);
                    ScheduledProgram program = new ScheduledProgram();
                    program.programId = playback.getProgramId();
                    program.channelId = playback.getChannelId();
                    // updatedAt keeps the start in milliseconds, while startTime below is in
                    // seconds.
                    program.updatedAt = playback.getStartTime();
                    program.startTime = playback.getStartTime() / 1000;
                    // Duration in seconds. For example a start of 1000000 ms and an end of 2800000
                    // ms give 1800.
                    program.duration = (int) ((playback.getEndTime() - playback.getStartTime()) / 1000);
                    programs.addItem(program);
                }
                DataSourceAdapter adapter = new DataSourceAdapter(programs) {
                    @Override
                    public View bindView(ScheduledProgram program, View view) {
                        // A fresh holder per tile bind; it only needs the fragment.
                        return new ProgramInfoHolder(fragment).bind(program, view);
                    }
                };
                // Every row shares the time bar's origin, so equal scroll offsets show equal times.
                adapter.setStart(fragment.timelineStart);
                // Same length as the time bar, so rows and the bar cover the same times.
                adapter.setEnd(PAST_SECONDS + FUTURE_SECONDS);
                programRow.setAdapter(adapter);
            }
        }
    }

    /**
     * Binds one scheduled program to a program tile.
     */
    static final class ProgramInfoHolder {
        final GuideFragment fragment;

        ProgramInfoHolder(GuideFragment fragment) {
            this.fragment = fragment;
        }

        View bind(ScheduledProgram program, View view) {
            // Reuses a recycled ProgramTile, otherwise creates one.
            final ProgramTile programTile = view instanceof ProgramTile ? (ProgramTile) view : new ProgramTile(fragment.getActivity());
            // Looked up in the cache the row updater filled, matching the scheduled program back
            // to its playback.
            final LiveProgramPlayback playback = fragment.playbackCache.getPlayback(program);
            if (playback == null) {
                programTile.setTitle(fragment.getString(R.string.info_not_available));
                programTile.setSubtitle("");
                programTile.setRestartIndicationVisibility(false);
                // A recycled tile may still hold the listener of its former program, so it is
                // cleared.
                programTile.setOnClickListener(null);
                return programTile;
            }
            // Fills a tile's title and subtitle for each live playback kind. Every visit returns
            // null.
            playback.accept(new LivePlaybackVisitor<Object>() {
                @Override
                public final Object visitEpisode(LiveProgramEpisodePlayback episode) {
                    // The subtitle joins the episode string and the episode title with the pipe
                    // separator. A null or empty episode title falls back to the programme name.
                    String episodeString = TextsUtils.getEpisodeString(episode.durationSec, episode.releaseYear);
                    String episodeTitle = TextUtils.isEmpty(episode.episodeTitle) ? episode.programName : episode.episodeTitle;
                    String subtitle = TextsUtils.getSeparatedString(fragment.getString(R.string.pipe_separator), episodeString, episodeTitle);
                    programTile.setTitle(episode.programName);
                    programTile.setSubtitle(subtitle);
                    return null;
                }

                @Override
                public final Object visitEvent(LiveProgramEventPlayback event) {
                    programTile.setTitle(event.posterUrl);
                    programTile.setSubtitle("");
                    return null;
                }

                @Override
                public final Object visitMovie(LiveProgramMoviePlayback movie) {
                    programTile.setTitle(movie.posterUrl);
                    // An episodeNumber of 0 gives an empty subtitle. Otherwise its decimal text is
                    // used, so 3 gives "3".
                    String subtitle = String.valueOf(movie.episodeNumber == 0 ? "" : Integer.valueOf(movie.episodeNumber));
                    programTile.setSubtitle(subtitle);
                    return null;
                }

                @Override
                public final Object visitUnknown(LiveUnknownProgramPlayback unknownProgram) {
                    // Unknown programs show the not-available string and an empty subtitle.
                    programTile.setTitle(fragment.getString(R.string.info_not_available));
                    programTile.setSubtitle("");
                    return null;
                }
            });
            // Shown only when the playback says a restart is allowed.
            programTile.setRestartIndicationVisibility(playback.isRestartAllowed());
            programTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    long now = System.currentTimeMillis();
                    // Both times are in milliseconds; the start is inclusive and the end
                    // exclusive.
                    if (playback.getStartTime() <= now && now < playback.getEndTime()) {
                        // A program on air now tunes its channel; the home screen plays it.
                        fragment.navigator.switchLiveChannel(playback.getPlaybackRequest(), playback.getSequentialChannels());
                    } else {
                        List<GuideChannel> instances = fragment.navigator.channelsMap.get(playback.getChannelId());
                        // The subscription flag comes from the first channel instance; a missing
                        // or empty list counts as not required.
                        boolean subscriptionRequired = instances != null && !instances.isEmpty() && instances.get(0).isSubscriptionRequried();
                        fragment.navigator.switchLiveProgramDetailActivity(playback, subscriptionRequired);
                    }
                }
            });
            return programTile;
        }
    }
}
