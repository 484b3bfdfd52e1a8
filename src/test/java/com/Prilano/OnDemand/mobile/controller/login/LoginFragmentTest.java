/*
 * Checks that the login screen rejects bad input without leaving it. Each test opens the launcher,
 * follows it to the login activity and submits credentials through AppHost. It then waits for the
 * error text to appear and compares it with a string resource.
 */
package com.Prilano.OnDemand.mobile.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login screen as the launcher opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class LoginFragmentTest {

    @Test
    public void aWrongPasswordShowsTheLoginErrorAndStays() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "wrong");
        TextView error = login.findViewById(R.id.loginFragment_errorMessage);
        AppHost.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.loginScreen_invalidEmailPassword), error.getText().toString());
        // No activity was started, so a rejected login keeps the user on this screen instead of
        // moving on to the main one.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        // A single space is expected to give the empty-password message, so blank input counts as
        // an empty password.
        AppHost.logIn(login, "viewer@example.com", " ");
        TextView error = login.findViewById(R.id.loginFragment_errorMessage);
        AppHost.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.loginScreen_emptyPassword), error.getText().toString());
    }
}
