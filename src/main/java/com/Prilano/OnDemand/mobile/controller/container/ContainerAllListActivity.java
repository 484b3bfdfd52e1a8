/*
 * Hosts one full-list screen for a serialized ShowAllResponseModel and list type, both passed in
 * through the intent built by newIntent. onCreate reads them back, picks a fragment by list type
 * and puts it in the fragment layout. It then sets up the toolbar, back arrow and, when the model
 * asks for it, a medium-font title. The options menu offers search and settings, and the home
 * button acts as back.
 */
package com.Prilano.OnDemand.mobile.controller.container;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.utils.CustomTypefaceSpan;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.controller.container.showall2.ShowAllFragment2;
import com.Prilano.OnDemand.mobile.controller.search.SearchActivityMobile;
import com.Prilano.OnDemand.mobile.controller.settings.SettingActivityMobile;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class ContainerAllListActivity extends BaseMobileActivity {

    /**
     * Extra keys are prefixed with the class name, so they do not clash with other extras in the
     * same intent.
     */
    private static final String CONTAINER_ID = ContainerAllListActivity.class.getSimpleName() + ":CONTAINER_ID";
    private static final String LIST_TYPE = ContainerAllListActivity.class.getSimpleName() + ":LIST_TYPE";
    protected final Logger logger = Loggers.logger;
    private ShowAllResponseModel model;

    public static Intent newIntent(ShowAllResponseModel container, Context packageContext, ContainerType listType) {
        Intent intent = new Intent(packageContext, ContainerAllListActivity.class);
        intent.putExtra(CONTAINER_ID, container);
        // The type travels by name and is read back with ContainerType.valueOf, so the name must
        // match a constant exactly.
        intent.putExtra(LIST_TYPE, listType.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.container_activity_layout);
        // If a fragment with this tag already exists, the whole block is skipped, including the
        // toolbar setup below.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ContainerAllListFragment");

        if (fragment == null) {
            Bundle bundle = getIntent().getExtras();
            // The model and list type are read only when the intent has extras, so the activity
            // expects to be started through newIntent.
            if (bundle != null) {

                model = (ShowAllResponseModel) bundle.getSerializable(CONTAINER_ID);
                // valueOf throws IllegalArgumentException for an unknown name and
                // NullPointerException when the extra is missing.
                ContainerType listType = ContainerType.valueOf(bundle.getString(LIST_TYPE));

                // Every typed list goes to ShowAllFragment2 with the model and type. Only ALL,
                // WATCHLIST and CONTINUE_WATCHING reach the default and get a ContainerFragment
                // built from the model alone.
                switch (listType) {
                    case EPISODE:
                    case MOVIE:
                    case CONTAINER:
                    case SERIES:
                    case CHANNELS:
                    case NETWORKS:
                        fragment = ShowAllFragment2.newInstance(model, listType);
                        break;
                    case SCHEDULES:
                    case SHOWS:
                        fragment = ShowAllFragment2.newInstance(model, listType);
                        break;
                    default:
                        fragment = ContainerFragment.newInstance(model);
                        break;
                }

                // replace swaps out whatever is in the fragment layout rather than stacking on top
                // of it, and the commit is not added to the back stack.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, fragment).commit();
            }


            // The toolbar is set up only when both the app bar and the toolbar are found in the
            // inflated layout.
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.navigationAppBarLayout);
            Toolbar toolbar = (Toolbar) findViewById(R.id.navigation_toolbar);

            if (toolbar != null && appBarLayout != null) {
                toolbar.dismissPopupMenus();
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();

                if (actionBar != null) {
                    // The title is set here only when the model does not show its own inner title.
                    // The span covers the whole string, from 0 to its length, so the entire title
                    // uses the Medium face.
                    if (!model.shouldShowInnerTitle()) {
                        Typeface fontType = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
                        SpannableString spannableTitle = new SpannableString(model.getTitle());
                        spannableTitle.setSpan(new CustomTypefaceSpan(fontType), 0, spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        actionBar.setTitle(spannableTitle);
                    }
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
                }
            }
        }

    }

    /**
     * Because super is not called, none of the framework's view or fragment state is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow behaves like the system back button rather than going to a parent
            // activity.
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            case R.id.action_search: {
                startActivity(new Intent(this, SearchActivityMobile.class));
                break;
            }
            case R.id.action_settings: {
                startActivity(new Intent(this, SettingActivityMobile.class));
                break;
            }
            // Unhandled items go to the superclass, which decides the return value; the three
            // cases above return true to mark the item as consumed.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating after super adds the search and settings items after any items the superclass
        // adds; returning true makes the menu show.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.collapsed_search_menu, menu);
        return true;
    }
}
