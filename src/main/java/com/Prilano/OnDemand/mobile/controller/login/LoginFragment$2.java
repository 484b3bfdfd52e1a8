package com.Prilano.OnDemand.mobile.controller.login;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Turns the underline off when the span is drawn, so the text stays plain.
 */
class LoginFragment$2 extends UnderlineSpan
{

    final LoginFragment fragment;

    LoginFragment$2(LoginFragment loginFragment)
    {
        super();
    	fragment = loginFragment;
    }

    @Override
    public void updateDrawState(TextPaint textpaint)
    {
        textpaint.setUnderlineText(false);
    }
}
