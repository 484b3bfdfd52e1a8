/*
 * Declares the server calls for the login area: credential login, logout, and silent login with an
 * ovat string, plus channel-list and settings lookups. LoginInteractor calls login and
 * SilentLoginInteractor calls silentLogin. Failures come back as checked exceptions, which those
 * interactors turn into response models.
 */
package com.Prilano.OnDemand.domain.usecase.login;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.channel.linear.LinearChannel;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.channel.data.ChannelSelection;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.OnDemand.domain.usecase.logout.dependency.LogOutException;

import java.io.IOException;
import java.util.List;

public interface LoginGateway {
    /**
     * Failure is reported only by throwing. LoginInteractor treats a normal return as a successful
     * login.
     */
    void login(String username, String password, String deviceToken, String platform) throws IOException, LoginException;

    void logout(String ovat) throws IOException, LogOutException;

    /**
     * The two exception types let SilentLoginInteractor map a login failure and an invalid session
     * to different responses.
     */
    void silentLogin(String ovat) throws LoginException, InvalidSessionException;

    void makeWhereAMICall();

    List<LinearChannel> getLiveChannellist(String ovat) throws IOException, LoginException;

    List<LinearChannel> getLiveChannellistFromEntitlementRefresh(String ovat, boolean isRefreshChannels, boolean isRefreshEntitlements) throws IOException, LoginException;

    LinearChannel getEntitledLiveChannelDetails(ChannelId channelID) throws LoginException;

    UmsSettings getUmsSettings();

    ChannelSelection getSequentialLiveChannels(String ovat, ChannelId channelID);
}
