package com.Prilano.OnDemand.domain.usecase.versioncheck;

import com.Prilano.OnDemand.domain.data.configuration.SessionToken;

/**
 * Asks the version-check service whether this app version may still run. The answer travels in a
 * SessionToken: the update url in getToken, the message in getRefreshToken and the status code in
 * getExpiresAt.
 */
public interface VersionCheckGateway {
    SessionToken getVersionCheckConfiguration() throws Exception;
}
