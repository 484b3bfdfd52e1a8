/*
 * Hosts a BasicSettingsFragment under a toolbar whose title is taken from the launching intent's
 * "toolbarTitle" extra. onCreate sets the layout and toolbar first and then places the fragment
 * into the container, so the container view exists before the transaction runs. The toolbar's up
 * arrow is routed to the back handler.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.mobile.BaseActivity;

public class BasicSettingsWebViewActivityMobile extends BaseActivity {
    private static final String TAG = BasicSettingsWebViewActivityMobile.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.basic_settings_container_activity);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView toolbarTitleText = (TextView) findViewById(R.id.toolbar_title);
        final ActionBar actionBar = getSupportActionBar();


        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // getExtras() is read without a check, so the activity must be started with extras; a
            // missing "toolbarTitle" key gives a null string and no title text.
            toolbarTitleText.setText(getIntent().getExtras().getString("toolbarTitle"));
            FontFace fontFace = FontFace.getFontFaceFromStyleName("Regular");
            Typeface typeFace = fontFace.getTypeFace();
            toolbarTitleText.setTypeface(typeFace);
        }

        // Reuse the fragment already held by the manager, if any
        Fragment basicSettingsFragment = getSupportFragmentManager().findFragmentByTag(BasicSettingsFragment.TAG);

        // On a fresh start nothing is registered under the tag, so a new fragment is built; a
        // fragment the manager restored under that tag is reused instead.
        if (basicSettingsFragment == null) {
            basicSettingsFragment = new BasicSettingsFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tagging with BasicSettingsFragment.TAG is what lets the lookup above find this fragment
        // again on the next onCreate.
        transaction.replace(R.id.basicSettings_activityFragmentContainer, basicSettingsFragment, BasicSettingsFragment.TAG);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; it is handled as back and consumed with true
        // so the superclass does not also act on it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
