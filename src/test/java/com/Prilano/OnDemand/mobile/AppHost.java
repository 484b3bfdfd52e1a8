package com.Prilano.OnDemand.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.EntitlementsUtils;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.stubs.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's host in tests, as Robolectric runs it: the manifest's MobileApplication, whose player
 * SDK configuration is pointed at the backend stand-in (started here on a free port) through the
 * setting the app reads, a cached "QPLibraryConfig_Production.json" in its files, written before
 * its onCreate runs. Then the launcher is started and the screens it opens are followed.
 */
public final class AppHost {

    private static BackendServer backend;

    private AppHost() {
    }

    /** The stand-in that the running test's app talks to. */
    public static synchronized BackendServer backend() {
        return backend;
    }

    /**
     * MobileApplication against the stand-in; tests name it in @Config(application = ...). Each
     * test's app gets a stand-in of its own, so no test sees what another stored there.
     */
    public static class StandInApplication extends MobileApplication {
        @Override
        public void onCreate() {
            synchronized (AppHost.class) {
                if (backend != null) {
                    backend.stop();
                }
                try {
                    backend = BackendServer.start(0);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            pointAt(this, backend.baseUrl() + "app");
            super.onCreate();
            // EntitlementsUtils keeps the settings it first met in statics; a new process meets this app's.
            try {
                Field settings = EntitlementsUtils.class.getDeclaredField("umsSettings");
                settings.setAccessible(true);
                settings.set(null, CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Writes the player SDK configuration that names the VSTB server, in the app's files. */
    public static void pointAt(Application application, String vstbServerUrl) {
        String json = "{\"pluginConfiguration\":{\"OPENVIDEO_SERVICE\":{\"startupConfig\":"
                + "{\"VSTB_SERVER_URL\":\"" + vstbServerUrl + "\"}}}}";
        try (FileOutputStream out = new FileOutputStream(
                new File(application.getFilesDir(), "QPLibraryConfig_Production.json"))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 60 seconds. */
    public static <T> T await(Callable<T> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher, the location permission granted, and returns the launcher. */
    public static LauncherActivityMobile launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(LauncherActivityMobile.class).setup().get();
    }

    /** The screen that the given one starts next, built and shown as the system would. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Fills in the login form and presses the login button. */
    public static void logIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.loginFragment_userName)).setText(user);
        ((EditText) login.findViewById(R.id.loginFragment_password)).setText(password);
        login.findViewById(R.id.loginFragment_loginButton).performClick();
    }

    /** The visible texts below a view, one a line, for what a screen shows. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
