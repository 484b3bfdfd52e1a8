package com.ixletor.core.config.exposed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.Prilano.OnDemand.common.DeviceClassProviderOverride;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.LauncherActivityMobile;
import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.vstb.exposed.LibraryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * Device info and the app's foreground state as the player SDK's core reads them: the core that
 * the app's Application registers, its device class as the launcher's configuration call sets it,
 * and the app's resumed screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class DeviceAndForegroundStateTest {

    @Test
    public void readsTheAppsDeviceClassAndFollowsItsScreensIntoTheForegroundAndOut() {
        Core core = LibraryManager.getInstance().getCore();
        ApplicationStateManager state = core.getAppBackgroundStateManager();
        assertFalse(state.isAppInForeground());

        ActivityController<LauncherActivityMobile> launcher =
                Robolectric.buildActivity(LauncherActivityMobile.class).setup();
        AppHost.await(state::isAppInForeground);
        IDeviceInfo device = core.getDeviceInfo();
        AppHost.await(() -> device.getDeviceClassProvider() instanceof DeviceClassProviderOverride);
        assertEquals("androidmobile", device.getDeviceClassName());

        launcher.pause().stop();
        AppHost.await(() -> !state.isAppInForeground());
    }
}
