package com.ixletor.core.config.exposed.appstate;

import static org.junit.Assert.assertFalse;

import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.LauncherActivityMobile;
import com.ixletor.vstb.exposed.LibraryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's foreground state as the player SDK reads it: the core that the app's Application
 * registers counts the app's resumed screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class AppForegroundStateTest {

    @Test
    public void followsTheLauncherIntoTheForegroundAndOutToTheBackground() {
        ApplicationStateManager state = LibraryManager.getInstance().getCore().getAppBackgroundStateManager();
        assertFalse(state.isAppInForeground());

        ActivityController<LauncherActivityMobile> launcher =
                Robolectric.buildActivity(LauncherActivityMobile.class).setup();
        AppHost.await(state::isAppInForeground);

        launcher.pause().stop();
        AppHost.await(() -> !state.isAppInForeground());
    }
}
