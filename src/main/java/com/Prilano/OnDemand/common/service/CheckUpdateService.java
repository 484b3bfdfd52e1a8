/*
 * Runs a repeating version check while a static flag allows it. setShouldCheckForUpdates(true) has
 * to be called first, because startCheckingForUpdates only launches the service when the flag is
 * set and no loop is running yet. The service's intent handler then posts updateRunnable four
 * hours ahead. Each run of the runnable either executes the shared presenter and reposts itself
 * for another four hours, or, once the flag is off, destroys the presenter and resets the state so
 * that a later start can begin again. All of this state is static, so it is shared between callers
 * and the service instance.
 */
package com.Prilano.OnDemand.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.Prilano.OnDemand.common.presenter.VersionCheckPresenter;
import com.Prilano.OnDemand.common.view.binder.VersionCheckBinder;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.infras.logging.Loggers;

public class CheckUpdateService extends IntentService {

    public static final String UPDATE_REQUIRED_FLAG = "UPDATE_REQUIRED_FLAG";
    public static final String UPDATE_URL_FLAG = "UPDATE_URL_FLAG";
    private static final int TEN_SECONDS_IN_MILLIS = 10 * 1000;
    private static final int THIRTY_SECONDS_IN_MILLIS = 30 * 1000;
    private static final int FOUR_HOURS_IN_MILLIS = 4 * 60 * 60 * 1000;
    private static int DEBUG_DELAY = FOUR_HOURS_IN_MILLIS;
    private static final String DEBUG_DELAY_MESSAGE = "four hours delay";

    // DEBUG quick hack switches

    // To never execute actions
    private static final boolean NEVER_CHECK_FOR_ACTION_17 = false;
    /**
     * Starts out false, so no checking loop is ever started until setShouldCheckForUpdates(true)
     * is called.
     */
    private static boolean shouldCheckForUpdates;
    /**
     * Guards against starting a second loop. It is set when the service is started and cleared
     * only by the runnable's stop branch.
     */
    private static boolean isCheckingForUpdates;

    private static final String LOG_TAG = "CheckUpdateService.java";
    private static final String ACTION_CHECK_UPDATES = "ACTION_CHECK_UPDATES";
    /**
     * Marked volatile because it is written from the caller's thread and read later from the
     * thread that runs updateRunnable.
     */
    private static volatile VersionCheckPresenter versionCheckPresenter;
    /**
     * Created when the service object is constructed, which on Android happens on the main thread,
     * so the posted runnables run on the main looper.
     */
    private Handler handler = new Handler();

    private final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {

            // Stopping is noticed only here, so after stopCheckForUpdates the loop ends at its
            // next scheduled run, which can be up to four hours later.
            if (NEVER_CHECK_FOR_ACTION_17 || !shouldCheckForUpdates) {

                if (versionCheckPresenter != null) {
                    versionCheckPresenter.destroy();
                }

                versionCheckPresenter = null;
                // Clearing this lets a later startCheckingForUpdates call launch the service
                // again.
                isCheckingForUpdates = false;

                Loggers.logger.debug(LOG_TAG, "Stop service to monitor for Action 17...");

            } else {

                executeAction17();

                // The runnable reposts itself, giving one check every four hours for as long as
                // the flag stays true.
                handler.postDelayed(updateRunnable, FOUR_HOURS_IN_MILLIS); // Run every 4 hours
            }
        }
    };

    public CheckUpdateService() {
        super("CheckUpdateService");
    }


    public static void startCheckingForUpdates(AppCompatActivity appCompatActivity,
                                               UseCaseLocator locator,
                                               VersionCheckBinder versionCheckBinder) {

        // The presenter is replaced on every call, even when no service is started, so a loop that
        // is already running uses the most recent presenter.
        versionCheckPresenter = new VersionCheckPresenter(appCompatActivity, locator, versionCheckBinder);

        if (shouldCheckForUpdates && !isCheckingForUpdates) {

            Loggers.logger.debug(LOG_TAG , "Start service to monitor for Action 17...FOUR_HOURS_IN_MILLIS" ) ;

            Intent intent = new Intent(appCompatActivity.getApplicationContext(), CheckUpdateService.class);
            intent.setAction(ACTION_CHECK_UPDATES);
            appCompatActivity.getApplicationContext().startService(intent);
            // Set right after startService, so repeated calls while the loop runs only swap the
            // presenter.
            isCheckingForUpdates = true;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action.equals(ACTION_CHECK_UPDATES)) {
                handleUpdateAction();
            }
        }
    }

    private void handleUpdateAction() {
            // The first check happens four hours after the service starts, not immediately.
            handler.postDelayed(updateRunnable, FOUR_HOURS_IN_MILLIS);
    }

    public static void stopCheckForUpdates() {
        shouldCheckForUpdates = false;
        setShouldCheckForUpdates(false);
    }

    private void executeAction17() {
        versionCheckPresenter.execute();
        Loggers.logger.debug(LOG_TAG, "Trigger Action 17 from service...");
    }

    /**
     * Only writes the flag. Setting it to true does not start anything until
     * startCheckingForUpdates is called.
     */
    public static void setShouldCheckForUpdates(boolean shouldCheckForUpdates) {
        CheckUpdateService.shouldCheckForUpdates = shouldCheckForUpdates;
    }
}
