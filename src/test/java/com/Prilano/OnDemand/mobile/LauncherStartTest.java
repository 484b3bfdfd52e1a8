package com.Prilano.OnDemand.mobile;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start: the launcher under MobileApplication, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class LauncherStartTest {

    @Test
    public void opensTheLoginScreenThenTheMainScreenOnceASessionIsStored() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        AppHost.next(login, NewNavigationActivity.class);

        // A second launch in the same app must go straight to the main screen, so the session
        // stored by the login outlives the first launcher.
        AppHost.next(AppHost.launch(), NewNavigationActivity.class);
    }

    /** Nothing listens where the configuration points. */
    public static class UnreachableApplication extends MobileApplication {
        @Override
        public void onCreate() {
            AppHost.pointAt(this, "http://127.0.0.1:9/app");
            super.onCreate();
        }
    }

    @Test
    @Config(application = UnreachableApplication.class)
    public void showsTheConfigurationUnavailableErrorWhenItsServiceIsUnreachable() {
        LauncherActivityMobile launcher = AppHost.launch();
        // Polls the fragment manager until a fragment is stored under this tag; await hands it
        // back once the lookup is non-null.
        DialogFragment dialog = AppHost.await(() -> (DialogFragment)
                launcher.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment"));
        String shown = AppHost.texts(dialog.getDialog().getWindow().getDecorView());
        // The dialog's texts serve as the assertion message, so a failure shows what was displayed
        // instead of the expected string.
        assertTrue(shown, shown.contains(RuntimeEnvironment.getApplication().getString(R.string.launcher_configurationNotAvailable)));
    }
}
