/*
 * Shows the details screen of a VOD TV series and switches between loading, content and error
 * states through the shared event bus. createIntent puts the request model into the intent and
 * sets two reporting flags from the caller's type. onCreate inflates the layout and sets up the
 * toolbar. It then builds a fragment argument bundle from the request model plus a season data
 * object for the series, feeds it to the view pager adapter, and styles the tab buttons and the
 * error screen. Finally it loads SeriesDetailsFragment into the activity layout. Three listeners
 * are added in onCreate and again in onRestart, and removed in onStop. The episode-loading
 * listener reveals the content only for events sent by this instance. The two error listeners
 * replace the content with the error screen.
 */
package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.EpisodeLoadingFinishEvent;
import com.Prilano.OnDemand.common.event.NetworkNotAvailableEvent;
import com.Prilano.OnDemand.common.event.ServerErrorEvent;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModelData;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.controller.networks.NetworkDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.search.SearchActivityMobile;
import com.Prilano.OnDemand.mobile.view.adaptation.VODTVSeriesPagerAdapter;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

/**
 * Activity on mobile which holds details of VOD TVSeries.
 */
public class VODTVSeriesDetailsActivityMobile extends BaseMobileActivity
{
    // category string for logs
    private static final String sCategoryString = "VODTVSeriesDetailsActivityMobile";
    
    // intent request model
    private static final String sRequestModel = "VODTVSeriesDetailsActivityMobile:requestModel";
    
    // reference to the event bus
    private final EventBus m_eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    
    /**
     * These views are shown or hidden as a group: episodeLoadingListener makes the content views
     * visible and hides loadingProgress and the error screen, while both error listeners hide
     * loadingProgress, the app bar and the pager buttons and show the error screen.
     */
    private View appBarLayout;
    
    private ViewPager viewPager;
    
    private NestedScrollView nestedScrollView;
    
    private View viewPagerButtons;
    
    private ProgressBar loadingProgress;
    
    // error state views
    private View errorScreenView;
    private TextView errorMessageView;
    
    // instance of the logger
    private final Logger logger = Loggers.logger;
    
    /**
     * Both reporting flags are written on every call, so each launch resets them. For example, a
     * launch from SearchActivityMobile sets search playback to true and from-network-carousel to
     * false. A launch from any other activity type clears both, except the network flag when the
     * caller is NetworkDetailsActivityMobile.
     */
    public static Intent createIntent(GetVODTVSeriesDetailsRequestModel model, FragmentActivity activity)
    {
        Intent intent = new Intent(activity, VODTVSeriesDetailsActivityMobile.class);
        intent.putExtra(sRequestModel, model);
        if(activity instanceof SearchActivityMobile)
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings().setSearchPlayback(true);
        else
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings().setSearchPlayback(false);
        if(activity instanceof NetworkDetailsActivityMobile)
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings().setFromNetworkCarousel(true);
        else
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings().setFromNetworkCarousel(false);
        
        return intent;
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) 
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.vod_tv_series_details_activity_mobile);
        
        appBarLayout = findViewById(R.id.vodTVSeriesDetails_appBarLayout);

        // This is added in onCreate, added again in onRestart and removed in onStop, together
        // with the two error listeners below.
        m_eventBus.addListener(EpisodeLoadingFinishEvent.class, episodeLoadingListener);
       
        // get the activity controls
        Toolbar toolbar = (Toolbar) findViewById(R.id.vodTVSeriesDetails_toolbar);
        setSupportActionBar( toolbar );
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and the up arrow are only set when an
        // action bar exists.
        if(actionBar != null)
        {
            actionBar.setTitle( null );
            actionBar.setDisplayHomeAsUpEnabled( true );
        }
        viewPager = (ViewPager) findViewById(R.id.vodTVSeriesDetails_viewpager);
        nestedScrollView = findViewById(R.id.vodTVSeriesDetails_nestedScrollView);
        viewPagerButtons = findViewById(R.id.vodTVSeriesDetails_viewPagerButtons);
        loadingProgress = findViewById(R.id.vodTVSeriesDetails_loadingProgress);
        Resources resources = getResources();
        
        FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");
        
        // Makes the scroll view stretch its child to fill the viewport when the content is shorter
        // than the screen.
        nestedScrollView.setFillViewport(true);
        
        // get request model from intent
        Bundle fragmentBundle = null;
        Bundle bundle = getIntent().getExtras();
        // Without extras, fragmentBundle stays null and the pager adapter is built with no
        // arguments.
        if( bundle != null )
        {
            GetVODTVSeriesDetailsRequestModel requestModel = (GetVODTVSeriesDetailsRequestModel) bundle.getSerializable(sRequestModel);
            
            fragmentBundle = SeriesDetailsFragment.createArguments(requestModel);
            // Season data built only from the series id and marked available. It is stored under
            // the key that SeasonEpisodesFragment.onCreateView reads into seasonData.
            TVSeriesSeasonResponseModelData dfg = new TVSeriesSeasonResponseModelData(null,null,requestModel.seriesId,0,0,null);
            dfg.available = true;
            fragmentBundle.putSerializable("VODTVSeriesSeasonResponseModel", dfg);
        }

                
        // setup view pager
        viewPager.setAdapter( new VODTVSeriesPagerAdapter( resources, getSupportFragmentManager(), fragmentBundle ) );
        Button allEpisodesButton = (Button) findViewById(R.id.vodTVSeriesDetails_allEpisodesButton);
        Button extrasButton = (Button) findViewById(R.id.vodTVSeriesDetails_extrasButton);
        // The typeface is applied only when the Medium font face is found.
        if(fontFace != null && getApplicationContext() != null)
        {
          allEpisodesButton.setTypeface(fontFace.getTypeFace(getApplicationContext()));
          extrasButton.setTypeface(fontFace.getTypeFace(getApplicationContext()));
        }
        // Ties the two tab buttons to the pager. It passes two text colors, the underline drawable
        // and three pixel sizes read from dimension resources.
        CommonUtils.setupTabStyledButtonsForViewPager(
                viewPager, 
                R.color.textColorPrimary,
                R.color.vodTVSeriesDetails_darkTextColor,
                R.drawable.rogers_underline_text,
                resources.getDimensionPixelSize( R.dimen.vodTVSeriesDetails_margin_top ),
                resources.getDimensionPixelSize( R.dimen.vodTVSeriesDetails_margin_top ),
                resources.getDimensionPixelSize( R.dimen.vodTVSeriesDetails_longDescMarginTop ),
                allEpisodesButton, extrasButton);
        // register for the event for server error
        m_eventBus.addListener(ServerErrorEvent.class, serverErrorListener);
        // register for the network not available event
        m_eventBus.addListener(NetworkNotAvailableEvent.class, networkErrorListener);
        
        errorScreenView = findViewById(R.id.error_screen);
        errorMessageView = errorScreenView.findViewById(R.id.errorScreen_messageTextView);
        TextView retryTextView = errorScreenView.findViewById(R.id.errorScreen_retryTextView);
        
        // Each lookup is repeated after the null check; the typeface is applied to the message and
        // the retry text only when the Medium face exists.
        if(FontFace.getFontFaceFromStyleName("Medium") != null)
        {
          errorMessageView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
          retryTextView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        }
        
        // Retry button onClick handler
        retryTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Retry rebuilds the details fragment, which replaces any instance already in the
                // activity layout.
                loadEpisodesFragment();
            }
        });
        
        // Close player button
        TextView closePlayerButton = errorScreenView.findViewById(R.id.errorScreen_closePlayerButton);
        TextView warningIconTextView = errorScreenView.findViewById(R.id.errorScreen_warningIconTextView);
        if(FontFace.getFontFaceFromStyleName("Iconstyle") != null)
        {
          closePlayerButton.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
          warningIconTextView.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
        }

        // The close button is forced visible and acts like the back key.
        closePlayerButton.setVisibility(View.VISIBLE);
        closePlayerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                VODTVSeriesDetailsActivityMobile.this.onBackPressed();
            }
        });
        
        // The listeners are registered before this call, so events posted while the fragment loads
        // are already received.
        loadEpisodesFragment();
    }
    
    /**
     * Creates a new SeriesDetailsFragment on each call, giving it arguments built from the
     * intent's request model when extras exist. It swaps the fragment into the activity layout
     * under a fixed tag. executePendingTransactions runs the commit right away, so the fragment is
     * attached before this method returns.
     */
    private void loadEpisodesFragment()
    {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        
        SeriesDetailsFragment vodTvSeriesDetailsFragmentMobile = new SeriesDetailsFragment();
        if( getIntent().getExtras() != null ) {
            GetVODTVSeriesDetailsRequestModel requestModel = (GetVODTVSeriesDetailsRequestModel) getIntent().getExtras().getSerializable(sRequestModel);
            vodTvSeriesDetailsFragmentMobile.setArguments(SeriesDetailsFragment.createArguments(requestModel));
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace( R.id.vodTVSeriesDetails_activityLayout, vodTvSeriesDetailsFragmentMobile, "VODTVSeriesDetailsFragmentMobile" );
        fragmentTransaction.commit();

        // execute fragments
        fragmentManager.executePendingTransactions();
    }
    
    /**
     * onRestart only follows an onStop, which removed these listeners, so re-adding them here does
     * not register them twice.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        m_eventBus.addListener(EpisodeLoadingFinishEvent.class, episodeLoadingListener);
        m_eventBus.addListener(ServerErrorEvent.class, serverErrorListener);
        m_eventBus.addListener(NetworkNotAvailableEvent.class, networkErrorListener);
    }
    
    @Override
    protected void onStop()
    {
        // Unregistering on stop keeps a hidden activity from reacting to loading or error events
        // posted by other screens.
        m_eventBus.removeListener(EpisodeLoadingFinishEvent.class, episodeLoadingListener);
        m_eventBus.removeListener(ServerErrorEvent.class, serverErrorListener);
        m_eventBus.removeListener(NetworkNotAvailableEvent.class, networkErrorListener);
        super.onStop();
    }
    
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // No menu resource is inflated, so no items are added; returning true still reports the
        // menu as created.
        getMenuInflater();
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean handled;
        switch( item.getItemId() )
        {
            // The up arrow enabled in onCreate behaves the same as the back key.
            case android.R.id.home:
                this.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected( item );
                break;
        }
        return handled;
    }

    /**
     * Event listener for server error event.
     */
    private final Listener<ServerErrorEvent> serverErrorListener = new Listener<ServerErrorEvent>() {
        @Override
        public void onEvent(final ServerErrorEvent event) {
            // The message is HTML with a link. LinkMovementMethod makes that link clickable inside
            // the TextView.
            String errorMessage = getString(R.string.detailsScreen_errorMessageWithLink);
            errorMessageView.setText(Html.fromHtml(errorMessage));
            errorMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            // Only the progress, app bar and pager buttons are hidden here; the pager and scroll
            // view keep their current visibility beneath the error screen.
            loadingProgress.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            viewPagerButtons.setVisibility(View.GONE);
            errorScreenView.setVisibility(View.VISIBLE);
        }
    };
    
    /**
     * Event listener for network not available event.
     */
    private final Listener<NetworkNotAvailableEvent> networkErrorListener = new Listener<NetworkNotAvailableEvent>() {
        @Override
        public void onEvent(final NetworkNotAvailableEvent event) {
            // Same switch to the error screen as for server errors, but with the
            // network-unavailable message.
            String errorMessage = getString(R.string.networkNotAvailable_errorMessageWithLink);
            errorMessageView.setText(Html.fromHtml(errorMessage));
            errorMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            loadingProgress.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            viewPagerButtons.setVisibility(View.GONE);
            errorScreenView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Listener for {@link EpisodeLoadingFinishEvent} event.
     */
   Listener<EpisodeLoadingFinishEvent> episodeLoadingListener = new Listener<EpisodeLoadingFinishEvent>() {
        @Override
        public void onEvent(final EpisodeLoadingFinishEvent event) {
            // The event bus is shared, so an event from another instance of this activity, such as
            // one further down the back stack, is logged and ignored instead of changing this
            // screen.
            if(event.getSenderActivity() == VODTVSeriesDetailsActivityMobile.this){
                nestedScrollView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
                viewPagerButtons.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                errorScreenView.setVisibility(View.GONE);
            }else{
                logger.debug(sCategoryString, "EpisodeLoadingFinishEvent of another activity. ignoring");
            }
        }
    };

}
