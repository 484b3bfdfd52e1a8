/*
 * Hosts one sponsor-data fragment in an activity that has no toolbar of its own. A caller builds
 * the launch intent with createIntent, which stores a learn-more URL and splash text as extras.
 * onCreate reads those extras back and passes them to the fragment. It adds the fragment only when
 * none with its tag exists yet, so a recreated activity keeps the restored fragment instead of
 * stacking a second one.
 */
package com.Prilano.OnDemand.mobile.controller.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.BaseActivity;

public class SponsorDataNotificationActivity extends BaseActivity {

    public final static String TAG = SponsorDataFragment.class.getSimpleName();

    public static Intent createIntent(Context context, String learnMoreUrl, String splashText) {
        final Intent intent = new Intent(context, SponsorDataNotificationActivity.class);
        // These extra keys must match the strings that onCreate reads back.
        intent.putExtra("EXTRA_LEARN_MORE_URL", learnMoreUrl);
        intent.putExtra("EXTRA_SPLASH_TEXT", splashText);
        return intent;
    }

    @Override
    protected final boolean hasDedicatedToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        setContentView(R.layout.sponsor_data_notification_activity_layout);

        SponsorDataFragment fragment =
                (SponsorDataFragment) getSupportFragmentManager().findFragmentByTag(SponsorDataFragment.FRAGMENT_TAG);
        if (fragment == null) {
            fragment = SponsorDataFragment.newInstance(getIntent().getStringExtra("EXTRA_LEARN_MORE_URL"),
                    getIntent().getStringExtra("EXTRA_SPLASH_TEXT"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sponsorData_activityFragmentContainer, fragment, SponsorDataFragment.FRAGMENT_TAG)
                    .commit();
        }
    }


}
