package com.Prilano.OnDemand.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.presenter.LauncherPresenter;
import com.Prilano.OnDemand.common.utils.RuntimePermissionHelper;
import com.Prilano.OnDemand.common.view.binder.LauncherViewBinder;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.view.ErrorDialogFragment;

/**
 * The app's entry point. It loads the startup configuration, asks for the permissions the app
 * can't run without, and then opens the login screen when no session is stored, or the main screen
 * when one is. Started with an update URL, it only opens that URL.
 */
public class LauncherActivityMobile extends BaseActivity implements LauncherViewBinder {
    private static final String EXTRA_UPDATE_URL = "UPDATE_URL";
    private static final String ERROR_DIALOG_TAG = "ErrorDialogFragment";

    private long appStartTime;
    /** When the permission question went out, or 0 while none is pending. */
    private long permissionsQueryTime;
    private long permissionsQueryResponseTime;

    /**
     * Leaves the app for the update page: the launcher comes back as the only screen of the task
     * and opens the URL.
     */
    public static void startForUpdate(Activity activity, String updateUrl) {
        Intent intent = new Intent(activity, LauncherActivityMobile.class);
        intent.putExtra(EXTRA_UPDATE_URL, updateUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Starts the app over, as from the home screen, with the launcher as the only screen of the
     * task (after a logout).
     */
    public static void start3(Activity activity) {
        Intent intent = new Intent(activity, LauncherActivityMobile.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStartTime = System.currentTimeMillis();
        String updateUrl = getIntent().getStringExtra(EXTRA_UPDATE_URL);
        if (updateUrl != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            finish();
            return;
        }
        new LauncherPresenter(this, CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider(), this).execute();
    }

    @Override
    public void onStartupSuccess() {
        if (RuntimePermissionHelper.isMandatoryPermissionsAllowed(this)) {
            openFirstScreen();
        } else {
            // The system asks the user now; the answer comes to onRequestPermissionsResult.
            permissionsQueryTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RuntimePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        if (permissionsQueryTime > 0) {
            // The time the user took to answer is left out of the start time the screens report.
            permissionsQueryResponseTime = System.currentTimeMillis() - permissionsQueryTime;
            permissionsQueryTime = 0;
            openFirstScreen();
        }
    }

    @Override
    public void onStartupConfigurationNotAvailable() {
        showFatalError(getString(R.string.launcher_configurationNotAvailable));
    }

    @Override
    public void onNetworkNotAvailable() {
        showFatalError(getString(R.string.networkNotAvailable_errorMessageWithoutLink));
    }

    /**
     * The dialog's button closes the launcher, and with it the app.
     */
    private void showFatalError(String message) {
        ErrorDialogFragment.newFatalErrorInstance(message).show(getSupportFragmentManager(), ERROR_DIALOG_TAG);
    }

    /**
     * A stored session that is still valid goes straight to the main screen; otherwise the user
     * logs in first.
     */
    private void openFirstScreen() {
        boolean sessionStored = !CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().isReloginNeeded();
        Intent intent = new Intent(this, sessionStored ? NewNavigationActivity.class : LoginActivityMobile.class);
        intent.putExtra("APP_START_TIME", appStartTime);
        intent.putExtra("PERMISSIONS_QUERY_RESPONSE_TIME", permissionsQueryResponseTime);
        startActivity(intent);
        finish();
    }
}
