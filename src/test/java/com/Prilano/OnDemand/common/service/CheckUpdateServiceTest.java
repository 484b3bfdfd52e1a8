package com.Prilano.OnDemand.common.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.LauncherActivityMobile;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The forced-update check the main screen starts, against the stand-in's configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class CheckUpdateServiceTest {

    @Test
    public void aNewerRequiredVersionSendsTheUserToTheUpdatePage() throws Exception {
        // A new process: statics outlive a test, and an earlier test's main screen left its cycle running.
        Field running = CheckUpdateService.class.getDeclaredField("isCheckingForUpdates");
        running.setAccessible(true);
        // The field is static, so the object passed is null.
        running.set(null, false);
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        NewNavigationActivity main = AppHost.next(login, NewNavigationActivity.class);
        // The service intent the main screen just started, reused below to build the service.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        JsonObject configuration = standInData();
        configuration.addProperty("minAppVersion", "99.0");
        // onHandleIntent is called directly on the test thread, after create.
        Robolectric.buildService(CheckUpdateService.class, check).create().get().onHandleIntent(check);
        // Runs the main-looper tasks that fall due within four hours of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
        DialogFragment update = AppHost.await(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
        update.getDialog().findViewById(R.id.acceptBtn).performClick();
        LauncherActivityMobile launcher = AppHost.next(main, LauncherActivityMobile.class);
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(AppHost.backend().baseUrl() + configuration.get("updateUrl").getAsString(), page.getDataString());
    }

    /** The configuration data of this test's stand-in, which holds the minimum version it requires. */
    private static JsonObject standInData() throws Exception {
        Field catalog = AppHost.backend().getClass().getDeclaredField("catalog");
        catalog.setAccessible(true);
        Object data = catalog.get(AppHost.backend());
        Field field = data.getClass().getDeclaredField("data");
        field.setAccessible(true);
        return (JsonObject) field.get(data);
    }
}
