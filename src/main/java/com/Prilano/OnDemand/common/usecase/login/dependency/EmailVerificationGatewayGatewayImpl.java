/*
 * Checks whether a string has the form of an email address by matching the whole string against
 * Android's built-in email address pattern.
 */
package com.Prilano.OnDemand.common.usecase.login.dependency;

import android.util.Patterns;

import com.Prilano.OnDemand.domain.usecase.login.EmailVerificationGateway;

public class EmailVerificationGatewayGatewayImpl implements EmailVerificationGateway {

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
