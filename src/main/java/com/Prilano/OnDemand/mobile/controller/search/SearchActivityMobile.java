/*
 * Hosts the search screen: a toolbar search field that opens expanded, plus a search fragment that
 * shows the results. Each text change and each submission is published on the event bus as a
 * SearchQueryEvent. While the activity is resumed, it listens for SearchResultHolder events. Each
 * chosen result goes through a visitor that opens the matching details, playback or subscribe
 * screen. Collapsing the field closes the activity. Screens started here with request code 1234
 * clear the field's focus when they return.
 */
package com.Prilano.OnDemand.mobile.controller.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.ContentRestrictionValidator;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatAiredDateTime;
import com.Prilano.OnDemand.domain.usecase.search.SearchLiveProgramResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEpisodeResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramEventResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramMovieResponseModelData;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.playback.SwipeablePlaybackActivityMobile;
import com.Prilano.OnDemand.mobile.controller.programs.LiveProgramDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.view.SubscribeDialogFragment;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.util.HdmiDetector;
import com.newrelic.agent.android.NewRelic;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;

public class SearchActivityMobile extends com.Prilano.OnDemand.mobile.BaseActivity implements Listener {

    SearchFragmentMobile searchFragment;
    /**
     * This is the shared bus. Queries go out on it as SearchQueryEvent, and picked results come
     * back as SearchResultHolder.
     */
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    /**
     * This can be null, and the query handler checks it before changing any runtime parameter.
     */
    private final OpenVideoServiceConfiguration videoConfiguration = CommonDependenciesProviderSupplier.PROVIDER.getOpenVideoServiceConfiguration();
    /**
     * It is assigned in onCreateOptionsMenu, so it is null until the menu is built;
     * onActivityResult checks for that.
     */
    private SearchView searchView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code that every startActivityForResult call in this class uses.
        // Clearing focus is posted to the view's message queue, so it runs after the current
        // callback returns rather than during it.
        if (requestCode == 1234 && searchView != null) {
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    searchView.clearFocus();
                }
            });
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_activity_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is removed so the search field takes the toolbar, and the up arrow is
            // shown with the white back icon.
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(com.Prilano.OnDemand.R.drawable.ic_arrow_back_white_24dp);
        }

        searchFragment = (SearchFragmentMobile) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_action_menu, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // Integer.MAX_VALUE lets the search field span the full toolbar width instead of the
        // SearchView's default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // This ties the field to the searchable configuration declared for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new QueryTextListener(searchView));
        // The inner text view is looked up by id. If it is absent, or the medium style does not
        // exist, the font is left as it is.
        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
        if (null != textView) {
            if(FontFace.getFontFaceFromStyleName("Medium")!=null) {
                textView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace(this));
            }
        }
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new  MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // The soft keyboard is hidden from whichever view holds focus before the activity
                // finishes, so it does not stay open over the previous screen.
                View current = getCurrentFocus();
                if(null != current) {
                    final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(current.getWindowToken(), 0);
                }
                // Collapsing the search field ends the whole activity. Returning false refuses the
                // collapse, since the activity is going away anyway.
                finish();
                return false;
            }
        });

        // The field is expanded at once so the screen opens straight into text entry. Because
        // collapse finishes the activity, the field stays expanded for the activity's whole life.
        MenuItemCompat.expandActionView(searchMenuItem);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        // Registration is paired with onResume, so results are handled only while this activity is
        // in the foreground.
        this.eventBus.removeListener(SearchResultHolder.class, this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.eventBus.addListener(SearchResultHolder.class, this);
    }

    @Override
    public void onEvent(final Object event) {
        // Only SearchResultHolder events are registered, so this cast holds. The wrapped model
        // then calls the visitor method that matches its own type.
        SearchResultHolder result = (SearchResultHolder) event;
        result.result.accept(resultCallback);
    }

    /**
     * Each method opens the screen for one kind of result and returns null, because the visitor's
     * result type is Void.
     */
    private final SearchResultVisitor<Void> resultCallback = new SearchResultVisitor<Void>() {
        @Override
        public Void onVodTvSeries(final SearchVODTVSeriesResponseModel searchVODTVSeriesResponseModel) {
            // Series and movie details are started with code 1234, so the search focus is cleared
            // when they return.
            final Intent intent = VODTVSeriesDetailsActivityMobile.createIntent(searchVODTVSeriesResponseModel.getDetailsRequest(),SearchActivityMobile.this);
            startActivityForResult(intent, 1234);
            return null;
        }

        @Override
        public Void onVodMovie(final SearchVODMovieResponseModel searchVODMovieResponseModel) {
            final Intent intent = VODMovieDetailsActivityMobile.createIntent(searchVODMovieResponseModel.getDetailsRequest(), SearchActivityMobile.this);
            startActivityForResult(intent, 1234);
            return null;
        }

        @Override
        public Void onLiveChannel(final SearchLiveChannelResponseModel liveChannelResult) {
            // When the channel's subscription packages require a subscription, the subscribe
            // dialog is shown in place of playback.
            if (EntitlementsUtils.isSubscriptionRequiredForItem(liveChannelResult.getEntitlements().getSubscriptionPackageSet())) {
                SubscribeDialogFragment.newInstance(SearchActivityMobile.this)
                        .show(getSupportFragmentManager(), "SearchActivityMobile");
            } else {
                final Intent intent = SwipeablePlaybackActivityMobile.createIntent(SearchActivityMobile.this, liveChannelResult.getPlaybackRequest(), liveChannelResult.getSequentialChannelsRequest());
                // createIntent can return null, and in that case nothing is started.
                if (null != intent) {
                    startActivityForResult(intent,1234);
                }
            }
            return null;
        }

        @Override
        public Void onLiveProgram(final SearchLiveProgramResponseModel liveProgramResult) {
            // Playback starts at once only when the program is airing now and the restriction
            // check returns 0. A past or future program, or any nonzero restriction, goes to the
            // details screen instead. Example: a program airing now with restriction 2 opens its
            // details screen, and that screen is passed the 2.
            if(FormatAiredDateTime.isAiringNow(liveProgramResult.getStartTime(), liveProgramResult.getEndTime())  && ContentRestrictionValidator.checkForContentRestriction(liveProgramResult)==0) {
                final Intent intent = SwipeablePlaybackActivityMobile
                        .createIntent(SearchActivityMobile.this, liveProgramResult.getPlaybackRequest(), liveProgramResult.getSequentialChannelsRequest());
                if (null != intent) {
                    startActivityForResult(intent,1234);
                }
            } else {
                // The inner visitor picks the episode, event or movie branch. Each branch computes
                // the restriction for its own data and passes false as the subscription flag.
                // These screens are opened with startActivity, so their return does not trigger
                // the focus clear.
                liveProgramResult.acceptProgramVisitor(new SearchLiveProgramResultVisitor() {
                    // Holds the restriction value computed by the branch that runs, just before
                    // that branch passes it to createIntent.
                    int mContentRestrictionValue;
                    @Override
                    public Void onEpisode(SearchLiveProgramEpisodeResponseModelData episodeResult) {
                        mContentRestrictionValue = ContentRestrictionValidator.checkForContentRestriction(episodeResult);
                        final Intent intent = LiveProgramDetailsActivityMobile.
                                createIntent(episodeResult.channelId,
                                        SearchActivityMobile.this,
                                        episodeResult.getStartTime(), episodeResult.getEndTime(),
                                        episodeResult.contentMetaData, episodeResult.isBlackedOut, false,mContentRestrictionValue);
                        startActivity(intent);
                        return null;
                    }

                    @Override
                    public Void onEvent(SearchLiveProgramEventResponseModelData eventResult) {
                        mContentRestrictionValue = ContentRestrictionValidator.checkForContentRestriction(eventResult);
                        final Intent intent = LiveProgramDetailsActivityMobile.
                                createIntent(eventResult.channelId,
                                        SearchActivityMobile.this,
                                        eventResult.getStartTime(), eventResult.getEndTime(),
                                        eventResult.contentMetaData, eventResult.isBlackedOut, false, mContentRestrictionValue);
                        startActivity(intent);
                        return null;
                    }

                    @Override
                    public Void onMovie(SearchLiveProgramMovieResponseModelData movieResult) {
                        mContentRestrictionValue = ContentRestrictionValidator.checkForContentRestriction(movieResult);
                        final Intent intent = LiveProgramDetailsActivityMobile.
                                createIntent(movieResult.channelId,
                                        SearchActivityMobile.this,
                                        movieResult.getStartTime(), movieResult.getEndTime(),
                                        movieResult.contentMetaData,movieResult.isBlackedOut, false,mContentRestrictionValue);
                        startActivity(intent);
                        return null;
                    }
                });
            }

            return null;

        }
    };

    /**
     * Turns typed text into unsubmitted SearchQueryEvents and submissions into submitted ones,
     * after first checking the submitted text against a few fixed test queries.
     */
    private final class QueryTextListener implements SearchView.OnQueryTextListener {

        private final SearchView searchView;

        public QueryTextListener(final SearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public boolean onQueryTextSubmit(final String s) {
            // Both locals hold the trimmed text, so surrounding spaces do not stop any of the
            // fixed queries below from matching.
            String query = s.trim();
            String queryUntrimmed = s.trim();
            // Hidden query that toggles the forced HDMI state
            if (query.equals("ACTIVATEHDMI1234")) {
                HdmiDetector.setForced(true);
            } else {
                // Any other submitted query sets the forced state back to false, so the flag lasts
                // only until the next submission.
                HdmiDetector.setForced(false);
            }
            // This fixed query turns off both roaming checks when the configuration exists, and
            // sets the geo-restriction exemption to true. Nothing in this class turns them back
            // on.
            if (query.equals("ROGFENCEOFF")) {
                if (null != videoConfiguration) {
                    videoConfiguration.setRuntimeParameter(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_3G_STREAMING, false);
                    videoConfiguration.setRuntimeParameter(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_WIFI_STREAMING, false);
                }
                CommonDependenciesProviderSupplier.PROVIDER.getGeoRestrictionExemption().setExemptionStatus(true);
            }
            // Hidden query that triggers a test crash
            if(queryUntrimmed.equals("CRASH1234")){
                NewRelic.crashNow("Android crash test");
            }

            // A blank submission publishes no event. Otherwise the untrimmed text is sent with
            // submitted set to true, and SearchQueryListener trims it again.
            if (!s.trim().isEmpty()) {
                eventBus.notifyListeners(SearchQueryEvent.class, new SearchQueryEvent(s, true));
            }
            // Returning true marks the submission as handled, so the SearchView does not launch
            // its own search intent.
            searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(final String s) {
            // Every text change is published with submitted set to false, blank text included.
            // SearchQueryListener decides whether the text is long enough to start a search.
            final String query = s.trim();
            eventBus.notifyListeners(SearchQueryEvent.class, new SearchQueryEvent(query, false));
            return true;
        }
    }

}
