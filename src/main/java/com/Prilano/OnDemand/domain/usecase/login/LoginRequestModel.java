/*
 * Immutable value that carries the login credentials, device token and platform to
 * LoginInteractor, which reads the package-private fields directly. Equality and hashing cover all
 * four fields and accept nulls.
 */
package com.Prilano.OnDemand.domain.usecase.login;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

import java.util.Objects;

public class LoginRequestModel extends RequestModel {
    final String username;
    final String password;
    final String deviceToken;
    final String platform;

    /**
     * The public constructor always sets platform to "android". The four-argument constructor is
     * private, so outside callers cannot choose another platform.
     */
    public LoginRequestModel(String username, String password, String deviceToken) {
        this(username, password, deviceToken, "android");
    }

    private LoginRequestModel(String username, String password, String deviceToken, String platform) {
        this.username = username;
        this.password = password;
        this.deviceToken = deviceToken;
        this.platform = platform;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoginRequestModel loginRequestModel = (LoginRequestModel)o;
        return Objects.equals(this.username, loginRequestModel.username)
                && Objects.equals(this.password, loginRequestModel.password)
                && Objects.equals(this.deviceToken, loginRequestModel.deviceToken)
                && Objects.equals(this.platform, loginRequestModel.platform);
    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order with multiplier 31, and a null field
        // contributes 0. This matches the null-safe equals, so equal requests hash alike.
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (deviceToken != null ? deviceToken.hashCode() : 0);
        result = 31 * result + (platform != null ? platform.hashCode() : 0);
        return result;
    }
}
