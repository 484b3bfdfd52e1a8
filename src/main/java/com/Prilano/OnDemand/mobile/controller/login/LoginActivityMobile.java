/*
 * Login screen that can be started from anywhere through the application context, either plainly
 * or with an error message extra. onCreate reads start-up timing extras and, if an app start time
 * was passed, reports the measured launch time. The activity listens for LoginSuccessEvent only
 * between onStart and onStop. Pressing back clears the settings' language-changed flag.
 */
package com.Prilano.OnDemand.mobile.controller.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.LoginSuccessEvent;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.mobile.BaseActivity;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;

public class LoginActivityMobile extends BaseActivity implements Listener {

    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();

    private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
    String errorMessage = "";
    static public void launch() {
        Context context = CommonApplication.getApplication().getApplicationContext();
        Intent intent = new Intent(context, LoginActivityMobile.class);
        startActivityWithIntent(intent, context);
    }

    /**
     * The message is read back in onCreate under the same "UMS_ERROR_MESSAGE" key.
     */
    static public void launchWithError(String errorMessage) {
        Context context = CommonApplication.getApplication().getApplicationContext();
        Intent intent = new Intent(context, LoginActivityMobile.class);
        intent.putExtra("UMS_ERROR_MESSAGE", errorMessage);
        startActivityWithIntent(intent, context);
    }

    static private void startActivityWithIntent(Intent intent, Context context) {
        // NEW_TASK is needed because the context is the application, not an activity. CLEAR_TASK
        // removes the activities of the existing task, so login becomes the only screen. The two
        // flags are distinct bits, so adding them gives the same result as OR-ing them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_layout);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both times default to 0 when absent, and a zero start time skips the reporting
            // below.
            long appStartTime = extras.getLong("APP_START_TIME", 0L);
            long permissionsQueryResponseTime = extras.getLong("PERMISSIONS_QUERY_RESPONSE_TIME", 0L);
            errorMessage = extras.getString("UMS_ERROR_MESSAGE", null);
            if (appStartTime > 0) {
                // Time spent waiting on the permissions query is excluded. For example, a current
                // time of 10000, a start time of 4000 and a permissions time of 1500 give a
                // reported 4500 ms.
                long launchTime = System.currentTimeMillis() - appStartTime - permissionsQueryResponseTime;
                CommonDependenciesProviderSupplier.PROVIDER.getReportingManager().reportAppStart("login", launchTime);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the bus holds no reference to a stopped activity.
        eventBus.addListener(LoginSuccessEvent.class, this);
    }

    @Override
    protected void onStop() {
        eventBus.removeListener(LoginSuccessEvent.class, this);
        super.onStop();
    }

    @Override
    public final void onEvent(Object event) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The settings come from the provider and may be null, hence the guard.
        if (umsSettings != null) {
            umsSettings.setLanguageChanged(false);
        }
    }
}
