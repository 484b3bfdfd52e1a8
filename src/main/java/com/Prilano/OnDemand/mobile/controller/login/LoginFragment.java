/*
 * Runs the login form. A click on login hides any old error, shows a loading dialog under a fixed
 * tag and hands the typed user name and password to a LoginPresenter, which answers through the
 * LoginViewBinder callbacks. A valid login does not open the app yet: it starts an entitlement
 * call, and the EntitlementViewBinder callbacks end the flow, opening the main screen only on
 * entitlement success. Every error path goes through showError, which first dismisses the loading
 * dialog by that same tag and then shows the message in the error line. The host activity must be
 * LoginActivityMobile, since its errorMessage field is read when the view is built.
 */
package com.Prilano.OnDemand.mobile.controller.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.LoginSuccessEvent;
import com.Prilano.OnDemand.common.presenter.EntitlementPresenter;
import com.Prilano.OnDemand.common.presenter.LoginPresenter;
import com.Prilano.OnDemand.common.view.binder.EntitlementViewBinder;
import com.Prilano.OnDemand.common.view.binder.LoginViewBinder;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration2;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginEmptyPasswordFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginEmptyUserNameFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginNoNetworkConnectionFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginNotValidUserNameFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginServerFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.login.LoginValidResponseModel;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

/**
 * The login form hosted by LoginActivityMobile: user name, password, a login button, the error
 * line, and two links (forgot password, create account) from the web configuration.
 */
public final class LoginFragment extends Fragment implements LoginViewBinder, EntitlementViewBinder {
    /**
     * The tag under which the login click shows the loading dialog and under which hideLoading
     * looks it up again, so the two must stay the same.
     */
    private static final String LOADING_DIALOG_TAG = "LoadingDialogFragment";

    /**
     * Loaded once, when the fragment object is constructed, from the persisted startup
     * configuration; both link handlers read their URL from it at click time.
     */
    final StartupConfiguration2 linkSettings = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load().getWebConfiguration();
    private LoginPresenter presenter;
    private EditText userNameInput;
    private EditText passwordInput;
    private TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_mobile, container, false);
        userNameInput = (EditText) view.findViewById(R.id.loginFragment_userName);
        passwordInput = (EditText) view.findViewById(R.id.loginFragment_password);
        errorView = (TextView) view.findViewById(R.id.loginFragment_errorMessage);
        Button loginButton = (Button) view.findViewById(R.id.loginFragment_loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Clears the previous attempt's error so it does not stay on screen while the new
                // request runs.
                errorView.setVisibility(View.GONE);
                // Shown before the request, so whichever callback answers can dismiss it; it stays
                // up through the entitlement call too, since onLoginSuccess does not hide it.
                new LoadingDialogFragment().show(getFragmentManager(), LOADING_DIALOG_TAG);
                // The presenter is set further down in onCreateView, before the view is returned,
                // so it exists by the time a click can happen.
                presenter.login(userNameInput.getText().toString(), passwordInput.getText().toString());
            }
        });

        // The link view's whole current text becomes the click target; see bindLink.
        bindLink((TextView) view.findViewById(R.id.loginFragment_primaryLink), new ClickableSpan() {
            /**
             * Opens the forgot-password page from linkSettings with a VIEW intent.
             */
            @Override
            public final void onClick(View clicked) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkSettings.getForgotPasswordUrl())));
            }
        });
        bindLink((TextView) view.findViewById(R.id.loginFragment_secondaryLink), new ClickableSpan() {
            /**
             * Opens the create-account page from linkSettings with a VIEW intent.
             */
            @Override
            public final void onClick(View clicked) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkSettings.getAccountManagementCreateAccountUrl())));
            }
        });

        // The fragment serves as both binders, so login and entitlement results come back to the
        // callbacks below.
        presenter = new LoginPresenter(this, this);
        // An error passed in by the host activity is shown as soon as the form appears; null or
        // empty means there is nothing to show. showError also calls hideLoading, which does
        // nothing here because no dialog has been shown yet.
        String errorMessage = ((LoginActivityMobile) getActivity()).errorMessage;
        if (errorMessage != null && !errorMessage.isEmpty()) {
            showError(errorMessage);
        }
        return view;
    }

    /**
     * Makes the whole text of the view clickable, drawn without an underline.
     */
    private static void bindLink(TextView linkView, ClickableSpan clickableSpan) {
        // Copies the text into a SpannableString so spans can be attached; the spans cover offsets
        // 0 to length, the whole text.
        SpannableString text = new SpannableString(linkView.getText());
        text.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new UnderlineSpan() {
            /**
             * Turns the underline off when the span is drawn, so the text stays plain.
             */
            @Override
            public void updateDrawState(TextPaint textpaint) {
                textpaint.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkView.setText(text);
        // Without LinkMovementMethod, touches are not passed to the ClickableSpan and the link
        // would not react.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The session is complete once the account's entitlements are stored; only then does the main
     * screen open.
     */
    @Override
    public void onLoginSuccess(LoginValidResponseModel response) {
        // The loading dialog stays up until one of the entitlement callbacks dismisses it. The
        // device id comes from getStbMacId of the UMS settings.
        new EntitlementPresenter(this, this, null).makeEntitlementCall(CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings().getStbMacId());
    }

    @Override
    public void onEntitlementSuccess(EntitlementValidResponseModel response) {
        // The order is: dismiss the dialog, tell listeners the login succeeded, then replace the
        // task.
        hideLoading();
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(LoginSuccessEvent.class, new LoginSuccessEvent());
        Intent intent = new Intent(getActivity(), NewNavigationActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the login screen from the back stack, so back
        // from the main screen does not return to it; finish closes this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onEntitlementFailure(EntitlementFailureResponseModel response) {
        // Unlike the login server error, no fallback text is used here; the response's message is
        // shown as it is.
        showError(response.message);
    }

    @Override
    public void onEmptyEntitledChannels(EntitlementValidResponseModel response) {
        // When the entitlement succeeds but lists no channels, only the dialog is closed: no error
        // is shown and the user stays on the form.
        hideLoading();
    }

    @Override
    public void onLoginServerError(LoginServerFailureResponseModel response) {
        // Falls back to a fixed resource string when the server gave no message.
        showError(response.errorMessage != null ? response.errorMessage : getString(R.string.qp_login_error_message_30405));
    }

    @Override
    public void onLoginNoNetworkError(LoginNoNetworkConnectionFailureResponseModel response) {
        // The string is HTML holding a link; the movement method set next makes that link in the
        // error line clickable, and it stays set for later errors.
        showError(Html.fromHtml(getString(R.string.networkNotAvailable_errorMessageWithLink)));
        errorView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onLoginNotValidUserNameError(LoginNotValidUserNameFailureResponseModel response) {
        showError(getString(R.string.loginScreen_invalidEmailPassword));
    }

    @Override
    public void onLoginEmptyUserNameError(LoginEmptyUserNameFailureResponseModel response) {
        showError(getString(R.string.loginScreen_emptyUserName));
    }

    @Override
    public void onLoginEmptyPasswordError(LoginEmptyPasswordFailureResponseModel response) {
        showError(getString(R.string.loginScreen_emptyPassword));
    }

    /**
     * Takes a CharSequence so styled text, such as the HTML no-network message, keeps its spans.
     */
    private void showError(CharSequence message) {
        hideLoading();
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        LoadingDialogFragment loading = (LoadingDialogFragment) getFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        if (loading != null) {
            // dismissAllowingStateLoss lets the dialog close even if the fragment's state has
            // already been saved; when no dialog has that tag, nothing happens.
            loading.dismissAllowingStateLoss();
        }
    }
}
