package com.Prilano.OnDemand.mobile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.stubs.backend.BackendServer;

import java.net.BindException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start, as its host runs it: the launcher under MobileApplication, hosted by
 * Robolectric, with the player SDK configuration the app ships (the backend stand-in at
 * http://127.0.0.1:8080/, started here unless README's command already runs it there). Prints each
 * screen it reaches; given an e-mail and a password, it logs in and prints the main screen.
 * Not a test (`mvn -B test` runs none but *Test classes):
 * mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.Prilano.OnDemand.mobile.AppStart -Dexec.args="viewer@example.com viewer123"
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class AppStart {

    public static void main(String[] args) throws Exception {
        try {
            BackendServer.start(8080);
        } catch (BindException alreadyRunning) {
            // README's stand-in command runs it there.
        }
        if (args.length == 2) {
            System.setProperty("appstart.user", args[0]);
            System.setProperty("appstart.password", args[1]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        print(login);
        String user = System.getProperty("appstart.user");
        if (user != null) {
            AppHost.logIn(login, user, System.getProperty("appstart.password"));
            print(AppHost.next(login, NewNavigationActivity.class));
        }
    }

    private static void print(Activity activity) {
        View root = AppHost.await(() -> {
            View decor = activity.getWindow().getDecorView();
            return AppHost.texts(decor).isEmpty() ? null : decor;
        });
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(AppHost.texts(root));
        printLists(root);
    }

    private static void printLists(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            System.out.println("[list of " + (adapter == null ? 0 : adapter.getItemCount()) + " items]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
