/*
 * Shows one channel's details. The toolbar shows the channel logo taken from the intent extras, a
 * ChannelDetailsFragment is added once, and a hideable bottom-sheet day picker is managed here. A
 * TimestampList event from the shared event bus rebuilds the picker's rows: an optional "now" row
 * followed by the days in sorted order. A CalendarEvent opens or closes the sheet. Tapping a row
 * posts a ChannelDetailsFromTimeRequest on the same bus and hides the sheet. The TimestampList
 * listener stays registered from onCreate to onDestroy, while the CalendarEvent listener is
 * registered only between onStart and onStop. While the sheet is expanded, a touch outside the
 * picker or the back key hides it before anything else happens.
 */
package com.Prilano.OnDemand.mobile.controller.channeldetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.guide.GuideChannel;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsRequestModel;
import com.Prilano.OnDemand.mobile.BaseActivity;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.event.CalendarEvent;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelDetailsActivity extends BaseActivity {
    /**
     * These keys are written by newIntent and read back in onCreate, so each pair must stay
     * identical.
     */
    private static final String EXTRA_GET_CHANNEL_DETAILS_REQUEST_MODEL = "EXTRA_GET_CHANNEL_DETAILS_REQUEST_MODEL";
    private static final String EXTRA_CHANNEL_LOGO_PROVIDER = "EXTRA_CHANNEL_LOGO_PROVIDER";
    private static final String EXTRA_GET_CHANNEL_DETAILS_GUIDE_CHANNEL = "EXTRA_GET_CHANNEL_DETAILS_GUIDE_CHANNEL";

    private ImageLoader imageLoader;

    private EventBus eventBus;

    RecyclerView datePickerRecycler;
    /**
     * Stays null until the first TimestampList arrives, which is why the calendar callback checks
     * it before use.
     */
    DatePickerAdapter datePickerAdapter;

    public ChannelDetailsActivity() {
        // Both dependencies come from the shared provider in the constructor, so they already
        // exist when onCreate and onStart register the listeners.
        imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
        eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    }

    /**
     * Built in onCreate from the picker recycler. The touch, back and calendar handlers read its
     * state to decide whether the sheet counts as open.
     */
    BottomSheetBehavior bottomSheet;

    /**
     * Toggles the sheet. Hidden becomes expanded and expanded becomes hidden, while dragging,
     * settling or collapsed states leave it as it is.
     */
    private Listener<CalendarEvent> dayEventListener = new Listener<CalendarEvent>() {
        @Override
        public void onEvent(final CalendarEvent event) {
            if(bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                // Once the sheet starts settling open, highlight the event's day and scroll to it
                bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(View bottomSheetView, float slideOffset) {
                    }

                    @Override
                    public void onStateChanged(View bottomSheetView, int newState) {
                        if(newState == BottomSheetBehavior.STATE_SETTLING && datePickerAdapter != null) {
                            // Matching uses only the day of month. For example, an event on the
                            // 5th selects the first row whose date falls on any month's 5th.
                            int firstIndex = datePickerAdapter.selectIndexForDay(event.calendar.get(Calendar.DAY_OF_MONTH));
                            // Stepping back one row keeps the previous day visible above the
                            // selected one. A match at index 3 scrolls to index 2, while index 0
                            // stays 0.
                            if(firstIndex > 0) {
                                --firstIndex;
                            }
                            LinearLayoutManager layoutManager = (LinearLayoutManager) datePickerRecycler.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(firstIndex, 1);
                            // The callback removes itself after its first settling pass, so later
                            // drags of the sheet do not scroll or reselect again.
                            ChannelDetailsActivity.this.bottomSheet.setBottomSheetCallback(null);
                        }
                    }
                });
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            else if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                collapseSheet();
            }
        }
    };

    /**
     * Both choices publish a request on the bus and then hide the sheet. The "now" row sends a
     * fromTime of 0 instead of a day timestamp.
     */
    private DatePickerAdapter.DateSelectionListener dateListener = new DatePickerAdapter.DateSelectionListener() {
        @Override
        public void onDaySelected(long timestamp) {
            eventBus.notifyListeners(ChannelDetailsFromTimeRequest.class, new ChannelDetailsFromTimeRequest(timestamp));
            collapseSheet();
        }

        @Override
        public void onRetry() {
            eventBus.notifyListeners(ChannelDetailsFromTimeRequest.class, new ChannelDetailsFromTimeRequest(0));
            collapseSheet();
        }
    };

    private Listener<TimestampList> programListener = new Listener<TimestampList>() {
        @Override
        public void onEvent(TimestampList timestamps) {
            // buildItems sorts the event's own list in place. A new adapter replaces the old one,
            // so selectedIndex starts again at -1 and no row is bold until the next CalendarEvent.
            List<ListItem> items = buildItems(timestamps.timestamps, timestamps.enabled);
            datePickerAdapter = new DatePickerAdapter(ChannelDetailsActivity.this, items, dateListener);
            datePickerRecycler.setAdapter(datePickerAdapter);

        }
    };

    /**
     * The three values travel as intent extras, and onCreate reads each one back with
     * getSerializableExtra and a cast to the same type.
     */
    public static Intent newIntent(Activity activity, ImageURLProvider channelLogoProvider, GetChannelDetailsRequestModel requestModel, GuideChannel guideChannel) {
        Intent intent = new Intent(activity, ChannelDetailsActivity.class);
        intent.putExtra(EXTRA_CHANNEL_LOGO_PROVIDER, channelLogoProvider);
        intent.putExtra(EXTRA_GET_CHANNEL_DETAILS_REQUEST_MODEL, requestModel);
        intent.putExtra(EXTRA_GET_CHANNEL_DETAILS_GUIDE_CHANNEL, guideChannel);
        return intent;
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent ev) {
        // Only ACTION_DOWN is examined. A press outside the picker's visible area while the sheet
        // is expanded hides it and returns true, so that press is consumed and not dispatched
        // further.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                Rect outRect = new Rect();
                datePickerRecycler.getGlobalVisibleRect(outRect);
                if( !outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    collapseSheet();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_details_activity);

        // This listener lives until onDestroy, unlike the CalendarEvent listener, which follows
        // onStart and onStop.
        eventBus.addListener(TimestampList.class, programListener);

        Intent intent = getIntent();
        GetChannelDetailsRequestModel requestModel = (GetChannelDetailsRequestModel) intent.getSerializableExtra(EXTRA_GET_CHANNEL_DETAILS_REQUEST_MODEL);
        if (requestModel == null) {
            Toast.makeText(this, "Error while create channel details screen", Toast.LENGTH_SHORT).show();
            finish();
        }

        ImageURLProvider logoProvider = (ImageURLProvider) intent.getSerializableExtra(EXTRA_CHANNEL_LOGO_PROVIDER);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.channelDetails_appBarLayout);
        if(appBarLayout != null) {
            Toolbar toolbar = (Toolbar) appBarLayout.findViewById(R.id.channelDetails_toolbar);
            if (toolbar != null) {
                toolbar.dismissPopupMenus();
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    // The custom view fills the whole action bar and replaces the title. The up
                    // arrow enabled here is handled in onOptionsItemSelected.
                    View view = LayoutInflater.from(this).inflate(R.layout.channel_details_action_bar, null, false);
                    actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
                    actionBar.setDisplayShowCustomEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                    // The logo comes from the provider's base URL and is loaded into the image
                    // view inside the custom bar.
                    String channelLogoURL = logoProvider.provideBaseURL();
                    imageLoader.loadUrl(channelLogoURL).into((ImageView) view.findViewById(R.id.channelDetails_channelLogo));
                }
            }
        }

        GuideChannel guideChannel = (GuideChannel) intent.getSerializableExtra(EXTRA_GET_CHANNEL_DETAILS_GUIDE_CHANNEL);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container is empty. After the activity is recreated,
        // the fragment manager restores the earlier fragment, so this check avoids adding a second
        // one.
        if (fm.findFragmentById(R.id.channelDetails_fragmentContainer) == null) {
            ChannelDetailsFragment fragment = ChannelDetailsFragment.newInstance(requestModel, guideChannel);
            fm.beginTransaction().add(R.id.channelDetails_fragmentContainer, fragment).commit();
        }

        datePickerRecycler = (RecyclerView) findViewById(R.id.channelDetails_datePickerRecycler);
        // The calendar callback casts this manager to LinearLayoutManager for
        // scrollToPositionWithOffset, so it must stay a linear layout.
        datePickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        if(datePickerRecycler != null) {
            // The sheet starts hidden. Only a CalendarEvent opens it.
            bottomSheet = BottomSheetBehavior.from(datePickerRecycler);
            // Hideable must be enabled, or the behavior will not accept the hidden state set on
            // the next line.
            bottomSheet.setHideable(true);
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

    }

    /**
     * Sets the hidden state, not the collapsed one, so the picker leaves the screen entirely.
     * Every close path goes through here.
     */
    private void collapseSheet() {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Sorts the caller's list ascending in place and puts a NowItem first when enableNow is set.
     * For example, [300, 100, 200] with true gives [Now, Day 100, Day 200, Day 300], with a
     * capacity of 4.
     */
    static List<ListItem> buildItems(List<Long> timestamps, boolean enableNow) {
        Collections.sort(timestamps);

        List<ListItem> items = new ArrayList<>(enableNow ? timestamps.size()+1 : timestamps.size());

        if(enableNow) {
            items.add(new NowItem());
        }

        for (long timestamp: timestamps) {
            items.add(new DayItem(timestamp));
        }

        return items;
    }

    /**
     * Dispatches on the kind of row: a DayItem calls onDay and a NowItem calls onDefault, so
     * callers need no instanceof checks.
     */
    interface ItemVisitor<T> {
        T onDay(DayItem day);

        T onDefault();
    }

    abstract static class ListItem {
        /**
         * The private constructor means only classes nested in this activity can extend ListItem,
         * which keeps the set of row kinds fixed.
         */
        private ListItem() {
        }

        abstract <T> T accept(ItemVisitor<T> visitor);
    }

    static final class DayItem extends ListItem {
        long timestamp;

        @Override
        final <T> T accept(ItemVisitor<T> visitor) {
            return visitor.onDay(this);
        }

        public DayItem(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    private static final class NowItem extends ListItem {
        @Override
        final <T> T accept(ItemVisitor<T> visitor) {
            return visitor.onDefault();
        }
    }

    static final class DatePickerAdapter extends RecyclerView.Adapter {
        List<ListItem> items;
        final DateSelectionListener listener;
        /**
         * -1 means no row is selected, so every day row is drawn in the medium face.
         */
        int selectedIndex = -1;
        /**
         * Holds the holders that are currently bound. Bind adds to it and recycle removes from it,
         * so selectIndexForDay can restyle the rows on screen without a rebind.
         */
        Set<DateViewHolder> boundHolders = new HashSet<>();

        /**
         * Each view type has its own layout: a day row or the "now" row.
         */
        static final int TYPE_DAY = 0;
        static final int TYPE_NOW = 1;

        private final LayoutInflater inflater;

        private DateLabelFormatter dayFormatter;

        public DatePickerAdapter(Context context, List<ListItem> items, DateSelectionListener listener) {
            this.items = items;
            this.listener = listener;
            this.inflater = LayoutInflater.from(context);

            dayFormatter = new DateLabelFormatter(context.getResources());
        }

        @Override
        public int getItemViewType(int position) {
            // Maps each item's kind to its view type through the visitor.
            return items.get(position).accept(new ItemVisitor<Integer>() {
                @Override
                public Integer onDay(DayItem day) {
                    return TYPE_DAY;
                }

                @Override
                public Integer onDefault() {
                    return TYPE_NOW;
                }
            });
        }

        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // The viewType always comes from getItemViewType, so only TYPE_DAY or TYPE_NOW arrives
            // here.
            switch (viewType) {
                case TYPE_DAY:
                    view = inflater.inflate(R.layout.channel_details_date_picker_item, parent, false);
                    break;
                case TYPE_NOW:
                    view = inflater.inflate(R.layout.channel_details_date_picker_lookback_item, parent, false);
                    break;
            }
            return new DateViewHolder(view);
        }

        // Selects the first item on the given day of month (the first item if none matches) and returns its index
        int selectIndexForDay(final int day) {
            int index = 0;
            for(int i = 0; i < items.size(); ++i) {
                // The "now" row never matches, so a day of month with no matching day row leaves
                // the index at 0.
                boolean selected = items.get(i).accept(new ItemVisitor<Boolean>() {
                    @Override
                    public Boolean onDay(DayItem day1) {
                        // Calendar.getInstance uses the device's default time zone, so the day of
                        // month a timestamp falls on depends on that zone.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(day1.timestamp);
                        return day == calendar.get(Calendar.DAY_OF_MONTH);
                    }

                    @Override
                    public Boolean onDefault() {
                        return false;
                    }
                });

                if(selected) {
                    index = i;
                    break;
                }
            }

            selectedIndex = index;

            // Rows already on screen are restyled here. Rows bound later get their face in
            // onBindViewHolder by comparing against selectedIndex.
            for(DateViewHolder holder: boundHolders) {
                if(holder.getAdapterPosition() == selectedIndex) {
                    holder.title.setTypeface(FontFace.getFontFaceFromStyleName("Bold").getTypeFace());
                }
                else {
                    holder.title.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
                }
            }

            return index;
        }


        @Override
        public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            DateViewHolder holder = (DateViewHolder) viewHolder;
            super.onViewRecycled(holder);

            // Removing the recycled holder stops selectIndexForDay from restyling a view that will
            // later show a different position.
            boundHolders.remove(holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DateViewHolder holder = (DateViewHolder) viewHolder;
            // A HashSet keeps a holder only once, even when it is bound to several positions in
            // turn.
            boundHolders.add(holder);

            int type = getItemViewType(position);
            switch (type) {
                case TYPE_DAY:
                    final DayItem day = (DayItem) items.get(position);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(day.timestamp);
                    // The title is the formatter's label for this day's date, and the face shows
                    // whether this position is the selected one.
                    holder.title.setText(dayFormatter.formatDate(calendar));
                    if(position == selectedIndex) {
                        holder.title.setTypeface(FontFace.getFontFaceFromStyleName("Bold").getTypeFace());
                    }
                    else {
                        holder.title.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
                    }
                    // The click captures this row's day timestamp. Each bind replaces the
                    // listener, so a reused view never reports an earlier day.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDaySelected(day.timestamp);
                        }
                    });
                    break;
                case TYPE_NOW:
                    // No text is set for this row, so its label comes entirely from its own
                    // layout.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onRetry();
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public interface DateSelectionListener {
            void onDaySelected(long timestamp);

            void onRetry();
        }

        public final class DateViewHolder extends RecyclerView.ViewHolder {

            final TextView title;

            public DateViewHolder(View itemView) {
                super(itemView);
                // The whole item view is cast, so the root of both row layouts must be a TextView.
                title = (TextView) itemView;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Calendar events only toggle the sheet while the activity is started. onStop unregisters
        // the listener again.
        eventBus.addListener(CalendarEvent.class, dayEventListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.removeListener(CalendarEvent.class, dayEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.removeListener(TimestampList.class, programListener);
    }

    @Override
    public void onBackPressed() {
        // An expanded picker is hidden first, and only a second back press leaves the screen.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseSheet();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow finishes this activity instead of navigating to a parent screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
