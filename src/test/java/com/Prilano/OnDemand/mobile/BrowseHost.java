package com.Prilano.OnDemand.mobile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

/** The browse jobs' way in (the main screen after logging in) and look-ups of what a screen shows. */
public final class BrowseHost {

    private BrowseHost() {
    }

    /** The launcher, the login as viewer@example.com, then the main screen it opens. */
    public static NewNavigationActivity mainScreen() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        return AppHost.next(login, NewNavigationActivity.class);
    }

    /** The texts an activity shows, once the condition holds for them. */
    public static String shown(Activity activity, String expected) {
        return AppHost.await(() -> {
            String texts = AppHost.texts(activity.getWindow().getDecorView());
            return texts.contains(expected) ? texts : null;
        });
    }

    /** The first shown view of the type below root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a user would: on the nearest view around it that takes clicks. */
    public static void tap(Activity activity, String text) {
        View view = AppHost.await(() -> withText(activity.getWindow().getDecorView(), text));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
