/*
 * Shows a channel's programmes and drives them through ChannelDetailsMobilePresenter.
 * onViewCreated builds the presenter and calls load. The presenter answers through the binder
 * callbacks: bindChannel merges programmes into the shared list, onAllChunksCompleted hides the
 * spinner, and the two error callbacks show the retry screen. The programs list is the one state
 * that the adapter, the scroll and the day list all read. fromTime decides both the scroll target
 * and the day label; it is set by the sheet event or reset to 0. Rows offer live play, restart or
 * lookback, and programme details.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.guide.GuideChannel;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.common.view.binder.ChannelDetailsViewBinder;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.controller.playback.RestartLookbackPlaybackActivityMobile;
import com.Prilano.OnDemand.mobile.event.CalendarEvent;
import com.Prilano.OnDemand.mobile.presenter.ChannelDetailsMobilePresenter;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Programmes of one channel, hosted by ChannelDetailsActivity. Every loaded day is kept in one
 * sorted list; the day picked in the activity's sheet (a ChannelDetailsFromTimeRequest) scrolls
 * the list to that day, and the days loaded go back to the sheet as a TimestampList. Tapping the
 * day label asks the activity to open the sheet (a CalendarEvent).
 */
public final class ChannelDetailsFragment extends Fragment implements ChannelDetailsViewBinder {
    /**
     * Bundle keys for the arguments written in newInstance; onViewCreated reads the request model
     * back under REQUEST_MODEL_KEY.
     */
    private static final String REQUEST_MODEL_KEY = "ChannelDetailsFragment:requestModel";
    private static final String GUIDE_CHANNEL_KEY = "ChannelDetailsFragment:guideChannel";
    private static final String LOG_TAG = "ChannelDetailsMobileFra";

    final Logger logger = Loggers.logger;
    private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    private ChannelDetailsMobilePresenter presenter;
    private GetChannelDetailsRequestModel requestModel;

    /**
     * Every programme loaded so far, kept sorted and free of duplicates by bindChannel. The
     * adapter indexes this list directly, so any change must be followed by a notify call before
     * the next layout.
     */
    private final List<LiveProgramPlayback> programs = new ArrayList<>();
    private ProgramAdapter adapter;
    private RecyclerView programList;
    private View loadingView;
    private View errorScreen;
    private TextView dayButton;
    private DateLabelFormatter dayFormatter;
    /**
     * Start of the day asked for in the sheet, or 0 for now.
     */
    private long fromTime;

    /**
     * fromTime 0 means start over from now: the list is cleared and the request is loaded again.
     * Any other value only moves the list and the label, and loads nothing.
     */
    private final Listener<ChannelDetailsFromTimeRequest> fromTimeListener = new Listener<ChannelDetailsFromTimeRequest>() {
        @Override
        public void onEvent(ChannelDetailsFromTimeRequest request) {
            if (request.fromTime == 0) {
                refreshFromNow();
                load();
            } else {
                fromTime = request.fromTime;
                scrollToFromTime();
            }
        }
    };

    /**
     * Arguments travel in a Bundle so they are restored when the system recreates the fragment;
     * putSerializable needs both values to be Serializable.
     */
    public static ChannelDetailsFragment newInstance(GetChannelDetailsRequestModel requestModel, GuideChannel guideChannel) {
        ChannelDetailsFragment fragment = new ChannelDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(REQUEST_MODEL_KEY, requestModel);
        arguments.putSerializable(GUIDE_CHANNEL_KEY, guideChannel);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.channel_details_fragment, container, false);
        dayFormatter = new DateLabelFormatter(getResources());
        programList = (RecyclerView) view.findViewById(R.id.channelDetails_programsRecycler);
        // scrollToFromTime casts the layout manager to LinearLayoutManager, so it must stay one.
        programList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ProgramAdapter(inflater);
        programList.setAdapter(adapter);
        loadingView = view.findViewById(R.id.channelDetails_loadingProgress);
        errorScreen = view.findViewById(R.id.error_screen);
        errorScreen.findViewById(R.id.errorScreen_retryTextView).setOnClickListener(new RetryClickListener(this));
        dayButton = (TextView) view.findViewById(R.id.channelDetails_dayButton);
        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet opens on the day the label shows: fromTime, or the current day while
                // fromTime is 0.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(fromTime == 0 ? System.currentTimeMillis() : fromTime);
                eventBus.notifyListeners(CalendarEvent.class, new CalendarEvent(calendar));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The request is read here, after onCreateView has built the views, because load touches
        // both the views and the request.
        requestModel = (GetChannelDetailsRequestModel) arguments.getSerializable(REQUEST_MODEL_KEY);
        presenter = new ChannelDetailsMobilePresenter(this, useCaseProvider, this);
        // The label shows the current day before any programme arrives.
        showDay();
        load();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removed in onStop with the same listener instance, so sheet picks reach the fragment
        // only while it is started.
        eventBus.addListener(ChannelDetailsFromTimeRequest.class, fromTimeListener);
    }

    @Override
    public void onStop() {
        eventBus.removeListener(ChannelDetailsFromTimeRequest.class, fromTimeListener);
        super.onStop();
    }

    /**
     * The request from the guide says what to load first (see GuideRequestListener); the
     * presenter then loads it, day by day.
     */
    private void load() {
        // The spinner is shown and the error hidden first, so a retry clears the error screen left
        // by an earlier failure.
        loadingView.setVisibility(View.VISIBLE);
        errorScreen.setVisibility(View.GONE);
        requestModel.accept(new GuideRequestListener(this));
        presenter.loadChannelPrograms(requestModel);
    }

    /**
     * Repeats load with the same request; programmes already shown stay, and new ones merge in
     * without duplicates.
     */
    void retry() {
        load();
    }

    /**
     * Forgets the programmes shown, so the next load starts again from now.
     */
    void refreshFromNow() {
        // fromTime is reset before showDay so the label reads the current day, and the adapter is
        // notified right after clearing so the RecyclerView never binds a removed position.
        fromTime = 0;
        programs.clear();
        adapter.notifyDataSetChanged();
        showDay();
    }

    @Override
    public void bindChannel(GetChannelDetailsValidResponseModel channel) {
        loadingView.setVisibility(View.GONE);
        errorScreen.setVisibility(View.GONE);
        for (LiveProgramPlayback program : channel.programs) {
            // contains relies on LiveProgramPlayback.equals, so a programme delivered twice
            // appears once. Each check walks the whole list, so merging n programmes into m costs
            // about n times m comparisons.
            if (!programs.contains(program)) {
                programs.add(program);
            }
        }
        // The sort uses LiveProgramPlayback's natural order; scrollToFromTime and days read the
        // list in this order.
        Collections.sort(programs);
        adapter.notifyDataSetChanged();
        // The list scrolls again after every batch, so it stays at the chosen day even when
        // earlier programmes are inserted above it.
        scrollToFromTime();
        // The sheet receives every day loaded so far, not just the days in this batch.
        eventBus.notifyListeners(TimestampList.class, new TimestampList(days(), true));
    }

    @Override
    public void onAllChunksCompleted() {
        // Only the spinner is hidden; an error screen that is already showing stays.
        loadingView.setVisibility(View.GONE);
        logger.debug(LOG_TAG, "all channel details loaded: " + programs.size() + " programs");
    }

    @Override
    public void onNetworkNotAvailable() {
        showError(R.string.networkNotAvailable_errorMessageWithLink);
    }

    @Override
    public void onServerError() {
        showError(R.string.detailsScreen_errorMessageWithLink);
    }

    /**
     * The message resource is parsed as HTML, so its markup is rendered instead of being shown as
     * text.
     */
    private void showError(int messageId) {
        loadingView.setVisibility(View.GONE);
        TextView message = (TextView) errorScreen.findViewById(R.id.errorScreen_messageTextView);
        message.setText(Html.fromHtml(getString(messageId)));
        errorScreen.setVisibility(View.VISIBLE);
    }

    /**
     * The first programme still running at fromTime (now when fromTime is 0) goes to the top.
     */
    private void scrollToFromTime() {
        // The search stops at the last index, so the position stays valid even when every
        // programme has ended; an empty list gives position 0.
        long time = fromTime == 0 ? System.currentTimeMillis() : fromTime;
        int position = 0;
        // Example: end times 10:00, 11:00 and 12:00 with the time at 10:30 skip only the first
        // row, so position 1, the programme ending at 11:00, goes to the top.
        while (position < programs.size() - 1 && programs.get(position).getEndTime() <= time) {
            position++;
        }
        ((LinearLayoutManager) programList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // The label follows the scroll, so it names the day that was scrolled to.
        showDay();
    }

    private void showDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fromTime == 0 ? System.currentTimeMillis() : fromTime);
        dayButton.setText(dayFormatter.formatDate(calendar));
    }

    /**
     * Start of each local day that has a programme, once each.
     */
    private List<Long> days() {
        List<Long> days = new ArrayList<>();
        // One Calendar in the default time zone is reused, and each pass overwrites its time.
        Calendar calendar = Calendar.getInstance();
        for (LiveProgramPlayback program : programs) {
            calendar.setTimeInMillis(program.getStartTime());
            // Clearing the time fields truncates the start to local midnight. Example: programmes
            // starting at 23:30 on one day and 00:15 on the next give two entries.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // List.contains compares boxed Longs with equals, so equal midnights match even though
            // they are different objects.
            if (!days.contains(calendar.getTimeInMillis())) {
                days.add(calendar.getTimeInMillis());
            }
        }
        return days;
    }

    /**
     * What a programme row asks for: play the channel live, or play the programme from its start
     * (restart while it airs, lookback once it has ended).
     */
    interface ProgramListener {
        void onPlay(LiveProgramPlayback playback);

        void onRecord(LiveProgramPlayback playback);
    }

    /**
     * onPlay hands live playback to the presenter. onRecord picks the restart data while the
     * programme airs and the lookback data otherwise, then opens the restart/lookback player.
     */
    private final ProgramListener programListener = new ProgramListener() {
        @Override
        public void onPlay(LiveProgramPlayback playback) {
            presenter.playLiveChannel(playback);
        }

        @Override
        public void onRecord(LiveProgramPlayback playback) {
            // The airing check chooses the streaming data and also sets the last argument of
            // createRestartIntent.
            boolean airing = FormatAiredDateTime.isAiringNow(playback.getStartTime(), playback.getEndTime());
            Intent intent = RestartLookbackPlaybackActivityMobile.createRestartIntent(getActivity(),
                    playback.getPlaybackRequest(),
                    airing ? playback.getRestartStreamingData() : playback.getLookbackStreamingData(), airing);
            // When no intent can be built, the tap does nothing.
            if (intent != null) {
                startActivity(intent);
            }
        }
    };

    final class ProgramViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView title;
        final TextView subtitle;
        final View playButton;
        final View restartButton;
        /**
         * Every holder starts with the fragment's programListener; the field is not final.
         */
        ProgramListener listener = programListener;

        ProgramViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.channelDetailsProgram_time);
            title = (TextView) itemView.findViewById(R.id.channelDetailsProgram_title);
            subtitle = (TextView) itemView.findViewById(R.id.channelDetailsProgram_subtitle);
            playButton = itemView.findViewById(R.id.channelDetailsProgram_playButton);
            restartButton = itemView.findViewById(R.id.channelDetailsProgram_restartButton);
        }

        void bind(final LiveProgramPlayback playback) {
            // DateFormat.getTimeFormat follows the device's 12- or 24-hour setting.
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(itemView.getContext());
            time.setText(getString(R.string.start_end_time_format,
                    timeFormat.format(new Date(playback.getStartTime())), timeFormat.format(new Date(playback.getEndTime()))));
            title.setText(playback.getPosterUrl());
            subtitle.setText(playback.getSubtitle());
            boolean airing = FormatAiredDateTime.isAiringNow(playback.getStartTime(), playback.getEndTime());
            // A programme whose end time equals now already counts as ended.
            boolean ended = playback.getEndTime() <= System.currentTimeMillis();
            playButton.setVisibility(airing ? View.VISIBLE : View.GONE);
            // Listeners are replaced on every bind because recycled holders show different
            // programmes.
            playButton.setOnClickListener(new PlaybackClickListener(this, playback));
            // The restart button shows while the programme airs with restart allowed, or after it
            // ends with lookback allowed; a programme that is neither airing nor ended shows
            // neither button.
            restartButton.setVisibility((airing && playback.isRestartAllowed()) || (ended && playback.isLookbackAllowed())
                    ? View.VISIBLE : View.GONE);
            restartButton.setOnClickListener(new RecordClickListener(this, playback));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row opens the programme's details, passing true when the
                    // programme is not subscribed.
                    presenter.launchLiveProgramDetailActivity(playback, !playback.subscribed);
                }
            });
        }
    }

    /**
     * The adapter reads the fragment's programs list in place, with no copy, so it always shows
     * that list's current contents.
     */
    private final class ProgramAdapter extends RecyclerView.Adapter<ProgramViewHolder> {
        private final LayoutInflater inflater;

        ProgramAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new ProgramViewHolder(inflater.inflate(R.layout.channel_details_program_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ProgramViewHolder holder, int position) {
            holder.bind(programs.get(position));
        }

        @Override
        public int getItemCount() {
            return programs.size();
        }
    }
}
