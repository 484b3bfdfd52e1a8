/*
 * Shows the terms and conditions screen: a toolbar titled from settings_termsAndConditionsTitle in
 * the Regular face, and the terms text view set in the Medium face. The toolbar's up arrow closes
 * the activity.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.mobile.BaseActivity;

public class TermsAndConditionsActivityMobile extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_terms_conditions);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final TextView toolbarTitleText = (TextView) findViewById(R.id.toolbar_title);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbarTitleText.setText(R.string.settings_termsAndConditionsTitle);
            FontFace fontFace = FontFace.getFontFaceFromStyleName("Regular");
            Typeface typeFace = fontFace.getTypeFace();
            toolbarTitleText.setTypeface(typeFace);
        }

        // Unlike the toolbar title, this face is applied whether or not an action bar exists.
        final FontFace mediumFontFace = FontFace.getFontFaceFromStyleName("Medium");
        final Typeface mediumTypeFace = mediumFontFace.getTypeFace();

        TextView termsAndConditions = (TextView) findViewById(R.id.terms_and_conditions);
        termsAndConditions.setTypeface(mediumTypeFace);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish() closes this screen directly rather than going through onBackPressed as the
            // other settings screens here do.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
