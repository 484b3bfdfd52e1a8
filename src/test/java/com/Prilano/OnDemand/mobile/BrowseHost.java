package com.Prilano.OnDemand.mobile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import java.util.ArrayList;
import java.util.List;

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
        tap(activity, text, null);
    }

    /** Taps the first shown text that comes after the shown text {@code after} (a group's title). */
    public static void tap(Activity activity, String text, String after) {
        View view = AppHost.await(() -> {
            List<TextView> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            boolean past = after == null;
            for (TextView shown : texts) {
                if (past && text.contentEquals(shown.getText())) {
                    return shown;
                }
                past |= after != null && after.contentEquals(shown.getText());
            }
            return null;
        });
        // The item around the text, or the first part of that item (its image) that takes clicks.
        View clicked = clickable(view);
        while (clicked == null) {
            view = (View) view.getParent();
            clicked = clickable(view);
        }
        clicked.performClick();
    }

    private static View clickable(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View root, List<TextView> texts) {
        if (root instanceof TextView && root.isShown()) {
            texts.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), texts);
            }
        }
    }
}
