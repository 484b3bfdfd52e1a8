/*
 * Force-update outcome. VersionCheckInteractor builds it with the token's getRefreshToken as the
 * message and getToken as the url, and accept hands this object to visitForceUpdate.
 */
package com.Prilano.OnDemand.domain.usecase.versioncheck;

/**
 * This version may no longer run: message tells the user why, url is where the update is.
 */
public final class VersionCheckForceUpdateResponseModel extends VersionCheckResponseModel {
    public final String message;
    public final String url;

    public VersionCheckForceUpdateResponseModel(String message, String url) {
        this.message = message;
        this.url = url;
    }

    @Override
    public <R> R accept(VersionCheckResponseVisitor<R> visitor) {
        return visitor.visitForceUpdate(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VersionCheckForceUpdateResponseModel that = (VersionCheckForceUpdateResponseModel) o;
        // Fields are compared null-safely: the same message and the same url, each possibly null,
        // make two responses equal.
        return (message != null ? message.equals(that.message) : that.message == null)
                && (url != null ? url.equals(that.url) : that.url == null);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each field folds in as 31 times the running value plus its hash, and a null field adds
        // 0.
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
