/*
 * Runs personalization Retrofit requests behind an OVAT check. Before each call it reads a mock
 * flag from the hidden settings and compares the entitlement's stored expiry with the current
 * time. If either shows the token expired or within one minute of expiring, it performs a silent
 * login through QPUMSGateway. The request then runs via retrofitAPI.execute(), and
 * QuickPlay-specific failures are translated into domain exceptions. An OVAT-expired response
 * sends the same request through the check and execution once more.
 */
package com.Prilano.OnDemand.common.usecase;

import com.Prilano.OnDemand.common.api.quickplay.QPNotFoundException;
import com.Prilano.OnDemand.common.api.quickplay.QPOVATExpiredException;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BasePersonalizationRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.RetrofitHolder;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.dependency.NotFoundException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;
import com.Prilano.infras.logging.Loggers;

import java.io.IOException;

public abstract class QPPersonalizationGatewayAbs {
    private static final String TAG = "QPPersonGateway";
    // ----------------------------------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------------------------------
    private final HiddenSettings hiddenSettings;
    /**
     * Supplies both the OVAT used for silent login and its expiry time.
     */
    private final UmsSettings umsSettings;
    private final RetrofitHolder retrofitHolder;
    /**
     * Performs the silent login that renews the OVAT before a request runs.
     */
    private final QPUMSGateway qpUMSGateway;

    /**
     * One minute, 1 * 60 * 1000 = 60000 ms; a token with this much time left or less is renewed
     * before the request.
     */
    private final long PRE_EXPIRATION_OVAT_MILLISECONDS = 1 * 60 * 1000;


    // ----------------------------------------------------------------------------------------------
    // Ctors
    // ----------------------------------------------------------------------------------------------

    public QPPersonalizationGatewayAbs(HiddenSettings hiddenSettings,
                                       UmsSettings umsSettings,
                                       RetrofitHolder retrofitHolder,
                                       QPUMSGateway qpUMSGateway) {
        this.hiddenSettings = hiddenSettings;
        this.umsSettings = umsSettings;
        this.retrofitHolder = retrofitHolder;
        this.qpUMSGateway = qpUMSGateway;
    }

    // ----------------------------------------------------------------------------------------------
    // getter(s)
    // ----------------------------------------------------------------------------------------------

    public RetrofitHolder getRetrofitHolder() {
        return retrofitHolder;
    }

    // ----------------------------------------------------------------------------------------------
    // Template pattern - invoking Retrofit API call
    // ----------------------------------------------------------------------------------------------

    public <API, RES extends RES_DTO, RES_DTO> RES_DTO executePersonalizationRequest(BasePersonalizationRetrofitAPI<API, RES, RES_DTO> retrofitAPI)
            throws IOException, LoginException, InvalidSessionException, NetworkNotAvailableException, APIErrorException, NotFoundException {
        return executePersonalizationRequest(retrofitAPI, true);
    }

    /**
     * The flag bounds recursion: the public overload passes true and the retry passes false, so
     * the request runs at most twice.
     */
    private <API, RES extends RES_DTO, RES_DTO> RES_DTO executePersonalizationRequest(BasePersonalizationRetrofitAPI<API, RES, RES_DTO> retrofitAPI, boolean retryOnExpiredOVAT)
            throws IOException, LoginException, InvalidSessionException, NetworkNotAvailableException, APIErrorException, NotFoundException {

        // ----------------------------------------------------------------------------------------------
        // Check if OVAT is expired
        // ----------------------------------------------------------------------------------------------
        if (isOVATExpiredForPersonalizationByMock() || isOVATExpiredOrAboutToBeExpired()) {
            // The mock flag is tested first with ||, so when it is set, the expiry check and its
            // logging are skipped.
            Loggers.logger.debug(TAG, "OVAT is about to be expired - performing silent login before executing " + retrofitAPI.getClass().getSimpleName());
            // Nothing catches failures here, so any exception from the silent login propagates and
            // the request is not executed.
            qpUMSGateway.silentLogin(umsSettings.getOvatFromEntitlement());
        }

        // ----------------------------------------------------------------------------------------------
        // API execution
        // ----------------------------------------------------------------------------------------------
        try {
            // QPOVATExpiredException re-enters this method once with the same retrofitAPI; a second
            // one is reported as APIErrorException; other uncaught exceptions propagate
            // unchanged.
            return retrofitAPI.execute();
        } catch (NetworkNotAvailableException e) {
            // A new instance is thrown without the caught one attached as its cause.
            throw new NetworkNotAvailableException();
        } catch (APIErrorException e) {
            // Only the message carries over to the new exception.
            throw new APIErrorException(e.getMessage());
        } catch (QPOVATExpiredException e) {
            // The retry reruns the expiry check, so it logs in again only if the mock flag or the
            // stored expiry still calls for it.
            if (!retryOnExpiredOVAT) {
                throw new APIErrorException(e.getMessage());
            }
            // retry the request once
            return executePersonalizationRequest(retrofitAPI, false);
        } catch (QPNotFoundException e) {
            // A QuickPlay not-found becomes the domain NotFoundException, keeping the message.
            throw new NotFoundException(e.getMessage());
        }
    }

    // ----------------------------------------------------------------------------------------------
    // Helper method(s)
    // ----------------------------------------------------------------------------------------------

    private boolean isOVATExpiredForPersonalizationByMock() {
        // Lets hidden settings force the silent login regardless of the real expiry time.
        boolean mockHasExpiredOVAT = hiddenSettings.isOVATExpiredForPersonalization();
        if (mockHasExpiredOVAT) {
            Loggers.logger.debug(TAG, "OVAT is expired for personalization (mocked), silent login needed");
        }
        return mockHasExpiredOVAT;
    }

    private boolean isOVATExpiredOrAboutToBeExpired() {
        // Remaining lifetime in ms; for example, an expiry at now + 30000 gives 30000, and an
        // expiry 5000 ms ago gives -5000.
        long ovatExpiryInMilliseconds = umsSettings.getOVATExpiryDateFromEntitlement() - System.currentTimeMillis();

        // The three branches only pick the log level and text; the return below makes the
        // decision.
        if (ovatExpiryInMilliseconds > PRE_EXPIRATION_OVAT_MILLISECONDS) {
            Loggers.logger.debug(TAG, "OVAT is about to be expired in " + ovatExpiryInMilliseconds + " milliseconds, no silent login needed");
        }
        else if (ovatExpiryInMilliseconds > 0) {
            Loggers.logger.error(TAG, "OVAT is about to be expired in " + ovatExpiryInMilliseconds + " milliseconds, silent login needed");
        }
        else
        {
            // Negated so the log reads as elapsed time; for example, -5000 prints 5000.
            Loggers.logger.error(TAG, "OVAT was expired before " + (-1*ovatExpiryInMilliseconds) + " milliseconds, silent login needed");
        }
        // Exactly 60000 ms left counts as about to expire and triggers renewal; 60001 does not.
        return ovatExpiryInMilliseconds <= PRE_EXPIRATION_OVAT_MILLISECONDS;
    }
}
