package com.Prilano.OnDemand.mobile.controller.login;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that opens the primary link URL from fragment.linkSettings with a VIEW intent.
 */
final class LoginFragment$1 extends ClickableSpan
{
    final LoginFragment fragment;

    LoginFragment$1(LoginFragment loginFragment)
    {
        super();
    	fragment = loginFragment;
    }

    @Override
	public final void onClick(View view)
    {
		fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.linkSettings.getPrimaryLinkUrl())));
    }
}
